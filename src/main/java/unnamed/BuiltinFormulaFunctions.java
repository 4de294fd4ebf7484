/*
 * Evaluates numeric, statistical, text, date and counting formula functions over already built
 * argument nodes and returns a new result node. The evaluate methods share one shape:
 * FormulaValueUtil.fillDoubles, fillBooleans or fillStrings first converts the leading arguments
 * into a plain array, and any non-null node it returns ends the call at once. Next a switch on
 * FunctionDescriptor.getId picks the computation, and an id that no case lists falls through to
 * null. The count methods instead evaluate their first argument themselves and branch on the
 * FormulaNodeType that its b() method reports.
 */
package unnamed;

import com.aspose.cells.fb;
import com.aspose.cells.gw;
import com.aspose.cells.internal.constants.ErrorCode;
import com.aspose.cells.internal.formula.constants.FormulaNodeType;
import com.aspose.cells.internal.formula.model.E;
import com.aspose.cells.internal.formula.model.G;
import com.aspose.cells.internal.formula.model.a;
import com.aspose.cells.internal.formula.model.p;
import com.aspose.cells.internal.formula.model.r;
import com.aspose.cells.internal.formula.model.w;
import com.aspose.cells.internal.formula.model.y;
import com.aspose.cells.internal.formula.model.FormulaValueAcceptedType;

import java.util.Calendar;

/**
 * Contains implementations for built-in formula functions.
 */
public final class BuiltinFormulaFunctions {

    /**
     * Constructor.
     */
    private BuiltinFormulaFunctions() {
    }

