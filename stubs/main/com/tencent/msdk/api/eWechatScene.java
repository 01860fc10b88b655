package com.tencent.msdk.api;

/**
 * Stand-in for a sign-in SDK type that only native signatures name.
 */
public enum eWechatScene {
}
