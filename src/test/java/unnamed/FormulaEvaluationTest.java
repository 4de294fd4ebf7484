/*
 * Parses each formula with FormulaParser, evaluates the tree with FormulaValueUtil.resolveRef
 * against a fixed map of cells, and compares the result's String.valueOf. In that form computed
 * numbers print as Java doubles such as "5.0", counts print as whole numbers, text is wrapped in
 * double quotes, booleans print as true or false, and errors print as their codes. number parses
 * that text back into a double for the numeric and tolerance checks.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.aspose.cells.internal.formula.model.y;
import java.util.Map;
import org.junit.jupiter.api.Test;

class FormulaEvaluationTest {
    /**
     * A1 to A3 hold numbers, B1 holds text, B2 holds text that reads as a number, C1 holds an
     * empty string, and one cell lives on Sheet2. Cells that are not listed, such as Z9, evaluate
     * as blank.
     */
    private static final y CELLS = new y(Map.of("A1", 16, "A2", 10, "A3", 2, "B1", "hello", "B2", "12",
        "C1", "", "Sheet2!A1", 100));

    private static String eval(String formula) {
        return String.valueOf(FormulaValueUtil.resolveRef(FormulaParser.parse(formula), CELLS));
    }

    private static double number(String formula) {
        return Double.parseDouble(eval(formula));
    }

    @Test
    void evaluatesFormulasOverCells() {
        // SQRT(16) + MOD(7, 3) = 4 + 1 = 5. ROUND(10 / 3, 2) = 3.33. "AB" & LEN("hello") gives
        // "AB5". Only 16 and 10 in A1:A3 are above 2.
        assertEquals("5.0", eval("=SQRT(A1)+MOD(7,3)"));
        assertEquals("3.33", eval("=ROUND(A2/3,2)"));
        assertEquals("\"AB5\"", eval("=UPPER(\"ab\")&LEN(B1)"));
        assertEquals("2", eval("=COUNTIF(A1:A3,\">2\")"));
        assertEquals("#DIV/0!", eval("=1/0"));
    }

    @Test
    void operators() {
        // Unary minus binds tighter than ^, so -2^2 is (-2)^2 = 4. ^ groups from the left, so
        // 2^3^2 is 8^2 = 64.
        assertEquals("4.0", eval("-2^2"));
        assertEquals("64.0", eval("2^3^2"));
        assertEquals("0.5", eval("50%"));
        // Text compares without regard to case, and any number ranks below any text.
        assertEquals("true", eval("\"a\"=\"A\""));
        assertEquals("true", eval("1<\"a\""));
        assertEquals("false", eval("A1<=A2"));
        assertEquals("200.0", eval("Sheet2!A1*2"));
        assertEquals("100", eval("Sheet2!A1 A1:B1"));
        // The space operator intersects A1:A3 with A2:B2, which leaves A2 = 10, so the result is 1
        // + 10 = 11.
        assertEquals(11, number("1+A1:A3 A2:B2"));
        // These two references do not overlap, so the intersection gives #NULL!. A bare multi-cell
        // range used as a value gives #VALUE!.
        assertEquals("#NULL!", eval("Sheet2!A1 B1"));
        assertEquals("#VALUE!", eval("A1:A3"));
    }

    @Test
    void errorsPropagateAndUnknownNamesGiveNameError() {
        // The first error met in an operand becomes the result, even through & and comparisons.
        assertEquals("#N/A", eval("#N/A+1"));
        assertEquals("#DIV/0!", eval("SQRT(1/0)&\"x\""));
        assertEquals("#DIV/0!", eval("(1/0)>1"));
        // SUM is not a function this evaluator knows, so it gives #NAME? just like an unknown
        // name.
        assertEquals("#NAME?", eval("SUM(1)"));
        assertEquals("#NAME?", eval("nosuchname+1"));
        assertEquals("#NUM!", eval("SQRT(-1)"));
        assertEquals("#VALUE!", eval("B1+1"));
    }

    @Test
    void textBooleansAndBlanksAsNumbers() {
        assertEquals(13, number("B2+1"));
        // Text is trimmed before it is read as a number, TRUE counts as 1, a blank cell as 0, and
        // date text as its day serial. Text with trailing letters gives #VALUE!.
        assertEquals(5, number("\" 2.5 \"*2"));
        assertEquals(2, number("TRUE+1"));
        assertEquals(1, number("Z9+1"));
        assertEquals(43831, number("\"2020-01-01\"+0"));
        assertEquals("#VALUE!", eval("\"1d\"+0"));
        // Joined into text, 1.5 keeps no trailing ".0".
        assertEquals("\"ab1.5\"", eval("\"ab\"&1.5"));
    }

    @Test
    void criteria() {
        assertEquals("1", eval("COUNTIF(A1:B2,\"hello\")"));
        // The number 12 matches the text "12" in B2.
        assertEquals("1", eval("COUNTIF(A1:B2,12)"));
        // A1:B3 has six cells and only B1 is "hello", so the five others, blanks included, are
        // counted.
        assertEquals("5", eval("COUNTIF(A1:B3,\"<>hello\")"));
        // Of the six cells in B1:C3, four count as blank: the empty-string C1 and the unlisted B3,
        // C2 and C3.
        assertEquals("4", eval("COUNTIF(B1:C3,\"\")"));
        assertEquals("1", eval("COUNTIF(A1:A3,A3)"));
        assertEquals("#N/A", eval("COUNTIF(A1:A3,#N/A)"));
    }

    @Test
    void mathFunctions() {
        assertEquals(3, number("LOG10(1000)"));
        assertEquals(0.908789, number("NORMSDIST(1.333333)"), 1e-6);
        assertEquals(2.35, number("ROUND(2.345,2)"));
        // MOD takes the sign of the divisor, so -7 mod 3 is 2.
        assertEquals(2, number("MOD(-7,3)"));
        assertEquals(4, number("EVEN(2.1)"));
        assertEquals(5, number("ODD(3.1)"));
        assertEquals(-6, number("CEILING(-6,-2)"));
        assertEquals(43831, number("DATE(2020,1,1)"));
        assertEquals("\"b\"", eval("CHOOSE(2,\"a\",\"b\")"));
        assertEquals(15.20686, number("FINV(0.01,6,4)"), 1e-5);
        assertEquals(-11135.23, number("CUMIPMT(0.09/12,360,125000,13,24,0)"), 0.01);
        assertEquals(-934.107, number("CUMPRINC(0.09/12,360,125000,13,24,0)"), 0.001);
        // An end period of 13 lies beyond 12 periods, so the result is #NUM!.
        assertEquals("#NUM!", eval("CUMIPMT(0.01,12,1000,1,13,0)"));
    }

    @Test
    void statisticFunctions() {
        assertEquals(0.692952, number("CONFIDENCE(0.05,2.5,50)"), 1e-6);
        assertEquals(42.000002, number("NORMINV(0.908789,40,1.5)"), 1e-6);
        assertEquals(0.050001, number("CHIDIST(18.307,10)"), 1e-6);
        assertEquals(0.929581, number("WEIBULL(105,20,100,TRUE)"), 1e-6);
        assertEquals(0.068094, number("GAMMADIST(10.00001131,9,2,TRUE)"), 1e-6);
        assertEquals(0.032639, number("GAMMADIST(10.00001131,9,2,FALSE)"), 1e-6);
        assertEquals(0.908789, number("NORMDIST(42,40,1.5,TRUE)"), 1e-6);
        assertEquals(0.109340, number("NORMDIST(42,40,1.5,FALSE)"), 1e-6);
    }

    @Test
    void textAndDateFunctions() {
        assertEquals("\"aXef\"", eval("REPLACE(\"abcdef\",2,3,\"X\")"));
        assertEquals("\"ef\"", eval("MID(\"abcdef\",5,10)"));
        assertEquals("false", eval("EXACT(\"a\",\"A\")"));
        assertEquals(43831, number("DATEVALUE(\"2020-01-01\")"));
        assertEquals(0.520833, number("TIMEVALUE(\"12:30\")"), 1e-6);
        assertEquals("#VALUE!", eval("DATEVALUE(\"2020-02-30\")"));
    }

    @Test
    void countFunctions() {
        assertEquals("3", eval("ROWS(A1:B3)"));
        assertEquals("2", eval("COLUMNS(A1:B3)"));
        assertEquals("2", eval("AREAS((A1,B1:C2))"));
        assertEquals("1", eval("COUNTBLANK(C1)"));
        // A1:C3 has nine cells; five hold values, and C1 with its empty string counts as blank
        // along with B3, C2 and C3.
        assertEquals("4", eval("COUNTBLANK(A1:C3)"));
    }
}
