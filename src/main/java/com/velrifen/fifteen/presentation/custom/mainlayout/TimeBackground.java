package com.velrifen.fifteen.presentation.custom.mainlayout;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Background that is drawn onto a canvas and can start and stop its own animations.
 */
public interface TimeBackground {

    /**
     * Функция рисования фонового рисунка
     *
     * @param canvas полотно рисования
     */
    void draw(Canvas canvas);

    /**
     * Функция метод запускающий анимашки
     */
    void startAnimation();

    void initial(Context context, ViewGroup viewGroup);

    void stopAnimation();

    List<View> getAllViews();
}
