// Stand-in for the ImageSlider library's SlideModel: one slide, an image address or drawable id with an optional title.
package com.denzcoskun.imageslider.models;

import com.denzcoskun.imageslider.constants.ScaleTypes;

/**
 * Every constructor drops its scaleType argument, unlike ImageSlider's SlideModel, which stores
 * it.
 */
public class SlideModel {
    private final String imageUrl;
    private final int imagePath;
    private final String title;

    public SlideModel(String imageUrl, ScaleTypes scaleType) {
        this(imageUrl, null, scaleType);
    }

    public SlideModel(String imageUrl, String title, ScaleTypes scaleType) {
        this.imageUrl = imageUrl;
        this.imagePath = 0;
        this.title = title;
    }

    public SlideModel(int imagePath, String title, ScaleTypes scaleType) {
        this.imageUrl = null;
        this.imagePath = imagePath;
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public int getImagePath() {
        return imagePath;
    }

    public String getTitle() {
        return title;
    }
}
