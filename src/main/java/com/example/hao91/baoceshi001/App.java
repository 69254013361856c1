package com.example.hao91.baoceshi001;

import com.example.applibrary.BaseApplication;

/**
 * The application of the app; everything it needs comes from BaseApplication.
 */
public class App extends BaseApplication {
}
