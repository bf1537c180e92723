/*
 * Adds a round clear badge over the image tile and sends taps on it to a listener. onDraw paints
 * the base tile first, then, when showClear is set, draws a black disc, a white 4px ring and the
 * ic_clear icon in one square placed at (x, y). Each side of that square is a quarter of the
 * width, and onTouchEvent hit-tests the same square.
 */
package com.velrifen.fifteen.presentation.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.content.ContextCompat;

import com.velrifen.fifteen.R;

public class SelectImageView extends CustomImageViewImpl {

    private Drawable icClear;
    private Paint borderPaint, bgPaint;
    private boolean showClear = false;
    /**
     * Top-left offset of the badge square in pixels. Because setX and setY take int, they overload
     * View's float setX and setY rather than override them.
     */
    private int x = 25, y = 25;
    private OnClickClearListener onClickClearListener;

    public SelectImageView(Context context) {
        super(context);
        initial();
    }

    public SelectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initial();
    }

    public void initial() {
        bgPaint = new Paint();
        bgPaint.setColor(0xFF000000);

        borderPaint = new Paint();
        borderPaint.setColor(0xFFFFFFFF);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(4f);

        icClear = ContextCompat.getDrawable(getContext(), R.drawable.ic_clear);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Отрисовка иконки "х"

        if (showClear) {
            // With a width of 200, each side of the square is 50, so the disc, ring and icon all
            // span (25,25) to (75,75) at the default offset.
            canvas.drawOval(x, y, (getWidth() / 4) + x, (getWidth() / 4) + y, bgPaint);

            canvas.drawOval(x, y, (getWidth() / 4) + x, (getWidth() / 4) + y, borderPaint);
            icClear.setBounds(x, y, (getWidth() / 4) + x, (getWidth() / 4) + y);
            icClear.draw(canvas);
        }

    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Прослушивание нажатия X
        float touchX = event.getX();
        float touchY =  event.getY();

        if (showClear && touchX  > x && touchX  < (getWidth() / 4) + x && touchY > y && touchY < (getWidth() / 4) + y) {
            if(event.getAction() == MotionEvent.ACTION_UP){
                onClickClearListener.onClick();
            }
            // Consuming the down event too keeps the later ACTION_UP coming to this view. Touches
            // exactly on the square's edge fall through to the parent handler.
            return true;
        }

        return super.onTouchEvent(event);
    }


    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    /**
     * Only stores the flag, so the badge shows or hides on the next draw.
     */
    public void showIconClear(boolean value) {
        this.showClear = value;
    }

    public void setOnClickClearListener(OnClickClearListener onClickClearListener) {
        this.onClickClearListener = onClickClearListener;
    }

    public interface OnClickClearListener {
        void onClick();
    }
}
