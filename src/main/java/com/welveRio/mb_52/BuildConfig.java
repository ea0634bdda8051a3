package com.welveRio.mb_52;

/**
 * 编译出来的Build_config类，用于判断程序是不是debug的
 */
public final class BuildConfig {
    public static final boolean DEBUG = true;
}
