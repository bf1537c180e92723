/*
 * Item decoration that lays a list out as six rows filling the RecyclerView's height, with a
 * bottom gap after each item except the last.
 */
package com.velrifen.fifteen.presentation.home.custom;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CustomFieldSizeRecyclerItemDecoration extends RecyclerView.ItemDecoration {
    private final int dividerHeight;
    public CustomFieldSizeRecyclerItemDecoration(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view,
                               RecyclerView parent, RecyclerView.State state) {


        // The adapter must be set before layout. The last position gets no bottom offset, so no
        // gap trails the list.
        if(parent.getChildAdapterPosition(view) != parent.getAdapter().getItemCount()-1){
            outRect.bottom = dividerHeight;
        }

        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Each item gets a sixth of the inner height after six gaps. For example, a 1200 px parent
        // with no padding and a 10 px gap gives (1200 - 0 - 0 - 60) / 6 = 190 px per item.
        lp.height = (parent.getHeight() - parent.getPaddingTop() - parent.getPaddingBottom() - dividerHeight * 6) / 6;
        view.setLayoutParams(lp);
    }
}
