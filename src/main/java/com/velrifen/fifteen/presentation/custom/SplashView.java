/*
 * Animates a splash screen: a wave scrolls along the bottom, olive water fills and tilts inside a
 * white disc framed by a ring, then an arc turns and the ring and arc slide up out of view. The
 * constructors load the drawables and paints, and each size change in onSizeChanged recomputes the
 * geometry and rebuilds the AnimatorSet. The update listeners write the shared fields that onDraw
 * reads, and only the wave listener calls invalidate, so the wave's frames also redraw the other
 * parts. startAnimation and setAnimatorListener take effect only if they are called before the
 * next size change.
 */
package com.velrifen.fifteen.presentation.custom;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;

import com.velrifen.fifteen.R;

public class SplashView extends View {

    private int waterContainerPaddingLeft;
    private int waterContainerPaddingTop;
    private int waterContainerWidth;
    private int waterContainerHeight;
    private Paint waterContainerPaint;
    private Paint waterPaint;
    private Path waterPath;
    private Drawable wave;
    private Drawable ring;
    private Drawable arc;
    /**
     * Inset in pixels between the ring's bounds and the water oval on every side; 37 makes the
     * oval 74 px narrower and shorter than the ring.
     */
    private int arcDepth;
    /**
     * Height of the olive fill, measured up from the container's bottom edge; it runs from 0 to
     * the ring's intrinsic height.
     */
    private int heightWater;
    private int rotateWater;
    /**
     * Extra turn in degrees (0 to 90) added to the fixed 180-degree turn of the arc.
     */
    private int rotateArc;
    /**
     * Added to the arc's left and right bounds and to its clip rectangle, and set with
     * positionYRing to the same value (0 down to -getHeight()).
     */
    private int positionYArc;
    private int positionYRing;

    /**
     * Read only in playAnimate, which runs from onSizeChanged, so setting it does not start
     * anything by itself.
     */
    private boolean isPlayAnimate;
    private AnimatorSet animatorSet;
    private AnimatorListenerAdapter animatorListenerAdapter;

    public SplashView(Context context) {
        super(context);
        arcDepth = 37;
        heightWater = 0;
        rotateWater = 0;
        rotateArc = 0;
        positionYArc = 0;
        positionYRing = 0;

        onOpenDrawable();
        init();
    }

    public SplashView(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcDepth = 37;
        heightWater = 0;
        rotateWater = 0;
        rotateArc = 0;
        positionYArc = 0;
        positionYRing = 0;

        onOpenDrawable();
        init();
    }

    private void onOpenDrawable() {
        wave = ContextCompat.getDrawable(getContext(), R.drawable.ic_start_wave);
        ring = ContextCompat.getDrawable(getContext(), R.drawable.ic_splash_ring);
        arc = ContextCompat.getDrawable(getContext(), R.drawable.ic_splash_arc);
    }

