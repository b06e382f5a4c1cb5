// Stand-in for the library com.denzcoskun.imageslider (ImageSlider), written for this project;
// it holds only the members the app calls: the XML constructors and setImageList(list, scale)
// (Main_Home_Page). Each slide is a page of an androidx ViewPager: the drawable in an ImageView
// with its title as a caption along the bottom.
package com.denzcoskun.imageslider;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.denzcoskun.imageslider.constants.ScaleTypes;
import com.denzcoskun.imageslider.models.SlideModel;

import java.util.ArrayList;
import java.util.List;

public class ImageSlider extends FrameLayout {

    private final ViewPager pager;

    public ImageSlider(Context context) {
        this(context, null);
    }

    public ImageSlider(Context context, AttributeSet attrs) {
        // Attributes reach only the FrameLayout, and no indicator dots or auto-scroll are set up,
        // so slides move only when swiped; the library's ImageSlider reads its own XML settings,
        // such as auto-cycle and delay, and draws page indicators.
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImageList(List<SlideModel> imageList, final ScaleTypes scaleType) {
        final List<SlideModel> slides = new ArrayList<>(imageList);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return slides.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SlideModel slide = slides.get(position);
                Context context = container.getContext();
                FrameLayout page = new FrameLayout(context);
                ImageView image = new ImageView(context);
                image.setScaleType(scaleType.getScaleType());
                image.setImageResource(slide.getImagePath());
                page.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                TextView caption = new TextView(context);
                caption.setText(slide.getTitle());
                caption.setTextColor(Color.WHITE);
                caption.setBackgroundColor(0x80000000);
                int pad = Math.round(8 * context.getResources().getDisplayMetrics().density);
                caption.setPadding(pad, pad, pad, pad);
                page.addView(caption, new LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }
}
