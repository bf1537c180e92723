/*
 * Shows wave lines as ImageView children of the host layout, anchored to its bottom-left, over an
 * orange rectangle painted in draw. initial reads the same numbered drawable and dimen resources
 * by name, creates and adds one view per line, and records the views in views. The animator then
 * scrolls the even-indexed and odd-indexed views in opposite directions. getAllViews hands those
 * children to the host so it can remove them when it swaps backgrounds.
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
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.velrifen.fifteen.R;

import java.util.ArrayList;
import java.util.List;

public class DaytimeBackgroundImpl implements TimeBackground {

    private ViewGroup viewGroup;
    private Context context;
    private List<View> views = new ArrayList<>();
    private AnimatorSet animatorSet;
    private Paint paint = new Paint();

    /**
     * Overwritten in each loop pass, so it ends up holding the last line's intrinsic width.
     */
    private int widthImage;

    public DaytimeBackgroundImpl() {
    }

    @Override
    public void draw(Canvas canvas) {
        // Only the plain background is painted here; the line ImageViews are children that the
        // layout draws itself.
        canvas.drawRect(0, 0, viewGroup.getWidth(), viewGroup.getHeight(), paint);
    }

    @Override
    public void initial(Context context, ViewGroup viewGroup) {
        paint = new Paint();
        paint.setColor(ContextCompat.getColor(context, R.color.orange));

        this.context = context;
        this.viewGroup = viewGroup;
        // The same params object is given to every line, so the constraints set through any one
        // line apply to all of them.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        List<Integer> resId = new ArrayList<>();
        List<Integer> translateYList = new ArrayList<>();
        for (int index = 1; index < 30; index++) {
            int drawable = context.getResources().getIdentifier("animation_line_" + index, "drawable", context.getPackageName());
            int dimen = context.getResources().getIdentifier("animation_line_" + index, "dimen", context.getPackageName());
            if (drawable == 0 && dimen == 0) break;
            resId.add(drawable);
            int value = (int) context.getResources().getDimension(dimen);
            translateYList.add(value);
        }
        for (int index = 0; index < resId.size(); index++) {
            VectorDrawableCompat vectorImage = VectorDrawableCompat.create(context.getResources(), resId.get(index), context.getTheme());
            ImageView line = new ImageView(context);
            // Each line is stretched to twice its width around its centre.
            line.setScaleX(2);
            widthImage = vectorImage.getIntrinsicWidth();
            line.setZ(-1);
            int translateY = translateYList.get(index);
            translateY = -translateY;
            // Lines are shifted up by their dimen value, except the last line, which is shifted
            // down by it; a value of 120 gives y = -120, or +120 for the last line.
            if (index == resId.size() - 1) translateY = -translateY;
            if (index % 2 == 1) {
                // Odd lines start scrolled to the far end of their image, which matches the
                // starting value of mainWaveTwo.
                line.setScrollX(vectorImage.getIntrinsicWidth() - viewGroup.getWidth());
            }
            line.setScaleType(ImageView.ScaleType.MATRIX);
            line.setLayoutParams(layoutParams);
            line.setImageResource(resId.get(index));
            // setY runs before layout, while the top edge is still 0, so it acts as a translation
            // of that many pixels from the bottom-anchored position.
            line.setY(translateY);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) line.getLayoutParams();
            // In ConstraintLayout, 0 is the parent id, so the line is pinned to the parent's left
            // and bottom edges.
            params.leftToLeft = 0;
            params.bottomToBottom = 0;
            viewGroup.addView(line);
            views.add(line);
        }
        initialAnimation();
    }

    private void initialAnimation() {
        if (views.size() > 0) {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            int width = displayMetrics.widthPixels;
            // For a 2000 px line on a 1080 px screen, the scroll range is 920 px.
            int translate = widthImage - width;
            ValueAnimator mainWaveOne = ValueAnimator.ofInt(0, translate);
            ValueAnimator mainWaveTwo = ValueAnimator.ofInt(translate, 0);
            mainWaveOne.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Even-indexed lines scroll from 0 to translate while odd-indexed lines,
                    // through mainWaveTwo, scroll from translate back to 0, so neighbouring lines
                    // move against each other.
                    for (int index = 0; index < views.size(); index += 2) {
                        View view = views.get(index);
                        view.setScrollX((int) animation.getAnimatedValue());
                    }
                }
            });
            mainWaveTwo.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    for (int index = 1; index < views.size(); index += 2) {
                        View view = views.get(index);
                        view.setScrollX((int) animation.getAnimatedValue());
                    }
                }
            });
            mainWaveOne.setRepeatCount(ValueAnimator.INFINITE);
            mainWaveOne.setRepeatMode(ValueAnimator.REVERSE);

            mainWaveTwo.setRepeatCount(ValueAnimator.INFINITE);
            mainWaveTwo.setRepeatMode(ValueAnimator.REVERSE);
            animatorSet = new AnimatorSet();
            animatorSet.playTogether(mainWaveOne, mainWaveTwo);
            // Both children share this 2000 ms duration and easing, and each reverses forever.
            animatorSet.setDuration(2000);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        }
    }

    @Override
    public void startAnimation() {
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
        return views;
    }
}
