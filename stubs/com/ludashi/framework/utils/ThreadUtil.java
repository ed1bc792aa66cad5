// Stand-in for the app framework's ThreadUtil: posts on the main looper.
package com.ludashi.framework.utils;

import android.os.Handler;
import android.os.Looper;

public class ThreadUtil {
	public static void postDelayed(Runnable runnable, long delayMillis) {
		new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
	}
}