    /**
     * Evaluates a function with 1 numeric argument.
     * 
     * @param function The function.
     * @param args The arguments.
     * @param ctx The context.
     * @param functionType The accepted value type of the arguments.
     * @return The result.
     */
    public static final G evaluateUnaryMath(FunctionDescriptor function, G[] args, 
        y ctx, FormulaValueAcceptedType functionType) {
        
        // Holds the single converted argument; fillDoubles fills it from args starting at index 0,
        // following the rules of functionType.
        double[] values = new double[1];
        G err;
        
        // A non-null value from fillDoubles is returned to the caller unchanged, so no case below
        // runs with unconverted input.
        if ((err = FormulaValueUtil.fillDoubles(args, ctx, 0, values, functionType)) != null) {
            return err;
        }

        switch (function.getId()) {
        case 15:
            return FormulaValueUtil.fromPrimitiveDouble(Math.sin(values[0]));
        case 16:
            return FormulaValueUtil.fromPrimitiveDouble(Math.cos(values[0]));
        case 17:
            // The tangent goes through MathUtils.roundTo with 13 before it is wrapped, unlike the
            // sine and cosine cases above.
            return FormulaValueUtil.fromPrimitiveDouble(MathUtils.roundTo(Math.tan(values[0]), 13));
        case 18:
            return FormulaValueUtil.fromPrimitiveDouble(Math.atan(values[0]));
        case 20:
            // Negative input yields ErrorCode.NUM; zero passes and gives 0.
            if (values[0] < 0) {
                return new r(ErrorCode.NUM);
            }

            return FormulaValueUtil.fromPrimitiveDouble(Math.sqrt(values[0]));
        case 21:
            return FormulaValueUtil.fromPrimitiveDouble(Math.exp(values[0]));
        case 22:
            // Zero and negative inputs yield ErrorCode.NUM, so Math.log never receives a value
            // where it would return infinity or NaN; the base-10 case below uses the same guard.
            if (values[0] <= 0) {
                return new r(ErrorCode.NUM);
            } 
            return FormulaValueUtil.fromPrimitiveDouble(Math.log(values[0]));
        case 23:
            if (values[0] <= 0) {
                return new r(ErrorCode.NUM);
            } 
            return FormulaValueUtil.fromPrimitiveDouble(Math.log10(values[0]));
        case 24:
            return new E(FormulaNodeType.DOUBLE, Double
                .valueOf(Math.abs(values[0])));
        case 25:
            // For a negative value with a fraction, the int cast truncates toward zero, so one is
            // subtracted to round down: -2.5 casts to -2 and gives -3, while -3.0 and 2.7 take the
            // first branch and give -3 and 2.
            if (values[0] >= 0 || ((int) values[0]) == values[0]) {
                return new E(FormulaNodeType.INTEGER, Integer
                    .valueOf((int) values[0]));
            } else {
                return new E(FormulaNodeType.INTEGER, Integer
                    .valueOf(((int) values[0]) - 1));
            }
        case 26:
            return FormulaValueUtil.fromPrimitiveDouble(MathUtils.sign(values[0]));
        case 98:
            return FormulaValueUtil.fromPrimitiveDouble(Math.asin(values[0]));
        case 99:
            return FormulaValueUtil.fromPrimitiveDouble(Math.acos(values[0]));
        case 100: {
            // The first argument is truncated and used as a position in args, so the candidates
            // start at args[1]; a value of 2 returns args[2] as is, without evaluating it.
            int index = (int) values[0];
            if (index < 1 || index >= args.length) {
                return new r(ErrorCode.VALUE);
            }
            return args[index];
        }
        case 111: {
            // Codes from 1 to 255 are accepted and truncated, so 65.9 gives the one-character
            // string "A"; 0 and anything above 255 yield ErrorCode.VALUE.
            if (values[0] <= 0 || values[0] > 255) {
                return new r(ErrorCode.VALUE);
            } else {
                int code = (int) values[0];
                char c = (char) code;
                return new E(FormulaNodeType.STRING, "" + c);
            }
        }
        case 184:
            // Negative input yields ErrorCode.NUM; otherwise the value is passed as both arguments
            // of MathUtils.permutations.
            if (values[0] < 0) {
                return new r(ErrorCode.NUM);
            } 
            return new E(FormulaNodeType.DOUBLE, Double
                .valueOf(MathUtils.permutations(values[0], values[0])));
        case 229:
            return FormulaValueUtil.fromPrimitiveDouble(MathUtils.sinh(values[0]));
        case 230:
            return FormulaValueUtil.fromPrimitiveDouble(MathUtils.cosh(values[0]));
        case 231:
            return FormulaValueUtil.fromPrimitiveDouble(MathUtils.tanh(values[0]));
        case 232:
            // Uses the identity ln(x + sqrt(x*x + 1)) for the inverse hyperbolic sine; the next
            // two cases use ln(x + sqrt(x*x - 1)) and ln((1 + x) / (1 - x)) / 2.
            return FormulaValueUtil.fromPrimitiveDouble(Math.log(values[0]
                + Math.sqrt(values[0] * values[0] + 1)));
        case 233:
            return FormulaValueUtil.fromPrimitiveDouble(Math.log(values[0]
                + Math.sqrt(values[0] * values[0] - 1)));
        case 234:
            return FormulaValueUtil.fromPrimitiveDouble(Math.log((1 + values[0])
                / (1 - values[0])) / 2);
        case 271:
            // Zero and negative inputs yield ErrorCode.NUM before the natural log of
            // MathUtils.gamma is taken.
            if (values[0] <= 0) {
                return new r(ErrorCode.NUM);
            } 
            return FormulaValueUtil.fromPrimitiveDouble(Math.log(MathUtils.gamma(values[0])));
        case 279: {
            double sign = MathUtils.sign(values[0]);
            // Works on the magnitude rounded up and reapplies the sign from MathUtils.sign
            // afterwards. For example, 2.1 rounds up to 3 and is bumped to 4. Zero stays 0.
            int number = (int) Math.ceil(Math.abs(values[0]));
            if (number % 2 != 0) {
                number++;
            }
            // A negative input has its rounded magnitude negated again, so -2.1 rounds up to 3, is
            // bumped to 4 and comes out as -4.
            if (sign < 0) {
                number = (int) (number * sign);
            }
            return new E(FormulaNodeType.INTEGER, new Integer(number));
        }
        case 283:
            // Only inputs from -1 to 1 are accepted; anything outside yields ErrorCode.NUM.
            if (values[0] < -1 || values[0] > 1) {
                return new r(ErrorCode.NUM);
            }
            return FormulaValueUtil.fromPrimitiveDouble(0.5 * Math.log((1 + values[0])
                / (1 - values[0])));
        case 284: {
            // Computes the hyperbolic tangent as (e^(2x) - 1) / (e^(2x) + 1); for x = 0 both
            // e^(2x) terms equal 1 and the result is 0.
            double expx = Math.exp(2 * values[0]);
            return FormulaValueUtil.fromPrimitiveDouble((expx - 1) / (expx + 1));
        }
        case 294:
            return FormulaValueUtil.fromPrimitiveDouble(MathUtils.normSDist(values[0]));
        case 296:
            // The probability must lie in [0, 1] before MathUtils.normSInv is called.
            if (values[0] < 0 || values[0] > 1) {
                return new r(ErrorCode.NUM);
            }
            return FormulaValueUtil.fromPrimitiveDouble(MathUtils.normSInv(values[0]));
        case 298: {
            double sign = MathUtils.sign(values[0]);
            // The magnitude is rounded up, and an even one is bumped to the next odd one: 2.2
            // gives 3, 3.1 gives 5, and 0 gives 1.
            int number = (int) Math.ceil(Math.abs(values[0]));
            if (number % 2 == 0) {
                number++;
            }
            // Negative inputs keep their sign: -2.2 rounds up to 3, which is already odd, and
            // returns -3.
            if (sign < 0) {
                number = (int) (number * sign);
            }
            return new E(FormulaNodeType.INTEGER, new Integer(number));
        }
        case 342:
            return FormulaValueUtil.fromPrimitiveDouble(Math.toRadians(values[0]));
        case 343:
            return FormulaValueUtil.fromPrimitiveDouble(Math.toDegrees(values[0]));
        case 420:
            // Parity is tested on the truncated value, so 2.7 counts as 2 and is even; for -3 the
            // Java remainder is -1, which is nonzero, so it is odd.
            return new p((((int) values[0]) % 2) == 0);
        case 421:
            return new p((((int) values[0]) % 2) != 0);
        }

        return null;
    }

