/*
 * One-time rating prompt. shouldShow stays true until show runs, because show sets "key_shown"
 * before launching. The activity builds its layout in code: a message, a Rate button that opens
 * the store page and finishes, and a Later button that only finishes.
 */
package com.tencent.tmgp.pubgmhd.ext.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.tmgp.pubgmhd.ext.application.SuperBoostApplication;

public class FiveStarActivity extends Activity {

	private static SharedPreferences prefs() {
		return SuperBoostApplication.getAppContext().getSharedPreferences("five_star", Context.MODE_PRIVATE);
	}

	public static boolean shouldShow() {
		return !prefs().getBoolean("key_shown", false);
	}

	public static void show() {
		// The flag is set before the launch, so the prompt counts as shown even if the user never
		// acts on it.
		prefs().edit().putBoolean("key_shown", true).apply();
		Context ctx = SuperBoostApplication.getAppContext();
		// NEW_TASK is needed because the application context starts the activity.
		ctx.startActivity(new Intent(ctx, FiveStarActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Child order is message 0, Rate 1, Later 2; ScreensTest clicks buttons by these indexes.
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView message = new TextView(this);
		message.setText("Enjoying the app? Please rate it five stars.");
		layout.addView(message);
		Button rate = new Button(this);
		rate.setText("Rate");
		rate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
				finish();
			}
		});
		layout.addView(rate);
		Button later = new Button(this);
		later.setText("Later");
		later.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(later);
		setContentView(layout);
	}
}
