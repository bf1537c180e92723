package com.velrifen.fifteen.presentation.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.util.Conversion;

/**
 * Компонент для замены и упрощения TextView. Расшираяет TextView
 */
public class CustomTextViewImpl extends AppCompatTextView implements CustomTileView {
    /**
     * Usable here because field initializers run after the super constructor. This is the fallback
     * when no attributes are given.
     */
    private int backgroundColor = ContextCompat.getColor(getContext(), android.R.color.transparent);
    private int cornerRadiusImage = 0;
    private int cornerRadiusBackground = 0;
    private boolean cornerRadiusTopLeft = false;
    private boolean cornerRadiusTopRight = false;
    private boolean cornerRadiusBottomLeft = false;
    private boolean cornerRadiusBottomRight = false;
    private int textColor = 0;
    private TextPaint textPaint;
    private String text;
    private Paint.FontMetrics fontMetrics;
    /**
     * Width of the current text, refreshed on every draw for horizontal centering.
     */
    float maxTextWidth;
    private Paint paintBackground;
    Paint paint;

    private PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public CustomTextViewImpl(Context context) {
        super(context);
        initBackground();
        initContent();
    }

    public CustomTextViewImpl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Reads the same styleable as CustomImageViewImpl, so both tiles accept the same XML
        // attributes.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelectImageView, 0, 0);

        backgroundColor = a.getColor(R.styleable.SelectImageView_backgroundColor, ContextCompat.getColor(context, android.R.color.transparent));

        cornerRadiusImage = a.getDimensionPixelOffset(R.styleable.SelectImageView_cornerRadiusImage, 0);
        cornerRadiusBackground = a.getDimensionPixelOffset(R.styleable.SelectImageView_cornerRadiusBackground, 0);

        cornerRadiusTopLeft = a.getBoolean(R.styleable.SelectImageView_cornerRadiusTopLeft, false);
        cornerRadiusTopRight = a.getBoolean(R.styleable.SelectImageView_cornerRadiusTopRight, false);
        cornerRadiusBottomLeft = a.getBoolean(R.styleable.SelectImageView_cornerRadiusBottomLeft, false);
        cornerRadiusBottomRight = a.getBoolean(R.styleable.SelectImageView_cornerRadiusBottomRight, false);

        a.recycle();

