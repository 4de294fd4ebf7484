/*
 * Looks up built-in formula functions by name and evaluates them by handing the padded argument
 * nodes to the matching BuiltinFormulaFunctions entry. A static table, filled once when the class
 * loads, maps each name to a descriptor. Each descriptor holds the function number, a kind and the
 * argument counts. The kind picks the evaluator and, for count functions, makes the first
 * parameter a reference.
 */
package unnamed;

import com.aspose.cells.internal.formula.constants.TokenClass;
import com.aspose.cells.internal.formula.model.FormulaValueAcceptedType;
import com.aspose.cells.internal.formula.model.G;
import com.aspose.cells.internal.formula.model.y;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A built-in function: its name, its number in the function table of the binary formula format,
 * and the entry of BuiltinFormulaFunctions that evaluates it.
 */
public final class FunctionDescriptor {
    /**
     * The kind decides which evaluator runs; evaluate splits COUNT functions further by their
     * number.
     */
    private enum Kind { UNARY, MATH, STATISTIC, TEXT, COUNT }

    /**
     * Only the static block fills this map; after that it is only read.
     */
    private static final Map<String, FunctionDescriptor> BY_NAME = new HashMap<>();

    static {
        // Each table lists name and number pairs separated by single spaces. A name repeated in a
        // later table would replace the earlier entry.
        add(Kind.UNARY, 1, 1, "SIN 15 COS 16 TAN 17 ATAN 18 SQRT 20 EXP 21 LN 22 LOG10 23 ABS 24 INT 25 SIGN 26"
                + " ASIN 98 ACOS 99 CHOOSE 100 CHAR 111 FACT 184 SINH 229 COSH 230 TANH 231 ASINH 232 ACOSH 233"
                + " ATANH 234 GAMMALN 271 EVEN 279 FISHER 283 FISHERINV 284 NORMSDIST 294 NORMSINV 296 ODD 298"
                + " RADIANS 342 DEGREES 343 ISEVEN 420 ISODD 421");
        add(Kind.MATH, 2, 2, "ROUND 27 MOD 39 ATAN2 97 ROUNDUP 212 ROUNDDOWN 213 CHIDIST 274 COMBIN 276 FLOOR 285"
                + " CEILING 288 PERMUT 299 POWER 337 MROUND 422 RANDBETWEEN 464");
        add(Kind.MATH, 3, 3, "DATE 65 TIME 66 SLN 142 CONFIDENCE 277 CRITBINOM 278 FDIST 281 FINV 282"
                + " NEGBINOMDIST 292 NORMINV 295 STANDARDIZE 297");
        add(Kind.MATH, 4, 4, "SYD 143 HYPGEOMDIST 289");
        add(Kind.MATH, 6, 6, "CUMIPMT 447 CUMPRINC 448");
        add(Kind.STATISTIC, 2, 3, "EXPONDIST 280 POISSON 300");
        add(Kind.STATISTIC, 3, 4, "BINOMDIST 273 GAMMADIST 286 NORMDIST 293 WEIBULL 302");
        add(Kind.TEXT, 1, 1, "LEN 32 LOWER 112 UPPER 113 PROPER 114 TRIM 118 CODE 121 DATEVALUE 140 TIMEVALUE 141");
        add(Kind.TEXT, 1, 2, "REPT 30");
        // MID has count 1 and size 3, so a call with two arguments is padded with a null third.
        add(Kind.TEXT, 1, 3, "MID 31");
        add(Kind.TEXT, 1, 4, "REPLACE 119");
        add(Kind.TEXT, 2, 2, "EXACT 117");
        add(Kind.COUNT, 1, 1, "AREAS 75 ROWS 76 COLUMNS 77 COUNTBLANK 347");
        add(Kind.COUNT, 2, 2, "COUNTIF 346");
    }

    private final int id;
    private final Kind kind;
    // The number of values that the entry reads (numbers, or strings for text), and the number of
    // arguments that it reads in all: missing ones are passed as null.
    private final int count;
    private final int size;

    private FunctionDescriptor(int id, Kind kind, int count, int size) {
        this.id = id;
        this.kind = kind;
        this.count = count;
        this.size = size;
    }

    private static void add(Kind kind, int count, int size, String table) {
        String[] items = table.split(" ");
        // Steps two items at a time: items[i] is the name and items[i + 1] its number.
        for (int i = 0; i < items.length; i += 2) {
            BY_NAME.put(items[i], new FunctionDescriptor(Integer.parseInt(items[i + 1]), kind, count, size));
        }
    }

    /**
     * The built-in function of that name, in any case, or null when there is none.
     */
    public static FunctionDescriptor forName(String name) {
        // Locale.ROOT keeps the case mapping fixed, so "sin" finds SIN whatever the default locale
        // is; a null name throws.
        return BY_NAME.get(name.toUpperCase(Locale.ROOT));
    }

    public int getId() {
        return id;
    }

    public TokenClass getTokenClass() {
        // Every function answers V, whatever its kind.
        return TokenClass.V;
    }

    /**
     * False for RANDBETWEEN, whose result changes at each evaluation.
     */
    public boolean isNonVolatile() {
        // 464 is the number registered for RANDBETWEEN in the table above.
        return id != 464;
    }

    /**
     * The count functions take a reference first; the other parameters are values.
     */
    public TokenClass getParameterClass(int index) {
        // Example: COUNTIF gives R for index 0 and V for index 1.
        return kind == Kind.COUNT && index == 0 ? TokenClass.R : TokenClass.V;
    }

    /**
     * Evaluates the function over its argument nodes. Null when its entry does not handle it.
     */
    public G evaluate(G[] args, y context) {
        // Pads with nulls up to size but never cuts, so extra arguments still reach the evaluator.
        // copyOf makes a new array, so the caller's array is left unchanged.
        args = Arrays.copyOf(args, Math.max(args.length, size));
        // All numeric kinds get the same accepted type; the text and count evaluators take none.
        FormulaValueAcceptedType type = FormulaValueAcceptedType.SBN;
        switch (kind) {
            case UNARY:
                return BuiltinFormulaFunctions.evaluateUnaryMath(this, args, context, type);
            case MATH:
                return BuiltinFormulaFunctions.evaluateBinaryMath(this, args, context, count, type);
            case STATISTIC:
                return BuiltinFormulaFunctions.evaluateStatistic(this, args, context, count, type);
            case TEXT:
                return BuiltinFormulaFunctions.evaluateText(this, args, context, count);
            default:
                // 347 (COUNTBLANK) is the only other count entry, so it falls to the default.
                switch (id) {
                    case 75: return BuiltinFormulaFunctions.countValues(args, context);
                    case 76: return BuiltinFormulaFunctions.countRowsOrColumns(true, args, context);
                    case 77: return BuiltinFormulaFunctions.countRowsOrColumns(false, args, context);
                    case 346: return BuiltinFormulaFunctions.countIf(args, context);
                    default: return BuiltinFormulaFunctions.countNonEmpty(args, context);
                }
        }
    }
}
