package com.daldelia.kekeyouli.imagePacker;

import android.app.Activity;
import android.widget.ImageView;

import java.io.Serializable;

/**
 * 图片加载第三方框架的接口
 */

public interface ImageLoader extends Serializable {
    //加载图片
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);

    //加载图片
    void displayImagePreview(Activity activity, String path, ImageView imageView, int width, int height);

    //清除图片缓存
    void clearMemoryCache();
}
