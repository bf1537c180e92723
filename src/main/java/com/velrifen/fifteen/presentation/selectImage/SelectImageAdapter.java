/*
 * Adapter that takes its item count and images from the presenter and builds holders wired to the
 * fragment and the presenter. Each holder is given the fragment's field size, so clicking an image
 * starts a game of that size.
 */
package com.velrifen.fifteen.presentation.selectImage;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.velrifen.fifteen.R;

public class SelectImageAdapter extends RecyclerView.Adapter<SelectImageHolder> {

    SelectImageFragment fragment;
    SelectImagePresenter presenter;

    @Override
    public SelectImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_image, parent, false);
        // This reads fragment.fieldSize when the holder is created. The fragment sets that field
        // in onCreate, before its list is built.
        return new SelectImageHolder(view, fragment, presenter, fragment.fieldSize);
    }

    @Override
    public void onBindViewHolder(SelectImageHolder holder, int position) {
        // The presenter is asked for the image at each bind, so after notifyDataSetChanged every
        // visible holder shows current repository data.
        holder.bind(position, presenter.getImage(position));
    }

    public SelectImageAdapter(SelectImageFragment fragment, SelectImagePresenter presenter) {
        this.fragment = fragment;
        this.presenter = presenter;
    }

    @Override
    public int getItemCount() {
        return presenter.getCountImage();
    }
}
