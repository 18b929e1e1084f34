package generator;

import com.zalnotor.kenken.bean.GridView;
import com.zalnotor.kenken.ui.KenKenPlayActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

import puzzle.Cage;
import puzzle.PuzzleCell;

// 在后台生成一个只有唯一解的谜题，然后交给 GridView
public class PuzzleGeneratorThread extends Thread {
    public final KenKenPlayActivity activity;
    final Random random = new Random();
    int n;
    int[] solution; // the Latin square, row-major, values 1..n
    int[] cageOf; // cage index of each cell
    int[] rowUsed, colUsed; // values used per row / column while filling, as bits 1 << v
    int[][] cageCells;
    ArrayList<int[]>[] tuples; // per cage: the value combinations that satisfy it
    int found; // solutions found, the search stops at 2
    int[] other; // a found solution that is not the generated square
    boolean[] dirty; // cages to check again
    int nodes; // search calls; past NODE_LIMIT the puzzle counts as not unique
    static final int NODE_LIMIT = 2000;

    public PuzzleGeneratorThread(KenKenPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GridView view = activity.gridView;
        n = view.gridSize;
        // a new square and cages, then up to n cage changes, until the solution is unique
        ArrayList<Cage> cages = null;
        int changes = 0;
        while (cages == null || countSolutions(cages) != 1) {
            if (cages == null || changes++ >= n || !refine(cages)) {
                fillSquare();
                cages = makeCages();
                changes = 0;
            }
        }
        CopyOnWriteArrayList<PuzzleCell> cells = new CopyOnWriteArrayList<>();
        for (int p = 0; p < n * n; p++) {
            PuzzleCell cell = new PuzzleCell(p, p / n, p % n);
            cell.correctValue = solution[p];
            cell.cageId = cageOf[p];
            cells.add(cell);
        }
        synchronized (view) {
            view.cells = cells;
            view.cages = cages;
            view.reputCell = null;
            view.startTime = System.currentTimeMillis();
            view.elapsedMillis = 0;
            view.setActive(true);
        }
        activity.runOnUiThread(activity.hideLoadingTask);
    }

    // random Latin square by backtracking with shuffled values
    void fillSquare() {
        solution = new int[n * n];
        rowUsed = new int[n];
        colUsed = new int[n];
        fill(0);
    }

    boolean fill(int p) {
        if (p == n * n) {
            return true;
        }
        int r = p / n, c = p % n;
        ArrayList<Integer> values = new ArrayList<>();
        for (int v = 1; v <= n; v++) {
            values.add(v);
        }
        Collections.shuffle(values, random);
        for (int v : values) {
            int b = 1 << v;
            if (((rowUsed[r] | colUsed[c]) & b) == 0) {
                solution[p] = v;
                rowUsed[r] |= b;
                colUsed[c] |= b;
                if (fill(p + 1)) {
                    return true;
                }
                rowUsed[r] &= ~b;
                colUsed[c] &= ~b;
            }
        }
        return false;
    }

    // grows connected cages of 2..4 cells from random cells; a cell left alone joins a
    // neighbouring cage of under 4 cells if there is one
    ArrayList<Cage> makeCages() {
        cageOf = new int[n * n];
        Arrays.fill(cageOf, -1);
        ArrayList<Integer> order = new ArrayList<>();
        for (int p = 0; p < n * n; p++) {
            order.add(p);
        }
        Collections.shuffle(order, random);
        ArrayList<ArrayList<Integer>> groups = new ArrayList<>();
        for (int start : order) {
            if (cageOf[start] >= 0) {
                continue;
            }
            ArrayList<Integer> g = new ArrayList<>();
            g.add(start);
            cageOf[start] = groups.size();
            groups.add(g);
            for (int want = 2 + random.nextInt(3); g.size() < want; ) {
                ArrayList<Integer> free = new ArrayList<>();
                for (int p : g) {
                    for (int q : neighbours(p)) {
                        if (cageOf[q] < 0 && !free.contains(q)) {
                            free.add(q);
                        }
                    }
                }
                if (free.isEmpty()) {
                    break;
                }
                int q = free.get(random.nextInt(free.size()));
                cageOf[q] = cageOf[start];
                g.add(q);
            }
            if (g.size() == 1) {
                for (int q : neighbours(start)) {
                    ArrayList<Integer> other = groups.get(cageOf[q]);
                    if (other.size() < 4) {
                        groups.remove(groups.size() - 1);
                        cageOf[start] = cageOf[q];
                        other.add(start);
                        break;
                    }
                }
            }
        }
        ArrayList<Cage> cages = new ArrayList<>();
        for (ArrayList<Integer> g : groups) {
            Collections.sort(g);
            for (int p : g) {
                cageOf[p] = cages.size();
            }
            cages.add(makeCage(cages.size(), g, -1));
        }
        return cages;
    }

