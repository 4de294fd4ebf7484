/*
 * Numeric helpers for the built-in functions: decimal rounding, combinatorics, a Lanczos
 * log-gamma, and the regularized incomplete gamma and beta functions that every distribution is
 * built on. The inverses bracket the root and halve the interval with solve. The incomplete
 * functions use a series or a modified Lentz continued fraction.
 */
package unnamed;

import com.aspose.cells.internal.formula.model.G;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.function.DoubleUnaryOperator;

/**
 * Numeric helpers of the built-in functions: rounding, counting, and the distributions of statistics.
 */
public final class MathUtils {
    // Lanczos coefficients (g = 7) for the logarithm of the gamma function.
    private static final double[] LANCZOS = {0.99999999999980993, 676.5203681218851, -1259.1392167224028,
        771.32342877765313, -176.61502916214059, 12.507343278686905, -0.13857109526572012,
        9.9843695780195716e-6, 1.5056327351493116e-7};

    private MathUtils() {
    }

    /**
     * Rounds half away from zero to the given decimals; negative decimals round to tens, hundreds and so on.
     */
    public static double roundTo(double value, int digits) {
        // Going through Double.toString rounds the shortest decimal form, so 2.675 gives 2.68, not
        // the 2.67 its binary value would give. With digits -2, 1250 gives 1300.
        return new BigDecimal(Double.toString(value)).setScale(digits, RoundingMode.HALF_UP).doubleValue();
    }

    public static double sign(double value) {
        return Math.signum(value);
    }

    /**
     * Drops the fraction, toward zero.
     */
    public static double truncate(double value) {
        // Example: -2.7 gives -2 and 2.7 gives 2.
        return value < 0 ? Math.ceil(value) : Math.floor(value);
    }

    public static double sinh(double value) {
        return Math.sinh(value);
    }

    public static double cosh(double value) {
        return Math.cosh(value);
    }

    public static double tanh(double value) {
        return Math.tanh(value);
    }

    /**
     * n! / (n - k)!, both truncated to whole numbers.
     */
    public static double permutations(double n, double k) {
        double result = 1;
        // Multiplies the numbers from n - k + 1 up to n. Example: n = 5, k = 2 gives 4 × 5 = 20; k
        // = 0 gives 1.
        for (double i = truncate(n) - truncate(k) + 1; i <= truncate(n); i++) {
            result *= i;
        }
        return result;
    }

    /**
     * The number of ways to choose k of n, both truncated to whole numbers.
     */
    public static double combinations(double n, double k) {
        double result = 1;
        for (int i = 1; i <= truncate(k); i++) {
            // After step i the value is C(n - k + i, i), a whole number, so each division comes
            // out exact in principle. Example: n = 5, k = 2 gives 4, then 10.
            result = result * (truncate(n) - truncate(k) + i) / i;
        }
        return Math.rint(result);
    }

    /**
     * The probability of exactly j successes in n trials of probability p.
     */
    public static double binomialTerm(int j, int n, double p) {
        // Example: j = 1, n = 2, p = 0.5 gives 2 × 0.5 × 0.5 = 0.5.
        return combinations(n, j) * Math.pow(p, j) * Math.pow(1 - p, n - j);
    }

    public static double gamma(double x) {
        return Math.exp(logGamma(x));
    }

    private static double logGamma(double x) {
        // Uses the reflection ln Γ(x) = ln(π / |sin πx|) - ln Γ(1 - x) below 0.5.
        if (x < 0.5) return Math.log(Math.PI / Math.abs(Math.sin(Math.PI * x))) - logGamma(1 - x);
        x -= 1;
        double sum = LANCZOS[0];
        for (int i = 1; i < LANCZOS.length; i++) {
            sum += LANCZOS[i] / (x + i);
        }
        // t is x + g + 1/2 with g = 7. x was lowered by one first, so the formula for Γ(z + 1)
        // gives Γ of the original x.
        double t = x + 7.5;
        return 0.5 * Math.log(2 * Math.PI) + (x + 0.5) * Math.log(t) - t + Math.log(sum);
    }

