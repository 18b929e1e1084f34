/*
 * Checks the puzzle generator through the play screen for every size from 3 to 9. The answer must
 * be a Latin square, and the cages must cover all cells with ids that match. Each cage's operation
 * must suit its cell count, and each target must fit the answer. For sizes up to 5, a brute-force
 * search confirms the cages allow exactly one solution.
 */
package com.zalnotor.kenken.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import puzzle.Cage;
import puzzle.PuzzleCell;

@RunWith(RobolectricTestRunner.class)
public class GeneratorTest {
    /** Solutions of the cages by brute force over all Latin squares, stopping at two. */
    private static int solutions(int n, List<Cage> cages, int[] v, int p) {
        // Every cell is filled without breaking a cage, which counts as one complete solution.
        if (p == n * n) {
            return 1;
        }
        int total = 0;
        // Stops trying digits once two solutions are found, since the caller only needs to tell
        // one solution from more than one.
        for (int d = 1; d <= n && total < 2; d++) {
            boolean free = true;
            for (int q = 0; q < p && free; q++) {
                // A digit is blocked if an earlier cell in the same row or column holds it. Cells
                // fill in row-major order, so q / n is the row and q % n the column.
                free = v[q] != d || (q / n != p / n && q % n != p % n);
            }
            if (!free) {
                continue;
            }
            v[p] = d;
            boolean ok = true;
            for (Cage cage : cages) {
                // A cage is checked only when p is the last cell in its list, so this check relies
                // on that last entry being the cage's highest index.
                if (ok && cage.cells.get(cage.cells.size() - 1) == p) {
                    ok = cage.isSolved(cage.cells.stream().mapToInt(c -> v[c]).toArray());
                }
            }
            if (ok) {
                total += solutions(n, cages, v, p + 1);
            }
        }
        // Clears the cell on the way back, so later branches start from an empty position.
        v[p] = 0;
        return total;
    }

    @Test
    public void everySizeIsALatinSquareWhoseCagesMatchItsSolutionAndSmallOnesHaveOneSolution() throws Exception {
        for (int n = 3; n <= 9; n++) {
            KenKenPlayActivity game = GameTest.play(n);
            List<PuzzleCell> cells = game.gridView.cells;
            assertEquals(n * n, cells.size());
            for (PuzzleCell a : cells) {
                for (PuzzleCell b : cells) {
                    // Two distinct cells with the same value must differ in both row and column.
                    assertTrue(a == b || a.correctValue != b.correctValue || (a.row != b.row && a.column != b.column));
                }
            }
            int covered = 0;
            for (Cage cage : game.gridView.cages) {
                int[] values = cage.cells.stream().mapToInt(c -> cells.get(c).correctValue).toArray();
                assertTrue(cage.label(), cage.isSolved(values));
                for (int c : cage.cells) {
                    assertEquals(cage.id, cells.get(c).cageId);
                }
                if (cage.operation == Cage.OP_SUB || cage.operation == Cage.OP_DIV) {
                    assertEquals(2, cage.cells.size());
                }
                // A cage has no operation exactly when it holds a single cell.
                assertEquals(cage.cells.size() == 1, cage.operation == Cage.OP_NONE);
                covered += cage.cells.size();
            }
            // Each cell names the one cage listing it and the sizes add up to n × n, so no cell is
            // missed.
            assertEquals(n * n, covered);
            if (n <= 5) {
                assertEquals(1, solutions(n, game.gridView.cages, new int[n * n], 0));
            }
        }
    }
}
