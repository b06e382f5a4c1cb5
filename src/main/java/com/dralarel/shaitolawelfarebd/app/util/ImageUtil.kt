/*
 * Provides a spinning progress placeholder and two ImageView loaders that fetch an image through
 * Glide, showing the spinner while loading and a fallback drawable on failure.
 */
package com.dralarel.shaitolawelfarebd.app.util

import android.content.Context
import android.widget.ImageView

import androidx.swiperefreshlayout.widget.CircularProgressDrawable

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dralarel.shaitolawelfarebd.app.R

/**
 * start() has to run here; otherwise the placeholder is drawn but never animates.
 */
fun getProgressDrawble(context: Context): CircularProgressDrawable {
    return CircularProgressDrawable(context).apply {
        strokeWidth = 10f
        centerRadius = 50f
        start()
    }
}
fun ImageView.loadImage(uri: String?, progressDrawable: CircularProgressDrawable) {
    val options = RequestOptions()
        .placeholder(progressDrawable)

        .error(R.drawable.photo_male_6)
    // Both caches are turned off, so every call downloads uri again and a changed image at the
    // same URL shows up at once.
    Glide.with(this.context).setDefaultRequestOptions(options)
        .load(uri)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .into(this)

}


fun ImageView.loadProfileImage(uri: String?, progressDrawable: CircularProgressDrawable) {
    val options = RequestOptions()
        .placeholder(progressDrawable)
        .error(R.drawable.photo_male_6)
    Glide.with(this.context).setDefaultRequestOptions(options)
        .load(uri)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .skipMemoryCache(true)
        .into(this)
}
