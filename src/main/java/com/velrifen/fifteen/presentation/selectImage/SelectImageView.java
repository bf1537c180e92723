/*
 * Methods the presenter uses to push a new theme to its screen and to reach the screen's activity.
 */
package com.velrifen.fifteen.presentation.selectImage;

import android.app.Activity;

import com.velrifen.fifteen.presentation.theme.Theme;

public interface SelectImageView {

    void setTheme(Theme theme);

    void updateTheme();

    Activity getActivity();
}
