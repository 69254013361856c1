package com.example.moduleeasyjob.entity;

/**
 * A picture a task can take.
 */
public class ImageInfo {

    /**
     * A drawable resource id from MyApplication's IMAGES.
     */
    private int imageId;

    public ImageInfo(int imageId) {
        this.imageId = imageId;
    }

    public int getImageId() {
        return imageId;
    }
}
