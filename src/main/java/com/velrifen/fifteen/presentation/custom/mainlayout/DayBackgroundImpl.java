/*
 * Paints an orange background and a stack of wave-line vector drawables straight onto the host
 * layout's canvas, with even-numbered and odd-numbered lines swinging sideways in opposite
 * directions. initial looks up the line drawables and their vertical offsets by resource name and
 * then builds one repeating animator. That animator writes animatorLinesTranslate and invalidates
 * the host, whose drawing calls draw. initial has to run before draw or startAnimation.
 */
package com.velrifen.fifteen.presentation.custom.mainlayout;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.velrifen.fifteen.R;

import java.util.ArrayList;
import java.util.List;

public class DayBackgroundImpl implements TimeBackground {

    private ViewGroup viewGroup;
    private Context context;
    private List<View> views = new ArrayList<>();
    private List<VectorDrawableCompat> animationLinesVector = new ArrayList<>();
    /**
     * Offset of each line's top edge from the bottom of the display, in pixels, at the same index
     * as its drawable.
     */
    private List<Integer> translateYList;
    private AnimatorSet animatorSet;
    /**
     * Sideways shift shared by all lines, from 0 to widthImage minus the display width.
     */
    private int animatorLinesTranslate = 0;
    private Paint paint = new Paint();

    private int displayWidth;
    private int displayHeight;
    private int widthImage;
    private int heightImage;

    public DayBackgroundImpl() {
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRect(0, 0, viewGroup.getWidth(), viewGroup.getHeight(), paint);

        for (int index = 0; index < animationLinesVector.size(); index++) {
            VectorDrawableCompat vectorImage = animationLinesVector.get(index);
            // Lines are placed against the display height rather than the layout's height; a 120
            // px offset on a 2000 px display puts the top at y = 1880.
            int top = displayHeight - translateYList.get(index);
            if (index % 2 == 0) {
                int left = 0 - animatorLinesTranslate;
                vectorImage.setBounds(left, top, left + widthImage, top + heightImage);
            } else {
                // Odd lines start right-aligned and move right while even lines start left-aligned
                // and move left; with a 2000 px image on a 1080 px display, the odd line's left
                // edge runs from -920 to 0 and the even line's runs from 0 to -920.
                int left = 0 - widthImage + displayWidth + animatorLinesTranslate;
                vectorImage.setBounds(left, top, left + widthImage, top + heightImage);
            }
            vectorImage.draw(canvas);
        }
    }

    @Override
    public void initial(Context context, ViewGroup viewGroup) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        displayHeight = displayMetrics.heightPixels;
        displayWidth = displayMetrics.widthPixels;
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.orange));
        this.context = context;
        this.viewGroup = viewGroup;
        List<Integer> resId = new ArrayList<>();
        translateYList = new ArrayList<>();
        // Probes the names animation_line_1 through animation_line_29 and stops at the first index
        // where neither a drawable nor a dimen exists.
        for (int index = 1; index < 30; index++) {
            int drawable = context.getResources().getIdentifier("animation_line_" + index, "drawable", context.getPackageName());
            int dimen = context.getResources().getIdentifier("animation_line_" + index, "dimen", context.getPackageName());
            if (drawable == 0 && dimen == 0) break;
            resId.add(drawable);
            int value = (int) context.getResources().getDimension(dimen);
            translateYList.add(value);
        }
        for (int index = 0; index < resId.size(); index++) {
            VectorDrawableCompat vectorDrawableCompat = VectorDrawableCompat.create(context.getResources(), resId.get(index), context.getTheme());
            animationLinesVector.add(vectorDrawableCompat);

        }

        // Every line is drawn with the first drawable's intrinsic size.
        widthImage = animationLinesVector.get(0).getIntrinsicWidth();
        heightImage = animationLinesVector.get(0).getIntrinsicHeight();

        initialAnimation();
    }

    private void initialAnimation() {
        if (animationLinesVector.size() > 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, widthImage - width);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    animatorLinesTranslate = (int) animation.getAnimatedValue();
                    viewGroup.invalidate();
                }
            });
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.setRepeatMode(ValueAnimator.REVERSE);

            animatorSet = new AnimatorSet();
            animatorSet.playTogether(valueAnimator);
            // The set's duration and interpolator override those of its child, so each sweep takes
            // 2000 ms and then reverses forever.
            animatorSet.setDuration(2000);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }

    @Override
    public void startAnimation() {
        // animatorSet is created only in initial, so that call must come first.
        this.animatorSet.start();
    }

    @Override
    public void stopAnimation() {
        if (animatorSet != null) {
            if (animatorSet.isRunning()) {
                animatorSet.cancel();
            }
        }
    }

    @Override
    public List<View> getAllViews() {
        // This class adds no child views, so the list stays empty and MainLayout.setTimeBackground
        // has nothing to remove for it.
        return views;
    }
}
