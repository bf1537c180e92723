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
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.data.model.Image;
import com.velrifen.fifteen.util.Conversion;

/**
 * Компонент для замены и упрощения Image. Расшираяет ImageView
 */
public class CustomImageViewImpl extends AppCompatImageView implements CustomTileView {

    /**
     * Field initializers run after the super constructor, so getContext() is already usable here.
     * This value is the fallback when no attributes are given.
     */
    private int backgroundColor = ContextCompat.getColor(getContext(), android.R.color.transparent);
    private int cornerRadiusImage = 0;
    private int cornerRadiusBackground = 0;
    private boolean cornerRadiusTopLeft = false;
    private boolean cornerRadiusTopRight = false;
    private boolean cornerRadiusBottomLeft = false;
    private boolean cornerRadiusBottomRight = false;
    /**
     * Bitmap painted as the tile content; null means only the background is drawn.
     */
    private Bitmap content;
    private Paint paintImage;
    private Paint paintBackground;

    /**
     * Shared by both paints. SRC_IN keeps drawn pixels only where the rounded shape already has
     * alpha.
     */
    private PorterDuffXfermode porterDuffXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

    public CustomImageViewImpl(Context context) {
        super(context);
        initContent();
        initBackground();
    }

    public CustomImageViewImpl(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SelectImageView, 0, 0);

        backgroundColor = a.getColor(R.styleable.SelectImageView_backgroundColor, ContextCompat.getColor(context, android.R.color.transparent));

        cornerRadiusImage = a.getDimensionPixelOffset(R.styleable.SelectImageView_cornerRadiusImage, 0);
        cornerRadiusBackground = a.getDimensionPixelOffset(R.styleable.SelectImageView_cornerRadiusBackground, 0);

        cornerRadiusTopLeft = a.getBoolean(R.styleable.SelectImageView_cornerRadiusTopLeft, false);
        cornerRadiusTopRight = a.getBoolean(R.styleable.SelectImageView_cornerRadiusTopRight, false);
        cornerRadiusBottomLeft = a.getBoolean(R.styleable.SelectImageView_cornerRadiusBottomLeft, false);
        cornerRadiusBottomRight = a.getBoolean(R.styleable.SelectImageView_cornerRadiusBottomRight, false);

        // The TypedArray must be recycled, and no value may be read from it afterwards.
        a.recycle();

