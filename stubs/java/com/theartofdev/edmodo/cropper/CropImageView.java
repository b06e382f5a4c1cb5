// Stand-in for the library com.theartofdev.edmodo.cropper (CropImageView), written for this
// project; it holds only what the app uses: the Guidelines enum with the constant Galary and
// LatestNews pass (Guidelines.ON). No crop view exists here.
package com.theartofdev.edmodo.cropper;

public final class CropImageView {

    private CropImageView() {
    }

    public enum Guidelines {
        ON
    }
}
