/*
 * Plays real games on MainActivity's Chessboard under Robolectric and checks what the player would
 * see. tap aims at intersections with Chessboard's own geometry. drawn renders the view into a
 * bitmap with native graphics and reads back each point's colour. open sets the mode before the
 * activity is built, and most tests then press start, since taps before a game are ignored.
 */
package com.cylelix.cn.qinghua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.itwonder.wuziqi.R;
import com.itwonder.wuziqi.tools.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {

    /**
     * A point without a stone reads as 0, a transparent pixel in the fresh bitmap.
     */
    private static final int B = Color.BLACK, W = Color.WHITE, EMPTY = 0;

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private Chessboard board;

    private void open(int type, boolean start) {
        Configuration.TYPE = type;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        board = main.findViewById(R.id.snake);
        if (start) {
            main.findViewById(R.id.main_startButton).performClick();
        }
    }

    private float cell() {
        // Must match Chessboard.cell, or taps and samples would miss the intersections.
        return Math.min(board.getWidth(), board.getHeight()) / 15f;
    }

    private void tap(int x, int y) {
        float cell = cell();
        board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                (board.getWidth() - cell * 14) / 2 + x * cell, (board.getHeight() - cell * 14) / 2 + y * cell, 0));
    }

    /** The colour drawn at each point, read off the board as it shows. */
    private int[][] drawn() {
        Bitmap bitmap = Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888);
        board.draw(new Canvas(bitmap));
        float cell = cell();
        int[][] colours = new int[15][15];
        for (int x = 0; x < 15; x++) {
            for (int y = 0; y < 15; y++) {
                // Samples 0.2 cell right and down from the intersection. That misses the grid
                // lines, which would read black on an empty point, and stays inside the stone:
                // about 0.28 cell from its centre against a radius of 0.45.
                colours[x][y] = bitmap.getPixel((int) ((board.getWidth() - cell * 14) / 2 + (x + 0.2f) * cell),
                        (int) ((board.getHeight() - cell * 14) / 2 + (y + 0.2f) * cell));
            }
        }
        return colours;
    }

    private int count(int colour) {
        int n = 0;
        for (int[] column : drawn()) {
            for (int c : column) {
                n += c == colour ? 1 : 0;
            }
        }
        return n;
    }

    private String result() {
        return ((TextView) main.findViewById(R.id.main_coutentText)).getText().toString();
    }

    private int panel() {
        return main.findViewById(R.id.main_mainLLayout).getVisibility();
    }

    private boolean immersive() {
        return (main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY) != 0;
    }

    @Test
    public void gameScreenShowsBackgroundRestartsAndQuits() {
        open(2, true);
        assertEquals(R.drawable.wuziqi_bg,
                shadowOf(main.findViewById(R.id.main_mianFLayout).getBackground()).getCreatedFromResId());
        assertEquals(View.GONE, panel());
        tap(7, 7);
        assertEquals(B, drawn()[7][7]);
        // Restarting must clear the stone and begin a new game, so the same point can be played
        // again.
        shadowOf(main).clickMenuItem(R.id.restart_item);
        assertEquals(EMPTY, drawn()[7][7]);
        tap(7, 7);
        assertEquals(B, drawn()[7][7]);
        main.findViewById(R.id.main_quxiaoButton).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void resumeRestoresImmersiveMode() {
        open(1, false);
        controller.pause();
        // Clearing the flags while paused shows that resume sets immersive mode again, not that it
        // merely survived.
        main.getWindow().getDecorView().setSystemUiVisibility(0);
        controller.resume();
        assertTrue(immersive());
    }

    @Test
    public void computerAnswersEachStone() {
        open(1, true);
        tap(7, 7);
        assertEquals(B, drawn()[7][7]);
        // Exactly one white stone shows the computer answered once, wherever it played.
        assertEquals(1, count(W));
        tap(3, 3);
        assertEquals(2, count(B));
        assertEquals(2, count(W));
    }

    @Test
    public void twoPlayersPlayToFiveAndTheInterstitialShows() {
        open(2, true);
        // Black builds (0..3, 7) and white (0..3, 8); black's stone at (4, 7) makes five before
        // white can.
        for (int i = 0; i < 4; i++) {
            tap(i, 7);
            tap(i, 8);
        }
        // Cleared just before the winning tap, so the later check shows immersive mode set again
        // after the game ends.
        main.getWindow().getDecorView().setSystemUiVisibility(0);
        tap(4, 7);
        assertEquals(main.getString(R.string.black_win), result());
        assertEquals(View.VISIBLE, panel());
        assertTrue(immersive());
    }

    @Test
    public void fiveInEachDirectionWinsAndFourDoesNot() {
        int[][] directions = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
        for (int[] d : directions) {
            open(2, true);
            for (int k = 0; k < 5; k++) {
                assertEquals(View.GONE, panel());
                // White answers on row 14 at even columns, gaps that never form a line. The panel
                // check before each black tap shows four does not end the game. White's fifth tap
                // comes after the win and is ignored.
                tap(5 + k * d[0], 7 + k * d[1]);
                tap(k * 2, 14);
            }
            assertEquals(main.getString(R.string.black_win), result());
        }
    }

    @Test
    public void fullBoardWithNoFiveIsADraw() {
        open(2, true);
        for (int n = 0; n < 225; n++) {
            // Black on (x + 2y) % 4 < 2, white elsewhere: no colour has three in a line.
            int k = n / 2;
            for (int x = 0; x < 15; x++) {
                for (int y = 0; y < 15; y++) {
                    // Short-circuiting means k counts down only on points of the side to move, so
                    // each pass taps once.
                    if (((x + 2 * y) % 4 < 2) == (n % 2 == 0) && k-- == 0) {
                        tap(x, y);
                    }
                }
            }
        }
        assertEquals(main.getString(R.string.draw), result());
        assertEquals(View.VISIBLE, panel());
    }

    @Test
    public void tapsWithNoGameOrOnATakenPointAreIgnored() {
        open(2, false);
        tap(7, 7);
        assertEquals(EMPTY, drawn()[7][7]);
        main.findViewById(R.id.main_startButton).performClick();
        tap(7, 7);
        // The repeated tap on a taken point must not pass the turn, so (8, 8) is still white's.
        tap(7, 7);
        tap(8, 8);
        assertEquals(W, drawn()[8][8]);
    }

    @Test
    public void computerTakesItsFiveElseBlocksTheFour() throws Exception {
        open(1, true);
        // The field is final and newGame clears it in place, so this reference stays live after
        // the restart below.
        Field field = Chessboard.class.getDeclaredField("board");
        field.setAccessible(true);
        int[][] points = (int[][]) field.get(board);
        // Black has three at (5..7, 10), closed by white at (4, 10); white has four at (0..3, 0).
        for (int i = 0; i < 4; i++) {
            points[i][0] = 2;
        }
        points[4][10] = 2;
        points[5][10] = points[6][10] = points[7][10] = 1;
        // Black's four at (5..8, 10) is closed at (4, 10) and does not win. White scores (4, 0) at
        // 100000 for its own five against 50000 for blocking at (9, 10).
        tap(8, 10);
        assertEquals(W, drawn()[4][0]);
        assertEquals(main.getString(R.string.white_win), result());

        main.findViewById(R.id.main_startButton).performClick();
        // Only black's position is set again, so white has no four and blocks at (9, 10); the game
        // goes on.
        points[4][10] = 2;
        points[5][10] = points[6][10] = points[7][10] = 1;
        tap(8, 10);
        assertEquals(W, drawn()[9][10]);
        assertEquals(View.GONE, panel());
    }
}
