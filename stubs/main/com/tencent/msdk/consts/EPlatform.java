package com.tencent.msdk.consts;

/**
 * Stand-in for the sign-in SDK's platforms that a login is started with.
 */
public enum EPlatform {
	ePlatform_QQ, ePlatform_Weixin
}
