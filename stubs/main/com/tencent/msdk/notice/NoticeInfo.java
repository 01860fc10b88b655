package com.tencent.msdk.notice;

/**
 * Stand-in for a sign-in SDK type that only native signatures name.
 */
public class NoticeInfo {
}
