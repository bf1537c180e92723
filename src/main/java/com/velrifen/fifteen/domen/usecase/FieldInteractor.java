/*
 * Runs one sliding puzzle: it deals a solvable shuffled layout into a GameField, moves tiles into
 * the free cell, counts moves and reports completion to the presenter through Progress. The
 * constructor sets up Progress and its callback first, fills the field, snapshots the starting
 * layout and free cell, then computes the first stage. A tile's target is its row-major index, so
 * tile k belongs at cell k, and the free cell holds idFree. restartField restores the snapshot and
 * zeroes the move count.
 */
package com.velrifen.fifteen.domen.usecase;

import com.velrifen.fifteen.domen.entity.Coordinate;
import com.velrifen.fifteen.domen.entity.GameField;
import com.velrifen.fifteen.domen.entity.Progress;
import com.velrifen.fifteen.presentation.FieldSize;
import com.velrifen.fifteen.presentation.game.GamePresenter;
import com.velrifen.fifteen.util.DeepCopyArray;
import com.velrifen.fifteen.util.Shuffle;

import java.util.List;

public class FieldInteractor {

    private GameField mField;
    private Coordinate startCoordinate;
    private int[][] startField;
    private Coordinate freeCoordinate;
    /**
     * Value written into the free cell; a change through setIdFree reaches only cells written
     * after it, because initialField has already run.
     */
    private int idFree = -1;
    private int sizeY;
    private int sizeX;
    private FieldSize fieldSize;
    private Progress progress;
    GamePresenter mPresenter;

    public FieldInteractor(GamePresenter presenter, FieldSize fieldSize, int progress) {
        int sizeX = fieldSize.getX();
        int sizeY = fieldSize.getY();
        // Progress gets the full cell count, so it reaches its final stage when every cell but the
        // free one holds its own index.
        this.progress = new Progress(progress, sizeX * sizeY);
        this.progress.setOnFinalGame(new Progress.OnFinalGame() {
            @Override
            public void onFinal() {
                presenter.finalGame();
            }
        });
        mField = new GameField(sizeY, sizeX);
        this.fieldSize = fieldSize;
        this.sizeY = sizeY;
        this.sizeX = sizeX;
        initialField();
        // A deep copy, so later moves cannot change the snapshot that restartField copies back.
        this.startField = DeepCopyArray.deepCopyTwoLevelNesting(mField.getField());
        // freeCoordinate is changed in place by every move, so the snapshot needs its own
        // instance.
        this.startCoordinate = new Coordinate(freeCoordinate);
        // If the dealt layout is already solved, this calls presenter.finalGame during
        // construction.
        progressCalculate();
    }

    private void initialField() {
        List<Integer> list;
        // Reshuffles until the parity test accepts the list; the list is then laid out row by row.
        do {
            list = Shuffle.shuffle(sizeX * sizeY);
        } while (!isFieldSolvable(list));
        int x = 0;
        int y = 0;
        for (int i : list) {
            // Wraps to the next row at the width: on a 3-wide field, list index 3 lands at row 1,
            // column 0.
            if (sizeX == x) {
                y++;
                x = 0;
            }
            // the largest value marks the empty cell
            if (i == sizeX * sizeY - 1) {
                i = idFree;
                freeCoordinate = new Coordinate(y, x);
            }
            mField.setFieldValue(new Coordinate(y, x), i);
            x++;
        }
    }

    public boolean move(Coordinate coordinate) {
        if (isMove(coordinate)) {
            changeOfCoordinates(coordinate);
            progress.incrementNumbersOfMoves();
            progressCalculate();
            return true;
        } else {
            return false;
        }
    }

    private void changeOfCoordinates(Coordinate coordinate) {
        // The tile value is copied into the free cell before the tapped cell is cleared; the
        // reverse order would overwrite the tile.
        mField.setFieldValue(freeCoordinate, mField.getFieldValue(coordinate));
        mField.setFieldValue(coordinate, idFree);
        freeCoordinate.setCoordinate(coordinate);
    }

    /**
     * Counts inverted pairs, leaving out the largest value, which marks the free cell; on odd
     * widths an even count is accepted, on even widths an odd count when the free cell's row index,
     * counted from the top, is even, and an even count when it is odd.
     */
    private boolean isFieldSolvable(List<Integer> arr) {
        // Used both as the width for i / rowSize and for the parity test; every FieldSize is
        // square, so this equals getX.
        int rowSize = fieldSize.getY();
        int countInversion = 0;
        int freeRow = -1;
        for (int i = 0; i < arr.size(); i++) {
            for (int j = 0; j < i; j++) {
                if (arr.get(i) != arr.size() - 1 && arr.get(j) != arr.size() - 1 && arr.get(j) > arr.get(i)){
                    countInversion = countInversion + 1;
                }
            }
            if(arr.get(i) == fieldSize.getX() * fieldSize.getY() - 1){
                System.out.println(i / rowSize);
                // On a 4-wide field, the largest value at index 9 gives row 2, which is even, so
                // an odd inversion count is required.
                freeRow = i / rowSize;
            }
        }
        // On a 3-wide field, an even inversion count is solvable wherever the free cell is.
        if(rowSize % 2 == 1) return countInversion % 2 != 1;
        else if(freeRow % 2 == 0) return  countInversion % 2 == 1;
        return countInversion % 2 != 1;


    }

    private boolean isMove(Coordinate coordinate) {
        int differenceY = Math.abs(coordinate.getY() - freeCoordinate.getY());
        int differenceX = Math.abs(coordinate.getX() - freeCoordinate.getX());

        // True only when the coordinate is directly beside the free cell: with the free cell at
        // (1,1), (1,2) passes, (2,2) gives 1 and 1 and fails, and (1,1) gives 0 and 0 and fails.
        // The coordinate must lie inside the field, since a passing one is then read from the
        // grid.
        return (differenceY == 0 || differenceX == 0) && (differenceY == 1 || differenceX == 1);
    }

    private void progressCalculate() {
        int countCorrect = 0;
        int count = 0;
        int[][] field = mField.getField();

        for (int[] ints : field) {
            for (int anInt : ints) {
                // The free cell holds idFree (-1), which never equals an index, so a solved 3x3
                // field counts 8.
                if (count == anInt) countCorrect++;
                count++;
            }
        }
        progress.setStage(countCorrect);
    }

    public void setIdFree(int idFree) {
        this.idFree = idFree;
    }

    public int getIdFree() {
        return this.idFree;
    }
    public int getNumbersOfMoves(){
        return progress.getNumberOfMoves();
    }
    public GameField getField(){
        return mField;
    }
    /**
     * Restores the layout, free cell and move count; the stage keeps its last value until the next
     * successful move recomputes it.
     */
    public void restartField(){
        mField.setField(DeepCopyArray.deepCopyTwoLevelNesting(startField));
        freeCoordinate.copy(startCoordinate);
        progress.setNumberOfMoves(0);
    }

    /**
     * Returns the live instance that moves change in place.
     */
    public Coordinate getFreeCoordinate() {
        return freeCoordinate;
    }

    public int getProgressStage(){
        return progress.getStage();
    }
}
