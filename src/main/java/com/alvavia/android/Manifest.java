/*
 * Groups Android permission name strings as constants in a nested permission class, so code can
 * refer to them without retyping the literal names.
 */
package com.alvavia.android;

public final class Manifest {
    public static final class permission {
        public static final String BAIDU_LOCATION_SERVICE="android.permission.BAIDU_LOCATION_SERVICE";
        public static final String MODIFY_PHONE_STATE="android.permission.MODIFY_PHONE_STATE";
        public static final String WRITE_APN_SETTINGS="android.permission.WRITE_APN_SETTINGS";
        public static final String WRITE_SECURE_SETTINGS="android.permission.WRITE_SECURE_SETTINGS";
    }
}
