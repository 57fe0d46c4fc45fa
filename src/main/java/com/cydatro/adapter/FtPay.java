/*
 * Bridges the game's Pay interface to the DK platform SDK. The constructor requests permissions
 * and starts SDK init, and a second init step runs once the SDK reports code 5001. pay, exit and
 * login only post messages to handlerPay, so the SDK calls run later on the thread whose looper
 * built the handler. toPay sends the item chosen by pid, and RechargeCallback reports the result
 * to Manager using that same pid.
 */
package com.cydatro.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.cydatro.tool.Helper;
import com.cydatro.tool.Pay;

import org.json.JSONObject;

public class FtPay implements Pay {

	private Activity activity;
	/**
	 * The three tables are parallel: pay id n reads index n - 1 in each, so id 2 gives ids[1],
	 * price "30" and the second description, while ids outside 1 to 6 throw
	 * ArrayIndexOutOfBoundsException.
	 */
	private static int[] ids = { 59899, 59900, 59901, 59902, 59903, 26529 };
	private static String[] prices = { "6", "30", "68", "108", "198", "0.1" };
	private static String[] descriptions = { "60钻石", "350钻石", "800钻石", "1280钻石", "2480钻石",
			"1钻石" };
	/**
	 * Shared between pay and the recharge callback, which reports whatever id this field holds
	 * when it fires.
	 */
	private int pid;
	public Handler handlerPay = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0)
				toPay();
			else if (msg.what == 1)
				toExit();
			else if (msg.what == 2)
				toLogin();
		}
	};

	public FtPay(Activity act) {
		this.activity = act;

		FTPermission.checkPermission(activity, new int[] { 0, 1 });

		IDKSDKCallBack initcompletelistener = new IDKSDKCallBack() {

			@Override
			public void onResponse(String jsonRes) {
				try {
					JSONObject jsonObject = new JSONObject(jsonRes);
					int code = jsonObject.getInt("function_code");
					// 5001代表 sdk初始化完毕
					if (code == 5001) {
						// sdk初始化完毕，开始初始化联运SDK
						initAds();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		};
		DKPlatform.getInstance().init(act, true, DKPlatformSettings.SdkMode.SDK_PAY, initcompletelistener);
	}

	private void initAds() {
		DKPlatform.getInstance().bdgameInit(activity,
				new IDKSDKCallBack() {

					@Override
					public void onResponse(String jsonRes) {
					}
				});
	}

	@Override
	public String pay(int id) {
		this.pid = id;
		handlerPay.sendEmptyMessage(0);
		// Returns before any payment happens; the real outcome arrives later through
		// Manager.notifyPay.
		return "1";
	}

	@Override
	public void exit() {
		handlerPay.sendEmptyMessage(1);
	}

	@Override
	public void login() {
		handlerPay.sendEmptyMessage(2);

	}

	public String getPayDes() {
		return descriptions[this.pid - 1];
	}

	public double getPayMoney() {
		return Double.parseDouble(prices[this.pid - 1]);
	}

	public String getPayId() {
		return "" + ids[this.pid - 1];
	}

	private void toPay() {
		// The price goes through a double, so "6" is sent as "6.0" while "0.1" stays "0.1".
		GamePropsInfo propsThird = new GamePropsInfo(this.getPayId(),""+this.getPayMoney(), this.getPayDes(),Manager.getInstance().js_order);
		propsThird.setThirdPay("qpfangshua");
		DKPlatform.getInstance().invokePayCenterActivity(activity, propsThird, null, null, RechargeCallback);
	}

	private void toExit() {
		DKPlatform.getInstance().bdgameExit(activity, new IDKSDKCallBack() {

			@Override
			public void onResponse(String jsonRes) {
				// Runs for any response from the exit call, finishing the activity and then ending
				// the whole process.
				activity.finish();
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}

	IDKSDKCallBack RechargeCallback = new IDKSDKCallBack() {
		@Override
		public void onResponse(String jsonRes) {
			try {
				JSONObject jsonObject = new JSONObject(jsonRes);
				int statusCode = jsonObject.getInt("function_status_code");
				// Only status 3010 reports success; every other status, including unlisted ones,
				// shows a toast and reports failure, and a response that cannot be parsed reports
				// failure without a toast.
				if (statusCode == 3010) {
					// 支付成功
					Manager.notifyPay(Helper.ResultSuccess, pid,"");
				} else if (statusCode == 3015) {
					// 不合法
					Toast.makeText(activity, "用户透传数据不合法", Toast.LENGTH_LONG).show();
					Manager.notifyPay(Helper.ResultFailure, pid,"");
				} else if (statusCode == 3014) {
					// 玩家关闭支付中心
					Toast.makeText(activity, "玩家关闭支付中心", Toast.LENGTH_LONG).show();
					Manager.notifyPay(Helper.ResultFailure, pid,"");
				} else if (statusCode == 3011) {
					// 购买失败
					if (jsonObject.has("bd_order_id")) {
					}
					Toast.makeText(activity, "购买失败", Toast.LENGTH_LONG).show();
					Manager.notifyPay(Helper.ResultFailure, pid,"");
				} else if (statusCode == 3013) {
					// 购买异常
					Toast.makeText(activity, "购买出现异常", Toast.LENGTH_LONG).show();
					Manager.notifyPay(Helper.ResultFailure, pid,"");
				} else if (statusCode == 3012) {
					// 购买取消
					Toast.makeText(activity, "玩家取消支付", Toast.LENGTH_LONG).show();
					Manager.notifyPay(Helper.ResultFailure, pid,"");
				} else{
					Toast.makeText(activity, "未知情况", Toast.LENGTH_LONG).show();
					Manager.notifyPay(Helper.ResultFailure, pid,"");
				}
			} catch (Exception e) {
				// 异常返回
				e.printStackTrace();
				Manager.notifyPay(Helper.ResultFailure, pid,"");
			}
		}
	};

	private void toLogin() {
	}
}
