/*
 * Wraps the system Vibrator in app-wide static state. The service is fetched on the first start
 * call and kept for later calls, and a static flag set through turnOn controls whether the default
 * start vibrates.
 */
package com.velrifen.fifteen.util;

import android.content.Context;
import android.os.Vibrator;

public class Vibration {

    private Vibration() {
    }

    private static Vibrator vibrator;
    /**
     * Stays false until turnOn is called, so the one-argument start is silent by default.
     */
    private static boolean isTurnOn;


    private static void initVibration(Context context) {
        if(vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        }
    }

    public static void start(Context context) {
        initVibration(context);
        if(isTurnOn) {
            // Gives a fixed 100 ms pulse, and only when the flag is on.
            vibrator.vibrate(100);
        }

    }

    public static void start(Context context, int milliseconds) {
        initVibration(context);
        // Vibrates whatever the isTurnOn flag says.
        vibrator.vibrate(milliseconds);
    }

    public static void turnOn(boolean query) {
        isTurnOn = query;
    }

    public static boolean isTurnOn() {
        return isTurnOn;
    }
}
