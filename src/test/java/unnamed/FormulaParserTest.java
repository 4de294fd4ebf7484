/*
 * Checks FormulaParser.parse through the String.valueOf of the tree it returns. Operators print as
 * op(operands), parentheses as a "()" node, a union as "," and an intersection as a single space.
 * The leading "=" is optional, and "=" on its own parses to null. Malformed text throws
 * IllegalArgumentException.
 */
package unnamed;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class FormulaParserTest {
    private static String tree(String formula) {
        return String.valueOf(FormulaParser.parse(formula));
    }

    @Test
    void parsesFormulasIntoTrees() {
        assertEquals("+(1, *(2, 3))", tree("=1+2*3"));
        assertEquals("SUM(:(A1, B2))", tree("=SUM(A1:B2)"));
        assertEquals("&(\"a\", B1)", tree("=\"a\"&B1"));
        assertNull(FormulaParser.parse("="));
    }

    @Test
    void precedenceAndGrouping() {
        // Unary minus binds tighter than ^, and subtraction groups from the left.
        assertEquals("^(-(2), 2)", tree("-2^2"));
        assertEquals("-(-(10, 2), 3)", tree("10-2-3"));
        assertEquals("*(2, -(3))", tree("2*-3"));
        assertEquals("+(1, %(50))", tree("1+50%"));
        assertEquals("*(()(+(1, 2)), 3)", tree("(1+2)*3"));
        assertEquals("=(&(\"a\", \"b\"), \"ab\")", tree("\"a\"&\"b\"=\"ab\""));
        // A literal with an exponent prints in decimal form, so 1.5E-3 becomes 0.0015.
        assertEquals("-(0.0015, 1)", tree("1.5E-3-1"));
    }

    @Test
    void functionArgumentsReferencesAndLiterals() {
        // An empty argument stays in place as an empty slot between the commas.
        assertEquals("IF(A1, , 1)", tree("IF(A1,,1)"));
        assertEquals("+(Sheet2!A1, #N/A)", tree("Sheet2!A1+#N/A"));
        assertEquals("AREAS(()(,(A1, :(B1, C2))))", tree("AREAS((A1,B1:C2))"));
        assertEquals(" (Sheet1!A1, B1)", tree("Sheet1!A1 B1"));
    }

    @Test
    void malformedFormulasAreRejected() {
        // In order: an unclosed parenthesis, a stray closing parenthesis, an unterminated string,
        // an unknown error literal, a token after a call, a leading binary operator and an array
        // constant.
        for (String formula : new String[] {"=(1+2", "=1+2)", "=\"abc", "=#BAD!", "=SUM(1)2", "=*2", "={1,2;3}"}) {
            assertThrows(IllegalArgumentException.class, () -> FormulaParser.parse(formula), formula);
        }
    }
}
