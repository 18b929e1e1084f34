/*
 * Draws a cage-arithmetic puzzle grid from the cells and cages lists, turns touches into a
 * selected cell, runs the game clock, and writes and reads cells and cages as save lines. A puzzle
 * is set by replacing both lists. cells must hold gridSize * gridSize entries, each at the index
 * equal to its cellNumber, or drawing and touch handling are skipped. Every invalidate call also
 * checks for a win, which pauses the clock, notifies the activity and deactivates the grid.
 * restartTimer resumes the clock only after startTimer has supplied a handler.
 */
package com.zalnotor.kenken.bean;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import com.zalnotor.kenken.ui.KenKenPlayActivity;

import java.io.BufferedWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

import puzzle.Cage;
import puzzle.PuzzleCell;

// 谜题网格：绘制格子与笼子，点选格子，计时，判断胜利，读写存档行
public class GridView extends View {
    /**
     * Static fields, written by MyApplication.onCreate before any activity runs; MainActivity
     * checks SAVE_FILE to decide whether a save exists.
     */
    public static String SAVE_DIR; // set by MyApplication
    public static String SAVE_FILE;
    public KenKenPlayActivity activity;
    public TextView[] digits;
    public LinearLayout controls;
    /**
     * Both default to false. onDraw reads them to colour duplicate digits and full cages that
     * fail.
     */
    public boolean showDupedigits, showBadMaths;
    public int gridSize;
    /**
     * Set by onTouchEvent and painted yellow. It is cleared on a win, and by the generator when it
     * hands over a new puzzle.
     */
    public PuzzleCell reputCell; // the selected cell
    /**
     * cellNumber is row * gridSize + column, so onDraw finds the right neighbour at +1 and the
     * cell below at +gridSize.
     */
    public CopyOnWriteArrayList<PuzzleCell> cells = new CopyOnWriteArrayList<>(); // index = cellNumber
    /**
     * Each Cage.cells holds cell numbers, which are indexes into cells.
     */
    public ArrayList<Cage> cages = new ArrayList<>(); // index = id
    /**
     * While false, touches are ignored and invalidate skips the win check.
     */
    public boolean active;
    public BufferedWriter saveWriter;
    /**
     * While the clock runs, the shown time is now minus startTime; while paused, elapsedMillis
     * holds the total so far.
     */
    public long elapsedMillis, startTime;
    /**
     * Starts true, so the first startTimer computes startTime from elapsedMillis.
     */
    boolean paused = true;
    Handler timerHandler;
    TextView timerLabel;
    Runnable timerTask;
    /**
     * One paint is reused by the whole of onDraw; each pass sets the style, colour, width and text
     * size it needs before drawing.
     */
    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public GridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    // square: the smaller of the offered width and height (the width if the height is open)
    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // For example, an offer of 1080 by 1500 gives a 1080 square; with an open height, the
        // width alone decides.
        int w = MeasureSpec.getSize(widthSpec), h = MeasureSpec.getSize(heightSpec);
        if (MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED) {
            h = w;
        }
        setMeasuredDimension(Math.min(w, h), Math.min(w, h));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int n = gridSize;
        // Locals keep one pair of lists for the whole draw, since the generator thread may swap
        // the fields.
        CopyOnWriteArrayList<PuzzleCell> cells = this.cells;
        ArrayList<Cage> cages = this.cages;
        // Nothing is drawn until a full grid of n * n cells is present.
        if (n < 1 || cells == null || cages == null || cells.size() != n * n) {
            return;
        }
        // For example, a 1080 px view with n = 6 gives cs = 180 and border = 11.25.
        float cs = Math.min(getWidth(), getHeight()) / (float) n, border = cs / 16;
        // cells of full cages whose arithmetic fails
        boolean[] bad = new boolean[n * n];
        for (Cage cage : cages) {
            int[] v = new int[cage.cells.size()];
            boolean full = true;
            for (int i = 0; i < v.length; i++) {
                v[i] = cells.get(cage.cells.get(i)).userValue;
                // A 0 value means an empty cell, so a single empty cell keeps the cage from being
                // judged.
                full &= v[i] != 0;
            }
            for (int p : cage.cells) {
                // Each cell belongs to one cage, so each flag is written once. With showBadMaths
                // off, every flag stays false.
                bad[p] = showBadMaths && full && !cage.isSolved(v);
            }
        }
        paint.setStyle(Paint.Style.FILL);
        for (PuzzleCell cell : cells) {
            // Colour priority: selected, then invalid as marked by getInvalidCells, then failing
            // cage, otherwise white.
            paint.setColor(cell == reputCell ? 0xFFFFF59D : cell.invalid ? 0xFFFFCDD2 : bad[cell.cellNumber] ? 0xFFFFE0B2 : Color.WHITE);
            canvas.drawRect(cell.column * cs, cell.row * cs, (cell.column + 1) * cs, (cell.row + 1) * cs, paint);
        }
        paint.setColor(Color.LTGRAY);
        paint.setStrokeWidth(1);
        // Draws n - 1 thin lines each way; the outer edge comes from the thick frame below.
        for (int i = 1; i < n; i++) {
            canvas.drawLine(i * cs, 0, i * cs, n * cs, paint);
            canvas.drawLine(0, i * cs, n * cs, i * cs, paint);
        }
        // thick lines between cages and round the grid
        paint.setColor(Color.BLACK);
        paint.setStrokeWidth(border);
        paint.setStrokeCap(Paint.Cap.SQUARE);
        for (PuzzleCell cell : cells) {
            float x = cell.column * cs, y = cell.row * cs;
            // Only right and bottom edges are checked, so each edge between two cages is drawn
            // once. The column and row guards keep +1 and +n inside the grid.
            if (cell.column < n - 1 && cells.get(cell.cellNumber + 1).cageId != cell.cageId) {
                canvas.drawLine(x + cs, y, x + cs, y + cs, paint);
            }
            if (cell.row < n - 1 && cells.get(cell.cellNumber + n).cageId != cell.cageId) {
                canvas.drawLine(x, y + cs, x + cs, y + cs, paint);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        // Inset by half the stroke width so the frame lies fully inside the view.
        canvas.drawRect(border / 2, border / 2, n * cs - border / 2, n * cs - border / 2, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.LEFT);
        for (Cage cage : cages) {
            // The label goes in the first cell listed in the cage.
            PuzzleCell first = cells.get(cage.cells.get(0));
            String label = cage.label();
            paint.setTextSize(cs / 4);
            float width = paint.measureText(label);
            // For example, with cs = 180 the size is 45. A label 200 wide exceeds 153, so the size
            // becomes 45 × 153 / 200 ≈ 34.4, which makes the label 153 wide.
            if (width > cs * 0.85f) {
                paint.setTextSize(cs / 4 * cs * 0.85f / width);
            }
            // The label turns red when its cage fails the arithmetic check.
            paint.setColor(bad[first.cellNumber] ? Color.RED : Color.BLACK);
            canvas.drawText(label, first.column * cs + border, first.row * cs + cs * 0.3f, paint);
        }
        paint.setTextAlign(Paint.Align.CENTER);
        for (PuzzleCell cell : cells) {
            float x = cell.column * cs, y = cell.row * cs;
            if (cell.isUserValueSet()) {
                paint.setTextSize(cs / 2);
                // Blue marks cells whose isChangeCell flag is set; all other set digits are dark
                // grey.
                paint.setColor(showDupedigits && isDuplicate(cell) ? Color.RED : cell.isChangeCell ? 0xFF1E88E5 : Color.DKGRAY);
                canvas.drawText(String.valueOf(cell.userValue), x + cs / 2, y + cs * 0.8f, paint);
            } else {
                // notes in a 3x3 block below the cage label
                paint.setTextSize(cs / 5);
                paint.setColor(Color.GRAY);
                for (int d : cell.possibles) {
                    // Digit d goes to column (d - 1) % 3 and row (d - 1) / 3. For example, 5 lands
                    // at x + 0.5·cs, y + 0.7·cs.
                    canvas.drawText(String.valueOf(d), x + cs * (0.25f + (d - 1) % 3 * 0.25f), y + cs * (0.5f + (d - 1) / 3 * 0.2f), paint);
                }
            }
        }
    }

    // whether another cell in the same row or column holds the same value
    boolean isDuplicate(PuzzleCell cell) {
        // Scans every cell, so the cost grows with n². Only called for cells that hold a value.
        for (PuzzleCell c : cells) {
            if (c != cell && c.userValue == cell.userValue && (c.row == cell.row || c.column == cell.column)) {
                return true;
            }
        }
        return false;
    }

    // a touch selects the cell under the finger
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN selects a cell; every other action returns false.
        if (!active || event.getActionMasked() != MotionEvent.ACTION_DOWN || gridSize < 1 || cells.size() != gridSize * gridSize) {
            return false;
        }
        float cs = Math.min(getWidth(), getHeight()) / (float) gridSize;
        // For example, with cs = 180 and n = 6, a touch at (400, 200) gives row 1, column 2, cell
        // 8.
        int row = (int) (event.getY() / cs), column = (int) (event.getX() / cs);
        // When the view is not square, touches beyond the grid area are ignored.
        if (row >= gridSize || column >= gridSize) {
            return false;
        }
        if (reputCell != null) {
            // Clears the old flag so only one cell reads as selected.
            reputCell.selected = false;
        }
        reputCell = cells.get(row * gridSize + column);
        reputCell.selected = true;
        // Requests a redraw and, through the override, runs the win check.
        invalidate();
        return true;
    }

