/*
 * Robolectric tests of the Manager bridge between the game and its pay and share backends. Each
 * test starts MainActivity, calls Manager's static entry points as the game would, drains the main
 * looper, then checks what the pay center stub, toasts, started activities and the engine shadow's
 * received list saw.
 */
package com.cydatro.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.cydatro.music.bd.MainActivity;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

import engine.GameEngine;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ManagerTest {
	private MainActivity activity;

	@Before
	public void launch() {
		// received is static and outlives each test, so it is emptied before the launch that may
		// log to it.
		GameEngine.received.clear();
		activity = Robolectric.setupActivity(MainActivity.class);
	}

	private static void idle() {
		// Work posted to the main thread runs only here, so each check after a Manager call waits
		// on this.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void payGoesToThePayCenterAndTheUnpaidAnswerBack() {
		// pay answers "1" at once; what the pay center says reaches the game only after the looper
		// is idled.
		assertEquals("1", Manager.pay("2", "order-1", "subject", "body", "js"));
		idle();

		GamePropsInfo order = DKPlatform.getInstance().order;
		// Item 2 becomes these pay center fields, with the order id passed through as userData.
		assertEquals(Arrays.asList("59900", "30.0", "350钻石", "order-1", "qpfangshua"),
				Arrays.asList(order.propsId, order.price, order.title, order.userData, order.thirdPay));
		// The default stub answers 3014, the player closing the pay center, which shows this toast
		// and reports type -1 for item 2 with empty data.
		assertEquals("玩家关闭支付中心", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("notifyPay(-1, 2, \"\")"), GameEngine.received);
	}

	// A pay center that answers as the test says, so that the game can be paid in tests alone.
	@Implements(DKPlatform.class)
	public static class AnsweringPayCenter {
		/**
		 * Status code the next pay call gets back; static so the test can set it before each call.
		 */
		static int answer;

		@Implementation
		protected void invokePayCenterActivity(Activity activity, GamePropsInfo props, Object cmmm, Object cmgb,
				IDKSDKCallBack callback) {
			// Answers at once with only a status code, like the stub but with the code the test
			// chose.
			callback.onResponse("{\"function_status_code\":" + answer + "}");
		}
	}

	@Test
	@Config(shadows = AnsweringPayCenter.class)
	public void payCenterAnswersBecomePayResults() {
		AnsweringPayCenter.answer = 3010;
		Manager.pay("2", "order-2", "subject", "body", "js");
		idle();
		AnsweringPayCenter.answer = 4000;
		Manager.pay("3", "order-3", "subject", "body", "js");
		idle();

		// Traced in call order: 3010 reaches the game as type 1 for item 2, and 4000 as type -1
		// for item 3.
		assertEquals(Arrays.asList("notifyPay(1, 2, \"\")", "notifyPay(-1, 3, \"\")"), GameEngine.received);
		// The toast left after the 4000 answer is the one for an unknown case.
		assertEquals("未知情况", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void exitFinishesTheActivity() {
		// isExit answers "1"; exit finishes the activity only once the looper has run.
		assertEquals("1", Manager.isExit());
		Manager.exit();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void shareGoesToTheShareSheetAndFailsWithoutAnApp() {
		assertEquals("1", Manager.openShare());
		Manager.showShare("title", "text ");
		idle();

		ResolveInfo chat = new ResolveInfo();
		chat.activityInfo = new ActivityInfo();
		chat.activityInfo.packageName = "chat";
		chat.activityInfo.name = "chat.Send";
		// Registers one app for text/plain sends, so the share stub finds a target and starts the
		// chooser.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
				new Intent(Intent.ACTION_SEND).setType("text/plain"), chat);
		Manager.showShare("title", "text ");
		idle();

		// The chooser carries the send intent in EXTRA_INTENT.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// A share link carrying the source id 2001 is appended after the given text, which already
		// ends in a space.
		assertEquals("text http://cdn.games.example/share/asgq/index.html?q=2001",
				send.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("title", send.getStringExtra(Intent.EXTRA_SUBJECT));
		// The first share, with no app, ends in the stub's onError and arrives as notifyShare(1);
		// the second completes and arrives as notifyShare(0).
		assertEquals(Arrays.asList("notifyShare(1)", "notifyShare(0)"), GameEngine.received);
	}
}
