// Stand-in for the library com.denzcoskun.imageslider (constants.ScaleTypes), written for this
// project; it holds only the constant the app uses (Main_Home_Page passes ScaleTypes.FIT).
package com.denzcoskun.imageslider.constants;

import android.widget.ImageView;

public enum ScaleTypes {
    /** The image is stretched to fill its page. */
    FIT(ImageView.ScaleType.FIT_XY);

    private final ImageView.ScaleType scaleType;

    ScaleTypes(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }
}
