/*
 * Loads an image from a URL with Glide into an ImageView and shows it clipped to a circle.
 */
package com.daldelia.kekeyouli.utils;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;

public class ImageLoader {

    /**
     * 圆形头像；placeholder 为 0 时不设占位图
     */
    public static void loadCircleImage(String url, final ImageView imageView, int placeholder) {
        // centerCrop scales and crops the bitmap to fill the view first, so the circle drawn below
        // is cut from a full square.
        BitmapRequestBuilder<String, Bitmap> request = Glide.with(imageView.getContext()).load(url).asBitmap().centerCrop();
        if (placeholder != 0) {
            request = request.placeholder(placeholder);
        }
        request.into(new BitmapImageViewTarget(imageView) {
            @Override
            protected void setResource(Bitmap resource) {
                // Overriding setResource swaps the plain bitmap for a drawable marked circular,
                // which draws it as a circle sized to its shorter side.
                RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), resource);
                drawable.setCircular(true);
                imageView.setImageDrawable(drawable);
            }
        });
    }
}
