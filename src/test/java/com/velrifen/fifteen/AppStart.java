package com.velrifen.fifteen;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RadioButton;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velrifen.fifteen.presentation.MainActivity;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

/**
 * Starts the app's home screen under Robolectric and drives it as a person would.
 */
public class AppStart {

    public static MainActivity startMain() {
        clearFileProviderRoots();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /**
     * FileProvider keeps each authority's roots in a static cache that outlives a test, so a later
     * test would meet the first test's files folder there.
     */
    private static void clearFileProviderRoots() {
        try {
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    public static Fragment shownFragment(MainActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_fragment_container);
    }

    /**
     * On the home screen, checks the type radio button (R.id.radio_btn_numbers or
     * R.id.radio_btn_pictures) and taps the size button at sizeIndex (0 for 3x3).
     */
    public static Fragment openFromHome(MainActivity activity, int typeId, int sizeIndex) {
        ((RadioButton) activity.findViewById(typeId)).setChecked(true);
        RecyclerView list = activity.findViewById(R.id.list_field_size);
        list.getChildAt(sizeIndex).performClick();
        idle();
        return shownFragment(activity);
    }
}