    // the cage over cells g with operation op (-1: a random one that fits), its result from the solution
    Cage makeCage(int id, ArrayList<Integer> g, int op) {
        int[] v = values(solution, g);
        if (op < 0) {
            op = Cage.OP_NONE;
            if (v.length == 2) {
                op = random.nextInt(4) + 1;
                if (op == Cage.OP_DIV && Math.max(v[0], v[1]) % Math.min(v[0], v[1]) != 0) {
                    op = random.nextInt(3) + 1;
                }
            } else if (v.length > 2) {
                op = random.nextInt(10) < 7 ? Cage.OP_MUL : Cage.OP_ADD;
            }
        }
        int result = v[0];
        for (int i = 1; i < v.length; i++) {
            result = op == Cage.OP_ADD ? result + v[i] : result * v[i];
        }
        if (op == Cage.OP_SUB || op == Cage.OP_DIV) {
            int hi = Math.max(v[0], v[1]), lo = Math.min(v[0], v[1]);
            result = op == Cage.OP_SUB ? hi - lo : hi / lo;
        }
        Cage cage = new Cage(id, op, result);
        cage.cells = g;
        return cage;
    }

    int[] values(int[] square, ArrayList<Integer> g) {
        int[] v = new int[g.size()];
        for (int i = 0; i < v.length; i++) {
            v[i] = square[g.get(i)];
        }
        return v;
    }

    // gives one cage, where the other solution differs, an operation the other solution fails;
    // false if there is no such cage
    boolean refine(ArrayList<Cage> cages) {
        if (other == null) {
            return false;
        }
        ArrayList<Cage> options = new ArrayList<>();
        for (Cage c : cages) {
            if (Arrays.equals(values(solution, c.cells), values(other, c.cells))) {
                continue;
            }
            for (int op = Cage.OP_ADD; op <= Cage.OP_DIV; op++) {
                Cage next = makeCage(c.id, c.cells, op);
                if ((c.cells.size() == 2 || op == Cage.OP_ADD || op == Cage.OP_MUL)
                        && next.isSolved(values(solution, c.cells)) && !next.isSolved(values(other, c.cells))) {
                    options.add(next);
                }
            }
        }
        if (options.isEmpty()) {
            return false;
        }
        Cage next = options.get(random.nextInt(options.size()));
        cages.set(next.id, next);
        return true;
    }

    // the cells left, right, above and below p that are inside the grid
    ArrayList<Integer> neighbours(int p) {
        ArrayList<Integer> list = new ArrayList<>();
        int r = p / n, c = p % n;
        if (c > 0) list.add(p - 1);
        if (c < n - 1) list.add(p + 1);
        if (r > 0) list.add(p - n);
        if (r < n - 1) list.add(p + n);
        return list;
    }

    @SuppressWarnings("unchecked")
    int countSolutions(ArrayList<Cage> cages) {
        int k = cages.size();
        cageCells = new int[k][];
        tuples = new ArrayList[k];
        for (int c = 0; c < k; c++) {
            Cage cage = cages.get(c);
            cageCells[c] = new int[cage.cells.size()];
            for (int i = 0; i < cageCells[c].length; i++) {
                cageCells[c][i] = cage.cells.get(i);
            }
            tuples[c] = new ArrayList<>();
            enumerate(cage, cageCells[c], new int[cageCells[c].length], 0, tuples[c]);
        }
        int[] dom = new int[n * n];
        Arrays.fill(dom, (2 << n) - 2);
        found = 0;
        other = null;
        nodes = 0;
        dirty = new boolean[k];
        search(dom, -1);
        return found;
    }

