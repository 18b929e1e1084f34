package puzzle;

import java.util.ArrayList;

// 笼子：相连的一组格子，带目标结果和运算
public class Cage {
    public static final int OP_NONE = 0, OP_ADD = 1, OP_SUB = 2, OP_MUL = 3, OP_DIV = 4;
    public static final String[] OP_SIGNS = {"", "+", "\u2212", "\u00d7", "\u00f7"};
    public int id;
    public int operation;
    public int result;
    public ArrayList<Integer> cells = new ArrayList<>(); // cell numbers, ascending: the first is the top-left cell

    public Cage(int id, int operation, int result) {
        this.id = id;
        this.operation = operation;
        this.result = result;
    }

    // text shown in the top-left cell, e.g. "12×"
    public String label() {
        return result + OP_SIGNS[operation];
    }

    // whether values (in the order of cells) give the result
    public boolean isSolved(int[] v) {
        if (operation == OP_ADD || operation == OP_MUL) {
            long r = operation == OP_ADD ? 0 : 1;
            for (int x : v) {
                r = operation == OP_ADD ? r + x : r * x;
            }
            return r == result;
        }
        if (operation == OP_SUB) {
            return Math.abs(v[0] - v[1]) == result;
        }
        if (operation == OP_DIV) {
            int lo = Math.min(v[0], v[1]);
            return lo > 0 && lo * result == Math.max(v[0], v[1]);
        }
        return v[0] == result;
    }
}
