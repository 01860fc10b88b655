/*
 * Declares the JNI entry points into the native library loaded by KongFuLogoActivity; every member
 * is a static native method with no Java body. KongFuActivity.onCreate calls setObserver,
 * WGLogPlatformSDKVersion and SetActivity in that order, after WGPlatform is initialized.
 * KongFuActivity reports login, token and purchase results to native code through
 * LoginSuccessCallBack, OnRequestTokenCallBack and BuyCallBack. For logout, permissions,
 * login-record reads and login, KongFuActivity calls the WGPlatform methods directly rather than
 * the declarations here.
 */
package com.tencent.tmgp.KongFu;

import android.app.Activity;

import com.tencent.msdk.api.LoginRet;
import com.tencent.msdk.api.eQQScene;
import com.tencent.msdk.api.eWechatScene;
import com.tencent.msdk.notice.NoticeInfo;
import com.tencent.msdk.notice.eMSG_NOTICETYPE;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class KongFuMain {
	
	/**
	 * Called with true during KongFuActivity.onCreate, before SetActivity.
	 */
	public static native void setObserver(boolean enable);
	
	/**
	 * Receives the KongFuActivity instance after its SDK setup in onCreate.
	 */
	public static native void SetActivity(Activity activity);
	
	/**
	 * Called only when LoginSuccess runs with notifyClient true. It passes the WeGame platform id,
	 * the open id and the access token, which is empty when the record held no type 1 or type 3
	 * token.
	 */
	public static native void LoginSuccessCallBack(int platform, String userId, String accessToken);
	
	/**
	 * Called by RequestToken after a valid record has been reloaded. platform is the WeGame id,
	 * and either token string can be empty when its token type was absent from the record.
	 */
	public static native void OnRequestTokenCallBack(String userId, String accessToken, String payToken, String pf, String pfKey, int platform);
	
	/**
	 * The Java code only ever passes true, after a successful payment.
	 */
	public static native void BuyCallBack(boolean result);
	
	public static native void WGLogPlatformSDKVersion();
	
	public static native boolean WGLogout();
	
	public static native void WGSetPermission(int permission);
	
	public static native boolean WGCheckApiSupport(int apiIndex);

	public static native boolean WGIsPlatformInstalled(int platform);
	
	public static native String WGGetVersion();

	public static native boolean WGIsPlatformSupportApi(int apiIndex);

	public static native String WGGetChannelId();

	public static native String WGGetRegisterChannelId();

	public static native String WGGetPfKey();

	public static native String WGGetPf(String defvalue);

	public static native void WGEnableCrashReport(boolean isOversea,boolean autoRetry);

	/**
	 * Takes a LoginRet and returns an int, the same out-parameter form as
	 * WGPlatform.WGGetLoginRecord, which KongFuActivity uses.
	 */
	public static native int WGGetLoginRecord(LoginRet lr);

	/**
	 * Takes an int platform code, whereas KongFuActivity calls WGPlatform.WGLogin with an
	 * EPlatform value.
	 */
	public static native void WGLogin(int platform);

	public static native void WGLoginWithLocalInfo();

	public static native boolean WGCleanLocation();

	public static native void WGGetNearbyPersonInfo();
	
	public static native void WGShowNotice(eMSG_NOTICETYPE type, String position);

	public static native void WGHideScrollNotice();

	public static native Vector<NoticeInfo> WGGetNoticeData(eMSG_NOTICETYPE type, String position);

	public static native void WGOpenUrl(String url);

	public static native void WGOpenAmsCenter(String openId);

	public static native void WGSendToWeixin(String shareContent,
			String extraInfo, String imagePath, byte[] imageArray, int sceneFlag, String callback_name);

	public static native void WGSendToWeixinWithPhoto(eWechatScene scene,
			String mediaTagNameValue, byte[] appData, int msdkExtInfo);

	/**
	 * Overload of the declaration above; after msdkExtInfo it adds mediaTagName and openId.
	 */
	public static native void WGSendToWeixinWithPhoto(eWechatScene scene,
			String photoPath, byte[] appData, int msdkExtInfo, String mediaTagName, String openId);

	public static native void WGSendToWeixinWithMusic(eWechatScene scene,
			String title, String desc, String singerName, String songLowBandUrl,
			String songHighBandUrl, byte[] thumbData, int msdkExtInfo, String extInfo, String mediaTagName);

	public static native void WGSendToQQ(eQQScene scene, String title,
			String summary, String targetUrl, String imageUrl, int platform);

	public static native void WGSendToQQWithMusic(eQQScene scene,
			String title, String summary, String targetUrl, String imageUrl, String flashUrl);

	public static native void WGSendToQQWithPhoto(eQQScene scene, String photoPath);

	public static native boolean WGQueryWXMyInfo();

	public static native boolean WGQueryWXGameFriendsInfo();

	public static native boolean WGSendToWXGameFriend(String openId,
			String title, String message, String mediaTagName,
			String imageMediaId, String messageExt);

	public static native void WGRefreshWXToken();

	public static native boolean WGQueryQQMyInfo();

	public static native boolean WGQueryQQGameFriendsInfo();

	public static native boolean WGSendToQQGameFriend(int platform, String text,
			String description, String prompt, String mediaTagName,
			String imageUrl, String messageExt, String callbackName);

	public static native boolean WGSendMessageToWechatGameCenter();

	public static native void WGFeedBack(String title);

	/**
	 * Overload returning boolean that takes content as well as title; the single-argument form
	 * returns nothing.
	 */
	public static native boolean WGFeedBack(String title, String content);
	
	public static native void WGReportEvent(String eventName, String keys,boolean isRealTime);
	
	/**
	 * Overload that takes the event keys as a map instead of a single string.
	 */
	public static native void WGReportEvent(String eventName,HashMap<String, String> keyValues,boolean isRealTime);

	public static native void WGTestSpeed(ArrayList<String> ips);
	
	public static native void throwExp();
}
