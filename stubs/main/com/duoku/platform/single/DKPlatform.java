// Stand-in for Baidu's single-player SDK (not served by any registry), a billing service that is
// not rebuilt: it starts at once, takes no money (the player closes the pay center, 3014), lets the
// player confirm the exit, and keeps and prints what it is told.
package com.duoku.platform.single;

import android.app.Activity;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

import java.util.ArrayList;
import java.util.List;

public class DKPlatform {
	private static final DKPlatform instance = new DKPlatform();

	public boolean gameInitialised;
	public GamePropsInfo order;
	public final List<String> statistics = new ArrayList<String>();

	public static DKPlatform getInstance() {
		return instance;
	}

	public void init(Activity activity, boolean flag, DKPlatformSettings.SdkMode mode, IDKSDKCallBack callback) {
		callback.onResponse("{\"function_code\":5001}");
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		gameInitialised = true;
		callback.onResponse("{}");
	}

	public void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object cmmm, Object cmgb,
			IDKSDKCallBack callback) {
		order = props;
		System.out.println("pay center: props " + props.propsId + ", price " + props.price + ", " + props.title
				+ ", order " + props.userData + ", third pay " + props.thirdPay);
		callback.onResponse("{\"function_status_code\":3014}");
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		callback.onResponse("{}");
	}

	public void resumeBaiduMobileStatistic(Activity activity) {
		statistic("resume");
	}

	public void pauseBaiduMobileStatistic(Activity activity) {
		statistic("pause");
	}

	private void statistic(String session) {
		statistics.add(session);
		System.out.println("statistics: " + session);
	}
}