    /**
     * Sizes and animator ranges depend on getWidth()/getHeight(), so they are rebuilt on every
     * size change, after the previous set is cancelled. The set starts only if startAnimation()
     * ran before this point.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (animatorSet != null) animatorSet.cancel();
        initSize();
        initAnimation();
        playAnimate();
    }

    private void init() {
        waterContainerPaint = new Paint();
        waterContainerPaint.setColor(ContextCompat.getColor(getContext(), R.color.white));

        waterPaint = new Paint();
        waterPaint.setColor(ContextCompat.getColor(getContext(), R.color.olive));
        waterPath = new Path();
    }

    public void initSize() {
        // The ring's intrinsic size defines a container centred in the view; for example, a 1080
        // px wide view and a 400 px ring give a left padding of 540 - 200 = 340.
        waterContainerPaddingLeft = getWidth()/2 - ring.getIntrinsicWidth()/2;
        waterContainerPaddingTop = getHeight()/2 - ring.getIntrinsicHeight()/2;
        waterContainerWidth = ring.getIntrinsicWidth();
        waterContainerHeight  = ring.getIntrinsicHeight();

        // The wave starts 1100 px left of the view's edge and sits on getBottom(), which is in the
        // parent's coordinates; the wave animator overwrites these bounds on its first frame.
        wave.setBounds(-1100,
                getBottom() - wave.getIntrinsicHeight(),
                wave.getIntrinsicWidth() - 1100,
                getBottom());

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Drawable wave
        wave.draw(canvas);

        // Drawable circle water
        int width = waterContainerWidth;
        int height = waterContainerHeight;
        int startLeft = waterContainerPaddingLeft;
        int startTop = waterContainerPaddingTop;
        int endRight = waterContainerPaddingLeft + width;
        int endBottom = waterContainerPaddingTop + height;
        // White disc behind the ring and the water, the same size as the ring.
        canvas.drawOval(startLeft, startTop, endRight, endBottom, waterContainerPaint);

        // Drawable ring
        ring.setBounds(waterContainerPaddingLeft,
                waterContainerPaddingTop + positionYRing,
                waterContainerWidth + waterContainerPaddingLeft,
                waterContainerHeight + waterContainerPaddingTop + positionYRing);
        // positionYRing shifts the ring vertically, moving it up by as much as the view's height
        // in the last animation step.
        ring.draw(canvas);

        // Drawable water
        RectF rectF = new RectF(waterContainerPaddingLeft + arcDepth,
                waterContainerPaddingTop + arcDepth,
                waterContainerPaddingLeft + waterContainerWidth - arcDepth,
                waterContainerPaddingTop + waterContainerHeight - arcDepth);
        waterPath.addOval(rectF, Path.Direction.CW);
        canvas.save();
        // The clip is set before the rotation, so it stays an upright oval while the water
        // rectangle drawn after it is tilted.
        canvas.clipPath(waterPath);
        // Tilts the water around the container's centre by -rotateWater degrees, which is at most
        // 15.
        canvas.rotate(-rotateWater, waterContainerPaddingLeft + waterContainerWidth/2, waterContainerPaddingTop + waterContainerHeight/2);
        // The rectangle spans the full view width so it still covers the oval when tilted, and its
        // top edge sits heightWater above the container's bottom.
        canvas.drawRect(0,
                waterContainerPaddingTop + waterContainerHeight - heightWater,
                getWidth(),
                waterContainerPaddingTop + waterContainerHeight,
                waterPaint);

        // Drawable arc
        arc.setBounds(waterContainerPaddingLeft + positionYArc,
                waterContainerPaddingTop,
                arc.getIntrinsicWidth() + waterContainerPaddingLeft + positionYArc,
                arc.getIntrinsicHeight() + waterContainerPaddingTop);
        // Drops the water clip and tilt so that the arc gets its own rotation and clip.
        canvas.restore();
        // Turns the canvas by 180 + rotateArc about the view's centre, which is also the
        // container's centre, so the shift from positionYArc is applied along the turned axis.
        canvas.rotate(rotateArc + 180, getWidth()/2, getHeight()/2);

        // The right edge reduces to padding + arcWidth/2 + positionYArc, so only the left half of
        // the arc is visible; a 400 px arc shows 200 px.
        canvas.clipRect(waterContainerPaddingLeft + positionYArc,
                waterContainerPaddingTop,
                waterContainerPaddingLeft + (arc.getIntrinsicWidth()+waterContainerPaddingLeft -waterContainerPaddingLeft)/2 + positionYArc,
                waterContainerPaddingTop+arc.getIntrinsicHeight());
        arc.draw(canvas);
    }

    private void initAnimation(){
        // The wave slides left until its right edge, at waveWidth - value, reaches the view's
        // width; for example, a 3000 px wave in a 1080 px view moves up to 1920 px.
        ValueAnimator waveAnimator = ValueAnimator.ofInt(0, wave.getIntrinsicWidth() - getWidth());
        waveAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int left = -(int)animation.getAnimatedValue();
                wave.setBounds(left, getBottom() - wave.getIntrinsicHeight(), wave.getIntrinsicWidth() - (int)animation.getAnimatedValue(), getBottom());
                invalidate();
            }
        });

        ValueAnimator waterAnimator = ValueAnimator.ofInt(0, ring.getIntrinsicHeight());
        waterAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The tilt grows in step with the fill and reaches 15 degrees when the water is
                // full; with a 300 px ring, a value of 150 gives 7.5, which is truncated to 7.
                rotateWater = (int)(15f/ring.getIntrinsicHeight()*(int)animation.getAnimatedValue());
                heightWater = (int)animation.getAnimatedValue();
            }
        });

        ValueAnimator arcRotateAnimator = ValueAnimator.ofInt(0, 90);
        arcRotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                rotateArc = (int)animation.getAnimatedValue();
            }
        });

        // Moves the ring and the arc up by the full view height. Because the range comes from
        // getHeight(), it is fixed at the time the set is built.
        ValueAnimator positionAnimator = ValueAnimator.ofInt(0, -getHeight());
        positionAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                positionYRing = (int)animation.getAnimatedValue();
                positionYArc = (int)animation.getAnimatedValue();
            }
        });
        // The listener is read here, so setAnimatorListener must be called before the size change
        // that builds this set. Its callbacks fire for this last step, not for the whole set.
        positionAnimator.addListener(animatorListenerAdapter);

        waveAnimator.setRepeatCount(ValueAnimator.INFINITE);
        waveAnimator.setRepeatMode(ValueAnimator.REVERSE);
        waveAnimator.setInterpolator(new FastOutLinearInInterpolator());

        waveAnimator.setDuration(1000);
        waterAnimator.setDuration(2000);
        arcRotateAnimator.setDuration(250);
        positionAnimator.setDuration(500);

        animatorSet = new AnimatorSet();
        animatorSet.play(waveAnimator);
        // The wave has no ordering and starts with the set, while the water (2000 ms), the arc
        // turn (250 ms) and the upward slide (500 ms) run one after another.
        animatorSet.playSequentially(waterAnimator, arcRotateAnimator, positionAnimator);
    }

    private void playAnimate() {
        if (isPlayAnimate) animatorSet.start();
    }

    public void startAnimation() {
        isPlayAnimate = true;
    }

    public void stopAnimation() {
        // Clearing the flag means a later size change rebuilds the set without starting it.
        animatorSet.cancel();
        isPlayAnimate = false;
    }

    public void setAnimatorListener(AnimatorListenerAdapter adapter) {
        animatorListenerAdapter = adapter;
    }
}
