/*
 * Images indexed by position across a bundled set and the user's own files, with creation, writing
 * and deletion of those files.
 */
package com.velrifen.fifteen.data;

import android.net.Uri;

import com.velrifen.fifteen.data.model.Image;

import java.io.File;

public interface ImageRepository {

    int getCountImages();

    Image getImage(int idImage);

    void updateRepository();

    File writeImageToNewFile(Uri uri);

    File createNewFile();

    void deleteImage(int idImage);

    void deleteImage(File image);

    void destroyRepository();
}
