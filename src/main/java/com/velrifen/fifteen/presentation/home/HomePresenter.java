/*
 * Handles the home screen's actions and keeps the current theme, which is read from stored
 * preferences when it is built. A field-size click opens image selection or the number game,
 * depending on the selected radio button. A theme switch replaces the theme, stores it and asks
 * the view to redraw. A vibration click flips the vibration flag and stores it. The app context
 * comes from view.getActivity(), so the view must be attached from construction until onDetachView
 * clears it.
 */
package com.velrifen.fifteen.presentation.home;

import android.widget.CompoundButton;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.presentation.FieldSize;
import com.velrifen.fifteen.presentation.TypeField;
import com.velrifen.fifteen.presentation.game.GameFragment;
import com.velrifen.fifteen.presentation.selectImage.SelectImageFragment;
import com.velrifen.fifteen.presentation.theme.DayTimeThemeImpl;
import com.velrifen.fifteen.presentation.theme.NightThemeImpl;
import com.velrifen.fifteen.presentation.theme.Theme;
import com.velrifen.fifteen.util.QueryPreferences;
import com.velrifen.fifteen.util.Vibration;

public class HomePresenter {

    private static final String TAG = "HomePresenter";
    HomeView view;
    private Theme theme;

    public HomePresenter(HomeView view) {
        this.view = view;
        theme = QueryPreferences.getStoredQuery(view.getActivity().getApplicationContext());
    }

    public void onClickFieldSize(FieldSize size) {

        // If the id matches neither button, nothing opens.
        int btnSelectTypeField = view.getSelectTypeGameField().getId();
        if (btnSelectTypeField == R.id.radio_btn_pictures) {
            openSelectImageFragment(size);
        } else if (btnSelectTypeField == R.id.radio_btn_numbers) {
            openGameFragment(size);
        }
    }

    private void openGameFragment(FieldSize size) {
        view.openFragment(GameFragment.newInstance(size, TypeField.NUMBER, null));
    }

    private void openSelectImageFragment(FieldSize size) {
        view.openFragment(SelectImageFragment.newInstance(size));
    }

    public void onSelectRadioBtnTypeField(CompoundButton buttonView, boolean isChecked) {
        // Only the checked event counts; the unchecked event from the other button is ignored.
        if (isChecked) {
            view.setSelectButton(buttonView);
            view.radioBtnChangeTextColor(buttonView.getId());
        }
    }

    public void onClickUpdateTheme(boolean checked) {
        // Switch on means the day theme, off means the night theme.
        if (checked) {
            theme = new DayTimeThemeImpl();
        } else {
            theme = new NightThemeImpl();
        }
        // The view gets the theme before updateTheme, because its redraw reads its own copy; the
        // choice is stored in between.
        view.setTheme(theme);
        QueryPreferences.setStoredQuery(view.getActivity().getApplicationContext(), theme);
        view.updateTheme();
    }

    public void onPauseView() {

    }

    public void onClickVibration() {
        // Example: a flag that is on becomes false, and that same value is set and stored.
        boolean isTurnOn = !Vibration.isTurnOn();
        Vibration.turnOn(isTurnOn);
        QueryPreferences.setPrefVibrationQuery(view.getActivity().getApplicationContext(), isTurnOn);
    }

    public Theme getTheme() {
        return theme;
    }

    public void onDetachView() {
        view = null;
    }
}
