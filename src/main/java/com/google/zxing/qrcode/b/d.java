/*
 * Scores a grid of bytes read from matrix.c() as [y][x], with b() taken as width and a() as
 * height, by several penalty rules, and tests which cells each of eight mask patterns selects.
 * a(matrix) adds row and column run penalties. b counts same-valued 2x2 blocks. c counts the
 * 1011101 pattern when it has a light margin on one side. d measures how far the share of dark
 * cells strays from half. The methods share no state and can be called in any order.
 */
package com.google.zxing.qrcode.b;

final class d {

    /**
     * Sum of the run penalties over every row (true) and every column (false).
     */
    static int a(b matrix) {
        return a(matrix, true) + a(matrix, false);
    }

    static int b(b matrix) {
        byte[][] array = matrix.c();
        int width = matrix.b();
        int height = matrix.a();
        int count = 0;
        // Both loops stop one short of the edge so the x + 1 and y + 1 reads stay in bounds.
        // Blocks overlap, so a solid 3x3 area holds four blocks and scores 12.
        for (int y = 0; y < height - 1; y++) {
            int x = 0;
            while (x < width - 1) {
                int value = array[y][x];
                if (value == array[y][x + 1] && value == array[y + 1][x] && value == array[y + 1][x + 1]) {
                    count++;
                }
                x++;
            }
        }
        return count * 3;
    }

    static int c(b matrix) {
        byte[][] array = matrix.c();
        int width = matrix.b();
        int height = matrix.a();
        int count = 0;
        for (int y = 0; y < height; y++) {
            byte[] row = array[y];
            for (int x = 0; x < width; x++) {
                // Treats 1 as dark and 0 as light, and the x + 6 < width guard keeps the seven
                // reads inside the row. A hit counts only when four cells on at least one side are
                // light. Cells past the edge count as light because the helpers clamp the range,
                // so a pattern starting at x = 0 always qualifies through its left side.
                if (x + 6 < width && row[x] == (byte) 1 && row[x + 1] == (byte) 0 && row[x + 2] == (byte) 1 && row[x + 3] == (byte) 1 && row[x + 4] == (byte) 1 && row[x + 5] == (byte) 0 && row[x + 6] == (byte) 1) {
                    boolean clear = a(row, x - 4, x) || a(row, x + 7, x + 11);
                    if (clear) {
                        count++;
                    }
                }
                // Same test down column x, with y + 6 < height guarding the reads.
                if (y + 6 < height && array[y][x] == (byte) 1 && array[y + 1][x] == (byte) 0 && array[y + 2][x] == (byte) 1 && array[y + 3][x] == (byte) 1 && array[y + 4][x] == (byte) 1 && array[y + 5][x] == (byte) 0 && array[y + 6][x] == (byte) 1) {
                    boolean clear;
                    if (a(array, x, y - 4, y)) {
                        clear = true;
                    } else {
                        clear = a(array, x, y + 7, y + 11);
                    }
                    if (clear) {
                        count++;
                    }
                }
            }
        }
        // Each qualifying pattern, horizontal or vertical, costs 40.
        return count * 40;
    }

    // true when no dark cell lies in [from, to) of the row
    private static boolean a(byte[] row, int from, int to) {
        // Clamping lets callers pass ranges that run off either end; a range wholly outside the
        // row is empty and returns true.
        int start = Math.max(from, 0);
        int end = Math.min(to, row.length);
        for (int i = start; i < end; i++) {
            if (row[i] == (byte) 1) {
                return false;
            }
        }
        return true;
    }

    // true when no dark cell lies in rows [from, to) of the given column
    private static boolean a(byte[][] array, int column, int from, int to) {
        // Same clamping as the row helper, here against the number of rows.
        int start = Math.max(from, 0);
        int end = Math.min(to, array.length);
        for (int i = start; i < end; i++) {
            if (array[i][column] == (byte) 1) {
                return false;
            }
        }
        return true;
    }

    static int d(b matrix) {
        byte[][] array = matrix.c();
        int width = matrix.b();
        int height = matrix.a();
        int count = 0;
        for (int y = 0; y < height; y++) {
            byte[] row = array[y];
            for (int x = 0; x < width; x++) {
                if (row[x] == (byte) 1) {
                    count++;
                }
            }
        }
        int total = matrix.a() * matrix.b();
        // Doubling count compares the dark cells against half the total. Integer division drops
        // the remainder before the last * 10, so the result moves in steps of 10. For 441 cells
        // with 150 dark, |300 - 441| * 10 / 441 = 3, giving 30; with 200 dark it is 410 / 441 = 0.
        return Math.abs((count << 1) - total) * 10 / total * 10;
    }

    /**
     * Returns true when mask pattern maskPattern (0 to 7) selects cell (x, y), which happens when
     * its formula yields 0. Any other pattern number throws IllegalArgumentException.
     */
    static boolean a(int maskPattern, int x, int y) {
        int intermediate;
        switch (maskPattern) {
            case 0:
                intermediate = (y + x) & 1;
                break;
            case 1:
                intermediate = y & 1;
                break;
            case 2:
                intermediate = x % 3;
                break;
            case 3:
                intermediate = (y + x) % 3;
                break;
            case 4:
                intermediate = ((y / 2) + (x / 3)) & 1;
                break;
            case 5: {
                int product = y * x;
                // Zero only when the product is divisible by both 3 and 2. For x = 2, y = 3 the
                // product 6 gives 0 + 0, so the cell is selected.
                intermediate = (product % 3) + (product & 1);
                break;
            }
            case 6: {
                int product = y * x;
                intermediate = ((product % 3) + (product & 1)) & 1;
                break;
            }
            case 7:
                intermediate = (((y * x) % 3) + ((y + x) & 1)) & 1;
                break;
            default:
                throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        if (intermediate == 0) {
            return true;
        }
        return false;
    }

    /**
     * Scores runs of equal cells along each row (isHorizontal) or each column. A run of n >= 5
     * costs 3 + (n - 5), so a run of 7 adds 5.
     */
    private static int a(b matrix, boolean isHorizontal) {
        int outerLimit = isHorizontal ? matrix.a() : matrix.b();
        int innerLimit = isHorizontal ? matrix.b() : matrix.a();
        byte[][] array = matrix.c();
        int penalty = 0;
        for (int i = 0; i < outerLimit; i++) {
            int runLength = 0;
            // Starting at -1 with length 0 makes the first cell open a new run of 1 whenever cells
            // hold values other than -1.
            byte previous = (byte) -1;
            for (int j = 0; j < innerLimit; j++) {
                byte current = isHorizontal ? array[i][j] : array[j][i];
                if (current == previous) {
                    runLength++;
                } else {
                    if (runLength >= 5) {
                        penalty += (runLength - 5) + 3;
                    }
                    runLength = 1;
                    previous = current;
                }
            }
            // A run that reaches the end of the line is never closed inside the loop, so it is
            // scored here.
            if (runLength >= 5) {
                penalty += (runLength - 5) + 3;
            }
        }
        return penalty;
    }
}
