/*
 * Drives the home screen through AppStart and checks four behaviours. Each field size button opens
 * the image list or a game with its size array, under both themes. The day/night switch changes
 * icon, colours and sky and is read back at the next start, also from the game's settings dialog.
 * The night background keeps redrawing MainLayout only until the activity is destroyed, and the
 * vibration check box is stored, restored and obeyed by radio button taps. A second startMain in
 * one test sees the preferences the first one wrote.
 */
package com.velrifen.fifteen.presentation;

import static com.velrifen.fifteen.AppStart.idle;
import static com.velrifen.fifteen.AppStart.idleFor;
import static com.velrifen.fifteen.AppStart.openFromHome;
import static com.velrifen.fifteen.AppStart.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Switch;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.presentation.game.GameFragment;
import com.velrifen.fifteen.presentation.home.HomeFragment;
import com.velrifen.fifteen.presentation.selectImage.SelectImageFragment;
import com.velrifen.fifteen.presentation.theme.DayTimeThemeImpl;
import com.velrifen.fifteen.presentation.theme.NightThemeImpl;
import com.velrifen.fifteen.util.QueryPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void sizeButtonsOpenImageListOrGameOfTheirSizeAlsoAfterThemeSwitch() {
        MainActivity activity = startMain();
        // The theme is flipped before each size, so sizes alternate between night and day starting
        // with night, as a fresh start is day.
        for (int i = 0; i < FieldSize.values().length; i++) {
            ((Switch) activity.findViewById(R.id.switch_time_state)).performClick();
            idleFor(1);
            RecyclerView list = activity.findViewById(R.id.list_field_size);
            // Button order follows FieldSize.values(), each labelled with its toString.
            assertEquals(FieldSize.values()[i].toString(), ((Button) list.getChildAt(i)).getText());
            Fragment shown = openFromHome(activity, R.id.radio_btn_pictures, i);
            assertTrue(shown instanceof SelectImageFragment);
            assertArrayEquals(FieldSize.values()[i].getSizeArray(),
                    shown.getArguments().getIntArray("size_field"));
            // Returns home directly through the activity, so the next pass starts from a fresh
            // home screen.
            activity.onOpenFragment(HomeFragment.newInstance());
            idle();
        }
        // Numbers instead of pictures goes straight to the game; index 2 is expected to be FIVE.
        Fragment game = openFromHome(activity, R.id.radio_btn_numbers, 2);
        assertTrue(game instanceof GameFragment);
        assertArrayEquals(FieldSize.FIVE.getSizeArray(), game.getArguments().getIntArray("size_field"));
    }

    @Test
    public void themeSwitchChangesAndIsRestoredAtNextStart() {
        MainActivity activity = startMain();
        assertTheme(activity, true);
        ((Switch) activity.findViewById(R.id.switch_time_state)).performClick();
        idle();
        assertTheme(activity, false);
        assertTrue(QueryPreferences.getStoredQuery(activity) instanceof NightThemeImpl);

        // A second start in the same test reads the stored night theme back.
        MainActivity restarted = startMain();
        assertTheme(restarted, false);

        // The game's settings dialog has the same switch.
        openFromHome(restarted, R.id.radio_btn_numbers, 0);
        // The burger menu opens the settings dialog, which ShadowDialog returns as the latest one
        // shown.
        restarted.findViewById(R.id.burger_menu).performClick();
        Dialog settings = ShadowDialog.getLatestDialog();
        assertTrue(settings.isShowing());
        ((Switch) settings.findViewById(R.id.switch_time_state)).performClick();
        idle();
        // Switching there goes back to day, and the activity's icon and sky follow.
        assertTrue(QueryPreferences.getStoredQuery(restarted) instanceof DayTimeThemeImpl);
        assertEquals(R.drawable.sun, createdFrom(restarted.findViewById(R.id.ic_time)));
        assertFalse(hasSky(restarted));
    }

    @Test
    public void nightBackgroundCrossFadesUntilTheScreenIsDestroyed() {
        // Built directly to keep the controller, which the end of the test needs for destroy.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Switch dayNight = controller.get().findViewById(R.id.switch_time_state);
        ViewGroup mainLayout = controller.get().findViewById(R.id.main_layout);
        dayNight.performClick();
        // Clearing before idling limits the check to redraws caused by the looper work that
        // followed the switch.
        shadowOf(mainLayout).clearWasInvalidated();
        idle();
        assertTrue(shadowOf(mainLayout).wasInvalidated());

        // Back to day and to night again, so a new cross-fade runs when the screen is destroyed.
        dayNight.performClick();
        dayNight.performClick();
        controller.pause().stop().destroy();
        shadowOf(mainLayout).clearWasInvalidated();
        idle();
        // No invalidation after destroy means the running fade stopped redrawing along with the
        // screen.
        assertFalse(shadowOf(mainLayout).wasInvalidated());
    }

    @Test
    public void vibrationCheckBoxIsStoredRestoredAndHonouredByTaps() {
        MainActivity activity = startMain();
        CheckBox vibration = activity.findViewById(R.id.imageVibration);
        assertTrue(vibration.isChecked());
        vibration.performClick();
        idleFor(1);

        // The restarted activity must show the unchecked state the click stored.
        MainActivity restarted = startMain();
        idleFor(1);
        vibration = restarted.findViewById(R.id.imageVibration);
        assertFalse(vibration.isChecked());
        restarted.findViewById(R.id.radio_btn_numbers).performClick();
        // With vibration off, a radio tap leaves the vibrator idle.
        assertFalse(vibrator(restarted).isVibrating());

        vibration.performClick();
        // Checking it again stores true at once, without idling the looper.
        assertTrue(QueryPreferences.getVibrationQuery(restarted));
        restarted.findViewById(R.id.radio_btn_pictures).performClick();
        assertTrue(vibrator(restarted).isVibrating());
        assertEquals(100, vibrator(restarted).getMilliseconds());
    }

    /**
     * Robolectric's shadow of the system vibrator, which records whether and how long it vibrated.
     */
    private static org.robolectric.shadows.ShadowVibrator vibrator(Context context) {
        return shadowOf((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
    }

    /**
     * Day: switch on, sun, numbers text in apersine, no sky behind the screens. Night: switch off,
     * moon, numbers text in the night colour, the night sky added to MainLayout.
     */
    private static void assertTheme(MainActivity activity, boolean isDay) {
        assertEquals(isDay, ((Switch) activity.findViewById(R.id.switch_time_state)).isChecked());
        assertEquals(isDay ? R.drawable.sun : R.drawable.moon,
                createdFrom(activity.findViewById(R.id.ic_time)));
        // Compares with the resolved colour value, not the resource id, since getCurrentTextColor
        // returns a colour.
        assertEquals(ContextCompat.getColor(activity, isDay ? R.color.apersine : R.color.night),
                ((Button) activity.findViewById(R.id.radio_btn_numbers)).getCurrentTextColor());
        assertEquals(!isDay, hasSky(activity));
    }

    private static int createdFrom(View view) {
        // The resource id Robolectric recorded when the background drawable was loaded.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    private static boolean hasSky(MainActivity activity) {
        ViewGroup mainLayout = activity.findViewById(R.id.main_layout);
        // Only direct children of main_layout are searched for an ImageView drawn from
        // R.drawable.sky.
        for (int i = 0; i < mainLayout.getChildCount(); i++) {
            View child = mainLayout.getChildAt(i);
            if (child instanceof ImageView
                    && shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId() == R.drawable.sky) {
                return true;
            }
        }
        return false;
    }
}
