/*
 * Models one grid cell with its position, cage, correct value, the player's entry and its notes.
 * Entering a non-zero digit wipes the notes, and toggling a note adds or removes it while keeping
 * the list ascending.
 */
package puzzle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 网格中的一个格子
public class PuzzleCell {
    public int cellNumber; // index in the grid, row-major
    public int row;
    public int column;
    public int cageId;
    public int correctValue;
    public int userValue; // 0 = empty
    public List<Integer> possibles = new ArrayList<>(); // notes, sorted
    public boolean isChangeCell; // value revealed by a hint
    public boolean selected;
    public boolean invalid;

    public PuzzleCell(int cellNumber, int row, int column) {
        this.cellNumber = cellNumber;
        this.row = row;
        this.column = column;
    }

    // a non-zero value clears the notes
    public void setUserValue(int value) {
        userValue = value;
        if (value != 0) {
            possibles.clear();
        }
    }

    public boolean isUserValueSet() {
        return userValue != 0;
    }

    public void togglePossible(int digit) {
        // remove(Integer) removes by value, whereas remove(int) would remove by index. With notes
        // [2, 5], toggling 5 gives [2]; toggling 3 instead gives [2, 3, 5].
        if (!possibles.remove(Integer.valueOf(digit))) {
            possibles.add(digit);
            Collections.sort(possibles);
        }
    }
}
