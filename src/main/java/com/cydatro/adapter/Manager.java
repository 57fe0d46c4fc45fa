/*
 * Supplies the platform-specific pieces to Helper: init installs the share and count
 * implementations, while resume and pause forward the activity to the SDK's statistics tracking;
 * finish and activity results need no handling.
 */
package com.cydatro.adapter;

import android.app.Activity;
import android.content.Intent;

import com.duoku.platform.single.DKPlatform;
import com.cydatro.tool.Helper;
import com.cydatro.tool.Pay;

public class Manager extends Helper {
	public Manager(Activity activity, Pay pay) {
		super(activity, pay);
	}

	@Override
	public void init() {
		this.setShare(new FTShare(activity));

		this.setCount(new FTCount());
	}

	@Override
	public void resume() {
		DKPlatform.getInstance().resumeBaiduMobileStatistic(activity);
	}

	@Override
	public void pause() {
		DKPlatform.getInstance().pauseBaiduMobileStatistic(activity);
	}

	@Override
	public void finish() {
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	/**
	 * Always answers "1".
	 */
	public static String isExit() {
		return "1";
	}
}
