/*
 * Adapts the Count interface to the session statistics service by forwarding each call unchanged,
 * passing the activity on every call and the source id on init as the channel.
 */
package com.cydatro.adapter;

import android.app.Activity;

import com.cydatro.tool.Count;

import statistics.SessionStatistics;

public class FTCount implements Count {

	@Override
	public void init(Activity activity, String sourceId) {
		SessionStatistics.init(activity, sourceId);
	}

	@Override
	public void onResume(Activity activity) {
		SessionStatistics.onResume(activity);
	}

	@Override
	public void onPause(Activity activity) {
		SessionStatistics.onPause(activity);
	}
}
