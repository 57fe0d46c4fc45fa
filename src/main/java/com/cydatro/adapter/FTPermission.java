/*
 * Asks Android at run time for whichever of two permissions, chosen by index, the app does not yet
 * hold. Before Marshmallow it returns without asking.
 */
package com.cydatro.adapter;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import com.cydatro.tool.Helper;

import java.util.ArrayList;
import java.util.List;

public class FTPermission {
	// 0 读取设备号, 1 保存更新包
	private static String[] permissions = { Manifest.permission.READ_PHONE_STATE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE };

	/**
	 * Index 0 is phone state and 1 is external storage; any other index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static void checkPermission(Activity activity, int[] indexes) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
			return;
		}
		List<String> wanted = new ArrayList<String>();
		for (int index : indexes) {
			if (!Helper.checkPermission(activity, permissions[index])) {
				wanted.add(permissions[index]);
			}
		}
		// One request with code 0 covers all missing permissions, and none is made when every
		// asked one is held.
		if (!wanted.isEmpty()) {
			activity.requestPermissions(wanted.toArray(new String[0]), 0);
		}
	}
}
