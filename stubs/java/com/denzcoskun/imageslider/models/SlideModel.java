// Stand-in for the library com.denzcoskun.imageslider (models.SlideModel), written for this
// project; it holds only what the app calls (Main_Home_Page: SlideModel(drawable res id, title))
// and the two getters ImageSlider reads.
package com.denzcoskun.imageslider.models;

public class SlideModel {

    private final int imagePath;
    private final String title;

    public SlideModel(int imagePath, String title) {
        this.imagePath = imagePath;
        this.title = title;
    }

    public int getImagePath() {
        return imagePath;
    }

    public String getTitle() {
        return title;
    }
}
