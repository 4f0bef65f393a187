package com.elrevia.app.eraser_cnm;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
