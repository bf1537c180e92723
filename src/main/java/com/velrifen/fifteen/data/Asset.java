/*
 * Reads the images bundled with the app in the standard_images asset folder: getNamesAllImages
 * lists their file names, and getBitmap opens one by name and decodes it through ScaledBitmap.
 * Both log an IOException and return null instead of throwing.
 */
package com.velrifen.fifteen.data;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.util.Log;

import com.velrifen.fifteen.data.model.Image;
import com.velrifen.fifteen.util.ScaledBitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class Asset {

    private static final String TAG = "Asset";

    public static final String PATH_ASSET_IMAGES = "standard_images";
    private Context context;
    private List<Image> listImages;
    private AssetManager asset;

    public Asset(Context context) {
        this.context = context;
        asset = context.getAssets();
        listImages = new ArrayList<>();
    }

    public String[] getNamesAllImages() {
        String[] filelist = null;
        try {
            // Names are relative to the folder, so they can be passed straight to getBitmap.
            filelist = asset.list(PATH_ASSET_IMAGES);
        }catch (IOException e){
            Log.e(TAG, "Could not list assets", e);
        }
        return filelist;
    }

    public Bitmap getBitmap(String name) {
        InputStream inputStream = null;
        Bitmap scaledBitmap = null;
        try {
            inputStream = asset.open(PATH_ASSET_IMAGES + "/" + name);
            // The cast needs the context given to the constructor to be an Activity; any other
            // Context throws ClassCastException.
            scaledBitmap = ScaledBitmap.getScaledBitmap(inputStream, (Activity) context);
            inputStream.close();

        } catch (IOException e) {
            Log.e(TAG, "Error open Asset stream", e);
        }

        return scaledBitmap;
    }

    public void closeStream(){
    }
}
