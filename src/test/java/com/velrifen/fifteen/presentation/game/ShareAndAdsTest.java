/*
 * Checks, on the real MainActivity under Robolectric, the share buttons shown at the end of a game
 * and how the banner and interstitial behave around the game. The share test finishes a game
 * through GameTest.playToEnd and inspects each intent the activity starts. The ads test replaces
 * the static GameFragment.interstitialAd with an object that only records whether show was called.
 */
package com.velrifen.fifteen.presentation.game;

import static com.velrifen.fifteen.AppStart.idle;
import static com.velrifen.fifteen.AppStart.openFromHome;
import static com.velrifen.fifteen.AppStart.shownFragment;
import static com.velrifen.fifteen.AppStart.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.velrifen.fifteen.R;
import com.velrifen.fifteen.domen.entity.Coordinate;
import com.velrifen.fifteen.presentation.MainActivity;
import com.velrifen.fifteen.presentation.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class ShareAndAdsTest {

    /**
     * Each share button must start a chooser wrapping an ACTION_SEND aimed at one app's package,
     * carrying the screenshot through the app's FileProvider URI.
     */
    @Test
    public void shareButtonsSendScreenshotToTheirAppThroughChooser() throws Exception {
        MainActivity activity = startMain();
        GameTest.playToEnd(activity, new int[][]{{0, 1, 2}, {3, 4, 5}, {6, -1, 7}},
                new Coordinate(2, 1), new Coordinate(2, 2));
        File screenshot = new File(activity.getFilesDir(), "screenshot.jpg");
        Uri screenshotUri = FileProvider.getUriForFile(activity, "com.velrifen.fifteen.fileprovider", screenshot);
        int[] buttons = {R.id.btn_instagram, R.id.btn_facebook, R.id.btn_twitter};
        String[] apps = {"com.instagram.android", "com.facebook.katana", "com.twitter.android"};
        for (int i = 0; i < buttons.length; i++) {
            // Deleting the screenshot before each click makes the length check prove that this
            // click wrote it again.
            screenshot.delete();
            activity.findViewById(buttons[i]).performClick();
            Intent chooser = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals(apps[i], send.getPackage());
            assertEquals("image/*", send.getType());
            assertEquals(screenshotUri, send.getParcelableExtra(Intent.EXTRA_STREAM));
            assertTrue(screenshot.length() > 0);
        }

        // screenshot.jpg stays in the files directory, yet the picture list must still hold only
        // the bundled items, so it is not taken as an own picture.
        activity.findViewById(R.id.btn_back).performClick();
        idle();
        openFromHome(activity, R.id.radio_btn_pictures, 0);
        RecyclerView list = activity.findViewById(R.id.select_image_list);
        assertEquals(activity.getAssets().list("standard_images").length, list.getAdapter().getItemCount());
    }

    /**
     * The banner must stay visible on home and on the picture list and hide only while a game is
     * shown.
     */
    @Test
    public void bannerHidesOnlyInGameAndFailedInterstitialIsNotShown() {
        MainActivity activity = startMain();
        View banner = activity.findViewById(R.id.ad_view);
        assertEquals(View.VISIBLE, banner.getVisibility());
        openFromHome(activity, R.id.radio_btn_pictures, 0);
        assertEquals(View.VISIBLE, banner.getVisibility());
        activity.onOpenFragment(HomeFragment.newInstance());
        idle();

        // A one-element array lets the anonymous class record the call, since a captured local
        // must be effectively final.
        boolean[] shown = {false};
        GameFragment.interstitialAd = new InterstitialAd() {
            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            }

            @Override
            public void show(Activity activity) {
                shown[0] = true;
            }
        };
        // InterstitialAd.load here reports failure at once, and opening the game must leave the
        // static field null and never show the ad it held before.
        assertTrue(openFromHome(activity, R.id.radio_btn_numbers, 0) instanceof GameFragment);
        assertNull(GameFragment.interstitialAd);
        assertFalse(shown[0]);
        assertEquals(View.GONE, banner.getVisibility());

        // Leaving the game returns to home and shows the banner again.
        activity.findViewById(R.id.btn_back).performClick();
        idle();
        assertTrue(shownFragment(activity) instanceof HomeFragment);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }
}
