/*
 * Opens a one-key share sheet for the title and text stored by setText, pointing at a share page
 * tagged with Manager's source id, and reports the outcome back to Manager as a numeric code.
 */
package com.cydatro.adapter;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.cydatro.tool.Share;

import java.util.HashMap;

public class FTShare implements Share{
	private Activity activity;

	public FTShare(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Both start empty, so calling toShare before setText shares an empty title and only the link
	 * as text.
	 */
	public String shareTitle = "";
	public String shareText = "";

	@Override
	public void setText(String title, String text) {
		this.shareText = text;
		this.shareTitle = title;
	}

	@Override
	public void toShare() {
		try {
			OnekeyShare oks = new OnekeyShare();
			oks.disableSSOWhenAuthorize();
			
			String url = "http://cdn.games.example/share/asgq/index.html?q="+Manager.getSourceId();
			oks.setTitle(this.shareTitle);
			oks.setTitleUrl(url);
			// The link is appended with no separator, so the text "Join" becomes "Join"
			// immediately followed by the URL.
			oks.setText(this.shareText + url );
			oks.setUrl(url);
			oks.setImageUrl("http://cdn.games.example/share/asgq/icon.png");
			
			// 分享结果: 0 成功, 1 失败, 2 取消
			oks.setCallback(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int action,
						Throwable error) {
					Manager.notifyShare(1);
				}

				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> result) {
					Manager.notifyShare(0);
				}

				@Override
				public void onCancel(Platform platform, int action) {
					Manager.notifyShare(2);
				}
			});
			oks.show(activity);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
