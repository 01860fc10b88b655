package com.tencent.msdk.api;

import android.app.Activity;
import android.content.Intent;

import com.tencent.msdk.consts.EPlatform;

/**
 * Stand-in for the sign-in SDK's platform API: no sign-in service, nobody signs in. It keeps what
 * the game hands it; the login record starts empty and only a test's own call sets it.
 */
public class WGPlatform {
	public static Activity activity;
	public static MsdkBaseInfo baseInfo;
	public static int permission;
	public static boolean resumed;
	public static Intent callbackIntent;
	public static EPlatform loginPlatform;
	public static LoginRet loginRecord;

	public static boolean IsDifferentActivity(Activity game) {
		return activity != null && activity != game;
	}

	public static void Initialized(Activity game, MsdkBaseInfo info) {
		activity = game;
		baseInfo = info;
	}

	public static void WGSetPermission(int value) {
		permission = value;
	}

	public static void handleCallback(Intent intent) {
		callbackIntent = intent;
	}

	/** The hall launches the game with this extra set. */
	public static boolean wakeUpFromHall(Intent intent) {
		return intent.getBooleanExtra("fromHall", false);
	}

	public static void onPause() {
		resumed = false;
	}

	public static void onResume() {
		resumed = true;
	}

	public static void onDestory(Activity game) {
		if (activity == game) {
			activity = null;
		}
	}

	/** Copies the stored record into ret; without one, ret.flag stays non-zero. */
	public static void WGGetLoginRecord(LoginRet ret) {
		if (loginRecord == null) {
			return;
		}
		ret.flag = loginRecord.flag;
		ret.platform = loginRecord.platform;
		ret.open_id = loginRecord.open_id;
		ret.pf = loginRecord.pf;
		ret.pf_key = loginRecord.pf_key;
		ret.token.addAll(loginRecord.token);
	}

	public static void WGLogin(EPlatform platform) {
		loginPlatform = platform;
	}

	public static void WGLogout() {
		loginRecord = null;
	}
}
