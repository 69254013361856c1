package com.example.applibrary;

import android.app.Application;
import android.content.Context;

import org.litepal.LitePal;

/**
 * Keeps the application context for the library and opens the database.
 */
public class BaseApplication extends Application {

    /**
     * Null until onCreate has run; after that it holds the application context, never an activity.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before LitePal starts, so getContext works from any place that reads the
        // database.
        context = getApplicationContext();
        LitePal.initialize(this);
    }
}
