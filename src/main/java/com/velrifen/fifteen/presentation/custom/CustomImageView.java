package com.velrifen.fifteen.presentation.custom;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 *  Интерфейс с дополнительными функциями, связанными с конкретно ImageView
 */
public interface CustomImageView {
    /**
     * CustomImageViewImpl does not implement this interface; it implements CustomTileView.
     */
    void openFragment(Fragment fragment);
    void updateListPhoto();
    void startIntentOpenGallery(Intent intentOpenGallery);
    void startIntentOpenCropImage(Intent intentOpenCropImage);
}
