/*
 * Robolectric tests of what launching MainActivity sets up: the Helper singleton as a Manager
 * holding the activity and the share and statistics adapters, the pay SDK's initialisation, the
 * source id and version strings, the runtime permission request, and how resume and pause reach
 * both statistics services.
 */
package com.cydatro.music.bd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.cydatro.adapter.FTCount;
import com.cydatro.adapter.FTShare;
import com.cydatro.adapter.Manager;
import com.cydatro.tool.Helper;
import com.duoku.platform.single.DKPlatform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import statistics.SessionStatistics;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchSetsTheBridgeGoing() {
		// The pay SDK stub is a singleton shared across tests, so the flag is reset to show that
		// this launch is what sets it.
		DKPlatform.getInstance().gameInitialised = false;
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);

		Helper helper = Helper.getInstance();
		assertTrue(helper instanceof Manager);
		assertSame(activity, helper.activity);
		assertTrue(helper.share instanceof FTShare);
		assertTrue(helper.ftCount instanceof FTCount);
		assertTrue(DKPlatform.getInstance().gameInitialised);
		assertEquals("2001", Helper.getSourceId());
		assertEquals("5.3.22", Helper.getVersion());
		assertEquals("5322", Helper.getBuild());
		// Neither permission is granted by default, so both are asked for in one request, in index
		// order.
		assertArrayEquals(new String[] { Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE },
				shadowOf(activity).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void grantedPermissionsAreNotAskedFor() {
		Application app = RuntimeEnvironment.getApplication();
		// With both already held, the permission check builds an empty list and makes no request
		// at all.
		shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		MainActivity activity = Robolectric.setupActivity(MainActivity.class);
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}

	@Test
	public void resumeAndPauseReachTheStatistics() {
		// Both logs are static and shared across tests, so they are cleared before setup records
		// its resume.
		DKPlatform.getInstance().statistics.clear();
		SessionStatistics.sessions.clear();
		// setup runs create, start and resume, adding one entry to each log; pause then adds the
		// second.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		controller.pause();

		assertEquals(Arrays.asList("resume", "pause"), DKPlatform.getInstance().statistics);
		assertEquals(Arrays.asList("start", "end"), SessionStatistics.sessions);
		// The statistics channel is the same source id, 2001.
		assertEquals("2001", SessionStatistics.channel);
	}
}
