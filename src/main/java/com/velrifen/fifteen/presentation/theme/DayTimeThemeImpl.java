/*
 * Supplies the daytime look of the app: each method returns a fixed drawable or color resource id
 * that callers apply to views, except mainBg, which builds a background object. switchTimeState
 * returns true, which is what sets this theme apart from the night theme's false. QueryPreferences
 * saves this theme by checking its class and rebuilds it from the stored DAYTIME string.
 */
package com.velrifen.fifteen.presentation.theme;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.presentation.custom.mainlayout.DayBackgroundImpl;
import com.velrifen.fifteen.presentation.custom.mainlayout.TimeBackground;

public class DayTimeThemeImpl implements Theme {

    @Override
    public boolean switchTimeState() {
        // True marks daytime; the night theme returns false for the same call.
        return true;
    }

    @Override
    public int getIcTime() {
        return R.drawable.sun;
    }

    @Override
    public TimeBackground mainBg() {
        // A new background object is created on every call, while the other methods return
        // constant ids.
        return new DayBackgroundImpl();
    }

    @Override
    public int getSettingsMenuBg() {
        return R.drawable.container_settings_menu_daytime;
    }

    public int getNumbersMoveColor() {
        return R.color.orange_light;
    }

    @Override
    public int getBtnGame() {
        return R.drawable.btn_game_daytime;
    }

    @Override
    public int getGamePointContentBg() {
        // Uses the same color as getNumbersMoveColor.
        return R.color.orange_light;
    }

    @Override
    public int getGamePointsContainerBg() {
        return R.color.brown_light;
    }

    @Override
    public int getGameTileTextColor() {
        // This color also serves as the field-size button text and the unchecked select-image
        // text.
        return R.color.apersine;
    }

    @Override
    public int getGameFieldBackground() {
        return R.color.apersine_transparent;
    }


    @Override
    public int getIcLoadImage() {
        return R.drawable.ic_downloading_daytime;
    }

    @Override
    public int getBtnLoadImageBg() {
        return R.drawable.btn_download_daytime;
    }

    @Override
    public int getContainerFieldSize() {
       return R.drawable.container_field_size_daytime;
    }

    @Override
    public int getRecyclerContainerHomeBg() {
        // Reuses the field-size container drawable, so both containers look the same in this
        // theme.
        return R.drawable.container_field_size_daytime;
    }

    @Override
    public int getBtnFieldSizeBg() {
        return R.drawable.btn_select_field_size_daytime;
    }

    @Override
    public int getBtnFieldSizeText() {
        return R.color.apersine;
    }

    @Override
    public int getBtnFieldSizeColor() {
        return R.color.btn_bg_field_size_daytime;
    }

    @Override
    public int getBtnSelectImageFragmentLeft() {
        return R.drawable.btn_select_type_image_daytime_left_state;
    }

    @Override
    public int getBtnSelectImageFragmentRight() {
        return R.drawable.btn_select_type_image_daytime_right_state;
    }

    @Override
    public int getBtnSelectImageFragmentNormalText() {
        return R.color.apersine;
    }

    @Override
    public int getBtnSelectImageFragmentCheckedText() {
        // Checked text is white, in contrast to the normal text color.
        return R.color.white;
    }

    @Override
    public int getBtnBackColor() {
        // The back button and the burger menu share this color.
        return R.color.sandy_dark;
    }

    @Override
    public int getBtnBurgerMenuColor() {
        return R.color.sandy_dark;
    }
}
