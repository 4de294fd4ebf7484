/*
 * Models formula operators. Factories pair each code with its precedence level and display symbol,
 * and b(y) switches on the code to compute a result from the children. Codes 3 to 7 and the unary
 * codes work on doubles, 8 joins texts, and 9 to 14 compare resolved values. Codes 15 and 17
 * combine references, 16 keeps a union as an operator tree, and 18 and 21 pass their right operand
 * through.
 */
package com.aspose.cells.internal.formula.model;

import com.aspose.cells.fb;
import com.aspose.cells.internal.constants.ErrorCode;
import com.aspose.cells.internal.formula.constants.FormulaNodeType;
import unnamed.FormulaValueUtil;

/**
 * An OPERATOR node. Its code is the operator's token number of the binary formula format, and its
 * level is its precedence: a smaller level binds tighter. A binary operator's operands are the
 * left and right children; unary plus and minus hold theirs on the right, percent on the left, and
 * a parenthesis group holds its content on the right.
 */
public class w extends G {
    /**
     * The number b(y) dispatches on; v.i() tests for 16 to find argument separators.
     */
    private final int code;
    /**
     * Ranges from 0 for a group to 10 for the comma, so a parser comparing levels binds ':' (1)
     * before '*' (6) before '=' (9).
     */
    private final int level;
    private final String symbol;

    /**
     * Only the factories call this, so every code always comes with its matching level and symbol.
     */
    private w(int code, int level, String symbol) {
        this.code = code;
        this.level = level;
        this.symbol = symbol;
    }

    /**
     * Maps only single characters with one meaning. '+', '-' and the comparisons have several
     * forms and are built by their own factories, so passing them here throws.
     */
    public static w a(char symbol) {
        switch (symbol) {
            case ':': return new w(17, 1, ":");
            case '%': return new w(20, 4, "%");
            case '^': return new w(7, 5, "^");
            case '*': return new w(5, 6, "*");
            case '/': return new w(6, 6, "/");
            case '&': return new w(8, 8, "&");
            case '=': return new w(11, 9, "=");
            case ',': return new w(16, 10, ",");
            default: throw new IllegalArgumentException("Unknown operator: " + symbol);
        }
    }

    /** Binary plus. */
    public static w h() { return new w(3, 7, "+"); }
    /** Binary minus. */
    public static w i() { return new w(4, 7, "-"); }
    /** Less than. */
    public static w n() { return new w(9, 9, "<"); }
    /** Less than or equal. */
    public static w o() { return new w(10, 9, "<="); }
    /** Equal. */
    public static w p() { return a('='); }
    /** Greater than or equal. */
    public static w q() { return new w(12, 9, ">="); }
    /** Greater than. */
    public static w r() { return new w(13, 9, ">"); }
    /** Not equal. */
    public static w s() { return new w(14, 9, "<>"); }
    /** Intersection: the space between two references. */
    public static w t() { return new w(15, 2, " "); }
    /** Unary plus. */
    public static w w() { return new w(18, 3, "+"); }
    /** Unary minus. */
    public static w x() { return new w(19, 3, "-"); }
    /** A parenthesis group. */
    public static w y() { return new w(21, 0, "()"); }

    /**
     * The operator's code.
     */
    public int a() {
        return code;
    }

    /**
     * The operator's precedence level.
     */
    public int c_() {
        return level;
    }

    /**
     * The left operand.
     */
    public G g() {
        return left;
    }

    @Override
    public FormulaNodeType b() {
        return FormulaNodeType.OPERATOR;
    }

    @Override
    public Object f() {
        return symbol;
    }

