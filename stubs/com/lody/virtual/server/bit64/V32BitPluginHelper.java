// Stand-in for the 32-bit plugin process that runs 32-bit virtual apps: its tasks are this device's.
package com.lody.virtual.server.bit64;

import android.app.ActivityManager;
import android.app.ActivityThread;
import android.content.Context;

import java.util.List;

public class V32BitPluginHelper {
	public static List<ActivityManager.RunningTaskInfo> a(int maxNum) {
		ActivityManager am = (ActivityManager) ActivityThread.currentApplication().getSystemService(Context.ACTIVITY_SERVICE);
		return am.getRunningTasks(maxNum);
	}
}
