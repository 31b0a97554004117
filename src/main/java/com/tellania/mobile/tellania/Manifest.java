/*
 * Holds the app's custom permission name as one string constant.
 */
package com.tellania.mobile.tellania;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.tellania.mobile.tellania.permission.C2D_MESSAGE";
    }
}
