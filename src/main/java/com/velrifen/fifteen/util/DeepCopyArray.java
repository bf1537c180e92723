/*
 * Copies an int matrix element by element into a newly allocated matrix, so later changes to
 * either one do not affect the other.
 */
package com.velrifen.fifteen.util;

import java.lang.reflect.Array;

public class DeepCopyArray {

    public static int[][] deepCopyTwoLevelNesting(final int[][] source) {
        // Every row is sized from source[0].length, so an empty source throws, and a row longer
        // than the first overflows its copy.
        int[][] newArray = (int[][]) Array.newInstance(int.class, source.length, source[0].length);
        for (int i = 0; i < source.length; i++) {
            for (int j = 0; j < source[i].length; j++) {
                newArray[i][j] = source[i][j];
            }
        }
        return newArray;
    }
}
