/*
 * Keeps one shared GlideComm that holds the application context of whichever context first calls
 * getInstance, so image requests are tied to the app's lifetime rather than to a single screen.
 */
package com.brilanix.lczp.ltd.myuilib.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide loading shared by the lists.
 */
public class GlideComm {

    private static GlideComm instance;
    private final Context mContext;

    private GlideComm(Context context) {
        // The application context is kept so that the static instance does not hold on to an
        // Activity.
        mContext = context.getApplicationContext();
    }

    public static synchronized GlideComm getInstance(Context context) {
        if (instance == null) {
            instance = new GlideComm(context);
        }
        return instance;
    }

    /**
     * Loads url centre-cropped, so the image fills a square view.
     */
    public void loadSquareImage(String url, ImageView imageView) {
        Glide.with(mContext).load(url).apply(RequestOptions.centerCropTransform()).into(imageView);
    }
}
