/*
 * Tracks the move count and a stage from 0 to maxStage, which is scaled from how many cells are in
 * place. Each setStage call checks for maxStage and then fires the OnFinalGame callback.
 */
package com.velrifen.fifteen.domen.entity;

public class Progress {

    private int stage = 0;
    private int maxStage;
    private int sizeField;
    private OnFinalGame onFinalGame;
    private int numberOfMoves;

    public Progress(int maxStage, int sizeField) {
        this.maxStage = maxStage;
        this.sizeField = sizeField;
    }
    public void setStage(int countNumberOnCorrectPlace) {
        this.stage = calculateStage(countNumberOnCorrectPlace);
        isFinal();
    }

    private void isFinal(){
        // setOnFinalGame must be called before any setStage call that reaches maxStage, or this
        // dereferences null.
        if(stage == maxStage) onFinalGame.onFinal();
    }
    private int calculateStage(int countNumberOnCorrectPlace){
        // One cell of sizeField is the free cell, so sizeField - 1 tiles can be in place; with
        // maxStage 100 and sizeField 9, each placed tile adds 12.5, and 8 placed tiles give 100.
        return (int) ((float) maxStage / (sizeField - 1) * countNumberOnCorrectPlace);
    }
    public int getStage() {
        return stage;
    }

    public void setNumberOfMoves(int numberOfMoves) {
        this.numberOfMoves = numberOfMoves;
    }

    public int getNumberOfMoves() {
        return numberOfMoves;
    }

    public void incrementNumbersOfMoves(){
        this.numberOfMoves = numberOfMoves + 1;
    }

    public void setOnFinalGame(OnFinalGame onFinalGame) {
        this.onFinalGame = onFinalGame;
    }

    public interface OnFinalGame{
        public void onFinal();
    }
}
