package com.cydatro.music.bd;

import com.cydatro.tool.Helper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start, as Android makes it: run with `mvn -q test -Dtest=StartExample`.
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() {
		Robolectric.setupActivity(MainActivity.class);
		System.out.println("source id " + Helper.getSourceId() + ", version " + Helper.getVersion() + ", build "
				+ Helper.getBuild());
	}
}
