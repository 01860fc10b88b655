/*
 * Hosts the Cocos2d-x game view and connects the WGPlatform login SDK and the Unipay payment
 * plugin to native code through KongFuMain. onCreate initializes the SDK once and then sets
 * sdkReady, which KongFuLogoActivity checks before forwarding intents. onStart and onStop bind and
 * unbind the shared static Unipay API for each visible period. Stored login records read with
 * WGGetLoginRecord are passed to LoginSuccess, which caches the platform id, open id, tokens and
 * session fields; Buy and RequestToken send those cached fields. letUserLogin, letUserLogout, Buy
 * and exitApplication post their SDK work with runOnUiThread, so it runs on the UI thread
 * whichever thread calls them.
 */
package com.tencent.tmgp.KongFu;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.WindowManager;

import com.tencent.msdk.WeGame;
import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.MsdkBaseInfo;
import com.tencent.msdk.api.TokenRet;
import com.tencent.msdk.api.WGPlatform;
import com.tencent.msdk.consts.EPlatform;
import com.tencent.msdk.tools.Logger;
import com.tencent.unipay.plugsdk.IUnipayServiceCallBack;
import com.tencent.unipay.plugsdk.UnipayPlugAPI;

import java.io.ByteArrayOutputStream;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class KongFuActivity extends Cocos2dxActivity {
	/**
	 * Set in onCreate only after the duplicate check, so it is null until then. GetActivity
	 * returns it as Object, so callers must cast it, as KongFuLogoActivity does.
	 */
	private static KongFuActivity mActivity = null;
	/**
	 * Recreated and rebound in each onStart and unbound in onStop; Buy and the payment callback
	 * use whichever instance the latest onStart created.
	 */
	private static UnipayPlugAPI mUniPayAPI = null;
	/**
	 * Local codes passed to letUserLogin to choose QQ or WX. They are compared with m_nCurPlatform
	 * and are separate from the WeGame platform ids stored in platform.
	 */
	private static int QQPlatform = 14;
	private static int WXPlatform = 15;

	public static Object GetActivity() {
		return mActivity;
	}

	/**
	 * True from the end of onCreate until onDestroy; KongFuLogoActivity checks it before handing
	 * intents to WGPlatform.handleCallback.
	 */
	private boolean sdkReady = false;

	public boolean IsSDKReady() {
		return sdkReady;
	}

	/**
	 * When true, Buy forces zone 1 and onStart selects the Unipay test environment with logging
	 * on.
	 */
	private boolean bTest = false;
	private String qqAppId = "YOUR_QQ_APP_ID";
	private String qqAppKey = "YOUR_QQ_APP_KEY";
	private String wxAppId = "YOUR_WX_APP_ID";
	private String wxAppKey = "YOUR_WX_APP_KEY";
	private String offerId = "YOUR_OFFER_ID";

	/**
	 * WeGame platform id from the last LoginSuccess call; it is 0 until then.
	 */
	private int platform = 0;

	/**
	 * Filled by LoginSuccess. userId stays empty until a valid login record has been loaded, and
	 * Buy uses that empty value as its test for reloading.
	 */
	private String userId = "";
	private String accessToken = "";
	private String payToken = "";
	private String sessionId = "";
	private String sessionType = "";
	private String pf = "";
	private String pfKey = "";
	private String acctType = "";

	/**
	 * Buy stores its arguments here so that the posted Runnable can read them; a second Buy before
	 * the Runnable runs overwrites them.
	 */
	private int m_nGoodID = 0;
	private int m_nNum = 0;
	private int m_nZoneID = 0;
	/**
	 * Holds QQPlatform or WXPlatform. letUserLogin and LoginSuccess set it, and the login Runnable
	 * reads it.
	 */
	private int m_nCurPlatform = 0;

	/**
	 * Reads through the static mActivity, so onCreate must have run first. Returns whatever
	 * WifiInfo reports, null included, and logs the address only when one is present.
	 */
	public static String GetMac() {
		WifiManager wifi = (WifiManager) mActivity
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String macAddress = info.getMacAddress();
		if (macAddress == null) {
			Logger.d("Get MacAddress Failed", "Get MacAddress Failed");
		} else {
			Logger.d("Get MacAddress Success", "Get MacAddress Success");
			Logger.d(macAddress);
		}
		return macAddress;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// This runs before SDK setup, so a rejected duplicate never initializes the platform,
		// replaces mActivity or sets sdkReady.
		if (WGPlatform.IsDifferentActivity(this)) {
			Logger.d("Warning!Reduplicate game activity was detected."
					+ "Activity will finish immediately.");
			finish();
			return;
		}
		mActivity = this;

		MsdkBaseInfo baseInfo = new MsdkBaseInfo();
		baseInfo.qqAppId = qqAppId;
		baseInfo.qqAppKey = qqAppKey;
		baseInfo.wxAppId = wxAppId;
		baseInfo.wxAppKey = wxAppKey;
		baseInfo.offerId = offerId;
		// The credential fields are copied into baseInfo before Initialized; the permission setup,
		// native registration and intent handling below all come after it.
		WGPlatform.Initialized(this, baseInfo);
		int PERMISSION_ALL = 0x00ffffff;
		WGPlatform.WGSetPermission(PERMISSION_ALL);

		KongFuMain.setObserver(true);
		KongFuMain.WGLogPlatformSDKVersion();
		KongFuMain.SetActivity(this);
		Logger.d(getIntent());
		// The launch intent goes to the SDK whether or not it came from the hall; the
		// wakeUpFromHall check below only logs.
		WGPlatform.handleCallback(getIntent());

		if (WGPlatform.wakeUpFromHall(getIntent())) {
			Logger.d("LoginPlatform is Hall");
		} else {
			Logger.d("LoginPlatform is not Hall");
		}

		KongFuExit.GetInstance().addActivity(this);
		// Set last, so sdkReady becomes true only after every setup step above has run.
		sdkReady = true;
	}

	protected void onPause() {
		super.onPause();
		WGPlatform.onPause();
	}

	protected void onResume() {
		super.onResume();
		WGPlatform.onResume();
	}

	protected void onDestroy() {
		super.onDestroy();
		WGPlatform.onDestory(this);
		Logger.d("onDestroy");
		// Cleared so that KongFuLogoActivity stops forwarding intents; mActivity is not cleared
		// here, so GetActivity can still return this instance.
		sdkReady = false;
	}

	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		Logger.d("onConfigurationChanged");
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Logger.d("onActivityResult");
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Logger.d("onSaveInstanceState");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		Logger.d("onNewIntent");
		super.onNewIntent(intent);
		// Both branches forward the intent the same way; only the log line differs.
		if (WGPlatform.wakeUpFromHall(intent)) {
			// 大厅拉活游戏
			Logger.d("LoginPlatform is Hall");
			Logger.d(intent);
			WGPlatform.handleCallback(intent);
		} else {
			// 自身游戏唤起
			Logger.d("LoginPlatform is not Hall");
			Logger.d(intent);
			WGPlatform.handleCallback(intent);
		}
		// After the intent is handled, the stored record decides what follows. A QQ or WX record
		// calls letUserLogin with the matching local code, and any other platform id, the QQ hall
		// id included, starts nothing.
		LoginRet ret = new LoginRet();
		WGPlatform.WGGetLoginRecord(ret);
		if (ret.platform == WeGame.QQPLATID) {
			letUserLogin(QQPlatform);
		} else if (ret.platform == WeGame.WXPLATID) {
			letUserLogin(WXPlatform);
		}
	}

	@Override
	protected void onStart() {
		// Each start replaces the static API object and attaches the callback before binding.
		mUniPayAPI = new UnipayPlugAPI(this);
		mUniPayAPI.setCallBack(unipayStubCallBack);
		mUniPayAPI.bindUnipayService();

		mUniPayAPI.setOfferId(offerId);
		mUniPayAPI.setNumVisible(true);
		// bTest chooses the test or release environment and turns plugin logging on or off to
		// match.
		if (bTest) {
			mUniPayAPI.setEnv("test");
			mUniPayAPI.setLogEnable(true);
		} else {
			mUniPayAPI.setEnv("release");
			mUniPayAPI.setLogEnable(false);
		}
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Unbinds the instance created by the matching onStart.
		mUniPayAPI.unbindUnipayService();
		super.onStop();
	}

	/**
	 * The code is stored before posting because the Runnable reads the field, not the argument. On
	 * the UI thread, a record with flag 0 is reused through LoginSuccess and reported to native
	 * code; otherwise WGLogin starts. For example, letUserLogin(14) with no valid record calls
	 * WGLogin(ePlatform_QQ), while an unknown code does nothing.
	 */
	public void letUserLogin(int nPlatform) {
		m_nCurPlatform = nPlatform;
		Logger.d("letUserLogin");
		runOnUiThread(new Runnable() {

			public void run() {
				LoginRet ret = new LoginRet();
				WGPlatform.WGGetLoginRecord(ret);
				if (ret.flag == 0) {
					Logger.d("letUserLogin get record success");
					LoginSuccess(ret, true);
				} else {
					if (m_nCurPlatform == QQPlatform) {
						WGPlatform.WGLogin(EPlatform.ePlatform_QQ);
					} else if (m_nCurPlatform == WXPlatform) {
						WGPlatform.WGLogin(EPlatform.ePlatform_Weixin);
					}
				}
			}
		});
	}

	public void letUserLogout() {
		runOnUiThread(new Runnable() {

			public void run() {
				WGPlatform.WGLogout();
			}
		});
	}
	
	/**
	 * Runs on the calling thread, unlike letUserLogin. A valid record also notifies native code
	 * through LoginSuccess before the method returns true.
	 */
	public boolean hasValidLoginRecord() {
		LoginRet ret = new LoginRet();
		WGPlatform.WGGetLoginRecord(ret);
		if (ret.flag == 0) {
			Logger.d("hasValidLoginRecord true");
			LoginSuccess(ret, true);
			return true;
		} else {
			Logger.d("hasValidLoginRecord false");
			return false;
		}
	}

	/**
	 * Clears every token and session field before filling them from ret, so values from an earlier
	 * login do not carry over. QQ and QQ hall records both map to QQPlatform with the
	 * openid/kp_actoken pair, and WX maps to hy_gameid/wc_actoken. Other platforms leave the
	 * session strings empty and m_nCurPlatform unchanged.
	 */
	public void LoginSuccess(LoginRet ret, boolean notifyClient) {
		platform = ret.platform;
		userId = ret.open_id;
		accessToken = "";
		payToken = "";
		sessionId = "";
		sessionType = "";
		pf = ret.pf;
		pfKey = ret.pf_key;
		acctType = "common";

		if (platform == WeGame.QQPLATID || platform == WeGame.QQHALL) {
			sessionId = "openid";
			sessionType = "kp_actoken";
			m_nCurPlatform = QQPlatform;
		} else if (platform == WeGame.WXPLATID) {
			sessionId = "hy_gameid";
			sessionType = "wc_actoken";
			m_nCurPlatform = WXPlatform;
		}

		// Later tokens overwrite earlier ones. Type 1 sets the access token, type 2 the pay token,
		// type 3 both, and other types are ignored. For the tokens [1:a, 3:b], both the access and
		// pay tokens end up as b.
		for (TokenRet tr : ret.token) {
			switch (tr.type) {
			case 1:
				accessToken = tr.value;
				break;
			case 2:
				payToken = tr.value;
				break;
			case 3:
				accessToken = tr.value;
				payToken = tr.value;
				break;
			}
		}
		// notifyClient is true only in letUserLogin and hasValidLoginRecord; the payment and token
		// paths refresh the fields without notifying native code.
		if (notifyClient)
			KongFuMain.LoginSuccessCallBack(ret.platform, ret.open_id, accessToken);
	}

	/**
	 * Receives plugin events over the bound service. UnipayNeedLogin and failed payments reload
	 * the cached login fields from the stored record without notifying native code.
	 */
	IUnipayServiceCallBack.Stub unipayStubCallBack = new IUnipayServiceCallBack.Stub() {

		public void UnipayNeedLogin() throws RemoteException {
			Logger.d("UnipayNeedLogin");
			LoginRet ret = new LoginRet();
			WGPlatform.WGGetLoginRecord(ret);
			if (ret.flag == 0) {
				LoginSuccess(ret, false);
			}
		}

		public void UnipayCallBack(int resultCode, int payChannel,
				int payState, int providerState, int saveNum, String resultMsg,
				String extendInfo) throws RemoteException {
			Logger.d("UnipayPlugAPI", "UnipayCallBack \n\nresultCode = "
					+ resultCode + "\npayChannel = " + payChannel
					+ "\npayState = " + payState + "\nproviderState = "
					+ providerState + "\nsaveType = " + extendInfo);
			// A result code of -2 rebinds the service. resultCode 0 with payState 0 is the only
			// case reported to native code, and it is reported as success; for example, resultCode
			// 0 with payState 1 falls through to the login reload.
			if (resultCode == -2) {
				mUniPayAPI.bindUnipayService();
			} else if (resultCode == 0 && payState == 0) {
				KongFuMain.BuyCallBack(true);
			} else {
				LoginRet ret = new LoginRet();
				WGPlatform.WGGetLoginRecord(ret);
				if (ret.flag == 0) {
					LoginSuccess(ret, false);
				}
			}

		}
	};

	/**
	 * Only goods id 0 reaches the payment call; any other id stops after the optional login
	 * reload. For example, Buy(0, 60, 3) sends saveValue "60" and zone "3", or zone "1" when bTest
	 * is set.
	 */
	public void Buy(int nGoodID, int nNum, int nZoneID) {
		m_nGoodID = nGoodID;
		m_nNum = nNum;
		m_nZoneID = nZoneID;
		if (bTest) {
			m_nZoneID = 1;
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				
				// Reload the login state if it is missing before paying
				if ("".equals(userId)) {
					LoginRet ret = new LoginRet();
					WGPlatform.WGGetLoginRecord(ret);
					if (ret.flag == 0) {
						LoginSuccess(ret, false);
					}
				}
				
				if (m_nGoodID == 0) {
					// The drawable is encoded as full-quality PNG bytes and passed as the last
					// argument of the payment call.
					Bitmap bmp = BitmapFactory.decodeResource(
							getResources(), R.drawable.money);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
					byte[] appResData = baos.toByteArray();
					String saveValue = String.valueOf(m_nNum);
					String strZone = String.valueOf(m_nZoneID);
					try {
						Logger.d("buyyyy" + " userId:" +  userId + ", sessionId:" + 
						sessionId + ", sessionType:" + sessionType + ", zoneId:" + strZone + ", pf:" + pf + 
						", acctType:" + acctType + ", saveValue:" + saveValue);
						// Sends payToken rather than accessToken, along with the session pair set
						// by LoginSuccess; these are empty strings when no login record has been
						// loaded.
						mUniPayAPI.SaveGameCoinsWithNum(userId, payToken,
								sessionId, sessionType, strZone, pf, pfKey,
								acctType, saveValue, false, appResData);
					} catch (RemoteException e) {
						// A remote failure is only printed; BuyCallBack is not called.
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * Runs on the calling thread and always reloads the record. Native code receives the full
	 * token set only when the record is valid, and nothing otherwise.
	 */
	public void RequestToken() {
		LoginRet ret = new LoginRet();
		WGPlatform.WGGetLoginRecord(ret);
		if (ret.flag == 0) {
			Logger.d("hasValidLoginRecord true");
			LoginSuccess(ret, false);
			KongFuMain.OnRequestTokenCallBack(userId, accessToken, payToken, pf, pfKey, platform);
		}
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// Arguments are red 5, green 6, blue 5, alpha 0, depth 16 and stencil 8 bits.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);
		return glSurfaceView;
	}

	/**
	 * Posted to the UI thread. Both KongFuActivity and KongFuLogoActivity register themselves with
	 * KongFuExit.addActivity in their onCreate.
	 */
	public void exitApplication() {
		runOnUiThread(new Runnable() {
			public void run() {
				KongFuExit.GetInstance().exit();
			}
		});
	}
}
