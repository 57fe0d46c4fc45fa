// Stand-in for Baidu's single-player SDK (not served by any registry): the SDK's answer callback.
package com.duoku.platform.single.callback;

public interface IDKSDKCallBack {
	void onResponse(String json);
}
