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
    static final int NODE_LIMIT = 2000; // a search longer than this counts as not unique
    public final KenKenPlayActivity activity;
    final Random random = new Random();
    int n;
    int[] solution; // the Latin square, row-major, values 1..n
    int[] cageOf; // cage index of each cell
    int[][] lines; // cell numbers of each row, then of each column
    // solver state; a set of values is a bit set, value v is bit 1 << v
    int[][] cageCells;
    ArrayList<int[]>[] tuples; // per cage: the values of its cells that satisfy it
    boolean[] dirty; // cages to check again
    int found, nodes;
    int[] other; // a found solution that is not the generated square

    public PuzzleGeneratorThread(KenKenPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        GridView view = activity.gridView;
        n = view.gridSize;
        lines = new int[2 * n][n];
        for (int p = 0; p < n * n; p++) {
            lines[p / n][p % n] = p;
            lines[n + p % n][p / n] = p;
        }
        // new square and cages, then up to n cage changes, until the solution is unique
        ArrayList<Cage> cages = null;
        int changes = 0;
        while (cages == null || countSolutions(cages) != 1) {
            if (cages == null || changes++ >= n || !refine(cages)) {
                solution = new int[n * n];
                fill(0);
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
            view.setActive(true);
        }
        activity.runOnUiThread(view::restartTimer);
        activity.runOnUiThread(activity.hideLoadingTask);
    }

    // random Latin square, cell by cell with backtracking
    boolean fill(int p) {
        if (p == n * n) {
            return true;
        }
        for (int v : shuffled(1, n)) {
            boolean free = true;
            for (int q = p - p % n; q < p; q++) {
                free &= solution[q] != v;
            }
            for (int q = p % n; q < p; q += n) {
                free &= solution[q] != v;
            }
            if (free) {
                solution[p] = v;
                if (fill(p + 1)) {
                    return true;
                }
            }
        }
        return false;
    }

    ArrayList<Integer> shuffled(int from, int to) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(i);
        }
        Collections.shuffle(list, random);
        return list;
    }

    // grows connected cages of 2..4 cells from random cells; a cell left alone joins a
    // neighbouring cage of under 4 cells if there is one
    ArrayList<Cage> makeCages() {
        cageOf = new int[n * n];
        Arrays.fill(cageOf, -1);
        ArrayList<ArrayList<Integer>> groups = new ArrayList<>();
        for (int start : shuffled(0, n * n - 1)) {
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
                    if (groups.get(cageOf[q]).size() < 4) {
                        groups.remove(groups.size() - 1);
                        cageOf[start] = cageOf[q];
                        groups.get(cageOf[q]).add(start);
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

    // moves a cell where the other solution differs out of its cage (which keeps 2+ connected
    // cells) into a neighbouring cage of under 4 cells, with an operation there that the other
    // solution fails; false if no cell can move
    boolean refine(ArrayList<Cage> cages) {
        int start = random.nextInt(n * n), opStart = random.nextInt(4);
        for (int i = 0; other != null && i < n * n; i++) {
            int d = (start + i) % (n * n);
            Cage from = cages.get(cageOf[d]);
            ArrayList<Integer> rest = new ArrayList<>(from.cells);
            rest.remove(Integer.valueOf(d));
            if (other[d] == solution[d] || rest.size() < 2 || !connected(rest)) {
                continue;
            }
            for (int e : neighbours(d)) {
                ArrayList<Integer> g = new ArrayList<>(cages.get(cageOf[e]).cells);
                if (cageOf[e] == from.id || g.size() > 3) {
                    continue;
                }
                g.add(d);
                Collections.sort(g);
                for (int j = 0; j < 4; j++) {
                    int op = (opStart + j) % 4 + 1;
                    Cage next = makeCage(cageOf[e], g, op);
                    if ((g.size() == 2 || op == Cage.OP_ADD || op == Cage.OP_MUL)
                            && next.isSolved(values(solution, g)) && !next.isSolved(values(other, g))) {
                        cages.set(from.id, makeCage(from.id, rest, -1));
                        cages.set(next.id, next);
                        cageOf[d] = next.id;
                        return true;
                    }
                }
            }
        }
        return false;
    }

    boolean connected(ArrayList<Integer> g) {
        ArrayList<Integer> reached = new ArrayList<>();
        reached.add(g.get(0));
        for (int i = 0; i < reached.size(); i++) {
            for (int q : neighbours(reached.get(i))) {
                if (g.contains(q) && !reached.contains(q)) {
                    reached.add(q);
                }
            }
        }
        return reached.size() == g.size();
    }

    // the cells left, right, above and below p that are inside the grid
    ArrayList<Integer> neighbours(int p) {
        ArrayList<Integer> list = new ArrayList<>();
        if (p % n > 0) list.add(p - 1);
        if (p % n < n - 1) list.add(p + 1);
        if (p >= n) list.add(p - n);
        if (p < n * n - n) list.add(p + n);
        return list;
    }

    // number of solutions, counting stops at 2
    @SuppressWarnings("unchecked")
    int countSolutions(ArrayList<Cage> cages) {
        int k = cages.size();
        cageCells = new int[k][];
        tuples = new ArrayList[k];
        for (int c = 0; c < k; c++) {
            cageCells[c] = new int[cages.get(c).cells.size()];
            for (int i = 0; i < cageCells[c].length; i++) {
                cageCells[c][i] = cages.get(c).cells.get(i);
            }
            tuples[c] = new ArrayList<>();
            enumerate(cages.get(c), cageCells[c], new int[cageCells[c].length], 0, tuples[c]);
        }
        int[] dom = new int[n * n];
        Arrays.fill(dom, (2 << n) - 2);
        found = 0;
        nodes = 0;
        other = null;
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

    // dom holds each cell's candidates: narrow them by the cages and the rows/columns until
    // nothing changes, then try each candidate of the open cell with the fewest.
    // fixed: the cell just fixed, -1 at the start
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
            for (int[] line : lines) {
                for (int v = 1; v <= n; v++) {
                    int count = 0, last = 0, fixedAt = -1, b = 1 << v;
                    for (int p : line) {
                        count += (dom[p] & b) != 0 ? 1 : 0;
                        last = (dom[p] & b) != 0 ? p : last;
                        fixedAt = dom[p] == b ? p : fixedAt;
                    }
                    if (count == 0) {
                        return;
                    }
                    // a value with one place left goes there; a value fixed in a cell leaves the others
                    for (int p : line) {
                        int d = count == 1 && p == last ? b : fixedAt >= 0 && p != fixedAt ? dom[p] & ~b : dom[p];
                        if (d != dom[p]) {
                            if (d == 0) {
                                return;
                            }
                            dom[p] = d;
                            dirty[cageOf[p]] = changed = true;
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
