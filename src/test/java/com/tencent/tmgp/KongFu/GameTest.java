package com.tencent.tmgp.KongFu;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import nativestub.ShadowKongFuMain;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Puts the stand-ins' kept state back to a new phone's before each test. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
	@Before
	public void resetStandIns() {
		WGPlatform.activity = null;
		WGPlatform.callbackIntent = null;
		WGPlatform.loginPlatform = null;
		WGPlatform.loginRecord = null;
		UnipayPlugAPI.pays = false;
		UnipayPlugAPI.order = null;
		ShadowKongFuMain.calls.clear();
	}

	/** A valid login record; tokens come as type, value pairs. */
	static LoginRet login(int platform, Object... tokens) {
		LoginRet ret = new LoginRet();
		ret.flag = 0;
		ret.platform = platform;
		ret.open_id = "user" + platform;
		ret.pf = "pf" + platform;
		ret.pf_key = "pfkey" + platform;
		for (int i = 0; i < tokens.length; i += 2) {
			TokenRet token = new TokenRet();
			token.type = (Integer) tokens[i];
			token.value = (String) tokens[i + 1];
			ret.token.add(token);
		}
		return ret;
	}
}