    // all values of the cage's cells that satisfy it, no repeats within a row or column
    void enumerate(Cage cage, int[] cc, int[] t, int i, ArrayList<int[]> out) {
        if (i == cc.length) {
            if (cage.isSolved(t)) {
                out.add(t.clone());
            }
            return;
        }
        for (int v = 1; v <= n; v++) {
            boolean ok = true;
            for (int j = 0; j < i && ok; j++) {
                ok = t[j] != v || (cc[j] / n != cc[i] / n && cc[j] % n != cc[i] % n);
            }
            if (ok) {
                t[i] = v;
                enumerate(cage, cc, t, i + 1, out);
            }
        }
    }

    // counts solutions, stopping at 2. dom holds each cell's candidates (value v is bit 1 << v):
    // narrow them by cages and rows/columns until nothing changes, then try each candidate
    // of the open cell with the fewest. fixed: the cell just fixed, -1 at the start
    void search(int[] dom, int fixed) {
        if (++nodes > NODE_LIMIT) {
            found = 2;
            return;
        }
        Arrays.fill(dirty, fixed < 0);
        if (fixed >= 0) {
            dirty[cageOf[fixed]] = true;
        }
        for (boolean changed = true; changed; ) {
            changed = false;
            for (int c = 0; c < cageCells.length; c++) {
                if (!dirty[c]) {
                    continue;
                }
                dirty[c] = false;
                int[] cc = cageCells[c], m = new int[cc.length];
                for (int[] t : tuples[c]) {
                    boolean ok = true;
                    for (int i = 0; i < cc.length && ok; i++) {
                        ok = (dom[cc[i]] & 1 << t[i]) != 0;
                    }
                    for (int i = 0; i < cc.length && ok; i++) {
                        m[i] |= 1 << t[i];
                    }
                }
                for (int i = 0; i < cc.length; i++) {
                    if (m[i] == 0) {
                        return;
                    }
                    changed |= dom[cc[i]] != m[i];
                    dom[cc[i]] = m[i];
                }
            }
            // lines 0..n-1 are rows, n..2n-1 columns
            for (int l = 0; l < 2 * n; l++) {
                for (int v = 1; v <= n; v++) {
                    int count = 0, last = 0, b = 1 << v;
                    for (int i = 0; i < n; i++) {
                        int p = l < n ? l * n + i : i * n + l - n;
                        if ((dom[p] & b) != 0) {
                            count++;
                            last = p;
                        }
                    }
                    if (count == 0) {
                        return;
                    }
                    if (count == 1 && dom[last] != b) {
                        dom[last] = b;
                        dirty[cageOf[last]] = changed = true;
                    } else if (count > 1) {
                        for (int i = 0; i < n; i++) {
                            int p = l < n ? l * n + i : i * n + l - n;
                            if (dom[p] == b) {
                                // v is fixed here: remove it from the rest of the line
                                for (int j = 0; j < n; j++) {
                                    int q = l < n ? l * n + j : j * n + l - n;
                                    if (q != p && (dom[q] & b) != 0) {
                                        if ((dom[q] &= ~b) == 0) {
                                            return;
                                        }
                                        dirty[cageOf[q]] = changed = true;
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        int cell = -1;
        for (int p = 0; p < n * n; p++) {
            if (Integer.bitCount(dom[p]) > 1 && (cell < 0 || Integer.bitCount(dom[p]) < Integer.bitCount(dom[cell]))) {
                cell = p;
            }
        }
        if (cell < 0) {
            found++;
            int[] square = new int[n * n];
            for (int p = 0; p < n * n; p++) {
                square[p] = Integer.numberOfTrailingZeros(dom[p]);
            }
            if (!Arrays.equals(square, solution)) {
                other = square;
            }
            return;
        }
        for (int v = 1; v <= n && found < 2; v++) {
            if ((dom[cell] & 1 << v) != 0) {
                int[] next = dom.clone();
                next[cell] = 1 << v;
                search(next, cell);
            }
        }
    }
}
