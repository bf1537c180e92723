/*
 * Sits between a GameView and a FieldInteractor. The constructor finds or creates the best-move
 * record for this field name and size, builds the interactor, and reads the stored theme, so the
 * view must already give a context and an activity. Tile taps come in as flat positions and are
 * turned into row and column. Each successful move sends the move count and progress stage back to
 * the view. Tile content is either number labels or slices of one bitmap, and finalGame stores the
 * move count when it beats the saved best. onDetachView clears the view, so no callback that
 * touches the view may run after it.
 */
package com.velrifen.fifteen.presentation.game;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.data.BestPointRepository;
import com.velrifen.fifteen.data.BestPointRepositoryImpl;
import com.velrifen.fifteen.data.FileManager;
import com.velrifen.fifteen.data.model.Image;
import com.velrifen.fifteen.domen.entity.Coordinate;
import com.velrifen.fifteen.domen.usecase.FieldInteractor;
import com.velrifen.fifteen.presentation.FieldSize;
import com.velrifen.fifteen.presentation.TypeField;
import com.velrifen.fifteen.presentation.custom.Content;
import com.velrifen.fifteen.presentation.home.HomeFragment;
import com.velrifen.fifteen.presentation.theme.DayTimeThemeImpl;
import com.velrifen.fifteen.presentation.theme.NightThemeImpl;
import com.velrifen.fifteen.presentation.theme.Theme;
import com.velrifen.fifteen.util.Conversion;
import com.velrifen.fifteen.util.QueryPreferences;
import com.velrifen.fifteen.util.SplitBitmap;
import com.velrifen.fifteen.util.Vibration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Presenter for create, write and get game fields
 */
public class GamePresenter {
    private static final String TAG = "GamePresenter";
    /**
     * Share-target codes for onClickSocialNetworks; startIntentSocialNetwork maps each one to an
     * app package.
     */
    public static final int INSTAGRAM = 1;
    public static final int FACEBOOK = 2;
    public static final int TWITTER = 3;

    private BestPointRepository bestPointRepository;
    private String nameField;
    GameView view;
    FieldInteractor fieldInteractor;
    TypeField typeField;
    FieldSize fieldSize;
    Content content;
    private int bestResultOfMoves;
    private Theme theme;

    Map<Integer, Content> contentsMap;

    /**
     * The order matters: initialBestPointRepository reads typeField, content and fieldSize, so
     * those fields are set first, and view.setIdFree needs the fieldInteractor that
     * createGameField builds.
     */
    public GamePresenter(GameView view, FieldSize fieldSize, TypeField typeField, Content content) {
        nameField = "";
        this.view = view;
        this.typeField = typeField;
        this.content = content;
        this.fieldSize = fieldSize;
        initialBestPointRepository();
        createGameField(fieldSize);
        view.setIdFree(getIdFree());
        theme = QueryPreferences.getStoredQuery(view.getActivity().getApplicationContext());
    }

    public void onFinishInitCreateView() {
        view.setBestNumberOfMoves(bestResultOfMoves);
    }


    /**
     * *Очки* Сохранение и обновление
     */
    private void initialBestPointRepository() {
        bestPointRepository = new BestPointRepositoryImpl(view.getContext());
        // Number fields share the single record name "number", while image fields are recorded
        // under the image's name, so each picture keeps its own best per size.
        if (typeField == TypeField.NUMBER) {
            nameField = "number";
        } else {
            nameField = content.getContentImage().getName();
        }

        if (bestPointRepository.requestGameField(nameField) == null) {
            bestPointRepository.insertGameField(nameField);
        }
        if (bestPointRepository.requestSizeField(fieldSize.toString()) == null) {
            bestPointRepository.insertSizeField(fieldSize.toString());
        }

        // A result of -1 means no row exists yet; the row is then seeded with 0, which
        // updateBestResult later reads as no result recorded.
        if ((bestResultOfMoves = bestPointRepository.requestResult(nameField, fieldSize.toString())) == -1) {
            bestPointRepository.insertResult(nameField, fieldSize.toString(), 0);
            bestResultOfMoves = 0;
        }
    }

    /**
     * Создать игровое поле
     */
    public void createGameField(FieldSize fieldSize) {
        fieldInteractor = new FieldInteractor(this, fieldSize, 8);
    }

    public void onClickGameTile(int position) {
        // The row is ceil((position+1)/Y)-1 and the column is position%X; on a 4x4 field, position
        // 6 gives ceil(7/4)-1 = 1 and 6%4 = 2, so row 1, column 2, and Coordinate takes (y, x) in
        // that order.
        int y = (int) Math.ceil((float) (position + 1) / fieldSize.getY()) - 1;
        int x = position % fieldSize.getX();
        Coordinate coordinatesTile = new Coordinate(y, x);

        Conversion.positionTwoDimensToOneDimens(fieldInteractor.getFreeCoordinate(), fieldSize);
        // The move count and progress stage are refreshed only when move returns true.
        if (fieldInteractor.move(coordinatesTile)) {
            setNumbersOfMoves();
            view.setSproutProgress(fieldInteractor.getProgressStage());
        }
    }

