/*
 * Extends the shared application setup. getImages builds a new ImageInfo list on each call in the
 * fixed order of IMAGES, so index 3 is always easyjob_04, the picture the add-screen test picks.
 */
package com.example.moduleeasyjob;

import com.example.applibrary.BaseApplication;
import com.example.moduleeasyjob.entity.ImageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The task module's application, with the pictures a task can take.
 */
public class MyApplication extends BaseApplication {

    private static final int[] IMAGES = {R.mipmap.easyjob_01, R.mipmap.easyjob_02, R.mipmap.easyjob_03,
            R.mipmap.easyjob_04, R.mipmap.easyjob_05, R.mipmap.easyjob_06};

    public static List<ImageInfo> getImages() {
        List<ImageInfo> images = new ArrayList<>();
        for (int imageId : IMAGES) {
            images.add(new ImageInfo(imageId));
        }
        return images;
    }
}
