// Stand-in for com.vondear.rxui.view.dialog.RxDialogScaleView (RxTool RxUI), not served by any registry here.
// A full-screen dialog showing one picture that can be pinched to zoom; a tap closes it.
package com.vondear.rxui.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class RxDialogScaleView extends Dialog {
    private final ImageView imageView;
    private float scale = 1f;

    public RxDialogScaleView(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setBackgroundColor(Color.BLACK);
        setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (getWindow() != null) getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        final ScaleGestureDetector pinch = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector d) {
                // Pinching only scales the view about its centre, held between 1x and 5x, and the
                // zoomed picture cannot be dragged. RxTool's own dialog differs: its scale image
                // view also pans.
                scale = Math.max(1f, Math.min(5f, scale * d.getScaleFactor()));
                imageView.setScaleX(scale);
                imageView.setScaleY(scale);
                return true;
            }
        });
        final GestureDetector tap = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                dismiss();
                return true;
            }
        });
        imageView.setOnTouchListener((v, e) -> {
            pinch.onTouchEvent(e);
            tap.onTouchEvent(e);
            return true;
        });
    }

    /** Shows the picture at path: a file path, or an asset name when isAssets. */
    public void setImage(String path, boolean isAssets) {
        Bitmap bitmap = null;
        if (isAssets) {
            try (InputStream in = getContext().getAssets().open(path)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException ignored) {
            }
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }
        imageView.setImageBitmap(bitmap);
    }
}
