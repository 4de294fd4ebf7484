package unnamed;

public final class Statistics {
    private Statistics() {}

    /**
     * Calculates the sum of an array of values.
     * 
     * @param values The array of values.
     * @param from The start index.
     * @param to The end index.
     * @return The sum of the values.
     */
    public static double sum(double[] values, int from, int to) {
        // The range is half-open, from inclusive and to exclusive; from >= to gives 0.
        double sum = 0;
        for (; from < to; from++) {
            sum += values[from];
        }
        return sum;
    }

    /**
     * Calculates the mean of an array of values.
     * 
     * @param values The array of values.
     * @param from The start index.
     * @param to The end index.
     * @return The mean of the values.
     */
    public static double mean(double[] values, int from, int to) {
        // An empty range gives 0 instead of 0/0 = NaN.
        return to == from ? 0 : sum(values, from, to) / (double) (to - from);
    }

    /**
     * Calculates the sum of squared deviations from the mean of an array of
     * values.
     * 
     * @param values The array of values.
     * @param from The start index.
     * @param to The end index.
     * @return The sum of squared deviations from the mean.
     */
    public static double sumSquaredDeviations(double[] values, int from, int to) {
        // Two passes: the mean first, then squared distances from it.
        double mean = mean(values, from, to);
        double sum = 0;
        for (; from < to; from++) {
            sum += (values[from] - mean) * (values[from] - mean);
        }
        return sum;
    }

    /**
     * Calculates the mean of the absolute deviations from the mean of the
     * first {@code to} values.
     * 
     * @param values The array of values.
     * @param from Not used; the calculation always starts at index 0.
     * @param to The end index.
     * @return The mean of the absolute deviations from the mean.
     */
    public static double meanAbsoluteDeviation(double[] values, int from, int to) {
        // With to 0 the result is NaN, since it divides 0 by 0.0.
        double mean = mean(values, 0, to);
        double sum = 0;
        for (int i = 0; i < to; i++) {
            sum += Math.abs(values[i] - mean);
        }
        return sum / (double) to;
    }
}
