/*
 * Mutable row-and-column pair, with y as the row and x as the column. Moves change it in place
 * through setCoordinate or copy, so a snapshot needs the copy constructor.
 */
package com.velrifen.fifteen.domen.entity;

public class Coordinate {

    private int y;
    private int x;

    public Coordinate() {
        this(0, 0);
    }

    /**
     * The row comes first: new Coordinate(1, 2) is row 1, column 2.
     */
    public Coordinate(int y, int x) {
        this.y = y;
        this.x = x;
    }

    public Coordinate(Coordinate coordinate) {
        setCoordinate(coordinate);
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getY() {
        return y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getX() {
        return x;
    }

    public void setCoordinate(Coordinate coordinate) {
        this.y = coordinate.getY();
        this.x = coordinate.getX();
    }

    private Coordinate getCoordinate() {
        return new Coordinate(y,x);
    }

    /**
     * Overwrites this instance rather than making a new one, and returns it for chaining.
     */
    public Coordinate copy(Coordinate coordinate) {
        setCoordinate(coordinate);
        return this;
    }
}
