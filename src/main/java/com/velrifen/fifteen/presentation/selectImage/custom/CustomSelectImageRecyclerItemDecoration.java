/*
 * Adds spacing between the items of a RecyclerView grid: every item gets a bottom gap, and each
 * item except every third one gets a right gap of the same size.
 */
package com.velrifen.fifteen.presentation.selectImage.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class CustomSelectImageRecyclerItemDecoration extends RecyclerView.ItemDecoration {

    private final int dividerHorizontal;
    private final int dividerVertical;

    private final int numbersX;
    private final int numbersY;

    public CustomSelectImageRecyclerItemDecoration(int dividerVertical, int numbersX, int numbersY) {
        this.dividerVertical = dividerVertical;
        // The one constructor value sets both gaps, so horizontal and vertical spacing are always
        // equal.
        this.dividerHorizontal = dividerVertical;
        this.numbersX = numbersX;
        this.numbersY = numbersY;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        outRect.bottom = dividerVertical;

        // Position 0 gives 1 % 3 = 1 and position 2 gives 3 % 3 = 0, so in each run of three
        // adapter positions only the last one gets no right gap.
        int index = (parent.getChildAdapterPosition(view) + 1) % 3;

        if (!(index == 0)) {
            outRect.right = dividerHorizontal;
        }
    }
}
