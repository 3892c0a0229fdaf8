package com.solletor.vulture.shakesettings;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
