// Stand-in for ShareSDK's one-key share (not served by any registry): it hands the title and the
// text to Android's share sheet, and tells the callback whether an app could take them.
package cn.sharesdk.onekeyshare;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

public class OnekeyShare {
	private String title;
	private String text;
	private PlatformActionListener callback;

	public void disableSSOWhenAuthorize() {
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTitleUrl(String url) {
	}

	public void setText(String text) {
		this.text = text;
	}

	public void setUrl(String url) {
	}

	public void setImageUrl(String url) {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void show(Context context) {
		Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
				.putExtra(Intent.EXTRA_SUBJECT, title).putExtra(Intent.EXTRA_TEXT, text);
		if (send.resolveActivity(context.getPackageManager()) == null) {
			callback.onError(null, 0, new ActivityNotFoundException("no app takes " + send));
			return;
		}
		context.startActivity(Intent.createChooser(send, title));
		callback.onComplete(null, 0, new HashMap<String, Object>());
	}
}
