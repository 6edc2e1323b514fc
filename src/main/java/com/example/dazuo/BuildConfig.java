package com.example.dazuo;

public final class BuildConfig {
    public final static boolean DEBUG = Boolean.parseBoolean("true");
}