    /**
     * Evaluates a function with several numeric arguments.
     * 
     * @param function The function.
     * @param args The arguments.
     * @param ctx The context.
     * @param noOfResultValues The number of numeric arguments to read.
     * @param functionType The accepted value type of the arguments.
     * @return The result.
     */
    public static G evaluateBinaryMath(FunctionDescriptor function, G[] args, 
        y ctx, int noOfResultValues, FormulaValueAcceptedType functionType) {

        // noOfResultValues sets how many leading arguments are converted; each case reads only the
        // indexes it expects.
        double[] values = new double[noOfResultValues];
        G err;

        if ((err = FormulaValueUtil.fillDoubles(args, ctx, 0, values, functionType)) != null) {
            return err;
        }

        switch (function.getId()) {
        case 27:
            // The second argument is truncated to an int before it is passed to MathUtils.roundTo
            // as the digit count.
            return new E(FormulaNodeType.DOUBLE, Double.valueOf(MathUtils.roundTo(
                values[0], (int) values[1])));
        case 39:
            // A zero divisor yields ErrorCode.DIV before the remainder is taken.
            if (values[1] == 0) {
                return new r(ErrorCode.DIV);
            } 
            values[0] %= values[1];
            // Java's % keeps the sign of the dividend, so a nonzero remainder whose sign differs
            // from the divisor is shifted by the divisor: -7 and 3 give -1, then -1 + 3 = 2.
            if ((values[0] < 0 && values[1] > 0) || (values[0] > 0 && values[1] < 0)) {
                values[0] += values[1];
            }
            return new E(FormulaNodeType.DOUBLE, Double.valueOf(values[0]));
        case 65: {
            Calendar cal = Calendar.getInstance();
            // Setting every field first clears the time of day, and the millisecond line clears
            // what the six-argument set leaves, so only year, month and day change below.
            cal.set(1899, 12 - 1, 31, 0, 0, 0);
            cal.set(Calendar.MILLISECOND, 0);
            // Years below 1900 are treated as offsets from 1900, so 108 becomes 2008.
            if (values[0] < 1900) {
                values[0] += 1900;
            }
            // The month is turned into the zero-based Calendar month; a default Calendar is
            // lenient, so month 13 of 2008 rolls over to January 2009 before the year range is
            // checked.
            cal.set((int) values[0], ((int) values[1]) - 1, (int) values[2]);
            int year = cal.get(Calendar.YEAR);
            // The year checked is the one after roll-over, so it must land in 1900 to 9999;
            // otherwise ErrorCode.NUM.
            if (year < 1900 || year > 9999) {
                return new r(ErrorCode.NUM);
            }

            return new E(FormulaNodeType.DOUBLE, Double
                .valueOf(DateConverter.toSerial(cal)));
        }
        case 66: {
            double serialdate;
            // Hours, minutes and seconds are each truncated and summed in hours: 6, 30 and 0 give
            // 6.5.
            serialdate = ((int) values[0]);
            serialdate += ((int) values[1]) / 60.0;
            serialdate += ((int) values[2]) / 3600.0;

            if (serialdate < 0) {
                return new r(ErrorCode.NUM);
            }

            // Dividing by 24 turns hours into a fraction of a day: 6.5 gives about 0.2708, and 30
            // hours gives 1.25 and then 0.25 after the whole days are removed.
            serialdate /= 24.0;
            if (serialdate >= 1) {
                serialdate -= (int) serialdate; // chop off the "days" 
            }
            return new E(FormulaNodeType.DOUBLE, Double.valueOf(serialdate));
        }
        case 97:
            // Math.atan2 takes y first, so values[1] is the y and values[0] the x; an x of zero is
            // handled here, giving plus or minus pi/2, and zero for both yields ErrorCode.DIV.
            if (values[0] == 0) {
                if (values[1] > 0) {
                    return new E(FormulaNodeType.DOUBLE, Double.valueOf(Math.PI / 2));
                } else if (values[1] < 0) {
                    return new E(FormulaNodeType.DOUBLE, Double.valueOf(-Math.PI / 2));
                }
                else {
                    return new r(ErrorCode.DIV);
                }
            }
            return FormulaValueUtil.fromPrimitiveDouble(Math.atan2(values[1], values[0]));
        case 142:
            // A zero third argument yields ErrorCode.DIV; otherwise the result is (values[0] -
            // values[1]) / values[2], as in the other case that uses this same formula.
            if (values[2] == 0) {

                return new r(ErrorCode.DIV);
            } 
            return new E(FormulaNodeType.DOUBLE, Double
                .valueOf((values[0] - values[1]) / values[2]));
        case 143:
            // The fourth argument must be positive and no greater than the third; with 1000, 100,
            // 5 and 1 the result is 900 * 5 * 2 / 30 = 300.
            if (values[3] <= 0 || values[2] < values[3]) {
                return new r(ErrorCode.NUM);
            } 
            return FormulaValueUtil.fromPrimitiveDouble((values[0] - values[1])
                * (values[2] - values[3] + 1) * 2
                / (values[2] * (values[2] + 1)));
        case 212: {
            Double places = null;
            {
                // Scales by 10 to the power of the second argument, which may be negative or
                // fractional.
                places = Math.pow(10, values[1]);
            }
            // Rounds the magnitude up and reapplies the sign: 3.141 with 2 scales to 314.1, rounds
            // up to 315 and gives 3.15; -3.141 gives -3.15, and 123 with -1 gives 130.
            return new E(FormulaNodeType.DOUBLE, Double.valueOf((MathUtils
                .sign(values[0]) * Math.ceil(Math.abs(values[0])
                * places.doubleValue()))
                / places.doubleValue()));
        }
        case 213: {
            Double places = null;
            {
                places = Math.pow(10, values[1]);
            }
            // Same scaling as the case above but rounding the magnitude down, so 3.149 with 2
            // gives 3.14 and -3.149 gives -3.14.
            return new E(FormulaNodeType.DOUBLE, Double.valueOf((MathUtils
                .sign(values[0]) * Math.floor(Math.abs(values[0])
                * places.doubleValue()))
                / places.doubleValue()));
        }
        case 274:
            // The first argument must be non-negative and the second at least 1; the second is
            // truncated to an int for MathUtils.chiSquareDistribution.
            if (values[0] < 0 || values[1] < 1) {
                return new r(ErrorCode.NUM);
            } 
            return FormulaValueUtil.fromPrimitiveDouble(MathUtils.chiSquareDistribution(values[0],
                    (int) values[1]));
        case 276: {
            if (values[0] < 0 || values[1] < 0) {
                return new r(ErrorCode.NUM);
            } else if (values[1] > values[0]) {
                return new r(ErrorCode.NUM);
            }

            double permutations = MathUtils.combinations(values[0], values[1]);
            if (Double.isNaN(permutations) || Double.isInfinite(permutations)) {
                return new r(ErrorCode.NUM);
            }
            // The result is cast to int, so it is returned as an INTEGER node.
            int n = (int) permutations;
            return new E(FormulaNodeType.INTEGER, Integer.valueOf(n));
        }
        case 277:
            // The first argument must lie in [0, 1), the second must be non-negative, and the
            // third must be at least 1 and is truncated before use.
            if (values[0] < 0 || values[0] >= 1) {
                return new r(ErrorCode.NUM);
            } else if (values[1] < 0) {
                return new r(ErrorCode.NUM);
            } else if (values[2] < 1) {
                return new r(ErrorCode.NUM);
            }
            return FormulaValueUtil.fromPrimitiveDouble(MathUtils.confidence(values[0],
                    values[1], (int) values[2]));
        case 278: {
            // The trial count is truncated; the second and third arguments must both lie in [0,
            // 1].
            int n = (int) values[0];
            if (values[0] < 0 || values[1] < 0 || values[1] > 1 || values[2] < 0
                || values[2] > 1) {
                return new r(ErrorCode.NUM);
            }

            double sum = 0;
            int j = 0;
            // Adds binomial terms from 0 upward and stops at the first j whose running sum reaches
            // the third argument, so that j is the smallest count with enough cumulative
            // probability.
            for (; j <= n; j++) {
                sum += MathUtils.binomialTerm(j, n, values[1]);
                if (sum >= values[2]) {
                    break;
                }
            }
            // If the sum never reaches the target, the loop leaves j at n + 1, which is clamped
            // back to n.
            if (j > n) {
                j = n;
            }
            return new E(FormulaNodeType.INTEGER, Integer.valueOf(j));
        }
        case 281: {
            double numer = MathUtils.truncate(values[1]);
            double denom = MathUtils.truncate(values[2]);
            // Both degree-of-freedom arguments are truncated first and must be at least 1 and
            // below 1E10; the first argument must be positive.
            if (values[0] <= 0 || numer < 1 || denom < 1 || numer >= 10000000000.0
                || denom >= 10000000000.0) {
                return new r(ErrorCode.NUM);
            }
            return FormulaValueUtil.fromPrimitiveDouble(MathUtils.fDistribution(values[0], numer,
                    denom));
        }
        case 282: {
            // p must be greater than 0 and at most 1; df1 and df2 are truncated
            // and must be at least 1 and less than 1E10.
            double df1 = MathUtils.truncate(values[1]);
            double df2 = MathUtils.truncate(values[2]);
            if ((values[0] <= 0) || (values[0] > 1) || (df1 < 1) || (df1 >= 10000000000.0)
                || (df2 < 1) || (df2 >= 10000000000.0)) {
                return new r(ErrorCode.NUM);
            } 
            // MathUtils.fInverse builds the result node itself, so no wrapping is needed here.
            return MathUtils.fInverse(values[0], df1, df2, (df1 * 0.5), df1);
        }
        case 285: {
            // A zero number gives 0 before the significance is checked, so 0 with a significance
            // of 0 gives 0, not ErrorCode.DIV.
            if (values[0] == 0) {
                return new E(FormulaNodeType.INTEGER, new Integer(0));
            } else if (values[1] == 0) {
                return new r(ErrorCode.DIV);
            }

            if ((values[0] > 0 && values[1] < 0) || (values[0] < 0 && values[1] > 0)) {
                return new r(ErrorCode.NUM);
            }

            // Works on the magnitudes and reapplies the sign: 7 and 2 give floor(3.5) * 2 = 6, and
            // -7 and -2 give -6.
            int sign = (values[0] >= 0) ? 1 : -1;
            return new E(FormulaNodeType.DOUBLE, Double.valueOf(sign
                * Math.floor(Math.abs(values[0])
                / Math.abs(values[1])) * Math.abs(values[1])));

        }

        case 288:
            // Either argument being zero gives 0; arguments of opposite sign yield ErrorCode.NUM.
            if (values[0] == 0 || values[1] == 0) {
                return new E(FormulaNodeType.INTEGER, new Integer(0));
            } else if ((values[0] > 0 && values[1] < 0) || (values[0] < 0 && values[1] > 0)) {
                return new r(ErrorCode.NUM);
            }

            double sign = (values[0] >= 0) ? 1 : -1;
            // When the significance is already at or beyond the number in its direction, it is
            // returned as is: 1 and 5 give 5.
            if ((sign > 0 && values[1] >= values[0]) || (sign < 0 && values[1] <= values[0])) {
                return new E(FormulaNodeType.DOUBLE, Double.valueOf(values[1]));
            }

            // An exact multiple is returned unchanged; otherwise the next multiple away from zero
            // is used: 7 and 2 give test 3.5 and 2 * floor(4.5) = 8.
            double test = values[0] / values[1];
            if (test == Math.floor(test)) {
                return new E(FormulaNodeType.DOUBLE, Double.valueOf(values[0]));
            }

            return new E(FormulaNodeType.DOUBLE, Double
                .valueOf(values[1] * Math.floor(test + 1)));
        case 289:
            // All four arguments are truncated to ints; each must be non-negative, the drawn count
            // may not exceed either the sample size or the success count, and neither of those may
            // exceed the population.
            int x = (int) values[0];
            int n = (int) values[1];
            int M = (int) values[2];
            int N = (int) values[3];
            if (x < 0 || x > (n < M ? n : M)) {
                return new r(ErrorCode.NUM);
            } else if (n < 0 || n > N) {
                return new r(ErrorCode.NUM);
            } else if (M < 0 || M > N) {
                return new r(ErrorCode.NUM);
            } else if (N < 0) {
                return new r(ErrorCode.NUM);
            }
            // The result is MathUtils.combinations(M, x) * MathUtils.combinations(N - M, n - x) /
            // MathUtils.combinations(N, n).
            return FormulaValueUtil.fromPrimitiveDouble((MathUtils.combinations(M, x)
                * MathUtils.combinations(N - M, n - x)) / MathUtils.combinations(N, n));
        case 292:
            // The failure count must be non-negative and the probability must lie in [0, 1].
            if (values[0] < 0 || values[2] < 0 || values[2] > 1) {
                return new r(ErrorCode.NUM);
            }
            double oneMinusP = 1 - values[2];
            // Starts from p^r and multiplies in (1 - p)(k + r)/(k + 1) once for each failure; with
            // 2 failures, r = 1 and p = 0.5 the product goes 0.5, 0.25, 0.125.
            double product = Math.pow(values[2], values[1]);
            // The loop runs while k is below the failure count, so a fractional count such as 1.5
            // runs the loop twice.
            for (double k = 0; k < values[0]; k++) {
                product *= (oneMinusP * ((k + values[1]) / (k + 1)));
            }
            return FormulaValueUtil.fromPrimitiveDouble(product);

        case 295:
            if (values[0] < 0 || values[0] > 1) {
                return new r(ErrorCode.NUM);
            } 
            return FormulaValueUtil.fromPrimitiveDouble(MathUtils.normInv(values[0],
                    values[1], values[2]));
        case 297:
            if (values[2] == 0) {
                return new r(ErrorCode.DIV);
            } 
            return new E(FormulaNodeType.DOUBLE, Double
                .valueOf((values[0] - values[1]) / values[2]));
        case 299:
            if (values[0] < 0 || values[1] < 0 || values[0] < values[1]) {
                return new r(ErrorCode.NUM);
            }

            return FormulaValueUtil.fromPrimitiveDouble(MathUtils.permutations(values[0],
                    values[1]));

        case 337:
            if (values[0] == 0) {
                if (values[1] < 0) {
                    return new r(ErrorCode.DIV);
                } else if (values[1] > 0) {
                    return new E(FormulaNodeType.INTEGER, new Integer(0));
                } else {
                    return new r(ErrorCode.NUM);
                }
            } else {
                return FormulaValueUtil.fromPrimitiveDouble(Math.pow(values[0], values[1]));
            }

        case 422:
            // Arguments of opposite sign yield ErrorCode.NUM; a zero multiple gives 0.0 and also
            // avoids dividing by zero.
            if ((values[0] < 0 && values[1] > 0) || (values[0] > 0 && values[1] < 0)) {
                return new r(ErrorCode.NUM);
            } else if (values[1] == 0) {
                return new E(FormulaNodeType.DOUBLE, new Double(0.0));
            }
            // Math.round rounds halves up, so 7 and 2 give round(3.5) = 4 and 8, and -7 and -2
            // also give 8 * -1 = -8.
            return new E(FormulaNodeType.DOUBLE, Double.valueOf(Math.round(values[0]
                / values[1])
                * values[1]));
        case 447:
        case 448: {
            // The first three arguments must all be positive; start and end are truncated to ints
            // and must form a range that starts at 1 or later.
            if (values[0] <= 0 || values[1] <= 0 || values[2] <= 0) {
                return new r(ErrorCode.NUM);
            }

            int start = (int) values[3];
            int end = (int) values[4];
            // Validate inputs
            if (start <= 0 || end < start) {
                return new r(ErrorCode.NUM);
            }
            int type = (int) values[5];
            // The timing argument must truncate to exactly 0 or 1.
            if (type != 0 && type != 1) {
                return new r(ErrorCode.NUM);
            }

            // Both ids share this code; the boolean passed as the first argument is true only for
            // id 448.
            Double price = FinancialCalculator.cumulativePayment(
                function.getId() == 448, values[0], values[1], values[2], start, end, type);
            // A null from FinancialCalculator.cumulativePayment yields ErrorCode.NUM.
            if (price == null) {
                return new r(ErrorCode.NUM);
            }              
            return FormulaValueUtil.fromDouble(price);
        }
        case 464:
            // Math.random lies in [0, 1), so the result lies from values[0] up to but not
            // including values[1]; reversed bounds give a value in the reversed range.
            return FormulaValueUtil.fromPrimitiveDouble(values[0]
                + (Math.random() * (values[1] - values[0])));
        }

        return null;
    }

