/*
 * Draws a night scene: a night-coloured fill, then bg_night and star_two cross-fading over it,
 * with a sky ImageView added as a child that drifts vertically. initial adds the sky view and
 * builds the animators. The alpha animator writes the two alpha fields that draw reads, and it
 * invalidates the host on each frame.
 */
package com.velrifen.fifteen.presentation.custom.mainlayout;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Constraints;
import androidx.core.content.ContextCompat;

import com.velrifen.fifteen.R;

import java.util.ArrayList;
import java.util.List;

public class NightBackgroundImpl implements TimeBackground {

    private ViewGroup viewGroup;
    private Context context;
    private ImageView skyImage;
    private AnimatorSet animatorSet;
    /**
     * Alpha for bg_night; it always sums to 100 with alphaStartTwo once animation runs. On the
     * Drawable scale of 0 to 255, 100 is only partly opaque.
     */
    private int alphaStartOne = 100;
    private int alphaStartTwo = 0;
    private List<View> views = new ArrayList<>();
    private Paint paint = new Paint();

    public NightBackgroundImpl() {
    }

    @Override
    public void initial(Context context, ViewGroup viewGroup) {
        this.context = context;
        this.viewGroup = viewGroup;
        skyImage = new ImageView(context);
        skyImage.setZ(-1);
        Constraints.LayoutParams layoutParams = new Constraints.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
        skyImage.setScaleType(ImageView.ScaleType.MATRIX);
        skyImage.setLayoutParams(layoutParams);
        skyImage.setImageResource(R.drawable.sky);
        skyImage.setAlpha(99);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) skyImage.getLayoutParams();
        params.leftToLeft = 0;
        params.bottomToBottom = 0;
        viewGroup.addView(skyImage);
        views.add(skyImage);
        initialAnimation();
    }

    @Override
    public void draw(Canvas canvas) {
        // Both drawables are fetched on every draw and sized to the whole layout.
        paint.setColor(ContextCompat.getColor(context, R.color.night));
        canvas.drawRect(0, 0, viewGroup.getWidth(), viewGroup.getHeight(), paint);

        Drawable backgroundNight = ContextCompat.getDrawable(context, R.drawable.bg_night);
        backgroundNight.setBounds(0, 0, viewGroup.getWidth(), viewGroup.getHeight());
        backgroundNight.setAlpha(alphaStartOne);
        backgroundNight.draw(canvas);

        Drawable starTwo = ContextCompat.getDrawable(context, R.drawable.star_two);
        starTwo.setBounds(0, 0, viewGroup.getWidth(), viewGroup.getHeight());
        starTwo.setAlpha(alphaStartTwo);
        starTwo.draw(canvas);
    }

    private void initialAnimation() {
        // scrollTo with a negative y shifts the sky image down by up to 300 px and back, over 2000
        // ms each way.
        ValueAnimator time = ValueAnimator.ofInt(0, -300);
        time.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                skyImage.scrollTo(0, (int) animation.getAnimatedValue());
            }
        });
        time.setRepeatCount(ValueAnimator.INFINITE);
        time.setRepeatMode(ValueAnimator.REVERSE);
        time.setDuration(2000);

        ValueAnimator alphaSkyAnimator = ValueAnimator.ofInt(100, 0);
        alphaSkyAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaStartOne = (int) animation.getAnimatedValue();
                // The two layers cross-fade; for example, at 30 the night background has alpha 30
                // and the stars have 70.
                alphaStartTwo = 100 - alphaStartOne;
                viewGroup.invalidate();
            }
        });
        alphaSkyAnimator.setRepeatCount(ValueAnimator.INFINITE);
        alphaSkyAnimator.setRepeatMode(ValueAnimator.REVERSE);
        alphaSkyAnimator.setDuration(1000);

        animatorSet = new AnimatorSet();
        animatorSet.playTogether(time, alphaSkyAnimator);
        // No duration is set on the set, so the sky drift keeps 2000 ms and the fade keeps 1000
        // ms, and both use this easing.
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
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
    public void startAnimation() {
        // animatorSet is created in initial, so that call must come first.
        this.animatorSet.start();
    }

    @Override
    public List<View> getAllViews() {
        return views;
    }
}
