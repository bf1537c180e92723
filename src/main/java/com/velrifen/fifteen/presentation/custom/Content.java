package com.velrifen.fifteen.presentation.custom;

import com.velrifen.fifteen.data.model.Image;
import com.velrifen.fifteen.presentation.TypeField;

import java.io.Serializable;

/**
 * Класс для помещения в содержимое компонента CustomTile. Содержит в себе как строку, так и изображение
 * значения одно из полей должно быть null (В зависимости от типа содержимого)
 */
public class Content implements Serializable {

    private Image contentImage;
    private TypeField typeField;
    private String contentString;

    /**
     * Text tile content; the image stays null.
     */
    public Content(String contentString) {
        this.contentString = contentString;
        this.typeField = typeField;
    }

    /**
     * Image tile content; the string stays null. Serializing requires Image to be serializable as
     * well.
     */
    public Content(Image contentImage) {
        this.contentImage = contentImage;
        this.typeField = typeField;
    }

    public String getContentString() {
        return contentString;
    }

    public Image getContentImage() {
        return contentImage;
    }

}
