// Stand-in for the ad SDK (com.google.android.gms.ads, its older API): no ad network is reached here.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {
	public static void initialize(Context context, String applicationCode) {
		Log.d("MobileAds", "initialize " + applicationCode);
	}
}
