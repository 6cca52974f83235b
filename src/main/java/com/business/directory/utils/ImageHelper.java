package com.business.directory.utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loads that show the placeholder until the image is there, and instead of a failed one.
 */
public class ImageHelper {

    public static void load(ImageView imageView, String url, Drawable placeholder) {
        Glide.with(imageView.getContext()).load(url)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }

    public static void load(ImageView imageView, int resId, Drawable placeholder) {
        Glide.with(imageView.getContext()).load(resId)
                .apply(new RequestOptions().placeholder(placeholder).error(placeholder))
                .into(imageView);
    }
}
