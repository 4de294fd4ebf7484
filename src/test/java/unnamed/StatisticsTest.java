/*
 * Checks the Statistics range helpers: the end index is excluded, and empty or reversed ranges
 * give zero.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class StatisticsTest {
    private final double[] values = {1, 2, 3, 100};

    @Test
    void rangesAreHalfOpenAndEmptyRangesGiveZero() {
        assertEquals(6, Statistics.sum(values, 0, 3));
        assertEquals(2, Statistics.mean(values, 0, 3));
        // Range 0..3 holds 1, 2, 3 with mean 2, so the squares 1+0+1 give 2, and 100 is left out.
        assertEquals(2, Statistics.sumSquaredDeviations(values, 0, 3));
        assertEquals(0, Statistics.sum(values, 2, 2));
        assertEquals(0, Statistics.mean(values, 2, 2));
        assertEquals(0, Statistics.sumSquaredDeviations(values, 3, 1));
    }
}
