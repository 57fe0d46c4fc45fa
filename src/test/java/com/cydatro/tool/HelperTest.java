/*
 * Robolectric tests of Helper's static calls that the game makes: an in-app web page overlay and
 * the state it leaves, opening the browser and the market, downloading and installing an update
 * from a local HTTP server, the stored pay record, and device and app facts. Each test starts
 * MainActivity first so Helper has an activity. Results posted to the main thread appear only
 * after the looper is idled, and answers from a download thread are polled for with await.
 */
package com.cydatro.tool;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.app.UiModeManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.cydatro.music.bd.MainActivity;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class HelperTest {
	private MainActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	// Waits up to ten seconds for a download's answer to reach the main thread.
	private static <T> T await(Supplier<T> answer) throws InterruptedException {
		T found = answer.get();
		// Each pass sleeps 20 ms then idles, so 500 passes make the ten seconds; null comes back
		// if nothing arrived.
		for (int i = 0; i < 500 && found == null; i++) {
			Thread.sleep(20);
			idle();
			found = answer.get();
		}
		return found;
	}

	private ViewGroup webOverlay() {
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The last view added to the content frame wraps the overlay, whose child 0 is the WebView
		// and child 1 the back button.
		return (ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
	}

	@Test
	public void webPageClosesWithItsStateForTheGame() {
		Helper.showWeb("http://page.example/");
		ViewGroup overlay = webOverlay();
		WebView web = (WebView) overlay.getChildAt(0);
		Button back = (Button) overlay.getChildAt(1);
		assertEquals("http://page.example/", shadowOf(web).getLastLoadedUrl());
		WebViewClient client = shadowOf(web).getWebViewClient();

		client.onPageStarted(web, "http://page.example/", null);
		// While the page is still loading, back leaves both views in place; after onPageFinished,
		// a click removes them.
		back.performClick();
		assertEquals(2, overlay.getChildCount());
		client.onPageFinished(web, "http://page.example/");
		back.performClick();
		assertEquals(0, overlay.getChildCount());
		// Reading the state resets it: the closed page reads 1, and the next read 0.
		assertEquals("1", Helper.getWebState());
		assertEquals("0", Helper.getWebState());

		Helper.showWeb("http://page.example/pay");
		overlay = webOverlay();
		web = (WebView) overlay.getChildAt(0);
		shadowOf(web).getWebViewClient().onPageFinished(web,
				"http://service.example/api/alipay/return_url.aspx?is_success=T");
		assertEquals(0, overlay.getChildCount());
		assertEquals("2", Helper.getWebState());
	}

	@Test
	public void browserAndMarketAreOpened() {
		// showBrowser answers "1" and starts a view intent for the URL; getMarket opens the market
		// details page of the app's own package.
		assertEquals("1", Helper.showBrowser("http://page.example/"));
		assertEquals("http://page.example/", shadowOf(activity).getNextStartedActivity().getDataString());
		Helper.getMarket();
		Intent market = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.cydatro.music.bd", market.getDataString());
	}

	@Test
	public void updateIsDownloadedThenInstalled() throws Exception {
		byte[] apk = "the new game".getBytes();
		AtomicInteger fetched = new AtomicInteger();
		// Port 0 lets the system pick a free port, read back below; fetched counts requests, so a
		// reuse of the saved file can be told from a new fetch.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			fetched.incrementAndGet();
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		String url = "http://127.0.0.1:" + server.getAddress().getPort();
		try {
			// isFileExit answers "0" while no file of that name is saved, and is called with the
			// matching name before each download.
			assertEquals("0", Helper.isFileExit("game.apk"));
			Helper.download(url + "/game.apk");
			// The download runs off the main thread and ends in a dialog, so it is polled for.
			AlertDialog dialog = await(ShadowAlertDialog::getLatestAlertDialog);
			// The update is saved in the external cache directory under the name asked for.
			File saved = new File(activity.getExternalCacheDir(), "game.apk");
			assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
			// Progress reads bytes done and total, here "12,12" for the twelve-byte body.
			assertEquals(apk.length + "," + apk.length, Helper.getDownloadProgress());

			// Confirming the dialog starts the installer on a file URI with the package archive
			// MIME type.
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			idle();
			Intent install = shadowOf(activity).getNextStartedActivity();
			assertEquals("file://" + saved, install.getDataString());
			assertEquals("application/vnd.android.package-archive", install.getType());

			assertEquals("1", Helper.isFileExit("game.apk"));
			// With the file present, download goes straight to the installer and the request count
			// stays at 1.
			Helper.download(url + "/game.apk");
			idle();
			assertEquals("file://" + saved, shadowOf(activity).getNextStartedActivity().getDataString());
			assertEquals(1, fetched.get());
			shadowOf(activity).clearNextStartedActivities();
			// A DownloadHelp task started directly, with its flag false, also ends in an install
			// of the saved file without a second request.
			new DownloadHelp(activity, url + "/game.apk", "game.apk", false).execute(url + "/game.apk");
			Intent again = await(() -> shadowOf(activity).getNextStartedActivity());
			assertNotNull(again);
			assertEquals("file://" + saved, again.getDataString());
			assertEquals(1, fetched.get());

			Helper.isFileExit("lost.apk");
			// The server answers 404 for an unknown path, so the download fails and a toast asks
			// the player to check the network and retry.
			Helper.download(url + "/lost.apk");
			assertEquals("更新失败 请检查网络后重试", await(ShadowToast::getTextOfLatestToast));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void payRecordsAreKeptUntilCleaned() {
		// The record is the four fields joined by commas; after cleaning by its order id, a read
		// gives an empty string.
		Helper.writePayData("order", "account", "custom", "receipt");
		assertEquals("order,account,custom,receipt", Helper.readPayData());
		Helper.cleanPayData("order");
		assertEquals("", Helper.readPayData());
	}

	@Test
	@Config(qualifiers = "zh-rCN")
	public void deviceAndAppFacts() throws Exception {
		// Phone state is granted and the device id set, so getDevice can read it.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		// getDevice answers a JSON object with device_id and a mac key.
		JSONObject device = new JSONObject(Helper.getDevice());
		assertEquals("860000000000001", device.getString("device_id"));
		assertTrue(device.has("mac"));
		// The language follows the configured locale and changes when the qualifiers change at run
		// time.
		assertEquals("zh", Helper.getLanguage());
		RuntimeEnvironment.setQualifiers("en-rUS");
		assertEquals("en", Helper.getLanguage());
		assertEquals("0", Helper.getRt());

		// isTv turns from "0" to "1" once the UI mode type is set to television.
		assertEquals("0", Helper.isTv());
		shadowOf((UiModeManager) activity.getSystemService(Context.UI_MODE_SERVICE))
				.setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION);
		assertEquals("1", Helper.isTv());
	}
}
