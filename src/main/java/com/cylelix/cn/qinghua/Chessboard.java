/*
 * Keeps a 15x15 grid of stones, draws it centred in the view and turns each touch into a move.
 * onTouchEvent snaps the tap to an intersection, and place writes the stone, checks for five or a
 * full board and passes the turn. In computer mode bestPoint then picks white's reply at once.
 * newGame resets the shared state in board, current, stones and playing. setTextView must run
 * before a game starts, since newGame and gameOver use the panel and text it stores.
 */
package com.cylelix.cn.qinghua;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.itwonder.wuziqi.R;

import java.util.Arrays;

/*
 * 15x15 五子棋棋盘：绘制棋盘与棋子，处理落子、电脑应手和胜负判断
 */
public class Chessboard extends View {

    private static final int SIZE = 15;
    private static final int EMPTY = 0, BLACK = 1, WHITE = 2;
    // 横、竖、两条斜线
    private static final int[][] DIRECTIONS = {{1, 0}, {0, 1}, {1, 1}, {1, -1}};
    // 电脑打分：按连子长度（1 到 5），自己的连子与要堵的对方连子
    private static final int[] OWN_SCORE = {0, 1, 10, 100, 1000, 100000};
    /**
     * A white five (100000) beats blocking a black five (50000 + 3 × 1800 = 55400 at most), and
     * such a block beats any other point, whose four directions sum to at most 4 × (1000 + 800) =
     * 7200.
     */
    private static final int[] FOE_SCORE = {0, 1, 8, 80, 800, 50000};

    /**
     * Indexed [x][y], column then row; newGame clears these same arrays in place.
     */
    private final int[][] board = new int[SIZE][SIZE];
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextView textView;
    private LinearLayout panel;
    private boolean playing, againstComputer;
    /**
     * current is the side to move and is not switched by a stone that ends the game; stones feeds
     * the draw check.
     */
    private int current, stones;

    public Chessboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextView(TextView textView, LinearLayout panel) {
        this.textView = textView;
        this.panel = panel;
    }

    // 人机对战：玩家执黑先行
    public void StartGame() {
        newGame(true);
    }

    // 双人对战：黑白轮流
    public void StartInGame() {
        newGame(false);
    }

    private void newGame(boolean computer) {
        for (int[] row : board) {
            Arrays.fill(row, EMPTY);
        }
        againstComputer = computer;
        current = BLACK;
        stones = 0;
        playing = true;
        panel.setVisibility(View.GONE);
        invalidate();
    }

    /**
     * A fifteenth of the shorter side, while the lines span only 14 cells, so left and top centre
     * that span; a 1080x1500 view gives cell 72, grid 1008, left 36, top 246.
     */
    private float cell() {
        return Math.min(getWidth(), getHeight()) / (float) SIZE;
    }

    private float left() {
        return (getWidth() - cell() * (SIZE - 1)) / 2;
    }

    private float top() {
        return (getHeight() - cell() * (SIZE - 1)) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cell(), left = left(), top = top(), end = cell * (SIZE - 1);
        paint.setColor(Color.BLACK);
        for (int i = 0; i < SIZE; i++) {
            canvas.drawLine(left, top + i * cell, left + end, top + i * cell, paint);
            canvas.drawLine(left + i * cell, top, left + i * cell, top + end, paint);
        }
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                if (board[x][y] != EMPTY) {
                    paint.setColor(board[x][y] == BLACK ? Color.BLACK : Color.WHITE);
                    canvas.drawCircle(left + x * cell, top + y * cell, cell * 0.45f, paint);
                }
            }
        }
    }

    // 落在最近的交叉点上；没有对局或该点已有棋子时不处理
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && playing) {
            // Rounding snaps to the nearest intersection, so a tap up to half a cell outside the
            // grid still lands on an edge point; anything further out fails inside.
            int x = Math.round((event.getX() - left()) / cell());
            int y = Math.round((event.getY() - top()) / cell());
            if (inside(x, y) && board[x][y] == EMPTY) {
                // White answers only if black's stone did not end the game; a true result also
                // means stones < 225, so an empty point is left and bestPoint cannot return null
                // here.
                if (place(x, y) && againstComputer) {
                    int[] point = bestPoint();
                    place(point[0], point[1]);
                }
                invalidate();
            }
        }
        // Returns true even for ignored events, so the view keeps getting the touch stream.
        return true;
    }

    private static boolean inside(int x, int y) {
        return x >= 0 && x < SIZE && y >= 0 && y < SIZE;
    }

    /**
     * Places the side to move at (x, y) and passes the move on. Returns false when this stone ends
     * the game.
     */
    private boolean place(int x, int y) {
        board[x][y] = current;
        stones++;
        for (int[] d : DIRECTIONS) {
            // At least five counts, so a line longer than five also wins.
            if (line(x, y, current, d) >= 5) {
                gameOver(current == BLACK ? R.string.black_win : R.string.white_win);
                return false;
            }
        }
        if (stones == SIZE * SIZE) {
            gameOver(R.string.draw);
            return false;
        }
        current = current == BLACK ? WHITE : BLACK;
        return true;
    }

    private void gameOver(int result) {
        playing = false;
        textView.setText(result);
        panel.setVisibility(View.VISIBLE);
        MainActivity.app.showChapingAD();
    }

    // (x, y) 处放一枚 colour 棋子后，沿方向 d 的连子数
    private int line(int x, int y, int colour, int[] d) {
        // Counts (x, y) itself whatever it holds, so bestPoint can measure the line an empty point
        // would make.
        int n = 1;
        for (int s = -1; s <= 1; s += 2) {
            int i = x + s * d[0], j = y + s * d[1];
            while (inside(i, j) && board[i][j] == colour) {
                n++;
                i += s * d[0];
                j += s * d[1];
            }
        }
        return n;
    }

    // 电脑（白棋）选点：先成五，再堵对方的四，其余按连子打分
    private int[] bestPoint() {
        int[] best = null;
        int bestScore = -1;
        for (int x = 0; x < SIZE; x++) {
            for (int y = 0; y < SIZE; y++) {
                if (board[x][y] != EMPTY) {
                    continue;
                }
                int score = 0;
                for (int[] d : DIRECTIONS) {
                    // The min keeps the index in range: two runs of three joined by the point give
                    // seven.
                    score += OWN_SCORE[Math.min(line(x, y, WHITE, d), 5)]
                            + FOE_SCORE[Math.min(line(x, y, BLACK, d), 5)];
                }
                // Strictly greater keeps the first of equal points in x-then-y order; every empty
                // point scores at least 8, so best is set at the first one.
                if (score > bestScore) {
                    bestScore = score;
                    best = new int[]{x, y};
                }
            }
        }
        return best;
    }
}