        // Runs after the attributes are read, so paintBackground takes the XML color. initContent
        // copies the TextView's text settings once.
        initBackground();
        initContent();
    }

    private void initBackground() {
        paintBackground = new Paint();
        paintBackground.setAntiAlias(true);
        paintBackground.setColor(backgroundColor);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    private void initContent() {
        // Size, typeface and color are copied from the TextView only here. Later TextView setters
        // are not seen by onDraw; only setColor updates this paint.
        textPaint = new TextPaint();
        textPaint.setTextSize(getTextSize());
        textPaint.setTypeface(getTypeface());

        textPaint.setColor(getTextColors().getDefaultColor());
        textPaint.setAntiAlias(true);

        // The text must be a plain String; a Spannable or other CharSequence makes this cast throw
        // ClassCastException.
        text = (String) getText();

        // Metrics are taken once, so they match the text size at construction.
        fontMetrics = textPaint.getFontMetrics();
    }

    /**
     * Отрисовка Background
     */
    private Bitmap drawBackground(int w, int h, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        return draw(null, paintBackground, w, h, cornerRadiusBackground, topLeft, topRight, bottomLeft, bottomRight);

    }

    /**
     * @param w                Ширина
     * @param h                Высот
     * @param cornerRadius     Радиус закругления углов
     * @param topLeft; topRight; bottomLeft; bottomRight - Индикаторы для правильной отрисовке Content и Background
     * @return Возвращает полученное изображение
     */
    private Bitmap draw(Bitmap src, Paint paint, int w, int h, int cornerRadius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // w and h must both be positive, or createBitmap throws IllegalArgumentException.
        Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);
        final float roundPx = cornerRadius;

        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // Squares off unflagged corners before SRC_IN is set, so the quarters are filled normally.
        removeCornerOfSides(canvas, paint, topLeft, topRight, bottomLeft, bottomRight);

        // Without src, the output is drawn onto itself with SRC_IN, which leaves the shape in the
        // paint color.
        paint.setXfermode(porterDuffXfermode);
        if (src != null) {
            canvas.drawBitmap(src, 0, 0,paint);
        } else
            canvas.drawBitmap(output, 0, 0, paint);

        // paintBackground is reused on every draw; a leftover SRC_IN would make the next shape
        // draw to nothing.
        paint.setXfermode(null);
        return output;
    }

    /**
     * Удаляем закруление у сторон Image в зависимости от пользовательских настроек
     *
     * @param topLeft; topRight; bottomLeft; bottomRight - Индикаторы для правильной отрисовке Content и Background
     * @return возвращает модифицированный холст
     */
    private Canvas removeCornerOfSides(Canvas canvas, Paint paint, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // false gives a square corner by filling that quarter. Quarters use the view size, not w
        // and h.
        if (!topLeft) {
            canvas.drawRect(0, 0, getWidth() / 2, getHeight() / 2, paint);
        }
        if (!topRight) {
            canvas.drawRect(getWidth() / 2, 0, getWidth(), getHeight() / 2, paint);
        }
        if (!bottomLeft) {
            canvas.drawRect(0, getHeight() / 2, getWidth() / 2, getHeight(), paint);
        }
        if (!bottomRight) {
            canvas.drawRect(getWidth() / 2, getHeight() / 2, getWidth(), getHeight(), paint);
        }
        return canvas;
    }

    /**
     * Height uses the width spec, so the tile stays square.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }


    /**
     * Отрисоваем холст TextView. Текст рисуется по центру холста.
     *
     * @param canvas Холст
     */
    @Override
    protected void onDraw(Canvas canvas) {
        // super.onDraw is not called, so the TextView's own drawing is skipped. text must be
        // non-null here, or measureText throws.
        maxTextWidth = textPaint.measureText(text);

        canvas.drawBitmap(drawBackground(getWidth(), getHeight(), cornerRadiusTopLeft, cornerRadiusTopRight, cornerRadiusBottomLeft, cornerRadiusBottomRight), 0, 0, paint);

        // Centered: x = w/2 - textWidth/2 and baseline y = h/2 - (ascent + descent)/2. Width 100
        // with text 40 gives x = 30; height 100, ascent -30, descent 8 gives y = 61.
        canvas.drawText(text, getWidth() / 2 - maxTextWidth / 2, getHeight() / 2 - ((fontMetrics.ascent + fontMetrics.descent) / 2), textPaint);
    }

    /**
     * Метод для заполнения тайла Content
     *
     * @param content Принимает обьект Content
     */
    @Override
    public void setContent(Content content) {
        if (content == null) {
            // An empty string rather than null keeps measureText in onDraw from failing.
            this.text = "";
        } else {
            // An image-only Content returns a null string here, which onDraw cannot measure.
            this.text = content.getContentString();
        }

        invalidate();
    }

    /**
     * Метод для получения обьекта Content со значениями
     *
     * @return Возвращает обьект Content со всеми значениями
     */
    @Override
    public Content getContent() {
        return new Content(text);
    }

    /**
     * Переопределение метода установки цвета фона
     *
     * @param color
     */
    @Override
    public void setBackgroundColor(int color) {
        // The raw value is stored, then resolved as a color resource id. The argument must
        // therefore be a resource id, not an ARGB value, and getBackgroundColor returns that id.
        this.backgroundColor = color;

        color = ContextCompat.getColor(getContext(), color);

        paintBackground.setColor(color);

        invalidate();
    }

    @Override
    public int getBackgroundColor(int color) {
        return backgroundColor;
    }


    /**
     * Установка закругления верхнего левого угла в Text
     *
     * @param cornerRadiusTopLeft Принимает true (Есть закругление), false (Нет закругления)
     */
    @Override
    public void setCornerRadiusTopLeft(boolean cornerRadiusTopLeft) {
        this.cornerRadiusTopLeft = cornerRadiusTopLeft;
        invalidate();
    }

    /**
     * Получение состояния закругления верхнего левого угла в Text
     *
     * @return Возвращзает true (Есть закругление), false (Нет закругления)
     */
    @Override
    public boolean getCornerRadiusTopLeft() {
        return cornerRadiusTopLeft;
    }

    /**
     * Установка закругления верхнего правого угла в Text
     *
     * @param cornerRadiusTopRight Принимает true (Есть закругление), false (Нет закругления)
     */
    @Override
    public void setCornerRadiusTopRight(boolean cornerRadiusTopRight) {
        this.cornerRadiusTopRight = cornerRadiusTopRight;
        invalidate();
    }

    /**
     * Получение состояния закругления верхнего правого угла в Text
     *
     * @return Возвращзает true (Есть закругление), false (Нет закругления)
     */
    @Override
    public boolean getCornerRadiusTopRight() {
        return cornerRadiusTopRight;
    }


    /**
     * Установка закругления нижнего левого угла в Text
     *
     * @param cornerRadiusBottomLeft Принимает true (Есть закругление), false (Нет закругления)
     */
    @Override
    public void setCornerRadiusBottomLeft(boolean cornerRadiusBottomLeft) {
        this.cornerRadiusBottomLeft = cornerRadiusBottomLeft;
        invalidate();
    }

    /**
     * Полученйи состояния закругления нижнего левого угла в Text
     *
     * @return Возвращзает true (Есть закругление), false (Нет закругления)
     */
    @Override
    public boolean getCornerRadiusBottomLeft() {

        return cornerRadiusBottomLeft;
    }


    /**
     * Установка закругления нижнего правого угла в Text
     *
     * @param cornerRadiusBottomRight Принимает true (Есть закругление), false (Нет закругления)
     */
    @Override
    public void setCornerRadiusBottomRight(boolean cornerRadiusBottomRight) {
        this.cornerRadiusBottomRight = cornerRadiusBottomRight;
        invalidate();
    }

    /**
     * Полученйи состояния закругления нижнего правого угла
     *
     * @return Возвращзает true (Есть закругление), false (Нет закругления)
     */
    @Override
    public boolean getCornerRadiusBottomRight() {

        return cornerRadiusBottomRight;
    }


    /**
     * Метод для установки значения всех углов изображения Text
     *
     * @param cornerRadiusImage закругление углов в пикселях
     */
    @Override
    public void setCornerRadiusImage(int cornerRadiusImage) {
        this.cornerRadiusImage = cornerRadiusImage;
    }

    @Override
    public int getCornerRadiusImage() {
        return cornerRadiusImage;
    }

    @Override
    public void setCornerRadiusDimensionImage(int dimensionImage) {
        this.cornerRadiusImage = Conversion.dpToPx(getContext(), dimensionImage);
    }

    @Override
    public float getCornerRadiusDimensionImage() {
        return Conversion.pxToDp(getContext(), cornerRadiusImage);
    }

    @Override
    public void setCornerRadiusBackground(int cornerRadiusBackground) {
        this.cornerRadiusBackground = cornerRadiusBackground;
        invalidate();
    }

    @Override
    public int getCornerRadiusBackground() {
        return cornerRadiusBackground;
    }

    @Override
    public void setCornerRadiusDimensionBackground(int dimensionBackground) {
        this.cornerRadiusBackground = Conversion.dpToPx(getContext(), dimensionBackground);
        invalidate();
    }

    @Override
    public float getCornerRadiusDimensionBackground() {
        return Conversion.pxToDp(getContext(), cornerRadiusBackground);
    }

    @Override
    public void setColor(int color) {
        // color must be a color resource id; it is resolved before being set on the text paint.
        textPaint.setColor(ContextCompat.getColor(getContext(), color));
        System.out.println("COLOOOOOOO---------------- " + color);
        invalidate();
    }
}
