/*
 * Operations HomePresenter calls on the home screen: theme updates, radio selection and text
 * colours, opening fragments, and access to the activity and context, which HomeFragment gets from
 * Fragment's own methods.
 */
package com.velrifen.fifteen.presentation.home;

import android.app.Activity;
import android.content.Context;
import android.widget.CompoundButton;

import androidx.fragment.app.Fragment;

import com.velrifen.fifteen.presentation.theme.Theme;

public interface HomeView {
    void setTheme(Theme dayNightTheme);

    void updateTheme();

    void setSelectButton(CompoundButton buttonView);

    void radioBtnChangeTextColor(int id);

    CompoundButton getSelectTypeGameField();

    void openFragment(Fragment fragment);

    Activity getActivity();

    Context getContext();
}
