package com.example.applibrary.utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

/**
 * Runtime permissions the app asks about.
 */
public class PermissionUtils {

    /**
     * Whether the calendar may be both read and written.
     */
    public static boolean readWritePermission(Context context) {
        // Both permissions must be granted. Holding only one of them still gives false.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALENDAR) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED;
    }
}
