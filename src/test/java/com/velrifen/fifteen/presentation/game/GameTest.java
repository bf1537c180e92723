/*
 * Plays the numbers game through real touch events on CustomGameField while reading the board from
 * the presenter's FieldInteractor. One test checks that only a tile next to the free cell moves,
 * that the move counter follows, that restart restores the dealt board and that back returns home.
 * Another plays prepared 3x3 boards to the end and checks the stored best result, and a third
 * checks dealt boards of every size for solvability.
 */
package com.velrifen.fifteen.presentation.game;

import static com.velrifen.fifteen.AppStart.idle;
import static com.velrifen.fifteen.AppStart.idleFor;
import static com.velrifen.fifteen.AppStart.openFromHome;
import static com.velrifen.fifteen.AppStart.shownFragment;
import static com.velrifen.fifteen.AppStart.startMain;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.velrifen.fifteen.R;
import com.velrifen.fifteen.data.BestPointRepositoryImpl;
import com.velrifen.fifteen.domen.entity.Coordinate;
import com.velrifen.fifteen.domen.usecase.FieldInteractor;
import com.velrifen.fifteen.presentation.FieldSize;
import com.velrifen.fifteen.presentation.MainActivity;
import com.velrifen.fifteen.presentation.game.custom.CustomGameField;
import com.velrifen.fifteen.presentation.home.HomeFragment;
import com.velrifen.fifteen.util.DeepCopyArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Queue;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class GameTest {

    @Test
    public void dragMovesOnlyTileNextToFreeCellAndRestartDealsAgain() {
        MainActivity activity = startMain();
        GameFragment game = (GameFragment) openFromHome(activity, R.id.radio_btn_numbers, 1);
        FieldInteractor interactor = game.getPresenter().fieldInteractor;
        // Copied so restart is compared with the board as dealt, whatever later becomes of the
        // field's own array.
        int[][] dealt = DeepCopyArray.deepCopyTwoLevelNesting(interactor.getField().getField());
        Coordinate free = new Coordinate(interactor.getFreeCoordinate());

        // Same column, two rows away, wrapping over the four rows: free row 1 gives row 3 and row
        // 3 gives row 1, so the tile is never adjacent.
        drag(activity, new Coordinate((free.getY() + 2) % 4, free.getX()), free);
        assertEquals(-1, interactor.getField().getFieldValue(free));
        assertEquals("0", text(activity, R.id.numbersOfMoves));

        // The tile just above the free cell, or just below when the free cell is in the top row.
        Coordinate next = new Coordinate(free.getY() == 0 ? 1 : free.getY() - 1, free.getX());
        int tile = interactor.getField().getFieldValue(next);
        drag(activity, next, free);
        assertEquals(tile, interactor.getField().getFieldValue(free));
        assertEquals(-1, interactor.getField().getFieldValue(next));
        assertEquals("1", text(activity, R.id.numbersOfMoves));

        activity.findViewById(R.id.restart).performClick();
        assertArrayEquals(dealt, interactor.getField().getField());
        assertEquals("0", text(activity, R.id.numbersOfMoves));

        activity.findViewById(R.id.btn_back).performClick();
        idle();
        assertTrue(shownFragment(activity) instanceof HomeFragment);
    }

    @Test
    public void finishStoresFirstAndLowerResultShowsItAndShowsShareButtons() {
        MainActivity activity = startMain();
        BestPointRepositoryImpl results = new BestPointRepositoryImpl(activity);
        // Solved means 0 to 7 in order with -1 last; here 6 and 7 each need one move left.
        int[][] twoMovesLeft = {{0, 1, 2}, {3, 4, 5}, {-1, 6, 7}};

        // Tile 6 at row 2, column 1 slides into the free cell at column 0, then tile 7 into column
        // 1, solving it in 2 moves.
        playToEnd(activity, twoMovesLeft, new Coordinate(2, 0), new Coordinate(2, 1), new Coordinate(2, 2));
        assertEquals(2, results.requestResult("number", "3x3"));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.social_networks_container).getVisibility());

        activity.findViewById(R.id.btn_back).performClick();
        idle();
        // A board one move from solved: 7 slides left, so 1 becomes the best.
        playToEnd(activity, new int[][]{{0, 1, 2}, {3, 4, 5}, {6, -1, 7}}, new Coordinate(2, 1), new Coordinate(2, 2));
        assertEquals(1, results.requestResult("number", "3x3"));

        activity.findViewById(R.id.btn_back).performClick();
        idle();
        playToEnd(activity, twoMovesLeft, new Coordinate(2, 0), new Coordinate(2, 1), new Coordinate(2, 2));
        // A later 2 does not replace the lower 1.
        assertEquals(1, results.requestResult("number", "3x3"));
        activity.findViewById(R.id.btn_back).performClick();
        idle();
        openFromHome(activity, R.id.radio_btn_numbers, 0);
        assertEquals("1", text(activity, R.id.best_number_of_moves));
    }

    @Test
    public void everyDealtBoardIsSolvableOnOddAndEvenWidths() {
        MainActivity activity = startMain();
        GamePresenter presenter = ((GameFragment) openFromHome(activity, R.id.radio_btn_numbers, 0)).getPresenter();
        Set<String> reachable3x3 = reachableFromSolved3x3();
        for (FieldSize size : FieldSize.values()) {
            // Each size gets 100 fresh deals from new interactors sharing the open game's
            // presenter.
            for (int deal = 0; deal < 100; deal++) {
                int[][] board = new FieldInteractor(presenter, size, 8).getField().getField();
                assertTrue(Arrays.deepToString(board), isSolvableByParity(board));
                if (size == FieldSize.THREE) {
                    // For 3x3 the parity rule is also checked against the exact set of boards
                    // reachable from solved.
                    assertTrue(reachable3x3.contains(Arrays.deepToString(board)));
                }
            }
        }
    }

    /**
     * Opens a 3x3 numbers game, sets its board through the game's own model and view, and drags
     * each given tile into the free cell in turn.
     */
    static void playToEnd(MainActivity activity, int[][] board, Coordinate free, Coordinate... tiles) {
        GameFragment game = (GameFragment) openFromHome(activity, R.id.radio_btn_numbers, 0);
        FieldInteractor interactor = game.getPresenter().fieldInteractor;
        // Board and free cell are set in the model directly, then the view gets the matching
        // positions so drags hit the right tiles.
        interactor.getField().setField(board);
        interactor.getFreeCoordinate().setCoordinate(free);
        CustomGameField field = activity.findViewById(R.id.game_field2);
        field.setPositionContents(game.getPresenter().requestPositionsContents());
        for (Coordinate tile : tiles) {
            drag(activity, tile, interactor.getFreeCoordinate());
        }
        // Five simulated seconds let delayed work after the last move run before the caller
        // checks.
        idleFor(5);
    }

    /**
     * Presses the middle of cell from, drags nine tenths of a cell toward cell to, draws the field
     * (where the move is decided) and lifts.
     */
    static void drag(MainActivity activity, Coordinate from, Coordinate to) {
        CustomGameField field = activity.findViewById(R.id.game_field2);
        // Cell side in pixels is the field width divided by the column count, for example 900 / 3
        // = 300.
        int size = field.getWidth() / ((GameFragment) shownFragment(activity)).fieldSize.getX();
        float x = from.getX() * size + size / 2f;
        // The press starts at the cell's centre; with 300-pixel cells, row 2, column 1 is at (450,
        // 750).
        float y = from.getY() * size + size / 2f;
        float dx = Integer.signum(to.getX() - from.getX()) * size * 0.9f;
        // signum turns any distance into a single step, so the drag covers 0.9 of a cell, 270
        // pixels at 300, toward the target.
        float dy = Integer.signum(to.getY() - from.getY()) * size * 0.9f;
        long time = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, x + dx, y + dy, 0));
        field.draw(new Canvas(Bitmap.createBitmap(field.getWidth(), field.getHeight(), Bitmap.Config.ARGB_8888)));
        field.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x + dx, y + dy, 0));
        idle();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The standard rule, with -1 for the free cell: inversions are counted among the tiles; an odd
     * width needs an even count, an even width an odd sum of the count and the free cell's row
     * counted from the bottom, starting at 1.
     */
    private static boolean isSolvableByParity(int[][] board) {
        int width = board[0].length;
        int[] cells = Arrays.stream(board).flatMapToInt(Arrays::stream).toArray();
        int inversions = 0;
        int freeRowFromBottom = 0;
        for (int i = 0; i < cells.length; i++) {
            if (cells[i] == -1) {
                // i / width is the row from the top, so on 4x4 index 15 is row 3 and gives 4 - 3 =
                // 1 for the bottom row.
                freeRowFromBottom = board.length - i / width;
                continue;
            }
            for (int j = i + 1; j < cells.length; j++) {
                if (cells[j] != -1 && cells[j] < cells[i]) inversions++;
            }
        }
        // Solved 3x3 has 0 inversions and an odd width, so it passes; solved 4x4 has 0 inversions
        // and free row 1, sum 1, so it passes.
        return width % 2 == 1 ? inversions % 2 == 0 : (inversions + freeRowFromBottom) % 2 == 1;
    }

    /**
     * Every 3x3 board that moves can reach from the solved one, by breadth-first search.
     */
    private static Set<String> reachableFromSolved3x3() {
        // The search starts from the solved board and keys boards by deepToString, such as [[0, 1,
        // 2], [3, 4, 5], [6, 7, -1]].
        int[][] solved = {{0, 1, 2}, {3, 4, 5}, {6, 7, -1}};
        Set<String> seen = new HashSet<>();
        Queue<int[][]> queue = new ArrayDeque<>();
        seen.add(Arrays.deepToString(solved));
        queue.add(solved);
        int[][] steps = {{0, 1}, {0, -1}, {1, 0}, {-1, 0}};
        while (!queue.isEmpty()) {
            int[][] board = queue.poll();
            int freeY = 0;
            int freeX = 0;
            for (int y = 0; y < 3; y++) {
                for (int x = 0; x < 3; x++) {
                    if (board[y][x] == -1) {
                        freeY = y;
                        freeX = x;
                    }
                }
            }
            for (int[] step : steps) {
                int y = freeY + step[0];
                int x = freeX + step[1];
                if (y < 0 || y > 2 || x < 0 || x > 2) continue;
                // Each neighbour works on a copy, so the polled board stays intact for the other
                // steps.
                int[][] next = DeepCopyArray.deepCopyTwoLevelNesting(board);
                next[freeY][freeX] = next[y][x];
                next[y][x] = -1;
                // add returns false for a board already seen, so each is queued once; the search
                // ends after half of 9!, which is 181,440 boards.
                if (seen.add(Arrays.deepToString(next))) queue.add(next);
            }
        }
        return seen;
    }
}
