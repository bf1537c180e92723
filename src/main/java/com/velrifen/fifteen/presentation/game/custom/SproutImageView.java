/*
 * Shows one image from a numbered series of drawable resources, picked by a progress value:
 * progress 0 draws nothing, and progress n draws the nth loaded drawable. The drawables are looked
 * up by name from 1 upward, stopping at the first missing one. On each layout the view finds the
 * drawable with the largest side and derives one scale factor that fits that side into the padded
 * view. onDraw scales the current drawable by that factor, centres it horizontally and puts it on
 * the bottom edge. setCurrentProgress clamps the value to 0..count and requests a redraw.
 */
package com.velrifen.fifteen.presentation.game.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.velrifen.fifteen.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SproutImageView extends AppCompatImageView {

    /**
     * Index i holds the resource numbered i + 1, so list order follows resource numbers.
     */
    private List<Drawable> drawableList = new ArrayList<>();
    /**
     * 0 means nothing is drawn; values 1..size select drawableList.get(progress - 1).
     */
    private int currentProgress = 0;
    /**
     * Scale factor for intrinsic sizes; it stays 0 until the first layout, so a draw before that
     * gets zero-size bounds.
     */
    float aspectRatio;
    /**
     * These two fields hold the width and height of the single drawable with the largest side, not
     * the widest and the tallest separately.
     */
    private int maxWidthDrawable;
    private int maxHeightDrawable;

    public SproutImageView(Context context) {
        super(context);
        requestIdDrawables();
    }

    public SproutImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drawables must be loaded first, otherwise the progress is clamped to an empty list
        requestIdDrawables();
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                R.styleable.SproutImageView,
                0, 0);
        // The progress defaults to 0. It is clamped by setCurrentProgress.
        setCurrentProgress(a.getInteger(R.styleable.SproutImageView_currentProgress, 0));
        a.recycle();
    }

    private void requestIdDrawables() {
        // The search stops at the first gap: if ic_sprout_1 to ic_sprout_5 exist and ic_sprout_6
        // does not, 5 drawables load even if ic_sprout_7 exists. At most 29 are tried.
        for (int i = 1; i < 30; i++) {
            // getIdentifier returns 0 when no drawable has that name.
            int id = getResources().getIdentifier("ic_sprout_" + i, "drawable", getContext().getPackageName());
            if (id != 0) {
                Drawable drawable = ContextCompat.getDrawable(getContext(), id);
                drawableList.add(drawable);
            } else {
                break;
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // getMaxSize must run first, because the scale factor reads the max fields; both rerun on
        // each layout, so a size change rescales the image.
        getMaxSize();
        getAspectRatio();
    }

    private void getMaxSize() {
        // Drawables are ranked by their larger side. Collections.max throws NoSuchElementException
        // on an empty list, so at least one drawable must load.
        Drawable drawable = Collections.max(drawableList, new Comparator<Drawable>() {
            @Override
            public int compare(Drawable o1, Drawable o2) {
                int o1MaxSize = Math.max(o1.getIntrinsicWidth(), o1.getIntrinsicHeight());
                int o2MaxSize = Math.max(o2.getIntrinsicWidth(), o2.getIntrinsicHeight());
                return Integer.compare(o1MaxSize, o2MaxSize);
            }
        });
        maxWidthDrawable = drawable.getIntrinsicWidth();
        maxHeightDrawable = drawable.getIntrinsicHeight();
    }


    private float getAspectRatio() {
        // A taller drawable is fitted to the padded height, otherwise (square included) to the
        // padded width. Example: largest drawable 100x200 in a 400 px tall view with no padding
        // gives 400 / 200 = 2.
        if (maxHeightDrawable > maxWidthDrawable) {
            aspectRatio = (float) (getHeight() - getPaddingTop() - getPaddingBottom()) / maxHeightDrawable;
        } else {
            aspectRatio = (float) (getWidth() - getPaddingLeft() - getPaddingRight()) / maxWidthDrawable;
        }
        return aspectRatio;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (currentProgress == 0) {
            return;
        } else {
            Drawable drawable = drawableList.get(currentProgress - 1);
            // Example with factor 2 in a 300x400 view and a 50x80 drawable: width 100, left 150 -
            // 50 = 100, top 400 - 160 = 240, bounds (100, 240, 200, 400). Padding is not used
            // here.
            int resizeRateWidth = (int) (drawable.getIntrinsicWidth() * aspectRatio);
            int left = (getWidth()) / 2 - resizeRateWidth / 2;
            int top = getHeight() - ((int) (drawable.getIntrinsicHeight() * aspectRatio));
            drawable.setBounds(left, top, left + (int) (drawable.getIntrinsicWidth() * aspectRatio), top + (int) (drawable.getIntrinsicHeight() * aspectRatio));
            drawable.draw(canvas);
        }
    }

    public void setCurrentProgress(int currentProgress) {
        // Example with 5 drawables: 7 becomes 5, -1 becomes 0, and 3 stays 3.
        if (currentProgress >= drawableList.size()) {
            this.currentProgress = drawableList.size();
        } else if (currentProgress < 0) {
            this.currentProgress = 0;
        } else {
            this.currentProgress = currentProgress;
        }
        invalidate();
    }

    private int getCurrentProgress() {
        return currentProgress;
    }

    private int getMaxValueProgress() {
        return drawableList.size();
    }
}
