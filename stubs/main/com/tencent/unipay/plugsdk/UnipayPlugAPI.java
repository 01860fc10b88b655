package com.tencent.unipay.plugsdk;

import android.content.Context;
import android.os.RemoteException;

/**
 * Stand-in for the payment SDK's service API: no payment service, no money moves. It keeps whether
 * it is bound, its settings and the last order, and answers an order through the callback: need
 * login without a user, else unpaid, unless a test's own call has set pays.
 */
public class UnipayPlugAPI {
	public static boolean pays = false;
	public static boolean bound;
	public static String offerId;
	public static String env;
	public static boolean numVisible;
	public static boolean logEnable;
	public static String[] order;
	public static byte[] orderImage;

	private IUnipayServiceCallBack callBack;

	public UnipayPlugAPI(Context context) {
	}

	public void setCallBack(IUnipayServiceCallBack value) {
		callBack = value;
	}

	public void bindUnipayService() {
		bound = true;
	}

	public void unbindUnipayService() {
		bound = false;
	}

	public void setOfferId(String value) {
		offerId = value;
	}

	public void setNumVisible(boolean value) {
		numVisible = value;
	}

	public void setEnv(String value) {
		env = value;
	}

	public void setLogEnable(boolean value) {
		logEnable = value;
	}

	public void SaveGameCoinsWithNum(String userId, String userKey, String sessionId,
			String sessionType, String zoneId, String pf, String pfKey, String acctType,
			String saveValue, boolean isCanChange, byte[] resData) throws RemoteException {
		order = new String[] { userId, userKey, sessionId, sessionType, zoneId, pf, pfKey,
				acctType, saveValue };
		orderImage = resData;
		if ("".equals(userId)) {
			callBack.UnipayNeedLogin();
		} else if (pays) {
			callBack.UnipayCallBack(0, 0, 0, 0, Integer.parseInt(saveValue), "", "");
		} else {
			callBack.UnipayCallBack(0, 0, 1, 0, 0, "", "");
		}
	}
}
