/*
 * Exposes one custom permission name as a constant, grouped under a nested permission class.
 */
package com.ixvevik.easyjob;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.qp867.android.permission.JPUSH_MESSAGE";
    }
}
