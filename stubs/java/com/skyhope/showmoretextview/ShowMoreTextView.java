// Stand-in for the library com.skyhope.showmoretextview (ShowMoreTextView), written for this
// project; it holds only what the app uses: the view is declared in a layout and found by id
// (Main_Home_Page), and no show-more method is called, so it is a plain TextView.
package com.skyhope.showmoretextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class ShowMoreTextView extends TextView {

    public ShowMoreTextView(Context context) {
        super(context);
    }

    public ShowMoreTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
