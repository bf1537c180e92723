/*
 * A CardView that is measured square by passing the width spec for both dimensions. The three
 * constructors forward unchanged to CardView, so it can be created in code or inflated from XML
 * with or without a default style attribute.
 */
package com.velrifen.fifteen.presentation.game.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

/**
 * CardView для размера CustomTileView
 */
public class CustomCardView extends CardView {
    public CustomCardView(@NonNull Context context) {
        super(context);
    }

    public CustomCardView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCardView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Uses the width spec for the height too, keeping the card square
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
