package com.velrifen.fifteen.presentation.home;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.presentation.FieldSize;
import com.velrifen.fifteen.util.Vibration;

/**
 * A button whose click reports the FieldSize of the position it is bound to.
 */
class FieldSizeHolder extends RecyclerView.ViewHolder {

    private Button btn;
    private FieldSize fieldSize;

    public FieldSizeHolder(final Button view, ViewGroup parent, final HomePresenter presenter, final FieldSize fieldSize) {
        super(view);
        this.fieldSize = fieldSize;
        btn = itemView.findViewById(R.id.btn_field_size_daytime);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A theme change makes the list create new holders, so the FieldSize given at
                // construction can belong to another position; the bound position decides.
                presenter.onClickFieldSize(FieldSize.values()[getAdapterPosition()]);
                Vibration.start(view.getContext());
            }
        });
    }

    public void bindFieldSize(String size) {
        btn.setText(size);
    }
}
