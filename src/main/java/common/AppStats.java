/*
 * Usage figures: a launch counter in the "app_stats" preferences, install age from the package
 * manager's firstInstallTime, and a same-calendar-day test in the default time zone.
 */
package common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.tencent.tmgp.pubgmhd.ext.application.SuperBoostApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class AppStats {

	private static SharedPreferences prefs() {
		return SuperBoostApplication.getAppContext().getSharedPreferences("app_stats", Context.MODE_PRIVATE);
	}

	public static void countLaunch() {
		// Read-then-write, so two calls at once could count only one launch.
		prefs().edit().putInt("key_launch_count", getLaunchCount() + 1).apply();
	}

	public static int getLaunchCount() {
		return prefs().getInt("key_launch_count", 0);
	}

	private static long getFirstInstallTime() {
		Context ctx = SuperBoostApplication.getAppContext();
		try {
			return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0).firstInstallTime;
		} catch (PackageManager.NameNotFoundException e) {
			// Falling back to now makes the app look newly installed: 0 days since install and
			// isFreshUser true.
			return System.currentTimeMillis();
		}
	}

	public static long getDaysSinceInstall() {
		// toDays truncates, so an install 48 days and 23 hours ago gives 48.
		return TimeUnit.MILLISECONDS.toDays(System.currentTimeMillis() - getFirstInstallTime());
	}

	public static boolean isFreshUser() {
		return isToday(getFirstInstallTime());
	}

	public static boolean isToday(long time) {
		SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
		// Compares yyyyMMdd strings, so 23:59 and 00:01 the next day are different days; time 0
		// gives 19700101 and is false today.
		return day.format(new Date(time)).equals(day.format(new Date()));
	}
}