    /**
     * Evaluates a function require numbers and return statistical value.
     * 
     * @param function The function.
     * @param args The arguments.
     * @param ctx The context.
     * @param noOfResultValues The number of numeric arguments; the boolean argument follows them.
     * @param functionType The accepted value type of the arguments.
     * @return The result.
     */
    public static G evaluateStatistic(FunctionDescriptor function, G[] args, 
        y ctx, int noOfResultValues, FormulaValueAcceptedType functionType) {

        // The first noOfResultValues arguments become numbers and the next argument becomes the
        // one boolean, read from index noOfResultValues.
        double[] values = new double[noOfResultValues];
        G err;

        if ((err = FormulaValueUtil.fillDoubles(args, ctx, 0, values, functionType)) != null) {
            return err;
        }

        boolean[] extraValues = new boolean[1];
        // fill the booleans
        if ((err = FormulaValueUtil
        .fillBooleans(args, ctx, noOfResultValues, extraValues)) != null) {
            return err;
        }
        
        switch (function.getId()) {
        case 273: {
            // Both counts are truncated; the success count must not exceed the trial count, and
            // the probability must lie in [0, 1].
            int x = (int) values[0];
            int n = (int) values[1];
            if (x < 0 || n < 0 || x > n) {
                return new r(ErrorCode.NUM);
            } else if (values[2] < 0 || values[2] > 1) {
                return new r(ErrorCode.NUM);
            }
            double sum = 0;
            // A true flag sums MathUtils.binomialTerm for every count from 0 to x; a false flag
            // returns the single term for x.
            if (extraValues[0]) {
                for (int j = 0; j <= x; j++) {
                    sum += MathUtils.binomialTerm(j, n, values[2]);
                }
            } else {
                sum = MathUtils.binomialTerm(x, n, values[2]);
            }
            return FormulaValueUtil.fromPrimitiveDouble(sum);
        }
        case 280:
            if (values[0] < 0 || values[1] < 0) {
                return new r(ErrorCode.NUM);
            } else if (values[1] == 0) {
                if (extraValues[0]) {
                    return new E(FormulaNodeType.INTEGER, new Integer(1));
                } else {
                    return new r(ErrorCode.NUM);
                }
            } else if (extraValues[0]) {
                return FormulaValueUtil.fromPrimitiveDouble(1 - Math.exp(-values[1] * values[0]));
            } else {
                return FormulaValueUtil.fromPrimitiveDouble(values[1] * Math.exp(-values[1] * values[0]));
            }
        case 286:
            // All three arguments must be non-negative before MathUtils.gammaDistribution is
            // called with the flag.
            if (values[0] < 0 || values[1] < 0 || values[2] < 0) {
                return new r(ErrorCode.NUM);
            } else {
                return FormulaValueUtil.fromPrimitiveDouble(MathUtils.gammaDistribution(
                         values[0], values[1], values[2], extraValues[0]));
            }
        case 293:
            // The third argument must be positive; the first two may take any value.
            if (values[2] <= 0) {
                return new r(ErrorCode.NUM);
            } else {
                return FormulaValueUtil.fromPrimitiveDouble(MathUtils.normDist(
                         values[0], values[1], values[2], extraValues[0]));
            }
        case 300:
            if (values[0] < 0 || values[1] < 0) {
                return new r(ErrorCode.NUM);
            } else if (values[1] == 0) {
                if (extraValues[0] || values[0] == 0) {
                    return new E(FormulaNodeType.INTEGER, new Integer(1));
                } else {
                    return new E(FormulaNodeType.INTEGER, new Integer(0));
                }
            } else {
                // x is truncated; the flag picks a sum of terms from 0 to x or only the term for
                // x, each e^(-mean) * mean^i divided by MathUtils.permutations(i, i).
                int x = (int) values[0];
                if (extraValues[0]) {
                    double sum = 0;
                    for (int i = 0; i <= x; i++) {
                        sum += Math.exp(-values[1]) * Math.pow(values[1], i) /
                                MathUtils.permutations(i, i);
                    }
                    return FormulaValueUtil.fromPrimitiveDouble(sum);
                } else {
                    return FormulaValueUtil.fromPrimitiveDouble((Math.exp(-values[1]) *
                         Math.pow(values[1], x)) / MathUtils.permutations(x, x));
                }
            }
        case 302:
            // The first argument must be non-negative and the other two positive.
            if (values[0] < 0 || values[1] <= 0 || values[2] <= 0) {
                return new r(ErrorCode.NUM);
            } else {
                return FormulaValueUtil.fromPrimitiveDouble(
                    MathUtils.weibull(values[0], values[1], values[2], extraValues[0]));   
            }
        }

        return null;
    }

