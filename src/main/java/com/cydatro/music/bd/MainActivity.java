/*
 * Hosts the game and ties its lifecycle to the shared Helper instance: onCreate installs a Manager
 * built with this activity and an FtPay, and resume, pause, activity results and destroy are each
 * passed on to it.
 */
package com.cydatro.music.bd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cydatro.adapter.FtPay;
import com.cydatro.adapter.Manager;
import com.cydatro.tool.Helper;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must happen first, because every later callback here reads Helper.getInstance().
		Helper.setInstance(new Manager(this, new FtPay(this)));
	}

	@Override
	protected void onResume() {
		super.onResume();
		Helper.getInstance().onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Helper.getInstance().onPause();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Helper.getInstance().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		Helper.getInstance().finish();
		super.onDestroy();
	}
}