    /**
     * Computes the operator over its operands.
     */
    @Override
    public G b(y context) {
        switch (code) {
            case 3: case 4: case 5: case 6: case 7: {
                // Both operands are converted into x; a non-null result from fillDoubles is an
                // error node and is returned as it stands, skipping the arithmetic.
                double[] x = new double[2];
                G err = FormulaValueUtil.fillDoubles(new G[] {left, right}, context, 0, x,
                        FormulaValueAcceptedType.SBN);
                if (err != null) return err;
                switch (code) {
                    case 3: return FormulaValueUtil.fromPrimitiveDouble(x[0] + x[1]);
                    case 4: return FormulaValueUtil.fromPrimitiveDouble(x[0] - x[1]);
                    case 5: return FormulaValueUtil.fromPrimitiveDouble(x[0] * x[1]);
                    // A zero divisor gives the DIV error instead of an infinite double: 1/0 gives
                    // ErrorCode.DIV, while 0/1 gives 0.
                    case 6: return x[1] == 0 ? new r(ErrorCode.DIV) : FormulaValueUtil.fromPrimitiveDouble(x[0] / x[1]);
                    // Only code 7 ('^') reaches here, and Math.pow decides the value, for example
                    // 2^3 is 8.
                    default: return FormulaValueUtil.fromPrimitiveDouble(Math.pow(x[0], x[1]));
                }
            }
            case 8: {
                String[] s = new String[2];
                G err = FormulaValueUtil.fillStrings(new G[] {left, right}, context, 0, s);
                // The texts are joined left then right, so "a"&"b" gives "ab".
                return err != null ? err : new E(FormulaNodeType.STRING, s[0] + s[1]);
            }
            case 9: case 10: case 11: case 12: case 13: case 14: {
                // Both sides are resolved before any check, and a left error is returned ahead of
                // a right one.
                G first = FormulaValueUtil.resolveRef(left, context);
                G second = FormulaValueUtil.resolveRef(right, context);
                if (first != null && first.b() == FormulaNodeType.ERROR) return first;
                if (second != null && second.b() == FormulaNodeType.ERROR) return second;
                // The sign of c is read like a comparator's: comparing 1 with 2 gives a negative
                // c, so code 9 yields true and code 13 false.
                int c = FormulaValueUtil.compareValues(first, second, context);
                switch (code) {
                    case 9: return new p(c < 0);
                    case 10: return new p(c <= 0);
                    case 11: return new p(c == 0);
                    case 12: return new p(c >= 0);
                    case 13: return new p(c > 0);
                    default: return new p(c != 0);
                }
            }
            // Codes 15 (space), 16 (',') and 17 (':') evaluate their children directly instead of
            // converting them, because they combine references.
            case 15: case 16: case 17: {
                G first = left.b(context);
                G second = right.b(context);
                if (code == 16) {
                    // A union stays a tree of references; it is evaluated once its operands are.
                    if (first == left && second == right) return this;
                    // A new comma node receives the evaluated operands, so this node's own
                    // children are never replaced by evaluation.
                    w union = a(',');
                    union.c(first);
                    union.b(second);
                    return union;
                }
                if (first.b() == FormulaNodeType.ERROR) return first;
                if (second.b() == FormulaNodeType.ERROR) return second;
                // Both results must be fb instances; a number or text operand yields
                // ErrorCode.VALUE.
                if (!(first.f() instanceof fb) || !(second.f() instanceof fb)) return new r(ErrorCode.VALUE);
                fb one = (fb) first.f();
                // Code 15 intersects and 17 spans; a null reference from either yields
                // ErrorCode.NULL, for example when two areas do not overlap.
                fb ref = code == 15 ? one.intersect((fb) second.f()) : one.span((fb) second.f());
                return ref == null ? new r(ErrorCode.NULL) : new E(FormulaNodeType.AREA, ref);
            }
            // Unary plus and a group return their right child's value unconverted, so +"a" stays
            // text.
            case 18:
            case 21:
                return right.b(context);
            // Only codes 19 and 20 reach here. Unary minus reads its right operand and percent its
            // left, so -5 gives -5 and 50% gives 0.5.
            default: {
                double[] x = new double[1];
                G err = FormulaValueUtil.fillDoubles(new G[] {code == 19 ? right : left}, context, 0, x,
                        FormulaValueAcceptedType.SBN);
                if (err != null) return err;
                return FormulaValueUtil.fromPrimitiveDouble(code == 19 ? -x[0] : x[0] / 100);
            }
        }
    }

    @Override
    public String toString() {
        // Prints in prefix form: a '+' whose children print as 1 and 2 gives "+(1, 2)", and unary
        // minus over 3 gives "-(3)".
        StringBuilder text = new StringBuilder(symbol).append('(');
        if (left != null) text.append(left).append(right != null ? ", " : "");
        if (right != null) text.append(right);
        return text.append(')').toString();
    }
}
