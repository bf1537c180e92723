package com.velrifen.fifteen.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public class ScaledBitmap {

    /**
     * Decodes the stream and scales a picture wider than the screen down to the screen width,
     * keeping its proportions. Returns null when the stream holds no picture.
     */
    public static Bitmap getScaledBitmap(InputStream inputStream, Activity activity) {
        Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
        int screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        if (bitmap == null || bitmap.getWidth() <= screenWidth) {
            return bitmap;
        }
        int height = bitmap.getHeight() * screenWidth / bitmap.getWidth();
        return Bitmap.createScaledBitmap(bitmap, screenWidth, height, true);
    }
}
