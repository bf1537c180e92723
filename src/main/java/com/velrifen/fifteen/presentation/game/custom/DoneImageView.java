/*
 * Plays a three-stage icon animation. Drawables named ic_done_1, ic_done_2 and so on are loaded
 * until a name is not found, and onDraw stacks the first three, centred in the padded area with
 * the same bounds. Each size change rebuilds an AnimatorSet that runs in sequence: the icon grows
 * from half to full size, the first image cross-fades into the second, then the second into the
 * third. The optional listener is called at the end. startAnimation needs the set built by
 * onSizeChanged, and onDraw needs at least three drawables.
 */
package com.velrifen.fifteen.presentation.game.custom;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class DoneImageView extends AppCompatImageView {

    private OnEndAnimation onEndAnimation;



    private List<Drawable> drawableList = new ArrayList<>();
    private Drawable drawable;

    private AnimatorSet animatorSet;

    /**
     * width and height exclude padding; size is the smaller of the two.
     */
    private int width, height, size;

    private int currentStage = 1;

    private int sizeIcon = 0;
    /**
     * alphaIcon drives the fade from the first icon to the second, and alphaIcon2 the fade from
     * the second to the third.
     */
    private int alphaIcon = 0;
    private int alphaIcon2 = 0;


    public DoneImageView(Context context) {
        super(context);
        requestIdDrawables();
    }

    public DoneImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        requestIdDrawables();
    }

    /**
     * Tries ids 1 to 29 and stops at the first one getIdentifier cannot resolve, where it returns
     * 0.
     */
    private void requestIdDrawables() {
        for(int i = 1; i < 30; ++i){
            int drawableResourceId = this.getResources().getIdentifier("ic_done_" + i , "drawable", getContext().getPackageName());
            if(drawableResourceId == 0)
                break;
            Drawable drawable = ContextCompat.getDrawable(getContext(), drawableResourceId);
            drawableList.add(drawable);
        }
    }

    /**
     * The animations are rebuilt on every size change so their range matches the new size, and the
     * new set replaces the old one.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initialSize();
        initialAnimation();
    }

    private void initialSize() {
        width = getWidth() - getPaddingLeft() - getPaddingRight();
        height = getHeight() - getPaddingTop() - getPaddingBottom();

        size = Math.min(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
            drawable = drawableList.get(0);
            // Centring: a padded width of 200 with sizeIcon 100 gives left 50.
            int left = (width / 2) - sizeIcon / 2;
            int top = (height / 2) - sizeIcon / 2;
            Rect rect = new Rect(
                    left + getPaddingLeft(),
                    top + getPaddingTop(),
                    left + sizeIcon + getPaddingLeft(),
                    top + sizeIcon + getPaddingTop());
            drawable.setBounds(rect);
            // The three alphas always sum to 255. During stage two, the first icon falls as the
            // second rises; once alphaIcon is 255, the second shows 255 - alphaIcon2 and the third
            // shows alphaIcon2.
            drawable.setAlpha(255 - alphaIcon);
            drawable.draw(canvas);

             drawable = drawableList.get(1);
            drawable.setBounds(rect);
            drawable.setAlpha(alphaIcon - alphaIcon2);
            drawable.draw(canvas);

            drawable = drawableList.get(2);
            drawable.setBounds(rect);
            drawable.setAlpha(alphaIcon2);
            drawable.draw(canvas);
    }

    public void initialAnimation(){
        // For a size of 300, the icon grows from 150 to 300 px.
        ValueAnimator valueAnimatorProgress = ValueAnimator.ofInt(size / 2, size);

        valueAnimatorProgress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                sizeIcon = (int) animation.getAnimatedValue();

                invalidate();
            }
        });


        ValueAnimator valueAnimatorProgress2 = ValueAnimator.ofInt(0, 255);

        valueAnimatorProgress2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaIcon = (int) animation.getAnimatedValue();
                invalidate();

            }
        });


        ValueAnimator valueAnimatorProgress3 = ValueAnimator.ofInt(0, 255);

        valueAnimatorProgress3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                alphaIcon2 = (int) animation.getAnimatedValue();
                invalidate();

            }
        });
        animatorSet = new AnimatorSet();
        valueAnimatorProgress.setDuration(500);
        valueAnimatorProgress2.setDuration(500);
        valueAnimatorProgress3.setDuration(1000);

        // Run one after another: 500 ms of growth, a 500 ms fade, then a 1000 ms fade, for 2000 ms
        // in all.
        animatorSet.playSequentially(valueAnimatorProgress, valueAnimatorProgress2, valueAnimatorProgress3);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (onEndAnimation != null) {
                    onEndAnimation.onEndAnimation();
                    System.out.println("Start an End");
                }

            }
        });


    }


    public void onEndAnimationListener(OnEndAnimation onEndAnimation) {
        this.onEndAnimation = onEndAnimation;
    }


    /**
     * Must be called after the view has been laid out, since animatorSet is built in
     * onSizeChanged.
     */
    public void startAnimation() {
        animatorSet.start();

    }

    public interface OnEndAnimation {
        void onEndAnimation();
    }
}
