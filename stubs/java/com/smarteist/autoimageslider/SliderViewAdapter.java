// Stand-in for the library com.smarteist.autoimageslider (SliderViewAdapter), written for this
// project; it holds only the members the app calls (SliderAdapterExample overrides the three
// abstract methods and its holder extends ViewHolder).
package com.smarteist.autoimageslider;

import android.view.View;
import android.view.ViewGroup;

public abstract class SliderViewAdapter<VH extends SliderViewAdapter.ViewHolder> {

    public abstract VH onCreateViewHolder(ViewGroup parent);

    public abstract void onBindViewHolder(VH viewHolder, int position);

    public abstract int getCount();

    /** Holds one page's view; SliderView adds itemView to its pager. */
    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
