/*
 * A ConstraintLayout that hands its background painting and animation to an interchangeable
 * TimeBackground, starting with the daytime one. setTimeBackground stops the current background,
 * removes the child views it added, initialises the new one on this layout and starts its
 * animation.
 */
package com.velrifen.fifteen.presentation.custom.mainlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import java.util.List;

public class MainLayout extends ConstraintLayout {

    private TimeBackground timeBackground;
    private ImageView skyImage;

    public MainLayout(Context context) {
        super(context);
        // ConstraintLayout skips onDraw by default; this call makes onDraw run so the background
        // gets painted.
        setWillNotDraw(false);
        timeBackground = new DaytimeBackgroundImpl();
        timeBackground.initial(context, this);
    }

    public MainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        timeBackground = new DaytimeBackgroundImpl();
        timeBackground.initial(context, this);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        timeBackground.draw(canvas);
    }

    public void startAnimation() {
        timeBackground.startAnimation();
    }

    /**
     * The background animations repeat forever, so they are cancelled once the layout leaves its
     * window.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        timeBackground.stopAnimation();
    }

    public void setTimeBackground(TimeBackground timeBackground) {
        if (this.timeBackground != null) {
            this.timeBackground.stopAnimation();
        }

        // Only the child views reported by the old background are removed, before the new one adds
        // its own.
        List<View> views = this.timeBackground.getAllViews();
        for (View view : views) {
            removeView(view);
        }
        this.timeBackground = timeBackground;
        this.timeBackground.initial(getContext(), this);

        startAnimation();
    }

}
