/*
 * Converts between dp and pixels using the display density, and between a field's (x, y)
 * coordinates and a flat row-major index, including flattening a whole matrix into one array.
 */
package com.velrifen.fifteen.util;

import android.content.Context;

import com.velrifen.fifteen.domen.entity.Coordinate;
import com.velrifen.fifteen.presentation.FieldSize;

public class Conversion {


    public static int dpToPx(Context context, int value) {
        float density = context.getResources().getDisplayMetrics().density;
        // The cast truncates: 10 dp at density 2.625 gives 26.25 px, which is returned as 26.
        return (int) (value * density);
    }

    public static int dpToPx(Context context, float value) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (value * density);
    }

    public static float pxToDp(Context context, int value) {
        float density = context.getResources().getDisplayMetrics().density;
        // Returns the exact float result, so converting dp to px and back can lose the fraction
        // the int cast dropped.
        return value / density;
    }

    public static int positionTwoDimensToOneDimens(Coordinate currentCoordinate, FieldSize fieldSize) {
        // This is a row-major index whose row width is fieldSize.getY(); for a width of 4, y 2 and
        // x 1 give 4*2+1 = 9.
        return fieldSize.getY() * currentCoordinate.getY() + currentCoordinate.getX();
    }

    public static Coordinate positionOneDimensToTwoDimens(int position, FieldSize fieldSize) {
        // The row is ceil((position + 1) / getY()) - 1; position 9 with getY() 4 gives ceil(2.5) -
        // 1 = 2, and x = 9 % 4 = 1.
        float result = ((float) (position + 1) / fieldSize.getY());
        int y = (int) Math.ceil(result) - 1;
        int x = position % fieldSize.getX();
        // The row value y is passed before x.
        return new Coordinate(y, x);
    }

    public static int[] twoDimensionalArrayToOneDimensional(final int[][] source, FieldSize fieldSize) {
        // The array length comes from fieldSize rather than from source, so source must hold at
        // most getX()*getY() values or the copy runs past the end; any unfilled slots stay 0.
        int result[] = new int[fieldSize.getX() * fieldSize.getY()];
        int counterPosition = 0;
        for (int[] ints : source) {
            for (int item : ints) {
                result[counterPosition] = item;
                counterPosition++;
            }
        }
        return result;
    }

}
