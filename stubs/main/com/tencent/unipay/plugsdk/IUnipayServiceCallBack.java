package com.tencent.unipay.plugsdk;

import android.os.Binder;
import android.os.RemoteException;

/**
 * Stand-in for the payment SDK's callback interface.
 */
public interface IUnipayServiceCallBack {
	void UnipayNeedLogin() throws RemoteException;

	void UnipayCallBack(int resultCode, int payChannel, int payState, int providerState,
			int saveNum, String resultMsg, String extendInfo) throws RemoteException;

	abstract class Stub extends Binder implements IUnipayServiceCallBack {
	}
}
