/*
 * Application subclass whose startup does nothing beyond the inherited App onCreate.
 */
package com.ixvevik.easyjob;

import com.example.hao91.baoceshi001.App;

public class MyApplication extends App {
    @Override
    public void onCreate() {
        super.onCreate();
    }
}