    /**
     * Evaluate built-in text functions.
     * 
     * @param function The function.
     * @param args The arguments.
     * @param ctx The context.
     * @param noOfStrings Number of strings to take.
     * @return The result.
     */
    public static G evaluateText(FunctionDescriptor function, G[] args, 
        y ctx, int noOfStrings) {

        // The first noOfStrings arguments are converted from index 0; cases that also need numbers
        // read them from index 1 onward.
        String[] values = new String[noOfStrings];
        G err;

        // fill the strings
        if ((err = FormulaValueUtil.fillStrings(args, ctx, 0, values)) != null) {
            return err;
        }

        switch (function.getId()) {
        case 30: {
            double[] doubles = new double[1];
            // fill the double
            if ((err = FormulaValueUtil.fillDoubles(args, ctx, 1, doubles, 
                FormulaValueAcceptedType.SBN)) != null) {
                return err;
            }

            // The repeat count is truncated and must lie from 0 to 32767; a count of 0 or an empty
            // text gives the empty string.
            int n = (int) doubles[0];
            if (n < 0 || n > 32767) {
                return new r(ErrorCode.VALUE);
            }
            if (n == 0 || values[0].equals("")) {
                return new E(FormulaNodeType.STRING, "");
            }
            StringBuilder buf = new StringBuilder();
            for (int j = 0; j < n; j++) {
                buf.append(values[0]);
            }
            return new E(FormulaNodeType.STRING, buf.toString());
        }
        case 31: {
            double[] doubles = new double[2];
            // fill the double
            if ((err = FormulaValueUtil.fillDoubles(args, ctx, 1, doubles, 
                FormulaValueAcceptedType.SBN)) != null) {
                return err;
            }
            int start = (int) doubles[0]; // Get start_num argument.
            int i_numlen = (int) doubles[1]; // Get num_chars argument.

            if (start < 1 || i_numlen < 0) { // Check the range.
                return new r(ErrorCode.VALUE); // #VALUE! error
            }

            // With "abcdef", 2 and 3 the start becomes 1 and the result is substring(1, 4), that
            // is "bcd"; the end is clamped to the text length.
            start--; // Convert according to 0 based Java.

            // A start past the end of the text gives the empty string rather than an error.
            if (i_numlen <= 0 || start >= values[0].length()) { // Check the range.
                return new E(FormulaNodeType.STRING, "");
            }

            return new E(FormulaNodeType.STRING, values[0].substring(
                start, Math.min(start + i_numlen, values[0].length())));
        }
        case 32:
            return new E(FormulaNodeType.INTEGER, Integer
                .valueOf(values[0].length()));
        case 112:
            // String.toLowerCase and toUpperCase without arguments follow the default locale.
            return new E(FormulaNodeType.STRING, values[0].toLowerCase());
        case 113:
            return new E(FormulaNodeType.STRING, values[0].toUpperCase());
        case 114:
            char[] chars = values[0].toCharArray();
            // Only ASCII letters count as letters: the first one after any other character is made
            // upper case and the rest are made lower case, so "hELLO wORLD" becomes "Hello World"
            // and "2nd" becomes "2Nd".
            boolean nonLetter = true;
            for (int i = 0; i < chars.length; i++) {
                char c = chars[i];
                if (c >= 'a' && c <= 'z') {
                    if (nonLetter) {
                        chars[i] = (char) (c - 32);
                        nonLetter = false;
                    }
                } else if (c >= 'A' && c <= 'Z') {
                    if (nonLetter) {
                        nonLetter = false;
                    } else {
                        chars[i] = (char) (c + 32);
                    }
                } else {
                    nonLetter = true;
                }
            }

            return new E(FormulaNodeType.STRING, new String(chars));
        case 117:
            // The comparison is exact and case-sensitive.
            return new p(values[0].equals(values[1]));
        case 118:
            // String.trim removes characters up to U+0020 from both ends only; spaces inside the
            // text are kept.
            return new E(FormulaNodeType.STRING, values[0].trim());
        case 119: {
            // Get start_num argument.
            double[] doubles = new double[2];
            // fill the double
            if ((err = FormulaValueUtil.fillDoubles(args, ctx, 1, doubles, 
                FormulaValueAcceptedType.SBN)) != null) {
                return err;
            }
            int start = (int) doubles[0];
            int i_numlen = (int) doubles[1]; // Get num_chars argument.

            if (start < 1 || i_numlen < 0) { // Check the range.
                return new r(ErrorCode.VALUE); // #VALUE! error
            }

            String[] replacement = new String[1];
            // fill the string
            if ((err = FormulaValueUtil.fillStrings(args, ctx, 3, replacement)) != null) {
                return err;
            }

            // A start of exactly length + 1 or more appends the new text; a start equal to the
            // length replaces from the last character.
            if (start > values[0].length()) {
                // Concatenate the new text after the old one.
                return new E(FormulaNodeType.STRING, values[0] + replacement[0]);
            }

            start--;

            // Replace
            return new E(FormulaNodeType.STRING, values[0].substring(0, start)
                + replacement[0]
                + values[0].substring(Math.min(start + i_numlen, values[0]
                .length())));
        }
        case 121:
            // Empty text yields ErrorCode.VALUE; otherwise the value is the numeric UTF-16 code of
            // the first char.
            if (values[0].length() < 1) {
                return new r(ErrorCode.VALUE);
            }

            return new E(FormulaNodeType.INTEGER, new Integer(values[0]
                .charAt(0)));
        case 140:
        case 141: {
            Calendar cal = gw.a(values[0]);

            // A null Calendar from gw.a yields ErrorCode.VALUE.
            if (cal == null) {
                return new r(ErrorCode.VALUE);
            }
            double doub = DateConverter.toSerial(cal);
            if (function.getId() == 141) {
                // keep only the time part
                doub -= (long) doub;
            }

            return new E(FormulaNodeType.DOUBLE, Double.valueOf(doub));
        }
        }

        return null;
    }

