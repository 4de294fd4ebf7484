package unnamed;

/** A rule that marks values above (or below) the average, optionally equal to it or stdDev deviations away. */
record AboveAverageRule(boolean aboveAverage, boolean equalAverage, int stdDev)
{
}
