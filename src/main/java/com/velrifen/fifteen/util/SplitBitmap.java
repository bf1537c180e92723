/*
 * Cuts a bitmap into a numbersX by numbersY grid of equal tiles and returns them row by row, left
 * to right, so tile (i, j) sits at list index i*numbersX + j.
 */
package com.velrifen.fifteen.util;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class SplitBitmap {
    public static List<Bitmap> splitBitmap(Bitmap mainImage, int numbersX, int numbersY) {
        List<Bitmap> cutImages = new ArrayList<>();

        // Integer division drops leftover pixels: a 1000-pixel width split 3 ways gives 333-pixel
        // tiles, so the last pixel column is never used. A zero count throws ArithmeticException.
        int widthItem = mainImage.getWidth() / numbersX;
        int heightItem = mainImage.getHeight() / numbersY;

        for (int i = 0; i < numbersY; i++) {
            for (int j = 0; j < numbersX; j++) {
                Bitmap item = Bitmap.createBitmap(mainImage, widthItem * j, heightItem * i,
                        widthItem, heightItem);
                cutImages.add(item);
            }
        }
        return cutImages;
    }
}
