/*
 * Declares the banner, full-screen, request and setup calls an ad provider implements.
 */
package com.cydatro.tool;

import android.app.Activity;

public interface AD {
	String showBanner(String pos);
	String showFull(String pos);
	String hideBanner(String pos);
	String requestFull();
	String openAd();
	void init(Activity activity);
	
}
