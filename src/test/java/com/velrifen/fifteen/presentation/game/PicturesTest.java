/*
 * Drives the picture flow through the real MainActivity under Robolectric. Each test starts the
 * app and opens the image list from home through openPictures, then clicks, taps or feeds activity
 * results to reach the game, the gallery and crop apps, or deletion. Outside apps are made by
 * installApp in the shadow package manager, and picked content is served through the shadow
 * content resolver. bundledPicture gives the same asset bytes for every image, so copies can be
 * compared byte for byte, and stored results are read back through BestPointRepositoryImpl by
 * picture name and "3x3".
 */
package com.velrifen.fifteen.presentation.game;

import static com.velrifen.fifteen.AppStart.idle;
import static com.velrifen.fifteen.AppStart.openFromHome;
import static com.velrifen.fifteen.AppStart.shownFragment;
import static com.velrifen.fifteen.AppStart.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.data.BestPointRepositoryImpl;
import com.velrifen.fifteen.presentation.MainActivity;
import com.velrifen.fifteen.presentation.TypeField;
import com.velrifen.fifteen.presentation.custom.Content;
import com.velrifen.fifteen.presentation.selectImage.SelectImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Arrays;

/**
 * The image list, the picture game it opens, and loading and deleting own pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    /**
     * Action of the intent that must reach a crop app; installApp registers an app answering it,
     * and started intents are matched against it.
     */
    private static final String CROP = "com.android.camera.action.CROP";

    /**
     * Expects a three-column grid with one item per asset in standard_images, and the first item
     * to open a 3x3 picture game of nine tiles, each a third of the picture's width: a
     * 300-pixel-wide picture gives 100-pixel tiles. requestResult must give 0 for that name and
     * size, while the deletion test expects -1 once nothing is stored.
     */
    @Test
    public void listShowsBundledPicturesAndOpensGameWithTheirTiles() throws IOException {
        MainActivity activity = startMain();
        RecyclerView list = openPictures(activity);
        String[] bundled = activity.getAssets().list("standard_images");
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(bundled.length, list.getAdapter().getItemCount());

        // idle lets the fragment transaction finish before shownFragment is read.
        list.getChildAt(0).performClick();
        idle();
        GameFragment game = (GameFragment) shownFragment(activity);
        Content picture = (Content) game.getArguments().getSerializable("content");
        String name = picture.getContentImage().getName();
        assertTrue(Arrays.asList(bundled).contains(name));
        assertEquals(TypeField.IMAGE, game.typeField);
        assertEquals(9, game.contents.size());
        assertEquals(picture.getContentImage().getBitmap().getWidth() / 3,
                game.contents.get(4).getContentImage().getBitmap().getWidth());
        assertEquals(0, new BestPointRepositoryImpl(activity).requestResult(name, "3x3"));
    }

    /**
     * Follows the load path end to end: a GET_CONTENT picker for images, a copy of the picked
     * content into the files directory handed to a crop app with a 1:1 aspect, and one more list
     * item after the crop result.
     */
    @Test
    public void loadedPictureIsCroppedAndShownInTheList() throws Exception {
        MainActivity activity = startMain();
        RecyclerView list = openPictures(activity);
        installApp(activity, "gallery", new IntentFilter(Intent.ACTION_GET_CONTENT));
        installApp(activity, "crop", new IntentFilter(CROP));

        activity.findViewById(R.id.btn_load_image).performClick();
        IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        assertEquals("image/*", gallery.intent.getType());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // Like a provider's pipe, the stream reports no bytes available before they are read.
        shadowOf(activity.getContentResolver()).registerInputStream(picked,
                new FilterInputStream(new ByteArrayInputStream(bundledPicture(activity))) {
                    @Override
                    public int available() {
                        return 0;
                    }
                });
        // Delivering the picker's result with the picked URI as data starts the copy; idle runs
        // the posted work before the crop intent is checked.
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(picked));
        idle();

        IntentForResult crop = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(CROP, crop.intent.getAction());
        // Comparing the whole file with the asset proves the copy kept reading even though
        // available() returned 0.
        assertArrayEquals(bundledPicture(activity), Files.readAllBytes(
                new File(activity.getFilesDir(), crop.intent.getData().getLastPathSegment()).toPath()));
        assertEquals(1, crop.intent.getIntExtra("aspectX", 0));
        assertEquals(1, crop.intent.getIntExtra("aspectY", 0));
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must come from the app's FileProvider authority, and its last segment is
        // used as a file name directly under the files directory.
        assertEquals("com.velrifen.fifteen.fileprovider", output.getAuthority());
        // The crop app writes its square into the file behind the output URI.
        try (OutputStream out = new FileOutputStream(new File(activity.getFilesDir(), output.getLastPathSegment()))) {
            out.write(bundledPicture(activity));
        }
        // The result intent is empty, so the app is expected to take the cropped image from the
        // output file it chose, not from the result.
        shadowOf(activity).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());
        idle();

        // Afterwards only the output file may remain in the files directory, and the list gains
        // exactly one item over the bundled set.
        assertArrayEquals(new String[]{output.getLastPathSegment()}, activity.getFilesDir().list());
        assertEquals(activity.getAssets().list("standard_images").length + 1, list.getAdapter().getItemCount());
    }

    /**
     * Three failures in order, each checked by the latest toast: no app for the picker, a
     * cancelled pick, and a picked image with no crop app installed.
     */
    @Test
    public void pickerAndCropFailuresShowToasts() throws Exception {
        MainActivity activity = startMain();
        openPictures(activity);
        // With activity checking on, Robolectric throws ActivityNotFoundException for intents
        // nothing resolves, so the first click, with no gallery installed, must be caught and
        // turned into a toast.
        shadowOf(activity.getApplication()).checkActivities(true);

        activity.findViewById(R.id.btn_load_image).performClick();
        assertEquals("Not application", ShadowToast.getTextOfLatestToast());

        installApp(activity, "gallery", new IntentFilter(Intent.ACTION_GET_CONTENT));
        activity.findViewById(R.id.btn_load_image).performClick();
        IntentForResult gallery = shadowOf(activity).getNextStartedActivityForResult();
        shadowOf(activity).receiveResult(gallery.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("You have not selected an image", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.btn_load_image).performClick();
        Uri picked = Uri.parse("content://media/external/images/media/8");
        shadowOf(activity.getContentResolver()).registerInputStream(picked,
                new ByteArrayInputStream(bundledPicture(activity)));
        // No crop app is installed, so starting the crop intent after the copy fails and gives the
        // crop toast.
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        idle();
        assertEquals("Not Crop image application", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Writes an own picture straight into the files directory and plays it once so a result is
     * stored, then taps its item and expects the file, its result and saved field to be gone and
     * the list back to the bundled count.
     */
    @Test
    public void clearMarkDeletesOwnPictureAndItsResults() throws IOException {
        MainActivity activity = startMain();
        File own = new File(activity.getFilesDir(), "IMG_1.jpg");
        try (OutputStream out = new FileOutputStream(own)) {
            out.write(bundledPicture(activity));
        }
        int bundled = activity.getAssets().list("standard_images").length;
        // Own pictures are listed after the bundled ones, so index bundled is the first own item.
        openPictures(activity).getChildAt(bundled).performClick();
        idle();
        BestPointRepositoryImpl results = new BestPointRepositoryImpl(activity);
        assertEquals(0, results.requestResult("IMG_1.jpg", "3x3"));
        activity.findViewById(R.id.btn_back).performClick();
        idle();

        RecyclerView list = openPictures(activity);
        View ownView = list.getChildAt(bundled);
        // A down and up at the same time and point form a tap at 35, 35 in the item's own
        // coordinates; since the list stays shown afterwards, this point must hit the mark, not
        // the part that opens the game.
        long time = SystemClock.uptimeMillis();
        ownView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 35, 35, 0));
        ownView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 35, 35, 0));
        idle();

        assertFalse(own.exists());
        assertEquals(-1, results.requestResult("IMG_1.jpg", "3x3"));
        assertNull(results.requestGameField("IMG_1.jpg"));
        assertEquals(bundled, list.getAdapter().getItemCount());
        assertTrue(shownFragment(activity) instanceof SelectImageFragment);
    }

    private static RecyclerView openPictures(MainActivity activity) {
        openFromHome(activity, R.id.radio_btn_pictures, 0);
        return activity.findViewById(R.id.select_image_list);
    }

    /**
     * Each call opens the asset again and reads it to the end, so every caller gets its own full
     * byte array of the same picture.
     */
    private static byte[] bundledPicture(MainActivity activity) throws IOException {
        try (InputStream in = activity.getAssets().open("standard_images/circle.png")) {
            return in.readAllBytes();
        }
    }

    /**
     * Makes an app with an activity that answers the filter's action for images.
     */
    private static void installApp(MainActivity activity, String name, IntentFilter filter) throws Exception {
        ComponentName component = new ComponentName("com.example." + name, "com.example." + name + ".Main");
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        packageManager.addActivityIfNotPresent(component);
        // Implicit intents started with startActivity only resolve to activities whose filter has
        // the default category, so without it the app would not be found.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        packageManager.addIntentFilterForActivity(component, filter);
    }
}
