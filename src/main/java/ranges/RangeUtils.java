/*
 * Computes the last value a stepped int or long progression actually reaches within its end bound,
 * using floor modulo so that negative values work.
 */
package ranges;

public abstract class RangeUtils {
    /**
     * The result takes the sign of a positive divisor: -7 % 3 gives -1, and this adjusts it to 2.
     */
    private static final int floorMod(int $this$floorMod, int other) {
        int mod = $this$floorMod % other;
        return mod >= 0 ? mod : mod + other;
    }

    private static final long floorMod(long $this$floorMod, long other) {
        long mod = $this$floorMod % other;
        return mod >= 0 ? mod : mod + other;
    }

    /**
     * Both operands are reduced first, so their difference stays within (-c, c) and cannot
     * overflow.
     */
    private static final int differenceModulo(int a, int b, int c) {
        return floorMod(floorMod(a, c) - floorMod(b, c), c);
    }

    private static final long differenceModulo(long a, long b, long c) {
        return floorMod(floorMod(a, c) - floorMod(b, c), c);
    }

    public static final int progressionLastElement(int start, int end, int step) {
        if (step > 0) {
            // For start 1, end 9, step 3, (0 - 1) floor-mod 3 is 2, giving 7. If start is at or
            // past end, end is returned.
            return start >= end ? end : end - differenceModulo(end, start, step);
        } else if (step < 0) {
            // For start 10, end 1, step -3, the difference modulo 3 is 0, so the result is 1.
            return start <= end ? end : end + differenceModulo(start, end, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    public static final long progressionLastElement(long start, long end, long step) {
        if (step > 0) {
            return start >= end ? end : end - differenceModulo(end, start, step);
        } else if (step < 0) {
            return start <= end ? end : end + differenceModulo(start, end, -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }
}
