// Stand-in for the app framework's AppUtil: asks the PackageManager.
package com.ludashi.framework.utils;

import android.app.ActivityThread;
import android.content.pm.PackageManager;

public class AppUtil {
	public static boolean isInstalled(String pkgName) {
		try {
			ActivityThread.currentApplication().getPackageManager().getPackageInfo(pkgName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
