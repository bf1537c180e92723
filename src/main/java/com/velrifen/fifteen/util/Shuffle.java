/*
 * Random orderings for callers come from Collections.shuffle over a freshly built list; a count of
 * zero or below gives an empty list.
 */
package com.velrifen.fifteen.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Shuffle {

    /**
     * Returns the numbers 0 to count - 1 in random order.
     */
    public static List<Integer> shuffle(int count) {
        List<Integer> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(i);
        }
        Collections.shuffle(list);
        return list;
    }
}
