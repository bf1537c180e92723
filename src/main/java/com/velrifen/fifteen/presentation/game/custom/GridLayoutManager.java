/*
 * Grid layout manager that passes each constructor straight to the library class but always
 * reports that it cannot scroll horizontally, so the RecyclerView ignores horizontal scroll
 * gestures.
 */
package com.velrifen.fifteen.presentation.game.custom;

import android.content.Context;
import android.util.AttributeSet;

public class GridLayoutManager extends androidx.recyclerview.widget.GridLayoutManager{

    public GridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public GridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public GridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    @Override
    public boolean canScrollHorizontally() {
        return false;
    }

}
