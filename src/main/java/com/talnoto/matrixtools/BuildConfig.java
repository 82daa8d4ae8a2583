package com.talnoto.matrixtools;

/**
 * Auto-generated class to tell if the application is in debug mode.
 */
public final class BuildConfig {
    public final static boolean DEBUG = false;
}