    /**
     * Calculates either rows or columns.
     * 
     * @param column Flag indicating column calculation.
     * @param args The arguments.
     * @param ctx The context.
     * @return The node.
     */
    public static G countRowsOrColumns(boolean column, G[] args, 
        y ctx) {
        
        G n = args[0];
        // The first argument is evaluated against ctx, and its FormulaNodeType from b() picks how
        // the size is measured.
        G value = n.b(ctx);
        switch (value.b()) {
        case ERROR:
            return value;
        case DOUBLE:
        case INTEGER:
        case ADDRESS:
            // A single number or cell address counts as one row or one column.
            return new E(FormulaNodeType.INTEGER, new Integer(1));
        case ARRAY:
            G[][] array = (G[][]) value.f();
            // For an array, a true column flag gives the outer array length and a false flag gives
            // the length of the first inner array.
            return new E(FormulaNodeType.INTEGER, new Integer(column ? array.length
                    : array[0].length));
        case AREA:
            fb sp = gw.g(value, ctx);
            // Sizes are inclusive differences of the bounds from gw.g: for example c() of 5 and
            // a() of 2 give 4.
            return new E(FormulaNodeType.INTEGER, new Integer(column ? sp.c()
                    - sp.a() + 1 : sp.d() - sp.b() + 1));
        default:
            return new r(ErrorCode.VALUE);
        }
    }

