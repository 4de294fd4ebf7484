/*
 * Sums the interest or principal parts of level loan payments over a span of periods by stepping
 * the balance one period at a time.
 */
package unnamed;

/**
 * Loan payments of the financial functions.
 */
public final class FinancialCalculator {
    private FinancialCalculator() {
    }

    /**
     * The interest (CUMIPMT) or, with principal set, the principal (CUMPRINC) paid on a loan from
     * period start to period end. Payments fall at the end of each period, or at its start when type
     * is 1; amounts paid are negative. Null when end lies past the last period.
     */
    public static Double cumulativePayment(boolean principal, double rate, double periods, double presentValue,
            int start, int end, int type) {
        if (end > periods) return null;
        double growth = Math.pow(1 + rate, periods);
        // With type 1 each payment falls a period earlier, so it is divided by 1 + rate. Example:
        // rate 0.01, 12 periods, value 1000, type 0 gives growth 1.1268 and a payment of about
        // -88.85.
        double payment = -presentValue * rate * growth / ((growth - 1) * (type == 1 ? 1 + rate : 1));
        double balance = presentValue;
        double sum = 0;
        for (int k = 1; k <= end; k++) {
            // With type 1 the first payment falls at once, before any interest accrues. In the
            // example, k = 1 gives interest -10, so the balance falls to 921.15.
            double interest = k == 1 && type == 1 ? 0 : -balance * rate;
            balance += payment - interest;
            // Periods before start still move the balance but add nothing to the sum.
            if (k >= start) sum += principal ? payment - interest : interest;
        }
        return sum;
    }
}
