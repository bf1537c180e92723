package com.velrifen.fifteen.presentation.home.custom;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Vertical list of the field size buttons; CustomFieldSizeRecyclerItemDecoration sizes the rows.
 */
public class CustomFieldSizeRecyclerLayoutManager extends LinearLayoutManager {

    public CustomFieldSizeRecyclerLayoutManager(Context context) {
        super(context);
    }
}
