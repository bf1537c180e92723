/*
 * Static helpers for the app's private files directory: listing, opening, writing and deleting
 * files there, exposing them as content URIs through a FileProvider, decoding them to bitmaps
 * through ScaledBitmap, and copying any content URI into a byte array. No instance state is used;
 * each call resolves paths from the given Context's getFilesDir(). Most methods log an IOException
 * and return null or do nothing instead of throwing, so callers see failures only as null results
 * or missing files.
 */
package com.velrifen.fifteen.data;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.velrifen.fifteen.util.ScaledBitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileManager {

    private static final String TAG = "FileManager";
    /**
     * getUriForFile requires this to match the authority of a FileProvider declared for the app
     * and the file to lie under one of its configured paths, otherwise it throws
     * IllegalArgumentException.
     */
    private static String AUTHORITY = "com.velrifen.fifteen.fileprovider";

    public static String[] getListNameFiles(Context context) {
        File filesDir = context.getFilesDir();
        // Returns plain names, not paths; File.list returns null when the directory cannot be
        // read.
        return filesDir.list();
    }

    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context, AUTHORITY, file);
    }

    public static List<Uri> getAllFilesUri(Context context) {
        List<Uri> listUri = new ArrayList<>();
        String[] listNameFiles = getListNameFiles(context);
        for (String nameFile :
                listNameFiles) {
            listUri.add(getFileUri(context, getFile(context, nameFile)));
        }
        return listUri;
    }

    public static Bitmap getBitmap(Context context, String nameFile) {
        return getBitmap(context, getFile(context, nameFile));
    }

    public static File getFile(Context context, String nameFile) {
        return new File(context.getFilesDir(), nameFile);
    }

    public static Bitmap getBitmap(Context context, File file) {
        FileInputStream inputStream = null;
        Bitmap scaledBitmap = null;
        try {
            inputStream = new FileInputStream(file);
            // The cast requires an Activity context. A missing file surfaces as
            // FileNotFoundException, which is an IOException, so the result is null.
            scaledBitmap = ScaledBitmap.getScaledBitmap(inputStream, (Activity) context);
            inputStream.close();

        } catch (IOException e) {
            Log.e(TAG, "Error input Stream"+e);
        }
        return scaledBitmap;
    }

    /**
     * Loads the whole content behind the URI into memory. Returns null on failure or when the
     * stream is empty.
     */
    public static byte[] getBytesFromUriData(Context context, Uri uriFile) {
        InputStream inputStream = null;
        byte[] byteArray = null;

        try{

            inputStream = context.getContentResolver().openInputStream(uriFile);
            byteArray = getBytesFromStream(inputStream);

            // Reached only when opening and reading did not throw.
            inputStream.close();
        }catch (IOException e){
            Log.e(TAG, "Error get byte array from File", e);
        }

        return byteArray;
    }

    public static InputStream getInputStream(Context context, String nameFile) throws FileNotFoundException {
        return context.openFileInput(nameFile);
    }

    public static InputStream getInputStream(Context context, Uri uri) throws FileNotFoundException {
        return context.getContentResolver().openInputStream(uri);
    }

    public static FileOutputStream getOutputStream(Context context, String nameFile) throws FileNotFoundException {
        // MODE_PRIVATE replaces any existing file of that name rather than appending.
        return context.openFileOutput(nameFile, Context.MODE_PRIVATE);
    }

    public static void writeByteToFile(Context context, String nameFile, byte[] byteArray){

        // Try-with-resources closes the stream even when write fails. A null byteArray makes write
        // throw NullPointerException, which this handler does not catch.
        try (FileOutputStream outputStream = getOutputStream(context, nameFile)) {
            outputStream.write(byteArray);
        } catch (IOException e) {
            Log.e(TAG, "Error write byte array to File", e);
        }
    }

    /**
     * Reads until the end of the stream, since available() may report only part of the content,
     * or nothing, before it is read.
     */
    public static byte[] getBytesFromStream(InputStream inputStream){
        byte[] byteArray = null;

        try {
            // Chunks of up to 8192 bytes are appended until read returns -1. For example, a
            // 20000-byte stream takes at least three reads (8192, 8192, 3616). The stream is not
            // closed here.
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int count;
            while ((count = inputStream.read(chunk)) != -1) {
                buffer.write(chunk, 0, count);
            }
            if(buffer.size() == 0) return null;

            // Reached only after a full read, so an IOException mid-stream leaves the result null
            // rather than partial.
            byteArray = buffer.toByteArray();

        } catch (IOException e) {
            Log.e(TAG, "Error read data from uri", e);
        }

        return byteArray;
    }

    /**
     * Same effect as writeByteToFile, with the stream closed in a finally block instead.
     */
    public static void outputDataBytes(Context context, String name, byte [] data){
        FileOutputStream outputStream = null;
        try {
            outputStream = context.openFileOutput(name, Context.MODE_PRIVATE);
            outputStream.write(data);
        } catch (IOException e) {
            Log.e(TAG, "Error write data", e );
        } finally {
            try {
                if (outputStream != null) outputStream.close();
            } catch (IOException e) {
                Log.e(TAG, "Error close file output stream", e);
            }
        }
    }

    public static void deleteFile(Context context, String nameFile){
       deleteFile(getFile(context, nameFile));
    }

    public static void deleteFile(File file) {
        // The boolean result of delete is ignored, so a missing file or a non-empty directory
        // fails silently.
        file.delete();
    }

    public static void deleteAllFiles(Context context) {
        File filesDir = context.getFilesDir();
        String[] list = filesDir.list();
        for (String fileName :
                list) {
            deleteFile(getFile(context, fileName));
        }
    }
    
    /**
     * For content URIs the provider's DISPLAY_NAME is used. For other schemes, or when no name is
     * returned, the text after the last slash of the path is used; for example,
     * /storage/pics/cat.png gives cat.png.
     */
    private static String getFileNameFromUri(Context context, Uri uriFile) {

        String fileName = null;
        String scheme = uriFile.getScheme();
        if (scheme.equals("content")) {
            Cursor cursor = context.getContentResolver().query(uriFile, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    fileName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                cursor.close();
            }
        }
        if (fileName == null) {
            fileName = uriFile.getPath();
            int cut = fileName.lastIndexOf('/');
            if (cut != -1) {
                fileName = fileName.substring(cut + 1);
            }
        }
        return fileName;
    }

    public static void writeBitmapToFile(Context context, Bitmap bitmap, String name){
        FileOutputStream outputStream = null;
        try {
            outputStream = getOutputStream(context, name);
            // JPEG at quality 100 replaces the file's previous contents; any exception is printed
            // and swallowed.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void createNewFile() {
    }

}
