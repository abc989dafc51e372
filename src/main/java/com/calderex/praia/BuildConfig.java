package com.calderex.praia;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
