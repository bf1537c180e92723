/*
 * Supplies the night look of the app by returning fixed drawable or color resource ids for each
 * Theme getter, plus a freshly built night background object from mainBg. switchTimeState returns
 * false, which marks this as the night theme. QueryPreferences saves this theme by checking its
 * class and rebuilds it from the stored NIGHT string.
 */
package com.velrifen.fifteen.presentation.theme;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.presentation.custom.mainlayout.NightBackgroundImpl;
import com.velrifen.fifteen.presentation.custom.mainlayout.TimeBackground;

public class NightThemeImpl implements Theme {

    @Override
    public boolean switchTimeState() {
        // False marks night; the daytime theme returns true.
        return false;
    }

    @Override
    public int getIcTime() {
        return R.drawable.moon;
    }

    @Override
    public TimeBackground mainBg() {
        // Builds a new background object on every call.
        return new NightBackgroundImpl();
    }

    @Override
    public int getSettingsMenuBg() {
        return R.drawable.container_settings_menu_night;
    }


    public int getNumbersMoveColor() {
        return R.color.gray_blue;
    }

    @Override
    public int getBtnGame() {
        return R.drawable.btn_game_night;
    }

    @Override
    public int getGamePointContentBg() {
        // Uses the same color as getNumbersMoveColor.
        return R.color.gray_blue;
    }

    @Override
    public int getGamePointsContainerBg() {
        return R.color.gray_blue_dark;
    }

    @Override
    public int getGameTileTextColor() {
        // Takes black from the platform's android.R, not from the app's own colors.
        return android.R.color.black;
    }

    @Override
    public int getGameFieldBackground() {
        return R.color.container_bg_field_size_night;
    }

    @Override
    public int getIcLoadImage() {
        return R.drawable.ic_downloading_night;
    }

    @Override
    public int getBtnLoadImageBg() {
        return R.drawable.btn_download_night;
    }

    @Override
    public int getContainerFieldSize() {
       return R.drawable.container_field_size_night;
    }

    @Override
    public int getRecyclerContainerHomeBg() {
        // Reuses the field-size container drawable for the home recycler container.
        return R.drawable.container_field_size_night;
    }

    @Override
    public int getBtnFieldSizeBg() {
        return R.drawable.btn_select_field_size_night;
    }

    @Override
    public int getBtnFieldSizeText() {
        // White text is used here, while the daytime theme uses a dark color for this text.
        return R.color.white;
    }

    @Override
    public int getBtnFieldSizeColor() {
        return R.color.btn_bg_field_size_night;
    }

    @Override
    public int getBtnSelectImageFragmentLeft() {
        return R.drawable.btn_select_type_image_night_left_state;
    }

    @Override
    public int getBtnSelectImageFragmentRight() {
        return R.drawable.btn_select_type_image_night_right_state;
    }
    @Override
    public int getBtnSelectImageFragmentNormalText() {
        return R.color.night;
    }

    @Override
    public int getBtnSelectImageFragmentCheckedText() {
        return R.color.white;
    }

    @Override
    public int getBtnBurgerMenuColor() {
        // The burger menu and the back button are both white in this theme.
        return R.color.white;
    }

    @Override
    public int getBtnBackColor() {
        return R.color.white;
    }

}