    // also checks for a win: when every cell holds its correct value the clock stops,
    // the activity is told and the grid turns inactive with no selected cell
    @Override
    public void invalidate() {
        // super runs first, so the redraw is requested even while the grid is inactive.
        super.invalidate();
        if (!active || cells == null || cells.isEmpty()) {
            return;
        }
        for (PuzzleCell cell : cells) {
            if (cell.userValue != cell.correctValue) {
                return;
            }
        }
        // The clock is paused first so the final time is fixed before the activity reacts.
        // setActive(false) stops later invalidate calls from firing the win again.
        pauseTimer();
        activity.onPuzzleSolved();
        setActive(false);
        reputCell = null;
    }

    // marks the cells whose value is set and wrong, returns how many there are
    public int getInValidNumberCount() {
        return getInvalidCells().size();
    }

    public ArrayList<PuzzleCell> getInvalidCells() {
        ArrayList<PuzzleCell> list = new ArrayList<>();
        for (PuzzleCell cell : cells) {
            // Resets the flag on every cell, so cells fixed or cleared since the last check lose
            // their red.
            cell.invalid = cell.isUserValueSet() && cell.userValue != cell.correctValue;
            if (cell.invalid) {
                list.add(cell);
            }
        }
        return list;
    }

    // runs the clock (a running one keeps its start) and shows it in label every second
    public void startTimer(final TextView label, Handler handler) {
        if (paused) {
            // For example, elapsedMillis = 65,000 back-dates the start by 65 s, so the clock
            // continues from 1:05.
            startTime = System.currentTimeMillis() - elapsedMillis;
            paused = false;
        }
        if (timerHandler != null) {
            // Removes the old task so two ticking tasks never run at once.
            timerHandler.removeCallbacks(timerTask);
        }
        timerHandler = handler;
        timerLabel = label;
        timerTask = new Runnable() {
            @Override
            public void run() {
                // Uses the activity's formatter, which adds its baseMillis.
                label.setText(activity.timeFormatter.formatDuration(System.currentTimeMillis() - startTime));
                // Reposts itself every second until removeCallbacks runs.
                timerHandler.postDelayed(this, 1000);
            }
        };
        handler.post(timerTask);
    }

