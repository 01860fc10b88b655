package com.tencent.tmgp.KongFu;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
