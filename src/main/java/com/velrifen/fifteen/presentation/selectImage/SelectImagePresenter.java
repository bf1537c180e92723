/*
 * Presenter for the image selection screen. It reads images from ImageRepository, opens the game,
 * and runs the load flow: gallery pick, a copy to a file, a square crop into a second new file,
 * then removal of the copy. It also switches between day and night themes and turns vibration on
 * or off, saving both in preferences. imageFullFile carries state between the two activity
 * results, and onDetachView clears the view reference.
 */
package com.velrifen.fifteen.presentation.selectImage;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.velrifen.fifteen.data.FileManager;
import com.velrifen.fifteen.data.ImageRepository;
import com.velrifen.fifteen.data.ImageRepositoryImpl;
import com.velrifen.fifteen.data.model.Image;
import com.velrifen.fifteen.presentation.FieldSize;
import com.velrifen.fifteen.presentation.TypeField;
import com.velrifen.fifteen.presentation.custom.Content;
import com.velrifen.fifteen.presentation.custom.CustomImageView;
import com.velrifen.fifteen.presentation.game.GameFragment;
import com.velrifen.fifteen.presentation.theme.DayTimeThemeImpl;
import com.velrifen.fifteen.presentation.theme.NightThemeImpl;
import com.velrifen.fifteen.presentation.theme.Theme;
import com.velrifen.fifteen.util.QueryPreferences;
import com.velrifen.fifteen.util.Vibration;

import java.io.File;
import java.util.List;

public class SelectImagePresenter {

    private static final String TAG = "SelectImagePresenter";
    private static final int LOAD_IMAGE = 1;
    private Context context;
    private SelectImageView view;
    private CustomImageView customImageView;
    /**
     * Set when a gallery image is copied to a file. The crop reads it, and onLoadCropImage deletes
     * it.
     */
    private File imageFullFile;
    ImageRepository repository;
    private Theme theme;

    public SelectImagePresenter(Context context, SelectImageView view, CustomImageView customImageView) {
        this.context = context;
        this.view = view;
        this.customImageView = customImageView;
        repository = new ImageRepositoryImpl(context);
        // The view must already be attached to an activity here, because the stored theme is read
        // through its application context.
        theme = QueryPreferences.getStoredQuery(view.getActivity().getApplicationContext());
    }

    public void onClickImage(FieldSize fieldSize, Image image) {
        openGameFragment(fieldSize, image);
    }

    private void openGameFragment(FieldSize fieldSize, Image image) {
        customImageView.openFragment(
                GameFragment.newInstance(
                        fieldSize,
                        TypeField.IMAGE,
                        new Content(image)
                )
        );
    }

    public void onOpenGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        // resolveActivity returns null when no installed app handles the intent, and a toast is
        // shown instead of a crash.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            customImageView.startIntentOpenGallery(intent);

        } else {
            Toast.makeText(context, "Not application", Toast.LENGTH_SHORT).show();
        }
    }

    public void openCropImage() {
        try {

            // No handler for this action is guaranteed. If none is found, starting it throws
            // ActivityNotFoundException, which the catch below turns into a toast.
            Intent cropIntent = new Intent("com.android.camera.action.CROP");

            Uri imageUri = FileManager.getFileUri(context, imageFullFile);

            cropIntent.setDataAndType(imageUri, "image/*");

            cropIntent.putExtra("crop", "true");
            // The crop is square (1:1) with a 200 x 200 output, and the pixels go to the output
            // URI instead of coming back in the result intent.
            cropIntent.putExtra("aspectX", 1);
            cropIntent.putExtra("aspectY", 1);
            cropIntent.putExtra("outputX", 200);
            cropIntent.putExtra("outputY", 200);
            cropIntent.putExtra("return-data", false);

            // The output file exists before the crop app runs. Once the repository is refreshed,
            // it becomes the new list entry.
            File file = repository.createNewFile();
            Uri outUri = FileManager.getFileUri(context, file);

            List<ResolveInfo> resInfoList = context.getPackageManager()
                    .queryIntentActivities(cropIntent, PackageManager.MATCH_DEFAULT_ONLY);

            // Every app that can handle the crop gets read access to the source and write access
            // to the output, because each URI comes from this app's FileManager.
            for (ResolveInfo resolveInfo : resInfoList) {
                String packageName = resolveInfo.activityInfo.packageName;
                context.grantUriPermission(packageName, imageUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                context.grantUriPermission(packageName, outUri, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }

            cropIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
            customImageView.startIntentOpenCropImage(cropIntent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "Not Crop image application", Toast.LENGTH_SHORT).show();
        }
    }

    public void onLoadImageFromGallery(Uri uri) {
        imageFullFile = repository.writeImageToNewFile(uri);
        openCropImage();
    }

    public void onLoadCropImage() {
        // The uncropped copy is deleted before the refresh, so only the cropped file stays in the
        // list.
        repository.deleteImage(imageFullFile);
        repository.updateRepository();
        updateListPhoto();
    }

    public void updateListPhoto() {
        customImageView.updateListPhoto();
    }

    /**
     * Deletes by list position, rereads the repository and redraws, so later images move up by
     * one.
     */
    public void onClickClearImage(int position) {
        repository.deleteImage(position);
        repository.updateRepository();
        updateListPhoto();

    }

    public Image getImage(int position) {
        return repository.getImage(position);
    }

    public int getCountImage() {
        return repository.getCountImages();
    }

    public void onClickUpdateTheme(boolean isChecked) {
        // Checked means day theme and unchecked means night theme, matching the switch state the
        // fragment compares against.
        if (isChecked) {
            theme = new DayTimeThemeImpl();
        } else {
            theme = new NightThemeImpl();
        }
        // The fragment is given the new theme before updateTheme, because updateTheme reads the
        // fragment's own theme field.
        view.setTheme(theme);
        QueryPreferences.setStoredQuery(view.getActivity().getApplicationContext(), theme);
        view.updateTheme();
    }

    public void onClickVibration() {
        // The global vibration flag is flipped and saved, so the next launch starts with the same
        // choice.
        boolean state = !Vibration.isTurnOn();
        Vibration.turnOn(state);
        QueryPreferences.setPrefVibrationQuery(view.getActivity().getApplicationContext(), state);
    }

    public Theme getTheme() {
        return theme;
    }

    public void onDetachView() {
        // After this, methods that use view, such as the theme and vibration handlers, must not be
        // called.
        view = null;
    }
}
