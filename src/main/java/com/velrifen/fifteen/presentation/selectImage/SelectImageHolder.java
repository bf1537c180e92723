/*
 * Holder for one cell of the image grid: it shows the image's bitmap, shows a clear icon only for
 * pictures loaded from the file system, and rounds the top corners of the first row. Both click
 * listeners are set once in the constructor and read the fields that bind updates, so a recycled
 * holder acts on whatever it was last bound to.
 */
package com.velrifen.fifteen.presentation.selectImage;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velrifen.fifteen.data.model.Image;
import com.velrifen.fifteen.presentation.FieldSize;
import com.velrifen.fifteen.util.Vibration;

class SelectImageHolder extends RecyclerView.ViewHolder {

    private com.velrifen.fifteen.presentation.custom.SelectImageView imageView;
    private Image image;
    private SelectImageFragment fragment;
    /**
     * The clear listener reads this when it fires, so clearing removes the image at the position
     * of the latest bind.
     */
    public int position;

    public SelectImageHolder(View itemView, SelectImageFragment fragment, SelectImagePresenter presenter, FieldSize fieldSize) {
        super(itemView);
        // The root view of R.layout.select_image must be this custom SelectImageView, or the cast
        // fails when the holder is created.
        imageView = (com.velrifen.fifteen.presentation.custom.SelectImageView) itemView;

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The image field is read at click time, so the game opens with the image bound
                // most recently.
                presenter.onClickImage(fieldSize, image);
                Vibration.start(itemView.getContext());
            }
        });

        imageView.setOnClickClearListener(new com.velrifen.fifteen.presentation.custom.SelectImageView.OnClickClearListener() {
            @Override
            public void onClick() {
                presenter.onClickClearImage(position);
                Vibration.start(itemView.getContext());
            }
        });

        this.fragment = fragment;

    }

    public void bind(int position, Image image) {
        this.position = position;
        this.image = image;
        // Own pictures show the clear icon, and any other flag hides it.
        if (image.getFlag() == Image.FLAG_FROM_FILE_SYSTEM_IMAGE) {
            imageView.showIconClear(true);
        } else {
            imageView.showIconClear(false);
        }

        // Bitmaps come from the repository through the presenter, and the holder never changes
        // them.
        imageView.setContent(image.getBitmap());

        // Positions 0 and 2 are the top-left and top-right cells of the three-column grid. Only
        // these cells get rounded corners; a recycled holder first loses those of its last cell.
        imageView.setCornerRadiusTopLeft(false);
        imageView.setCornerRadiusTopRight(false);
        if (position == 0) {
            imageView.setCornerRadiusTopLeft(true);
        } else if (position == 2) {
            imageView.setCornerRadiusTopRight(true);
        }

    }

}