    /**
     * Counts the blank cells.
     * 
     * @param args The arguments.
     * @param ctx The context.
     * @return The node.
     */
    public static G countNonEmpty(G[] args, y ctx) {
        G n = args[0];
        // Despite the method name, the result counts blank cells: a single address gives 1 when
        // blank, an area gives its cell count minus its non-blank cells.
        G value = n.b(ctx);

        switch (value.b()) {
        case ADDRESS:
            return new E(FormulaNodeType.INTEGER, Integer.valueOf(isBlankString(gw.e(
                value, ctx)) ? 1 : 0));
        case AREA:
            a area = value.a(ctx);
            if (area == null) {
                return new r(ErrorCode.REF);
            }
            int num = 0;
            // The area is reset before iterating so every cell is visited from the start, and each
            // cell is passed through FormulaValueUtil.resolveRef before the blank test.
            area.reset();
            while (area.moveNext()) {
                G ref = area.getCurrent();
                ref = FormulaValueUtil.resolveRef(ref, ctx);
                if (!isBlankString(ref)) {
                    num++;
                }
            }

            // The result is the row count times the column count minus the count of non-blank cells.
            return new E(FormulaNodeType.INTEGER, Integer.valueOf(area.getRowCount() * area.getColumnCount()
                - num));
        default:
            // Any other kind of value, including an error, gives 0.
            return new E(FormulaNodeType.INTEGER, new Integer(0));
        }
    }

