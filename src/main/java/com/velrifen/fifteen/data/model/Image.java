/*
 * Pairs an in-memory bitmap with a file name and an integer flag. Without a given name, a name is
 * built from the timestamp of a time-based UUID, giving the form IMG_<timestamp>.jpg.
 */
package com.velrifen.fifteen.data.model;

import android.graphics.Bitmap;

import com.fasterxml.uuid.Generators;

import java.io.Serializable;

public class Image implements Serializable {
    public static final int FLAG_FROM_FILE_SYSTEM_IMAGE = 1;
    private String name;
    /**
     * Java serialization skips transient fields, so a deserialized Image has a null bitmap until
     * setBitmap is called.
     */
    private transient Bitmap image;
    /**
     * Stays at -1 unless a flag is given to the three-argument constructor or to setFlag;
     * FLAG_FROM_FILE_SYSTEM_IMAGE is 1.
     */
    public int flag = -1;
    private String pathFile = "";

    public Image() {
        setRandomName();
    }

    public Image(Bitmap image) {
        setRandomName();
        this.image = image;
    }
    public Image(String name, Bitmap image) {
        setName(name);
        this.image = image;
    }

    public Image(String name, Bitmap image, int flag) {
        setName(name);
        this.image = image;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getPathFile() {
        return name;
    }

    public void setRandomName() {
        this.name = "IMG_" + Generators.timeBasedGenerator().generate().timestamp() + ".jpg";
    }

    public void setName(String name) {
        this.name = name;
    }

    public Bitmap getBitmap() {
        return image;
    }

    public void setBitmap(Bitmap image) {
        this.image = image;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFlag() {
        return this.flag;
    }
}
