package com.cydatro.tool;

import android.app.Activity;

public interface AD {
	String showBanner(String bottom_postion);
	String showFull(String para);
	String hideBanner(String para);
	String requestFull();
	String openAd();
	void init(Activity activity);
	
}
