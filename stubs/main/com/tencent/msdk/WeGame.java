package com.tencent.msdk;

/**
 * Stand-in for the sign-in SDK's platform ids, as LoginRet.platform holds them.
 */
public class WeGame {
	public static final int QQPLATID = 1;
	public static final int WXPLATID = 2;
	public static final int QQHALL = 3;
}