    /**
     * Counts the cells satisfying the criteria.
     * 
     * @param args The arguments.
     * @param ctx The context.
     * @return The result node.
     */
    public static G countIf(G[] args, y ctx) {
        G range = args[0];
        G value = range.b(ctx);

        // An error from the range is returned first; for the other cases the criteria argument is
        // evaluated next, and an error from it is returned before any cell is tested.
        switch (value.b()) {
        case ERROR:
            return value;
        case ADDRESS:
            G c = (args[1]).b(ctx);
            if ((c).b() == FormulaNodeType.ERROR) {
                return c;
            }
            // The criteria value is converted once and then tested against the single cell, which
            // gives 1 or 0.
            w criteria = FormulaValueUtil.toCriteria(c);
            return new E(FormulaNodeType.INTEGER, Integer.valueOf(FormulaValueUtil
                .matchesCriteria(gw.e(value, ctx), criteria, ctx) ? 1 : 0));
        case AREA:
            G c2 = (args[1]).b(ctx);
            if ((c2).b() == FormulaNodeType.ERROR) {
                return c2;
            }
            criteria = FormulaValueUtil.toCriteria(c2);
            // A null area yields ErrorCode.REF; otherwise every cell is visited row by row with
            // getCell and counted when it matches.
            a area = value.a(ctx);
            if (area == null) {
                return new r(ErrorCode.REF);
            }
            int num = 0;
            int rc = area.getRowCount();
            int cc = area.getColumnCount();
            for (int r = 0; r < rc; r++) {
                for (int c3 = 0; c3 < cc; c3++) {
                    G ref = area.getCell(r, c3);
                    if (FormulaValueUtil.matchesCriteria(ref, criteria, ctx)) {
                        num++;
                    }
                }
            }

            return new E(FormulaNodeType.INTEGER, Integer.valueOf(num));
        default:
            // Values that are neither an address nor an area give 0.
            return new E(FormulaNodeType.INTEGER, new Integer(0));
        }
    }

    /**
     * Counts the values.
     * 
     * @param args The arguments.
     * @param ctx The context.
     * @return The node.
     */
    public static G countValues(G[] args, y ctx) {
        G n = args[0];
        G value;

        // A null evaluation result counts as 0, and an error node is returned as is.
        if ((value = n.b(ctx)) == null) {
            return new E(FormulaNodeType.INTEGER, new Integer(0));
        }

        if (value.b() == FormulaNodeType.ERROR) {
            return value;
        }

        return new E(FormulaNodeType.INTEGER, new Integer(countLeafValues(value)));
    }

    /**
     * Counts the leaf values.
     * 
     * @param node The node.
     * @return The result.
     */
    private static int countLeafValues(G node) {
        if (node == null) {
            return 0;
        }

        // Operator nodes are walked through both children returned by g() and d(), and only
        // address and area leaves count: an operator joining an address and an area gives 2, and a
        // literal number gives 0.
        switch (node.b()) {
        case OPERATOR:
            w fno = (w) node;
            int ln = countLeafValues(fno.g());
            int rn = countLeafValues(fno.d());
            return ln + rn;
        case ADDRESS:
        case AREA:
            return 1;
        default:
            return 0;
        }
    }

    /**
     * Determines if the string is blank.
     * 
     * @param node The node.
     * @return True if blank.
     */
    private static boolean isBlankString(G node) {
        // A null node or a STRING node holding "" counts as blank; any other node, including the
        // number 0, does not.
        if (node == null) {
            return true;
        }

        if (node.b() == FormulaNodeType.STRING) {
            String s = (String) node.f();
            if (s.equals("")) {
                return true;
            }
        }
        return false;
    }
}
