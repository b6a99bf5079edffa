package com.caldanor.bss;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
