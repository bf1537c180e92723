/*
 * Joins bundled asset images and files in the app's files directory into one list addressed by
 * index: indexes below the asset count map to assets, and the rest map to files. updateRepository
 * reloads both name arrays and recounts them. getImage and deleteImage rely on those cached arrays
 * and counts, so updateRepository has to run after files are added or removed. Deleting an own
 * image also deletes its best-result name entry.
 */
package com.velrifen.fifteen.data;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.velrifen.fifteen.data.model.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImageRepositoryImpl implements ImageRepository {

    private Context context;
    private int numbersAssetImages = 0;
    private int numbersFileImages = 0;
    private Asset assetImage;
    private BestPointRepository bestPointRepository;
    private String [] namesStandardImages;
    private String [] namesOwnImages;


    public ImageRepositoryImpl(Context context) {
        this.context = context;
        // Created before updateRepository runs, because updateRepository reads asset names through
        // it.
        assetImage = new Asset(context);
        bestPointRepository = new BestPointRepositoryImpl(context);
        updateRepository();
    }

    @Override
    public int getCountImages() {
        numbersAssetImages = namesStandardImages.length;
        numbersFileImages = namesOwnImages.length;
        return numbersAssetImages+numbersFileImages;
    }

    @Override
    public Image getImage(int idImage) {
        // With 5 assets and 3 own files, ids run from 0 to 7 and id 6 maps to getOwnImage(1).
        if(idImage < numbersAssetImages) {
            return getStandardImage(idImage);
        }else {
            return getOwnImage(idImage - numbersAssetImages);
        }
    }

    public Image getStandardImage(int idImage) {
        String nameImage = namesStandardImages[idImage];
        Bitmap standardImage = assetImage.getBitmap(nameImage);
        return new Image(nameImage, standardImage);
    }

    public Image getOwnImage(int idImage) {
        String nameFile = namesOwnImages[idImage];
        Bitmap ownImage = FileManager.getBitmap(context, nameFile);
        return new Image(nameFile, ownImage, Image.FLAG_FROM_FILE_SYSTEM_IMAGE);
    }

    public String[] getNamesAllAssets(){
        return assetImage.getNamesAllImages();
    }

    public String[] getNamesAllFiles(){
        String[] listNameFiles = FileManager.getListNameFiles(context);
        List<String> listFile = new ArrayList<>();
        for( int i = 0; i < listNameFiles.length; i++) {
            System.out.println("Names Fi" + listNameFiles[i]);
            // A file named screenshot.jpg in the files directory is never listed as an image.
            if(listNameFiles[i].equals("screenshot.jpg")) {
                continue;
            }else {
                listFile.add(listNameFiles[i]);
            }
        }
        String[] files = new String[listFile.size()];
        listFile.toArray(files);
        return files;
    }

    @Override
    public File writeImageToNewFile(Uri Data) {

        Image image = new Image();
        // The file name comes from a new Image. The File is returned even if reading the URI or
        // writing failed.
        File file = FileManager.getFile(context, image.getName());
        byte[] byteImageData = FileManager.getBytesFromUriData(context, Data);
        FileManager.writeByteToFile(context, image.getName(), byteImageData);
        return file;
    }


    @Override
    public File createNewFile() {
        Image image = new Image();
        // Only builds the File path; nothing is created on disk.
        return FileManager.getFile(context, image.getName());
    }

    @Override
    public void deleteImage(File image) {
        FileManager.deleteFile(image);
    }

    @Override
    public void deleteImage(int idImage) {
        // Takes a combined index, so the asset count is subtracted to reach the own-file name.
        String nameOwnFile = namesOwnImages[idImage-numbersAssetImages];
        FileManager.deleteFile(context, nameOwnFile);
        bestPointRepository.deleteGameField(nameOwnFile);
    }


    @Override
    public void updateRepository() {
        namesStandardImages = getNamesAllAssets();
        namesOwnImages = getNamesAllFiles();
        getCountImages();
    }

    @Override
    public void destroyRepository() {
        assetImage.closeStream();
    }
}
