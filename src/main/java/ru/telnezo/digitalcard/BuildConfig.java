package ru.telnezo.digitalcard;

public final class BuildConfig {
    public static final String APPLICATION_ID = "ru.telnezo.digitalcard";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final int VERSION_CODE = 30501;
    public static final String VERSION_NAME = "3.05";
}
