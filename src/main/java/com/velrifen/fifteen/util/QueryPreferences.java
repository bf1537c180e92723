/*
 * Reads and writes two user settings in the app's default shared preferences: the vibration flag
 * and the chosen theme. The theme is stored as the DAYTIME or NIGHT string, chosen from the
 * Theme's concrete class when saving and turned back into a new Theme object when loading. Any
 * other stored string loads as null.
 */
package com.velrifen.fifteen.util;

import android.content.Context;
import android.preference.PreferenceManager;

import androidx.annotation.Nullable;

import com.velrifen.fifteen.presentation.theme.DayTimeThemeImpl;
import com.velrifen.fifteen.presentation.theme.NightThemeImpl;
import com.velrifen.fifteen.presentation.theme.Theme;

public class QueryPreferences {


    public static final String DAYTIME = "daytime";
    public static final String NIGHT = "night";

    private static final String PREF_THEME_QUERY = "themeQuery";
    private static final String PREF_VIBRATION_QUERY = "vibrationQuery";

    public static boolean getVibrationQuery(Context context) {
        // Defaults to true when nothing has been saved yet.
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(PREF_VIBRATION_QUERY, true);
    }

    public static void setPrefVibrationQuery(Context context, boolean query) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putBoolean(PREF_VIBRATION_QUERY, query)
                .apply();
    }

    public static Theme getStoredQuery(Context context) {
        String type = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(PREF_THEME_QUERY, DAYTIME);

        return getTheme(type);
    }

    private static Theme getTheme(String type) {
        Theme theme;
        switch (type) {
            case DAYTIME:
                theme = new DayTimeThemeImpl();
                break;

            case NIGHT:
                theme = new NightThemeImpl();
                break;
            default:
                // Unrecognised strings give null, so getStoredQuery can return null.
                theme = null;
        }

        return theme;
    }

    public static void setStoredQuery(Context context, Theme theme) {
        // A Theme that is neither shown class maps to null, and putString with null removes the
        // key, so the next load falls back to DAYTIME.
        String query = getType(theme);
        PreferenceManager.getDefaultSharedPreferences(context)
                .edit()
                .putString(PREF_THEME_QUERY, query)
                .apply();
    }
    @Nullable
    private static String getType(Theme theme) {
        // The instanceof checks also match subclasses, mapping them to the parent's string.
        if(theme instanceof DayTimeThemeImpl) {
            return QueryPreferences.DAYTIME;
        } else if(theme instanceof NightThemeImpl) {
            return QueryPreferences.NIGHT;
        }
        return null;
    }

}