    // a handed-over puzzle's clock starts at 0:00; it runs now if the game shows, else from onResume
    public void restartTimer() {
        pauseTimer();
        elapsedMillis = 0;
        // timerHandler is only set by an earlier startTimer.
        if (timerHandler != null && activity.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            startTimer(timerLabel, timerHandler);
        }
    }

    public void pauseTimer() {
        if (!paused) {
            // When the clock is already paused this does nothing, so repeated calls keep
            // elapsedMillis.
            elapsedMillis = System.currentTimeMillis() - startTime;
            paused = true;
            timerHandler.removeCallbacks(timerTask);
        }
    }

    public boolean isTimerPaused() {
        return paused;
    }

    // CELL:cellNumber:row:column:cageId:correctValue:userValue:notes:isChangeCell
    public void writeCell(PuzzleCell cell) throws IOException {
        // Notes are comma-joined, and an empty set gives an empty field; each line ends with a
        // newline.
        saveWriter.write("CELL:" + cell.cellNumber + ":" + cell.row + ":" + cell.column + ":" + cell.cageId + ":" + cell.correctValue
                + ":" + cell.userValue + ":" + TextUtils.join(",", cell.possibles) + ":" + cell.isChangeCell + "\n");
    }

    public PuzzleCell parseCell(String[] parts) {
        // parts[0] is the tag; fields 1 to 8 are read in writeCell's order. A non-numeric field
        // throws NumberFormatException.
        PuzzleCell cell = new PuzzleCell(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
        cell.cageId = Integer.parseInt(parts[4]);
        cell.correctValue = Integer.parseInt(parts[5]);
        cell.userValue = Integer.parseInt(parts[6]);
        for (String d : parts[7].split(",")) {
            // An empty notes field splits into one empty string, which this check skips.
            if (!d.isEmpty()) {
                cell.possibles.add(Integer.parseInt(d));
            }
        }
        cell.isChangeCell = Boolean.parseBoolean(parts[8]);
        return cell;
    }

    // CAGE:id:operation:result:cell numbers
    public void writeCage(Cage cage) throws IOException {
        // Cell numbers are comma-joined in list order.
        saveWriter.write("CAGE:" + cage.id + ":" + cage.operation + ":" + cage.result + ":" + TextUtils.join(",", cage.cells) + "\n");
    }

    public Cage parseCage(String[] parts) {
        Cage cage = new Cage(Integer.parseInt(parts[1]), Integer.parseInt(parts[2]), Integer.parseInt(parts[3]));
        // Cell numbers come back in saved order, which decides the cell that holds the label.
        for (String p : parts[4].split(",")) {
            cage.cells.add(Integer.parseInt(p));
        }
        return cage;
    }
}
