package com.tencent.msdk.api;

/**
 * Stand-in for one token of the sign-in SDK's login record.
 */
public class TokenRet {
	public int type = 0;
	public String value = "";
}
