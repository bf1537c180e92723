/*
 * Supplies one themed button for each label in sizes for the field-size list. Each holder gets a
 * FieldSize taken in turn from FieldSize.values() when it is created, plus the presenter for its
 * clicks. Each bind sets the label at that position and applies the current theme's colours.
 * setTheme changes only the colours used by later binds, so items must be rebound for a new theme
 * to show.
 */
package com.velrifen.fifteen.presentation.home;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.presentation.FieldSize;
import com.velrifen.fifteen.presentation.theme.Theme;

class FieldSizeAdapter extends RecyclerView.Adapter<FieldSizeHolder> {

    private String[] sizes;
    private Theme theme;
    private HomePresenter presenter;
    FieldSize[] fieldSizes = FieldSize.values();
    /**
     * Counts the holders created so far, used as an index into fieldSizes.
     */
    int positionFieldSizes = 0;

    public FieldSizeAdapter(String[] sizes, Theme theme, HomePresenter presenter) {
        this.sizes = sizes;
        this.theme = theme;
        this.presenter = presenter;
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    @Override
    public FieldSizeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Button btn = (Button) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.btn_select_field_size, parent, false);
        return new FieldSizeHolder(btn, parent, presenter, fieldSizes[positionIncrement()]);
    }

    // Returns the current position and advances it; once past the end, 0 is returned
    private int positionIncrement() {
        // Example with 4 values: calls return 0, 1, 2, 3; the counter then stays at 4, so each
        // later call returns 0.
        int position = positionFieldSizes;
        if (position == fieldSizes.length) {
            position = 0;
        } else {
            positionFieldSizes++;
        }
        return position;
    }

    @Override
    public void onBindViewHolder(FieldSizeHolder holder, int position) {
        // Theme colours are set on every bind, so a reused button takes the current theme.
        Button btn = (Button) holder.itemView;
        btn.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(btn.getContext(), theme.getBtnFieldSizeColor())));
        btn.setTextColor(ContextCompat.getColor(btn.getContext(), theme.getBtnFieldSizeText()));
        holder.bindFieldSize(sizes[position]);
    }

    @Override
    public int getItemCount() {
        // The count follows the labels; the holder maps its position to FieldSize.values() by
        // index, so the two arrays must line up.
        return sizes.length;
    }
}
