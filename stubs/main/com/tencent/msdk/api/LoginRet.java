package com.tencent.msdk.api;

import java.util.Vector;

/**
 * Stand-in for the sign-in SDK's login record; flag 0 marks a valid one.
 */
public class LoginRet {
	public int flag = -1;
	public int platform = 0;
	public String open_id = "";
	public String pf = "";
	public String pf_key = "";
	public Vector<TokenRet> token = new Vector<TokenRet>();
}
