package com.talnoto.matrixtools;

import android.app.Activity;

/**
 * Stand-in for the app's ad network: every screen calls showInterstitial from onStart, where the
 * real class asks an ad service for an interstitial. Ad services are not rebuilt here, so this
 * shows no ad and lets the screen carry on.
 */
public class Advertise {

	public static void showInterstitial(Activity activity) {
	}
}
