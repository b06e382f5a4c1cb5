/*
 * Feeds three fixed slides to an image slider. The item count comes from outside through setCount.
 * Each view holder inflates one item layout and caches its image and text views. Binding fills
 * those views by position with a hard-coded title, description and background image, and attaches
 * a click listener that shows a toast with the position. Positions outside 0 to 2 get only the
 * click listener, so they keep whatever text and image the view already shows.
 */
package com.dralarel.shaitolawelfarebd.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dralarel.shaitolawelfarebd.app.R;
import com.smarteist.autoimageslider.SliderViewAdapter;

public class SliderAdapterExample extends SliderViewAdapter<SliderAdapterExample.SliderAdapterVH> {

    /**
     * Kept so the click listener in onBindViewHolder has a context for its toast.
     */
    private Context context;
    /**
     * Count returned by getCount; it stays zero until setCount is called.
     */
    private int mCount;

    public SliderAdapterExample(Context context) {
        this.context = context;
    }

    public void setCount(int count) {
        this.mCount = count;
    }

    @Override
    public SliderAdapterVH onCreateViewHolder(ViewGroup parent) {

        // Inflated with a null root, so the layout params on the item's root element are not
        // resolved against a parent here.
        View inflate = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_slider_layout_item, null);
        return new SliderAdapterVH(inflate);
    }

    @Override
    public void onBindViewHolder(SliderAdapterVH viewHolder, final int position) {


        // position is final so the listener reports the index this view was bound at, for example
        // "This is item in position 2" for the third slide.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "This is item in position " + position, Toast.LENGTH_SHORT).show();
            }
        });
        // Only positions 0, 1 and 2 have content; a count above 3 leaves later slides with only
        // the click listener. Each case hides the GIF view and sets the title to 16sp white text,
        // with position 1 and 2 sharing the same banner image.
        switch (position) {
            case 0:
                viewHolder.tv_title.setText("গঠনতন্ত্রের জন্য প্রাথমিক সভা ");
                viewHolder.tv_description.setText("আমরা জানুয়ারিতে গঠনতন্ত্ৰ ঠিক করেছি । আমরা একটি অ্যাডহক কমিটি গঠন করেছি। আমরা কিছু লাইফ টাইম মেম্বার পেয়েছি। ");
                viewHolder.tv_title.setTextSize(16);
                viewHolder.tv_title.setTextColor(Color.WHITE);
                viewHolder.imageGifContainer.setVisibility(View.GONE);
                viewHolder.imageViewBackground.setImageResource(R.drawable.last_meeting);
                break;
            case 1:
                viewHolder.tv_title.setText("আমরা জনগণকে সাহায্য করি।");
                viewHolder.tv_description.setText(".আমরা জনগণ, শিক্ষার্থীদের, দরিদ্রদের সাহায্য করি। আমরা একটি আদর্শ সমাজ তৈরি করতে যাচ্ছি। ");
                viewHolder.tv_title.setTextSize(16);
                viewHolder.tv_title.setTextColor(Color.WHITE);
                viewHolder.imageGifContainer.setVisibility(View.GONE);
                viewHolder.imageViewBackground.setImageResource(R.drawable.banner);
                break;
            case 2:
                viewHolder.tv_title.setText("upcoming meeting(আসন্ন সভা)");
                viewHolder.tv_description.setText("আমাদের পরবর্তী সভা ঈদ-উল ফিতর হবে ");
                viewHolder.tv_title.setTextSize(16);
                viewHolder.tv_title.setTextColor(Color.WHITE);
                viewHolder.imageGifContainer.setVisibility(View.GONE);
                viewHolder.imageViewBackground.setImageResource(R.drawable.banner);
                break;
        }
    }

    @Override
    public int getCount() {
        //slider view count could be dynamic size
        return mCount;
    }

    /**
     * Looks up the four child views once per inflated item, so binding reads fields instead of
     * calling findViewById; itemView is also kept in its own field.
     */
    class SliderAdapterVH extends SliderViewAdapter.ViewHolder {

        View itemView;
        ImageView imageViewBackground;
        ImageView imageGifContainer;
        TextView tv_title;
        TextView tv_description;

        public SliderAdapterVH(View itemView) {
            super(itemView);
            imageViewBackground = itemView.findViewById(R.id.iv_auto_image_slider);
            imageGifContainer = itemView.findViewById(R.id.iv_gif_container);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_description = itemView.findViewById(R.id.tv_description);
            this.itemView = itemView;
        }
    }
}
