package com.welveRio.mb_52;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Custom permission string, named under this app's package.
         */
        public static final String JPUSH_MESSAGE="com.welveRio.mb_52.permission.JPUSH_MESSAGE";
    }
}
