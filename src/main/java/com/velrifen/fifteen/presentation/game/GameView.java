/*
 * Contract the presenter calls back into: the implementing screen supplies the Android context,
 * activity, screenshots, navigation and intent launching, and receives the tile layout id, tile
 * content, move counts, best result, progress stage and theme changes.
 */
package com.velrifen.fifteen.presentation.game;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import androidx.fragment.app.Fragment;

import com.velrifen.fifteen.presentation.custom.Content;
import com.velrifen.fifteen.presentation.theme.Theme;

import java.util.List;

public interface GameView {
    GamePresenter getPresenter();

    Context getContext();

    Bitmap makeScreenshot();

    void setIdFree(int idFree);

    void openFragment(Fragment fragment);


    Activity getActivity();

    void startAnimationDone();

    void setTileTypeId(int typeId);

    void setContent(List<Content> content);

    void setNumbersOfMoves(int numbersOfMoves);

    void setBestNumberOfMoves(int best);

    void setSproutProgress(int progress);

    void updateTheme();

    void setTheme(Theme theme);

    void startIntent(Intent intent);
}
