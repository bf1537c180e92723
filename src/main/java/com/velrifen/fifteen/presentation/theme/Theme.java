/*
 * Declares the visual resources every theme must supply, mostly as int resource ids, together with
 * a TimeBackground object and a boolean day/night flag. Views ask the current implementation for
 * these values instead of naming resources directly.
 */
package com.velrifen.fifteen.presentation.theme;

import com.velrifen.fifteen.presentation.custom.mainlayout.TimeBackground;

public interface Theme {
    /**
     * Implementations return true for daytime and false for night.
     */
    boolean switchTimeState();

    int getIcTime();

    /**
     * The shown implementations return a new object on each call.
     */
    TimeBackground mainBg();

    int getSettingsMenuBg();

    int getGameFieldBackground();

    int getGamePointsContainerBg();

    int getGamePointContentBg();

    int getGameTileTextColor();

    int getBtnGame();

    int getIcLoadImage();

    int getBtnLoadImageBg();

    int getContainerFieldSize();

    int getRecyclerContainerHomeBg();

    int getBtnFieldSizeText();

    int getBtnFieldSizeColor();

    int getBtnFieldSizeBg();

    int getBtnSelectImageFragmentLeft();

    int getBtnSelectImageFragmentRight();

    int getBtnSelectImageFragmentNormalText();

    int getBtnSelectImageFragmentCheckedText();

    int getBtnBurgerMenuColor();

    int getBtnBackColor();
}
