/*
 * Grid of int cells addressed by Coordinate as field[y][x], sized rows by columns at construction.
 */
package com.velrifen.fifteen.domen.entity;

public class GameField {

    private int[][] field;
    private int sizeY;
    private int sizeX;

    public GameField(int sizeY, int sizeX) {
        this.sizeY = sizeY;
        this.sizeX = sizeX;
        createField();
    }

    private void createField(){
        // Java fills new int arrays with zeros, so every cell starts at 0.
        field = new int[sizeY][sizeX];
    }

    public int getSizeY(){
        return sizeY;
    }
    public int getSizeX(){
        return sizeX;
    }

    public void setFieldValue(Coordinate coordinate, int value){
        this.field[coordinate.getY()][coordinate.getX()] = value;
    }

    public int getFieldValue(Coordinate coordinate){
        return field[coordinate.getY()][coordinate.getX()];
    }

    /**
     * Replaces the array reference without checking its shape; sizeY and sizeX keep their old
     * values.
     */
    public void setField(int[][] field){
        this.field = field;
    }

    /**
     * Returns the live array, so writing into it changes the field.
     */
    public int[][] getField() {
        return field;
    }
}
