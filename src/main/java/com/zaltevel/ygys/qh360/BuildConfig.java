package com.zaltevel.ygys.qh360;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
