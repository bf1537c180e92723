/*
 * Square board sizes from 3x3 to 8x8, each keeping its rows, its columns and the same pair as an
 * array. getFieldSize maps such an array back to its constant, and toString renders rows x
 * columns.
 */
package com.velrifen.fifteen.presentation;

public enum  FieldSize {
    THREE(new int[]{3,3}),
    FOUR(new int[]{4,4}),
    FIVE(new int[]{5,5}),
    SIX(new int[]{6,6}),
    SEVEN(new int[]{7,7}),
    EIGHT(new int[]{8,8});

    private int sizeY;
    private int sizeX;
    private int[] size;


    FieldSize(int sizeY, int sizeX) {
        this.sizeY = sizeY;
        this.sizeX = sizeX;
        this.size = new int[]{sizeY,sizeX};
    }

    /**
     * sizes[0] is the row count and sizes[1] the column count; the array is kept by reference, and
     * getSizeArray hands out that same array.
     */
    FieldSize(int[] sizes) {
        this.size = sizes;
        this.sizeY = sizes[0];
        this.sizeX = sizes[1];
    }
    public static FieldSize getFieldSize(int[] sizes){
        // {4, 4} returns FOUR; any pair outside the six square sizes, such as {4, 5}, returns
        // null, and an array shorter than two elements throws.
        if(sizes[0] == 3 && sizes[1] == 3) return FieldSize.THREE;
        else if(sizes[0] == 4 && sizes[1] == 4) return FieldSize.FOUR;
        else if(sizes[0] == 5 && sizes[1] == 5) return FieldSize.FIVE;
        else if(sizes[0] == 6 && sizes[1] == 6) return FieldSize.SIX;
        else if(sizes[0] == 7 && sizes[1] == 7) return FieldSize.SEVEN;
        else if(sizes[0] == 8 && sizes[1] == 8) return FieldSize.EIGHT;
        else return null;
    }

    public int getCountItems(){
        return sizeY * sizeX;
    }

    public int getY(){
        return sizeY;
    }
    public int getX(){
        return sizeX;
    }

    public int[] getSizeArray() {
        return size;
    }

    @Override
    public String toString(){
        return sizeY + "x" + sizeX;
    }
}
