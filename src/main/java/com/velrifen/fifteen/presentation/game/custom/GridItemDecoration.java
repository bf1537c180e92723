/*
 * Grid item decoration that pads each item 10 px on the right and bottom unless a flag shared by
 * all instances is toggled on, in which case no offset is added. The constructor stores its
 * arguments, but getItemOffsets reads only the static flag.
 */
package com.velrifen.fifteen.presentation.game.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrifen.fifteen.presentation.FieldSize;

public class GridItemDecoration extends RecyclerView.ItemDecoration{

    Context context;
    private final int dividerVerticalWidth;
    private final int dividerHorizontalWidth;
    private static Bitmap image;
    private FieldSize fieldSize;

    public GridItemDecoration(Context context, int dividerVerticalWidth, FieldSize fieldSize) {
        this.context = context;
        this.dividerVerticalWidth = dividerVerticalWidth;
        this.dividerHorizontalWidth = dividerVerticalWidth;
        this.fieldSize = fieldSize;
    }

    /**
     * Static, so toggle flips the state for every instance at once.
     */
    private static boolean isToggled = false;

    /**
     * Draws nothing over the items.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    /**
     * Flips the static flag, so every instance changes behaviour at once; the new offsets apply
     * only when the RecyclerView next lays out its items.
     */
    public  void toggle() {
        if (isToggled) {
            System.out.println("YY TRUE");
            isToggled = false;
        } else {
            System.out.println("YY False");
            isToggled = true;

        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if(!isToggled) {
            // Fixed pixel values, not scaled by screen density.
            outRect.set(0, 0, 10, 10);
        }
    }
}
