/*
 * Invisible trampoline activity. start launches it from the application context with scene and
 * unit id extras. onCreate shows that unit's repeat-mode interstitial if it is ready, asks for the
 * next one, and finishes at once.
 */
package com.tencent.tmgp.pubgmhd.ext.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.tmgp.pubgmhd.ext.ads.AdConstants.AdType;
import com.tencent.tmgp.pubgmhd.ext.application.SuperBoostApplication;

public class InsertAdHandlerActivity extends Activity {

	private final static String EXTRA_SCENE = "extra_scene";
	private final static String EXTRA_UNIT_ID = "extra_unit_id";

	public static void start(String scene, String unitid) {
		start(InsertAdHandlerActivity.class, scene, unitid);
	}

	/**
	 * Package-private so the subclass can launch its own class with the same extras.
	 */
	static void start(Class<? extends Activity> cls, String scene, String unitid) {
		Context ctx = SuperBoostApplication.getAppContext();
		Intent intent = new Intent(ctx, cls);
		// NEW_TASK is needed because the application context, not an activity, starts it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra(EXTRA_SCENE, scene);
		intent.putExtra(EXTRA_UNIT_ID, unitid);
		ctx.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String scene = getIntent().getStringExtra(EXTRA_SCENE);
		String unitid = getIntent().getStringExtra(EXTRA_UNIT_ID);
		// The activity itself is the context here. A new InterstitialAd would only be built from
		// it if none exists yet.
		AdMgr.getInstance().getAd(unitid, AdType.INSERT, AdMgr.SHOW_REPEAT, scene).tryShowInsert(this, true);
		// Finishes whether or not an ad was shown.
		finish();
	}
}