    public void onRequestTileTypeId() {
        switch (typeField) {
            case NUMBER:
                view.setTileTypeId(R.layout.text_tile);
                break;
            case IMAGE:
                view.setTileTypeId(R.layout.image_tile);
                break;
        }
    }

    public void onRequestContent() {
        List<Content> contentList = new ArrayList<>();
        contentsMap = new HashMap<>();
        switch (typeField) {
            case NUMBER:
                // One label per cell, "1" through X*Y, so a 4x4 field gets "1" to "16".
                for (int i = 0; i < fieldSize.getX() * fieldSize.getY(); i++) {
                    contentList.add(new Content(Integer.toString(i + 1)));
                }
                break;
            case IMAGE:
                // The chosen image is split by field width and height, and each slice becomes its
                // own Content in the order SplitBitmap returns them.
                List<Bitmap> bitmapList = SplitBitmap.splitBitmap(content.getContentImage().getBitmap(), fieldSize.getX(), fieldSize.getY());

                for (Bitmap bitmapContent : bitmapList) {
                    contentList.add(new Content(new Image(bitmapContent)));
                }
                break;
        }
        view.setContent(contentList);
        view.setSproutProgress(fieldInteractor.getProgressStage());
    }

    /**
     * Turns an adapter position into a field coordinate and returns the value stored in that cell,
     * which says which content belongs at that position.
     */
    public int requestIdContent(int position) {
        Coordinate coordinate = Conversion.positionOneDimensToTwoDimens(position, fieldSize);

        return fieldInteractor.getField().getFieldValue(coordinate);
    }

    public int[] requestPositionsContents() {
        int[][] field = fieldInteractor.getField().getField();
        // Flattens the current field into one array laid out by fieldSize, the same
        // one-dimensional order the adapter positions use.
        return Conversion.twoDimensionalArrayToOneDimensional(field, fieldSize);
    }

    public void finalGame() {
        // The best result is updated before the done animation starts, using the interactor's
        // final move count.
        updateBestResult(fieldInteractor.getNumbersOfMoves());
        view.startAnimationDone();
    }

    private void updateBestResult(int numbersOfMoves) {
        int bestRes = bestPointRepository.requestResult(nameField, fieldSize.toString());
        System.out.println("BVVVVVVVVVVVVEEEEEEEEEEEEESSSSS " + bestRes);
        // A stored 0 means no result has been recorded yet
        if (bestRes == 0 || bestRes > numbersOfMoves) {
            bestPointRepository.updateResult(nameField, fieldSize.toString(), numbersOfMoves);
        }
    }

    public void onClickRestart() {
        // After a restart only the move count is pushed to the view; the progress stage is not
        // sent again here.
        fieldInteractor.restartField();
        view.setNumbersOfMoves(fieldInteractor.getNumbersOfMoves());

    }


    public void onClickSocialNetworks(int socialNetwork) {
        Bitmap screenshot = view.makeScreenshot();
        // The same file name is used for the write, the lookup and the URI, so the three calls
        // must agree on it.
        FileManager.writeBitmapToFile(view.getContext(), screenshot, "screenshot.jpg");
        File fileScreenshot = FileManager.getFile(view.getContext(), "screenshot.jpg");
        Uri uri = FileManager.getFileUri(view.getContext(), fileScreenshot);
        startIntentSocialNetwork(socialNetwork, uri);
    }


    private void startIntentSocialNetwork(int socialNetwork, Uri uri) {
        // Codes other than the three constants leave packageName as an empty string, and the
        // intent is still built with it.
        String packageName = "";
        switch (socialNetwork) {
            case INSTAGRAM:
                packageName = "com.instagram.android";
                break;
            case FACEBOOK:
                packageName = "com.facebook.katana";
                break;
            case TWITTER:
                packageName = "com.twitter.android";
                break;
            default:
                break;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setPackage(packageName);
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        // The send intent is wrapped in a chooser titled "Share to" and handed to the view to
        // start.
        view.startIntent(Intent.createChooser(shareIntent, "Share to"));
    }

    public void onBack() {
        view.openFragment(HomeFragment.newInstance());
    }

    public int getIdFree() {
        return fieldInteractor.getIdFree();
    }

    private void setNumbersOfMoves() {
        view.setNumbersOfMoves(fieldInteractor.getNumbersOfMoves());
    }


    public int[][] getField() {
        return fieldInteractor.getField().getField();
    }

    public void onClickVibration() {
        // Flips the global vibration flag and then saves the new value through QueryPreferences.
        boolean turn = !Vibration.isTurnOn();
        System.out.println("Viiiiiiiiiiibbbbbbbbbbbbbbbbbbb " +turn);
        Vibration.turnOn(turn);
        QueryPreferences.setPrefVibrationQuery(view.getActivity().getApplicationContext(), turn);
    }

    public void onClickUpdateTheme(boolean isDayTime) {
        if(isDayTime) theme = new DayTimeThemeImpl();
        else theme = new NightThemeImpl();

        // The new theme goes to the view before updateTheme, so the refresh already sees it, and
        // it is stored between those two calls.
        view.setTheme(theme);
        QueryPreferences.setStoredQuery(view.getActivity().getApplicationContext(), theme);
        view.updateTheme();
    }

    public Theme getTheme() {
        return theme;
    }

    public void onDetachView() {
        view = null;
    }
}
