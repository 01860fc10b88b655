package nativestub;

import android.app.Activity;

import com.tencent.tmgp.KongFu.KongFuMain;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the native game library KongFu under Robolectric: the natives that the Java code
 * calls, each keeping its name and arguments in calls for a run to read.
 */
@Implements(KongFuMain.class)
public class ShadowKongFuMain {
	public static final List<List<Object>> calls = new ArrayList<List<Object>>();

	private static void record(Object... call) {
		calls.add(Arrays.asList(call));
	}

	@Implementation
	protected static void setObserver(boolean enable) {
		record("setObserver", enable);
	}

	@Implementation
	protected static void SetActivity(Activity activity) {
		record("SetActivity", activity);
	}

	@Implementation
	protected static void WGLogPlatformSDKVersion() {
		record("WGLogPlatformSDKVersion");
	}

	@Implementation
	protected static void LoginSuccessCallBack(int platform, String userId, String accessToken) {
		record("LoginSuccessCallBack", platform, userId, accessToken);
	}

	@Implementation
	protected static void OnRequestTokenCallBack(String userId, String accessToken,
			String payToken, String pf, String pfKey, int platform) {
		record("OnRequestTokenCallBack", userId, accessToken, payToken, pf, pfKey, platform);
	}

	@Implementation
	protected static void BuyCallBack(boolean result) {
		record("BuyCallBack", result);
	}
}
