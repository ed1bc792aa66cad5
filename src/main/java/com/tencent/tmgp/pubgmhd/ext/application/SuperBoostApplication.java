/*
 * Application class that keeps a static reference to itself, so static helpers can reach
 * preferences through getAppContext. onCreate stores the instance first, then counts a launch and
 * initialises AdMgr. That order matters because AppStats and the ad code read the context through
 * getAppContext.
 */
package com.tencent.tmgp.pubgmhd.ext.application;

import android.app.Application;
import android.content.Context;

import com.tencent.tmgp.pubgmhd.ext.ads.AdMgr;

import common.AppStats;

public class SuperBoostApplication extends Application {

	private static SuperBoostApplication sInstance;

	public static SuperBoostApplication getInstance() {
		return sInstance;
	}

	public static Context getAppContext() {
		// Throws NullPointerException if called before onCreate has stored the instance.
		return sInstance.getApplicationContext();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		sInstance = this;
		AppStats.countLaunch();
		AdMgr.getInstance().init(this);
		AdMgr.getInstance().initAds(this);
	}
}
