package com.wyh.framework;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad SDK (not served, not rebuilt): it shows no ad and only logs the request.
 */
public class SDK
{
	public static void popInterstitial(Activity activity)
	{
		Log.i("SDK", "popInterstitial");
	}
}