    /**
     * The regularized lower incomplete gamma function P(a, x): a series below a + 1, else a
     * continued fraction for its complement.
     */
    private static double regularizedGamma(double a, double x) {
        if (x <= 0) return 0;
        // x^a e^-x / Γ(a), computed in logs to avoid overflow; both branches multiply by it.
        double scale = Math.exp(a * Math.log(x) - x - logGamma(a));
        if (x < a + 1) {
            double term = 1 / a;
            double sum = term;
            // Adds x^n / (a(a+1)…(a+n)) until a term falls below 1e-17 of the sum, or for at most
            // 10000 terms.
            for (int n = 1; n < 10000 && term > sum * 1e-17; n++) {
                term *= x / (a + n);
                sum += term;
            }
            return sum * scale;
        }
        double b = x + 1 - a;
        double c = 1e300;
        double d = 1 / b;
        double h = d;
        for (int i = 1; i < 10000; i++) {
            double an = -i * (i - a);
            b += 2;
            d = 1 / nonZero(an * d + b);
            c = nonZero(b + an / c);
            h *= d * c;
            if (Math.abs(d * c - 1) < 1e-16) break;
        }
        // h is the continued fraction for the upper part Q, so P is one minus the scaled h.
        return 1 - scale * h;
    }

    /**
     * The regularized incomplete beta function I_x(a, b), by its continued fraction.
     */
    private static double regularizedBeta(double x, double a, double b) {
        if (x <= 0) return 0;
        if (x >= 1) return 1;
        // The symmetry I_x(a, b) = 1 - I_(1-x)(b, a) moves x below (a + 1) / (a + b + 2), where
        // the fraction converges quickly.
        if (x > (a + 1) / (a + b + 2)) return 1 - regularizedBeta(1 - x, b, a);
        // x^a (1 - x)^b / (a B(a, b)), computed in logs.
        double front = Math.exp(logGamma(a + b) - logGamma(a) - logGamma(b) + a * Math.log(x)
                + b * Math.log(1 - x)) / a;
        double f = 1;
        double c = 1;
        double d = 0;
        for (int i = 0; i < 10000; i++) {
            int m = i / 2;
            // Step 0 uses numerator 1, which gives f a leading 1 that the result removes with f -
            // 1. Odd steps carry negative terms and even steps positive ones.
            double numerator = i == 0 ? 1
                    : i % 2 == 0 ? m * (b - m) * x / ((a + 2 * m - 1) * (a + 2 * m))
                    : -(a + m) * (a + b + m) * x / ((a + 2 * m) * (a + 2 * m + 1));
            d = 1 / nonZero(1 + numerator * d);
            c = nonZero(1 + numerator / c);
            f *= c * d;
            if (Math.abs(1 - c * d) < 1e-16) break;
        }
        return front * (f - 1);
    }

    private static double nonZero(double value) {
        // Keeps the Lentz denominators off zero: any magnitude below 1e-300 becomes 1e-300.
        return Math.abs(value) < 1e-300 ? 1e-300 : value;
    }

    /**
     * The x in [low, high] at which the increasing function reaches the target, found by halving.
     */
    private static double solve(DoubleUnaryOperator function, double target, double low, double high) {
        // 200 halvings shrink the interval far below double precision, so the loop always runs in
        // full. A target outside the range ends at the nearer bound.
        for (int i = 0; i < 200; i++) {
            double middle = (low + high) / 2;
            if (function.applyAsDouble(middle) < target) {
                low = middle;
            } else {
                high = middle;
            }
        }
        return (low + high) / 2;
    }