        // The paints are created after the attributes are read, so paintBackground takes the color
        // from XML.
        initContent();
        initBackground();
    }


    private void initContent() {
        paintImage = new Paint();
        paintImage.setAntiAlias(true);
        // Views created without a drawable start with no content.
        if (getDrawable() == null) return;
        // A drawable given in XML must be a BitmapDrawable, otherwise this cast throws
        // ClassCastException.
        content = ((BitmapDrawable) getDrawable()).getBitmap();
    }

    private void initBackground() {
        paintBackground = new Paint();
        paintBackground.setAntiAlias(true);
        paintBackground.setColor(backgroundColor);
    }

    /**
     * Отрисовка контента с закруглением углов
     *
     * @param src       Изображение контента (Будет обрезано на холсте по форме закруглённого прямоугольника)
     * @param w         Ширина
     * @param h         Высот
     * @param topLeft; topRight; bottomLeft; bottomRight - Индикаторы для правильной отрисовке Content и Background
     * @return Возвращает полученное изображение
     */
    private Bitmap drawContent(Bitmap src, int w, int h, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        return draw(src, paintImage, w, h, cornerRadiusImage, topLeft, topRight, bottomLeft, bottomRight);
    }

    /**
     * Отрисовка Background
     */
    private Bitmap drawBackground(int w, int h, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        return draw(null, paintBackground, w, h, cornerRadiusBackground, topLeft, topRight, bottomLeft, bottomRight);

    }

    /**
     * Сама отрисовка: рисует закруглённый прямоугольник и накладывает на него src (или само полученное изображение, если src == null) в режиме SRC_IN
     *
     * @param src              Изображение, которое будет обрезано по форме закруглённого прямоугольника
     * @param w                Ширина
     * @param h                Высот
     * @param cornerRadius     Радиус закругления углов
     * @param topLeft; topRight; bottomLeft; bottomRight - Индикаторы для правильной отрисовке Content и Background
     * @return Возвращает полученное изображение
     */
    private Bitmap draw(Bitmap src, Paint paint, int w, int h, int cornerRadius, boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        // w and h must both be positive, or createBitmap throws IllegalArgumentException. From
        // onDraw this means the view must be laid out and the padding must leave some room.
        Bitmap output = Bitmap.createBitmap(w, h,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final Rect rect = new Rect(0, 0, w, h);
        final RectF rectF = new RectF(rect);
        final float roundPx = cornerRadius;

        // The full rounded shape is painted first; corners not marked as rounded are squared off
        // next.
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // Must run before the xfermode is set, so the filled quarters are drawn normally.
        removeCornerOfSides(canvas, paint, topLeft, topRight, bottomLeft, bottomRight);

        // With SRC_IN, src only shows inside the shape. Without src, the output is drawn onto
        // itself, which leaves the shape in the paint color.
        paint.setXfermode(porterDuffXfermode);
        if (src != null) {
            canvas.drawBitmap(src, 0, 0, paint);
        } else {
            canvas.drawBitmap(output, 0, 0, paint);
        }

        // The paints are reused on every frame. A leftover SRC_IN would make the next
        // drawRoundRect onto an empty bitmap produce nothing.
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
        // false means a square corner: that whole quarter is filled with the shape paint. Quarters
        // come from the view size, not from the bitmap size; a 200x200 view gives 100x100
        // quarters.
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
     * Height is measured with the width spec, so the tile is as tall as it is wide and layout
     * heights are ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Делаем что бы в любом случае обе стороны были одинаковые
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);

        // A new background bitmap is allocated on every draw.
        canvas.drawBitmap(drawBackground(getWidth(), getHeight(), cornerRadiusTopLeft, cornerRadiusTopRight, cornerRadiusBottomLeft, cornerRadiusBottomRight), 0, 0, paint);
        if (content == null) return;
        // Content is scaled to the inner size and drawn at the padding offset. A 200x200 view with
        // padding 10 on every side gives a 180x180 bitmap drawn at (10, 10).
        canvas.drawBitmap(drawContent(Bitmap.createScaledBitmap(content, getWidth() - (getPaddingLeft() + getPaddingRight()), getHeight() - (getPaddingTop() + this.getPaddingBottom()), true),
                getWidth() - (getPaddingLeft() + getPaddingRight()), getHeight() - (getPaddingTop() + getPaddingBottom()), cornerRadiusTopLeft, cornerRadiusTopRight, cornerRadiusBottomLeft, cornerRadiusBottomRight), getPaddingLeft(), getPaddingTop(), paint);
    }

    /**
     * Метод для заполнения тайла Content
     *
     * @param content Принимает объект Content
     */
    @Override
    public void setContent(Content content) {
        if (content != null) {
            // A non-null Content must carry an image. A text-only Content has a null image, and
            // this call then throws.
            this.content = content.getContentImage().getBitmap();
        } else {
            this.content = null;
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
        // Wraps the current bitmap, which may be null when no content is set.
        return new Content(new Image(content));
    }

    /**
     * Sets the bitmap directly, without a Content wrapper.
     */
    public void setContent(Bitmap content) {
        this.content = content;

        invalidate();
    }

    /**
     * Устанока цвета Background
     *
     * @param color
     */
    @Override
    public void setBackgroundColor(int color) {
        this.backgroundColor = color;
        paintBackground.setColor(color);
        invalidate();
    }

    @Override
    public int getBackgroundColor(int color) {
        return backgroundColor;
    }

    /**
     * Установка закругления верхнего левого угла в Image
     *
     * @param cornerRadiusTopLeft Принимает true (Есть закругление), false (Нет закругления)
     */
    @Override
    public void setCornerRadiusTopLeft(boolean cornerRadiusTopLeft) {
        this.cornerRadiusTopLeft = cornerRadiusTopLeft;
        invalidate();
    }

    /**
     * Получение состояния закругления верхнего левого угла в Image
     *
     * @return Возвращзает true (Есть закругление), false (Нет закругления)
     */
    @Override
    public boolean getCornerRadiusTopLeft() {
        return cornerRadiusTopLeft;
    }


    /**
     * Установка закругления верхнего правого угла в Image
     *
     * @param cornerRadiusTopRight Принимает true (Есть закругление), false (Нет закругления)
     */
    @Override
    public void setCornerRadiusTopRight(boolean cornerRadiusTopRight) {
        this.cornerRadiusTopRight = cornerRadiusTopRight;
        invalidate();
    }

    /**
     * Получение состояния закругления верхнего правого угла в Image
     *
     * @return Возвращзает true (Есть закругление), false (Нет закругления)
     */
    @Override
    public boolean getCornerRadiusTopRight() {
        return cornerRadiusTopRight;
    }

    /**
     * Установка закругления нижнего левого угла в Image
     *
     * @param cornerRadiusBottomLeft Принимает true (Есть закругление), false (Нет закругления)
     */
    @Override
    public void setCornerRadiusBottomLeft(boolean cornerRadiusBottomLeft) {
        this.cornerRadiusBottomLeft = cornerRadiusBottomLeft;
        invalidate();
    }

    /**
     * Полученйи состояния закругления нижнего левого угла
     *
     * @return Возвращзает true (Есть закругление), false (Нет закругления)
     */
    @Override
    public boolean getCornerRadiusBottomLeft() {

        return cornerRadiusBottomLeft;
    }

    /**
     * Установка закругления нижнего правого угла в Image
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
     * Метод для установки значения всех углов изображения Image
     *
     * @param cornerRadiusImage Принимает радиус закругления в пикселях
     */
    @Override
    public void setCornerRadiusImage(int cornerRadiusImage) {
        this.cornerRadiusImage = cornerRadiusImage;
        invalidate();
    }

    @Override
    public int getCornerRadiusImage() {
        return cornerRadiusImage;
    }

    @Override
    public void setCornerRadiusDimensionImage(int dimensionImage) {
        // The argument is passed through Conversion.dpToPx, and the result is stored as the pixel
        // radius used in drawing.
        this.cornerRadiusImage = Conversion.dpToPx(getContext(), dimensionImage);

        invalidate();
    }

    @Override
    public float getCornerRadiusDimensionImage() {
        return Conversion.pxToDp(getContext(), cornerRadiusImage);
    }

    /**
     * Установка радиуса закругления углов Background
     *
     * @param cornerRadiusBackground Принимает радиус закругления в пикселях
     */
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
        // Same conversion as for the image radius; the result is stored in pixels.
        this.cornerRadiusBackground = Conversion.dpToPx(getContext(), dimensionBackground);

        invalidate();
    }

    @Override
    public float getCornerRadiusDimensionBackground() {
        return Conversion.pxToDp(getContext(), cornerRadiusBackground);
    }

    @Override
    public void setColor(int color) {

    }

}
