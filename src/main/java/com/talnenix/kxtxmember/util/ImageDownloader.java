package com.talnenix.kxtxmember.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * 把网络图片加载进ImageView
 */
public class ImageDownloader {

    private final Context context;

    public ImageDownloader(Context context) {
        this.context = context;
    }

    public void download(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Picasso.with(context).load(url).into(imageView);
    }
}