    /**
     * The standard normal cumulative distribution (NORMSDIST).
     */
    public static double normSDist(double z) {
        // P(0.5, z² / 2) equals erf(|z| / √2), so this is (1 + sign(z) erf(|z| / √2)) / 2; z = 0
        // gives 0.5.
        return 0.5 * (1 + Math.signum(z) * regularizedGamma(0.5, z * z / 2));
    }

    /**
     * The inverse of the standard normal cumulative distribution (NORMSINV); NaN at 0 and 1.
     */
    public static double normSInv(double p) {
        if (p <= 0 || p >= 1) return Double.NaN;
        // At ±40 the distribution is 0 or 1 to double precision, so the root lies inside. Example:
        // p = 0.975 gives about 1.96.
        return solve(MathUtils::normSDist, p, -40, 40);
    }

    /**
     * The normal distribution of mean and standard deviation sd, cumulative or its density (NORMDIST).
     */
    public static double normDist(double x, double mean, double sd, boolean cumulative) {
        double z = (x - mean) / sd;
        return cumulative ? normSDist(z) : Math.exp(-z * z / 2) / (Math.sqrt(2 * Math.PI) * sd);
    }

    /**
     * The inverse of the normal cumulative distribution (NORMINV).
     */
    public static double normInv(double p, double mean, double sd) {
        return mean + sd * normSInv(p);
    }

    /**
     * Half the width of the confidence interval of a mean (CONFIDENCE).
     */
    public static double confidence(double alpha, double sd, int size) {
        // Example: alpha 0.05, sd 2.5 and size 50 give 1.96 × 2.5 / 7.07 ≈ 0.693.
        return normSInv(1 - alpha / 2) * sd / Math.sqrt(size);
    }

    /**
     * The right tail of the chi-squared distribution (CHIDIST).
     */
    public static double chiSquareDistribution(double x, int degrees) {
        // The chi-squared distribution is P(k / 2, x / 2). Example: 2 degrees at x = 2 gives 1 -
        // (1 - e^-1) ≈ 0.368.
        return 1 - regularizedGamma(degrees / 2.0, x / 2);
    }

    /**
     * The right tail of the F distribution (FDIST).
     */
    public static double fDistribution(double x, double df1, double df2) {
        return regularizedBeta(df2 / (df2 + df1 * x), df2 / 2, df1 / 2);
    }

    /**
     * The x at which the right tail of the F distribution is p (FINV), as a node. The caller passes
     * df1 / 2 and df1 after the degrees of freedom.
     */
    public static G fInverse(double p, double df1, double df2, double halfDf1, double numeratorDf) {
        // Finds z with I_z(halfDf1, df2 / 2) = 1 - p. z stands for numeratorDf x / (numeratorDf x
        // + df2), and the next line solves that for x.
        double z = solve(t -> regularizedBeta(t, halfDf1, df2 / 2), 1 - p, 0, 1);
        return FormulaValueUtil.fromPrimitiveDouble(df2 * z / (numeratorDf * (1 - z)));
    }

    /**
     * The gamma distribution of shape alpha and scale beta, cumulative or its density (GAMMADIST).
     */
    public static double gammaDistribution(double x, double alpha, double beta, boolean cumulative) {
        // The density x^(alpha-1) e^(-x/beta) / (beta^alpha Γ(alpha)) is computed in logs.
        return cumulative ? regularizedGamma(alpha, x / beta)
                : Math.exp((alpha - 1) * Math.log(x) - x / beta - alpha * Math.log(beta) - logGamma(alpha));
    }

    /**
     * The Weibull distribution of shape alpha and scale beta, cumulative or its density (WEIBULL).
     */
    public static double weibull(double x, double alpha, double beta, boolean cumulative) {
        double power = Math.pow(x / beta, alpha);
        // Example: x = beta gives power 1, so the cumulative value is 1 - e^-1 ≈ 0.632.
        return cumulative ? 1 - Math.exp(-power) : alpha / beta * Math.pow(x / beta, alpha - 1) * Math.exp(-power);
    }
}
