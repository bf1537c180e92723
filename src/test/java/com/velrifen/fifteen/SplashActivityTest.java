/*
 * Runs SplashActivity under Robolectric's paused main looper, advancing its clock by hand, and
 * checks that it starts MainActivity exactly once and finishes, and that the started intent brings
 * up HomeFragment.
 */
package com.velrifen.fifteen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.velrifen.fifteen.presentation.MainActivity;
import com.velrifen.fifteen.presentation.custom.SplashView;
import com.velrifen.fifteen.presentation.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashOpensHomeScreenAndFinishes() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // The shadow records started intents; getNextStartedActivity removes and returns a
        // recorded one, or null when none is left.
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Building MainActivity from the recorded intent checks that what the splash sends really
        // opens the home screen.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getSupportFragmentManager()
                .findFragmentById(R.id.home_fragment_container) instanceof HomeFragment);
    }

    @Test
    public void splashSizedAgainOpensHomeScreenOnce() {
        // Built without setup()'s visible step; the test lays the splash view out itself.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().start().resume().get();
        SplashView splashView = splash.findViewById(R.id.splash_view);
        // A second layout pass with another size, as when the window is resized.
        splashView.layout(0, 0, 480, 800);
        splashView.layout(0, 0, 480, 400);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // The first call takes the one start; null from the second proves the relayout did not
        // start MainActivity again.
        assertNotNull(shadowOf(splash).getNextStartedActivity());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
