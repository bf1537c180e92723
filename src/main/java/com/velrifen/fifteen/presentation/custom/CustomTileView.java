/*
 * Common surface of the image tile and the text tile, so callers can fill and style either through
 * one type: content goes in and out as a Content object, each corner's rounding is a flag, and
 * radii are set in pixels or through the dimension variants.
 */
package com.velrifen.fifteen.presentation.custom;

/**
 * Интерфейс реализует все публичные методы TileView для полной реализации CustomTextView и ImageView
 */
public  interface CustomTileView {
    void setBackgroundColor(int color);
    int getBackgroundColor(int color);
    void setCornerRadiusTopLeft(boolean cornerRadiusTopLeft);
    boolean getCornerRadiusTopLeft();
    void setCornerRadiusTopRight(boolean cornerRadiusTopRight);
    boolean getCornerRadiusTopRight();
    void setCornerRadiusBottomLeft(boolean cornerRadiusBottomLeft);
    boolean getCornerRadiusBottomLeft();
    void setCornerRadiusBottomRight(boolean cornerRadiusBottomRight);
    boolean getCornerRadiusBottomRight();
    void setCornerRadiusImage(int cornerRadius);
    int getCornerRadiusImage();
    void setCornerRadiusDimensionImage(int dimension);
    float getCornerRadiusDimensionImage();
    void setCornerRadiusBackground(int cornerRadius);
    int getCornerRadiusBackground();
    void setCornerRadiusDimensionBackground(int dimension);
    float getCornerRadiusDimensionBackground();
    void setColor(int color);
    /**
     * These three match public methods of android.view.View, so the View-based implementations
     * satisfy them by inheritance.
     */
    int getVisibility();
    void setVisibility(int visibility);
    void setPadding(int left, int top, int right, int bottom);
    Content getContent();
    void setContent(Content content);

}
