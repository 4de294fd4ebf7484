package unnamed;

import com.aspose.cells.gw;
import com.aspose.cells.internal.constants.ErrorCode;
import com.aspose.cells.internal.formula.constants.FormulaNodeType;
import com.aspose.cells.internal.formula.constants.TokenClass;
import com.aspose.cells.internal.formula.model.E;
import com.aspose.cells.internal.formula.model.FormulaValueAcceptedType;
import com.aspose.cells.internal.formula.model.G;
import com.aspose.cells.internal.formula.model.a;
import com.aspose.cells.internal.formula.model.g;
import com.aspose.cells.internal.formula.model.p;
import com.aspose.cells.internal.formula.model.r;
import com.aspose.cells.internal.formula.model.t;
import com.aspose.cells.internal.formula.model.v;
import com.aspose.cells.internal.formula.model.w;
import com.aspose.cells.internal.formula.model.y;

import java.util.Calendar;

/**
 * Utility class to compute the value of Formula nodes.
 */
public final class FormulaValueUtil {

    /**
     * Private so that the class, which has only static members, cannot be instantiated.
     */
    private FormulaValueUtil() {
    }

    /**
     * Converts a node to a double type.
     */
    public static Double toDouble(G node,
        y context, FormulaValueAcceptedType type) {
        // A blank counts as 0.0 only when the accepted type takes nulls; otherwise null tells the
        // caller the value could not be converted.
        if (node == null)
            return type.acceptNull() ? 0.0 : null;

        switch (node.b()) {
            case BOOLEAN:
                // TRUE maps to 1.0 and FALSE to 0.0, but only when booleans are accepted; text
                // passes the same kind of gate and then goes through parseDouble.
                return type.acceptBoolean()
                    ? ((Boolean) node.f()) ? 1.0 : 0.0:null;
            case STRING:
                return type.acceptString()?parseDouble((String) node.f()):null;
            // Numeric nodes are returned whatever the accepted type says, with an INTEGER 7
            // widening to 7.0.
            case DOUBLE:
                return (Double) node.f();
            case INTEGER:
                return (double) (Integer) node.f();
            default:
                // Other kinds are resolved first. A different result is converted recursively, and
                // that includes null, which then meets the blank rule above. An unchanged node
                // cannot be converted, so it is logged.
                G valueNode = resolveRef(node, context);
                if (valueNode != node) return toDouble(valueNode, context, type);
                ErrorLog.log("Unsupported value node type for double: " + node.b());
                return null;
        }
    }

    /**
     * Plain number syntax is tried before date text, so only strings that NumberParser rejects
     * reach gw.a and DateConverter.toSerial. Empty text gives null rather than zero.
     */
    public static Double parseDouble(String value) {
        if (value.equals(""))
            return null;

        Double d;
        if ((d = NumberParser.parse(value)) != null) {
            return d;
        }

        Calendar c;
        if ((c = gw.a(value)) != null) {
            return DateConverter.toSerial(c);
        } else {
            return null;
        }
    }

    /**
     * Converts a node to a string type.
     */
    public static String toText(G node, y context) {
        // A blank becomes empty text, which is also what fillStrings stores for a null entry.
        if (node == null)
            return "";

        switch (node.b()) {
            case BOOLEAN:
                boolean b = (Boolean) node.f();
                return b ? "TRUE" : "FALSE";
            case STRING:
                return (String) node.f();
            case DOUBLE:
                Double d = (Double) node.f();
                // Whole doubles lose their fraction: 3.0 yields 3 through Integer.toString, while
                // 2.5 yields 2.5 through Double.toString.
                if (d == d.intValue()) {
                    return Integer.toString(d.intValue());
                } else {
                    return d.toString();
                }
            case INTEGER:
                Integer i = (Integer) node.f();
                return i.toString();
            default:
                // A node that cannot be resolved is logged and gives null, which fillStrings turns
                // into an ErrorCode.VALUE node.
                G valueNode = resolveRef(node, context);
                if (valueNode != node) return toText(valueNode, context);

                ErrorLog.log("Unsupported value node type for String: " + node.b());
                return null;
        }
    }

    /**
     * Converts a node to a boolean type.
     */
    public static Boolean toBoolean(G node, y context) {
        // A blank is FALSE, so fillBooleans stores false for a null entry.
        if (node == null)
            return Boolean.FALSE;

        switch (node.b()) {
            case BOOLEAN:
                return (Boolean) node.f();
            case STRING:
                String s = (String) node.f();
                // Only TRUE and FALSE convert, in any letter case; other text, such as yes, gives
                // null.
                if (s.equalsIgnoreCase("TRUE"))
                    return Boolean.TRUE;
                if (s.equalsIgnoreCase("FALSE"))
                    return Boolean.FALSE;
                return null;
            case DOUBLE:
                // Any nonzero number is TRUE, for example -0.5; only zero is FALSE.
                double d = (Double) node.f();
                return (d != 0) ? Boolean.TRUE : Boolean.FALSE;
            case INTEGER:
                int i = (Integer) node.f();
                return (i != 0) ? Boolean.TRUE : Boolean.FALSE;
            default:
                G valueNode = resolveRef(node, context);
                if (valueNode != node) return toBoolean(valueNode, context);

                ErrorLog.log("Unsupported value node type for boolean: " + node.b());
                return null;
        }
    }

    /**
     * Resolves arrays, addresses, areas and other computed nodes down to their value node.
     */
    public static G resolveRef(G node,
        y context) {
        if (node == null) return null;

        switch (node.b()) {
            // Only the top-left element of an array is used, so {4,5;6,7} resolves to whatever its
            // 4 resolves to.
            case ARRAY:
                G[][] ag = (G[][]) node.f();
                return resolveRef(ag[0][0], context);
            // Addresses and areas are handed to gw.e and gw.d, and their results are returned
            // without further resolving.
            case ADDRESS:
                return gw.e(node, context);
            case AREA:
                return gw.d(node, context);

            default:
                // Any other node is evaluated once. Recursion continues while evaluation gives a
                // new non-null node and stops when it gives the node itself or null, which is then
                // the result.
                G n = node.b(context);
                return n != node && n != null ? resolveRef(n, context) : n;
        }
    }

    /**
     * Returns true when the specified formula node type is a value type. Note, ERROR is also included as a
     * value type.
     */
    public static boolean isValueType(FormulaNodeType type) {
        switch (type) {
            case ERROR:
            case BOOLEAN:
            case STRING:
            case DOUBLE:
            case INTEGER:
                return true;
            default:
                return false;
        }
    }

    /**
     * The node must not be null because its type is read directly. Only DOUBLE and INTEGER
     * qualify, so numeric text does not.
     */
    public static boolean isNumeric(G node) {
        switch (node.b()) {
            case DOUBLE:
            case INTEGER:
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks whether the value of the specified node may change between evaluations.
     * Operators are volatile when either operand is, arrays always are. A value-class function is
     * volatile only when one of its value-class parameters is; other functions are treated as volatile.
     *
     * @return volatile or not.
     */
    public static boolean isVolatile(G node) {
        // A missing operand is not volatile, so an operator with one null side depends only on the
        // other side.
        if (node == null) return false;

        switch (node.b()) {
            case OPERATOR:
                w operator = (w) node;
                return isVolatile(operator.g()) || isVolatile(operator.d());
            case ARRAY:
                return true;
            case FUNCTION:
                v function = (v) node;
                Object obj = function.f();
                // A function whose f() is not a FunctionDescriptor skips this block and reaches
                // the final true.
                if (obj instanceof FunctionDescriptor) {
                    FunctionDescriptor descriptor = (FunctionDescriptor) obj;
                    switch (descriptor.getTokenClass()) {
                        case V:
                            // A V-class descriptor flagged as non-volatile ends the check before
                            // any parameter is looked at.
                            if (descriptor.isNonVolatile()) return false;

                            G[] paramNodes = function.i();
                            if (paramNodes != null && paramNodes.length > 0) {
                                // Only parameters whose class is V are inspected, so a volatile
                                // argument in another class is ignored. For example, with
                                // parameter classes V and R, only the first argument can make the
                                // call volatile.
                                for (int i = 0; i < paramNodes.length; i++) {
                                    if (TokenClass.V == descriptor.getParameterClass(i)) {
                                        if (isVolatile(paramNodes[i])) {
                                            return true;
                                        }
                                    }
                                }
                            }

                            return false;
                        // A-class functions are always volatile; other token classes reach the
                        // break and also return true below.
                        case A:
                            return true;
                        default:
                            break;
                    }
                }
                return true;
        }

        // Every node type other than OPERATOR, ARRAY and FUNCTION is reported as not volatile.
        return false;
    }

    /**
     * Gets the node for the specified row index and column index. If the grid is empty, its first
     * cell is returned. If the specified rowIndex or colIndex is outside the range of the current grid,
     * #NA error node is returned.
     *
     * @param grid The cell grid
     * @param rowIndex Row index.
     * @param colIndex Column index.
     * @return The node for the specified row and column position.
     */
    public static G getCell(CellGrid<G> grid, int rowIndex,
        int colIndex) {

        // A null grid gives null rather than an error node.
        if (grid == null) return null;

        // A single-cell grid returns its cell for any indices, before the range check.
        if (grid.isSingleCell())
            return grid.getCell(0, 0);

        // For a grid of 3 rows and 2 columns, (2,1) returns that cell, while (3,0) or (0,2) gives
        // a new node built from ErrorCode.NA.
        if (rowIndex >= grid.getRowCount() || colIndex >= grid.getColumnCount()) {
            return new r(
                ErrorCode.NA);
        } else {
            return grid.getCell(rowIndex, colIndex);
        }
    }

    public static G fillDoubles(G[] nodes,
        y context, int startColIndex, double[] doubles, FormulaValueAcceptedType type) {
        for (int i = 0; i < doubles.length; i++) {
            G node = nodes[i + startColIndex];
            if (node != null) {
                // Resolving here lets an error held behind a reference stop the fill before any
                // conversion is tried.
                node = resolveRef(node, context);

                // An error node is returned as the result.
                if (node != null && node.b() == FormulaNodeType.ERROR)
                    return node;
            }
            Double d = toDouble(node, context, type);
            if (d == null) {
                return new r(ErrorCode.VALUE);
            }
            doubles[i] = d;
        }
        return null;
    }

    /**
     * Same contract as fillDoubles: it reads nodes[startColIndex + i] and returns null, the first
     * error node or an ErrorCode.VALUE node. Blanks become false, and text other than TRUE or
     * FALSE fails.
     */
    public static G fillBooleans(G[] nodes,
        y context, int startColIndex, boolean[] booleans) {
        for (int i = 0; i < booleans.length; i++) {
            G node = nodes[i + startColIndex];
            if (node != null) {
                node = resolveRef(node, context);

                // An error node is returned as the result.
                if (node != null && node.b() == FormulaNodeType.ERROR)
                    return node;
            }
            Boolean b = toBoolean(node, context);
            if (b == null) {
                return new r(ErrorCode.VALUE);
            }
            booleans[i] = b;
        }
        return null;
    }

    /**
     * Same contract again: blanks become empty text, and numbers follow toText, so 3.0 is stored
     * as 3.
     */
    public static G fillStrings(G[] nodes,
        y context, int startColIndex, String[] strings) {
        for (int i = 0; i < strings.length; i++) {
            G node = nodes[i + startColIndex];
            if (node != null) {
                node = resolveRef(node, context);

                // An error node is returned as the result.
                if (node != null && node.b() == FormulaNodeType.ERROR)
                    return node;
            }

            String s = toText(node, context);

            if (s == null) {
                return new r(ErrorCode.VALUE);
            }
            strings[i] = s;
        }
        return null;
    }

    /**
     * Evaluates object, raw reference and name nodes; any other node is returned unchanged.
     *
     * @param node The node to evaluate.
     * @param context The context that provides all the parameter and function values.
     * @return The evaluated node.
     */
    public static G evaluate(G node, y context) {
        if (node == null) return null;

        switch (node.b()) {
            case OBJECT:
            case RAWREF:
            case NAME:
                // Evaluated once only. Unlike resolveRef, the result is not followed further, so a
                // name that evaluates to an address comes back as that address.
                return node.b(context);
        }

        return node;
    }

    /**
     * Creates an area value from the specified node. If an address or area node yields no area,
     * #REF! error is wrapped in an area value.
     *
     * @param node The node to be converted to an Area.
     * @param context The compute context.
     * @return Returns the new area.
     */
    public static a toArea(G node,
        y context) {
        if (node == null) return null;

        switch (node.b()) {
            case FUNCTION:
                // A function gives its area directly, unless that area holds one cell and the
                // descriptor from g() is of reference class R.
                a area = node.a(context);
                if (area.isSingleCell()) {
                    v func = (v) node;
                    FunctionDescriptor d = func.g();
                    if (d != null) {
                        if (d.getTokenClass() == TokenClass.R) {
                            // A single-cell result of a reference-class function is resolved further.
                            G n = area.getCell(0, 0);
                            if (n != null && n != node) {
                                return toArea(n, context);
                            }
                        }
                    }
                }
                return area;

            case OBJECT:
            case RAWREF:
            case NAME:
                // These kinds are evaluated once and the result is converted again, so chains of
                // names are followed until another case ends them.
                return toArea(node.b(context), context);

            case ADDRESS:
            case AREA:
                a ar;
                // A null area from an address or area becomes a t wrapping an ErrorCode.REF node,
                // so these two kinds always yield a non-null result.
                if ((ar = node.a(context)) == null) {
                    return new t(new r(
                        ErrorCode.REF));
                }
                return ar;
        }

        // Every other kind, value nodes included, returns its own a(context) result unchecked.
        return node.a(context);
    }

    /**
     * Converts the specified node to a numeric value node. Error nodes are returned as they are; for any
     * other type, #VALUE! node is returned as result node.
     */
    public static G toScalar(G node,
        y context) {
        if (node == null) return new r(ErrorCode.VALUE);

        node = resolveRef(node, context); // Handles ADDRESS/AREA nodes here.
        if (node == null)
            return node = new r(
                    ErrorCode.VALUE);

        // Errors and numbers come back as the resolved node, so an address holding 4 returns the
        // node for 4. Text such as 5, booleans and other kinds give an ErrorCode.VALUE node,
        // because text is not coerced.
        switch (node.b()) {
            case ERROR:
                return node;
            case DOUBLE:
            case INTEGER:
                return node;
            default:
                return new r(ErrorCode.VALUE);
        }
    }

    /**
     * Converts the specified double value to a node. NaN and infinity are wrapped into a #NUM formula node.
     */
    public static G fromPrimitiveDouble(double d) {
        // For example, 1.0/0.0 or 0.0/0.0 gives an ErrorCode.NUM node; every finite value, -0.0
        // included, becomes a DOUBLE node.
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            return new r(ErrorCode.NUM);
        }
        return new E(FormulaNodeType.DOUBLE, d);
    }

    public static G fromDouble(Double d) {
        // A missing value gives an ErrorCode.NULL node, which fromPrimitiveDouble cannot receive;
        // the NaN and infinity rule is the same.
        if (d == null) {
            return new r(ErrorCode.NULL);
        }
        if (d.isNaN() || d.isInfinite()) {
            return new r(ErrorCode.NUM);
        }

        return new E(FormulaNodeType.DOUBLE, d);
    }

    /**
     * Checks if a value matches a specified criteria.
     */
    public static boolean matchesCriteria(G testNode, w criteria, y context) {
        // The criteria value comes from criteria.d(). It and the test value are both resolved, so
        // references on either side are compared by their contents.
        G criteriaValueNode = criteria.d();

        criteriaValueNode = resolveRef(criteriaValueNode, context);
        testNode = resolveRef(testNode, context);
        // A blank test value is settled here. Under equal it matches a blank criteria or empty
        // text. Under not equal it matches any non-blank criteria except empty text. Under every
        // other operator it never matches.
        if (testNode == null) {
            switch (criteria.a()) {
                case 11: // equal
                    if (criteriaValueNode == null)
                        return true;
                    switch (criteriaValueNode.b()) {
                        case STRING:
                            return "".equals(criteriaValueNode.f());
                    }
                    return false;

                case 14: // not equal
                    if (criteriaValueNode == null)
                        return false;
                    switch (criteriaValueNode.b()) {
                        case STRING:
                            return !"".equals(criteriaValueNode.f());
                        default:
                            return true;
                    }
                default:
                    return false;
            }
        }

        // A blank criteria against a non-blank test value matches only under not equal.
        if (criteriaValueNode == null)
            return criteria.a() == 14;

        switch (testNode.b()) {
            case BOOLEAN:
                // A boolean test value can go on only against a boolean or text criteria; for text
                // it is replaced by TRUE or FALSE text. Against a number, only not equal matches.
                boolean b = (Boolean)testNode.f();

                switch (criteriaValueNode.b()) {
                    case BOOLEAN:
                        // Just compare booleans further down.
                        break;
                    case STRING:
                        testNode = new E(FormulaNodeType.STRING, b ? "TRUE" : "FALSE");
                        break;
                    default:
                        return criteria.a() == 14;
                }
                break;

            case STRING:
                switch (criteriaValueNode.b()) {
                    case STRING:
                        // Just compare strings further down.
                        break;

                    case DOUBLE:
                    case INTEGER:
                        // Under equal, text is read as a number first, so text 12 against criteria
                        // 12 matches and abc never does. Other operators fall through to the type
                        // check below, where text against a number matches only under not equal:
                        // abc <> 5 is true, while text 7 > 5 is false.
                        if (criteria.a() == 11) {
                            String s = (String)testNode.f();
                            Double d = parseDouble(s);
                            if (d != null) {
                                double dv = ((Number)criteriaValueNode.f()).doubleValue();
                                return d == dv;
                            }
                            return false;
                        }
                        break;

                    default:
                        return criteria.a() == 14;
                }
                break;
        }

        // ERROR and other test types skip the switch above and land here. They match only under
        // not equal unless the criteria value has the same type.
        if (testNode.b() != criteriaValueNode.b()) {
            // Different types only compare when both are numeric.
            if (!(isNumeric(testNode) && isNumeric(criteriaValueNode))) {
                return criteria.a() == 14;
            }
        }

        // The test node is passed to criteria.c, and then criteria.b(context) is evaluated. Only a
        // BOOLEAN TRUE result counts as a match, so any other result, an error included, means no
        // match.
        criteria.c(testNode);
        testNode = criteria.b(context);
        if (testNode.b() == FormulaNodeType.BOOLEAN &&
            (Boolean) testNode.f()) {
            return true;
        }
        return false;
    }

    /**
     * Compares two values.
     */
    public static int compareValues(G firstNode,
        G secondNode, y context) {
        // Callers should rely on the sign only. Text comparisons and two integers return raw
        // differences; for example, integer 7 against 3 gives 4.
        firstNode = resolveRef(firstNode, context);
        secondNode = resolveRef(secondNode, context);

        if (firstNode == null) { // A blank compares like zero, FALSE or empty text.
            if (secondNode == null) {
                return 0;
            } else {
                // Against a blank, the result is the negated signOf. So blank against 5 gives -1,
                // against -2 gives 1, against empty text or FALSE gives 0, and against TRUE gives
                // -1.
                G node = resolveRef(secondNode, context);
                return -signOf(node);
            }
        } else if (secondNode == null) {
            G node = resolveRef(firstNode, context);
            return signOf(node);
        }

        boolean b;
        Double d1, d2;
        String s;
        Number n;
        // Mixed types follow a fixed order of numbers, then text, then booleans. So 5 against abc
        // gives -1, abc against TRUE gives -1, and TRUE against 5 gives 1.
        switch (secondNode.b()) {
            case BOOLEAN:
                b = (Boolean) secondNode.f();

                switch (firstNode.b()) {
                    case BOOLEAN:
                        if (b == (Boolean) firstNode.f()) {
                            return 0;
                        }
                        // FALSE sorts before TRUE; FALSE against TRUE gives -1 because b holds the
                        // second value.
                        return b ? -1 : 1;
                    case STRING:
                    case DOUBLE:
                    case INTEGER:
                        return -1;
                }

                ErrorLog
                    .log("Unsupported compared node type with Boolean: " + firstNode.b());
                return -1;

            case STRING:
                s = (String) secondNode.f();

                switch (firstNode.b()) {
                    case BOOLEAN:
                        return 1;

                    case STRING:
                        String s2 = (String) firstNode.f();
                        // Case is ignored, so Apple and apple compare equal and apple against
                        // Banana is negative.
                        return s2.compareToIgnoreCase(s);

                    case DOUBLE:
                    case INTEGER:
                        // Numbers sort before text.
                        return -1;
                }

                ErrorLog
                    .log("Unsupported compared node type with String: " + firstNode.b());
                return -1;

            case INTEGER:
            case DOUBLE:
                n = (Number) secondNode.f();

                switch (firstNode.b()) {
                    case BOOLEAN:
                    case STRING:
                        return 1;

                    case DOUBLE:
                        d1 = (Double) firstNode.f();
                        // Integer and double pairs are compared as doubles, so 2.5 against 2 gives
                        // 1 and 2 against 2.0 gives 0.
                        if (n instanceof Integer) {
                            d2 = (double) (Integer) n;
                            return d1.compareTo(d2);
                        }
                        d2 = (Double) n;
                        return d1.compareTo(d2);

                    case INTEGER:
                        if (n instanceof Integer) {
                            int i1 = (Integer) firstNode.f();
                            int i2 = (Integer) n;
                            return i1-i2;
                        }
                        d1 = ((Integer) firstNode.f()).doubleValue();
                        Double i2 = (Double)n;
                        return new Double(d1).compareTo(i2);
                }

                ErrorLog
                    .log("Unsupported compared node type with Number: " + firstNode.b());
                return -1;
        }

        // ERROR and other second-node types are logged and give -1.
        ErrorLog.log("Unsupported compared node type: " + secondNode.b());
        return -1;
    }

    /**
     * Returns the sign of the node when it is compared with a blank value.
     */
    private static int signOf(G node) {
        // Only FALSE, empty text and zero give 0. TRUE and non-empty text give 1, and a number
        // gives its sign, so -3 gives -1.
        switch (node.b()) {
            case BOOLEAN:
                return ((Boolean) node.f()) ? 1 : 0;
            case STRING:
                String s = (String) node.f();
                return s.equals("") ? 0 : 1;
            case INTEGER:
            case DOUBLE:
                double d = ((Number) node.f()).doubleValue();
                if (d < 0.0) return -1;
                if (d > 0.0) return 1;
                return 0;
        }

        // Other types are logged and count as greater than a blank.
        ErrorLog.log("Unsupported compared node type with NULL: " + node.b());
        return 1;
    }

    /**
     * Transforms a formula node to a criteria formula node. A string may start with a comparison
     * operator; otherwise equality is used.
     */
    public static w toCriteria(G criteria) {
        w node;

        switch (criteria.b()) {
            case STRING:
                String s = (String) criteria.f();
                // Empty text becomes equality with an empty STRING operand.
                if (s.length() < 1) {
                    node = w.p();
                    node.b(new E(FormulaNodeType.STRING, ""));

                    return node;
                }

                int idx = 0;

                // The longest operator prefix wins. >= picks w.q() and <= picks w.o(), and <>
                // picks w.s(); each consumes two characters. A lone > picks w.r(), and a < not
                // followed by = or > picks w.n(); each consumes one character. So both <5 and <=5
                // leave 5 as the operand text.
                switch (s.charAt(0)) {
                    case '>':
                        if (s.length() > 1 && s.charAt(1) == '=') {
                            node = w.q();
                            idx = 2;
                        } else {
                            node = w.r();
                            idx = 1;
                        }
                        break;
                    case '<':
                        if (s.length() > 1) {
                            switch (s.charAt(1)) {
                                case '=':
                                    node = w.o();
                                    idx = 2;
                                    break;
                                case '>':
                                    node = w.s();
                                    idx = 2;
                                    break;
                                default:
                                    node = w.n();
                                    idx = 1;
                                    break;
                            }
                        } else {
                            node = w.n();
                            idx = 1;
                        }
                        break;
                    case '=':
                        idx = 1;
                        // Falls through: a leading "=" uses the equality operator.
                    default:
                        node = w.p();
                        break;
                }

                // Operator-only text such as > leaves the operator without an operand, since
                // nothing remains to parse.
                if (idx < s.length()) {
                    // The rest is parsed as a single token; if its type comes back UNKNOWN, it is
                    // changed to STRING so that it is treated as text.
                    G nd = FormulaParser.parseToken(s.substring(idx));
                    if (nd.b() == FormulaNodeType.UNKNOWN) {
                        ((E) nd)
                            .a(FormulaNodeType.STRING);
                    }
                    node.b(nd);
                }
                break;
            default:
                // Non-text criteria, such as the number 5, become equality against the node
                // itself.
                node = w.p();
                node.b(criteria);
                break;
        }
        return node;
    }

    public static G fromDoubleGrid(Double[][] grid) {
        // Null rows and null entries stay null in the result. Every other entry goes through
        // fromDouble, so NaN becomes an ErrorCode.NUM node inside the array.
        G[][] agrid = new G[grid.length][];
        for (int i = 0; i < grid.length; i++) {
            if (grid[i] == null) continue;

			agrid[i] = new G[grid[i].length];
            for (int j = 0; j < grid[i].length; j++) {
                if (grid[i][j] == null) continue;
                agrid[i][j] = fromDouble(grid[i][j]);
            }
        }

        return new E(FormulaNodeType.ARRAY, agrid);
    }

    private static Object toJavaValue(G node,
        y context) {
        if (node == null)
            return null;

        switch (node.b()) {
            case ERROR:
                // Errors come back as their error string, not as a node or an exception.
                return ((ErrorCode) node.f()).getErrorString();

            case OPERATOR:
                // An operator is wrapped in g together with the context. When d() on it is false,
                // the text of e() is returned; otherwise the operator takes the generic path
                // below.
                g evaluated = new g((w) node, context);
                if (!evaluated.d())
                    return toText(evaluated.e(), context);
                break;
            case ARRAY:
                // Arrays become a jagged Object[][] built row by row, and a null row stays null
                // through toJavaValues.
                G[][] ag = (G[][]) node.f();
                if (ag == null)
                    return null;
                Object[][] rows = new Object[ag.length][];
                for (int i = 0; i < rows.length; i++)
                    rows[i] = toJavaValues(ag[i], context);
                return rows;

            case ADDRESS:
                G valueNode = gw.e(node, context);
                return toJavaValue(valueNode, context);

            case AREA:
                // An area is turned into a grid by gw.a and copied cell by cell.
                return toJavaGrid(gw.a(node, context), context);
        }

        // Remaining kinds are evaluated once and followed while evaluation gives a different node,
        // and a null evaluation gives null. A node that evaluates to itself yields its f()
        // payload, so a DOUBLE node comes back as a Double.
        G valueNode = node.b(context);
        if (valueNode != node) {
            return toJavaValue(valueNode, context);
        }

        return node.f();
    }

    private static Object[][] toJavaGrid(CellGrid<G> grid,
        y context) {
        // The array is sized from the grid's row and column counts; cells the walk does not visit
        // stay null.
        Object[][] objGrid = new Object[grid.getRowCount()][grid.getColumnCount()];
        // Resetting first makes the walk start from the beginning even if the grid was iterated
        // before.
        grid.reset();
        while (grid.moveNext()) {
            G node = grid.getCurrent();
            objGrid[grid.getCurrentRow()][grid.getCurrentColumn()] = toJavaValue(node, context);
        }
        return objGrid;
    }

    public static Object[] toJavaValues(G[] nodes,
        y context) {
        if (nodes == null)
            return null;

        Object[] vals = new Object[nodes.length];
        // Each element is converted on its own, so null elements stay null.
        for (int i = 0; i < vals.length; i++)
            vals[i] = toJavaValue(nodes[i], context);

        return vals;
    }

    private static G[][] fromJavaGrid(Object[][] objGrid) {
        if (objGrid == null) return null;

        G[][] grid = new G[objGrid.length][];
        for (int i = 0; i < grid.length; i++) {
            // A null row becomes a row of nulls as long as the first row.
            grid[i] = objGrid[i] == null ? new G[grid[0].length] : fromJavaValues(objGrid[i]);
        }
        return grid;
    }

    private static G[] fromJavaValues(Object[] values) {
        if (values == null) return null;

        G[] nodes = new G[values.length];
        for (int i = 0; i < nodes.length; i++) {
            nodes[i] = fromJavaValue(values[i]);
        }
        return nodes;
    }

    public static G fromJavaValue(Object value) {
        if (value == null) return null;

        // The order of checks matters: a Double[][] and a G[][] are also Object[][], so they are
        // tested before the general Object[][] case to keep their own handling.
        if (value instanceof Boolean) {
            return new p((Boolean) value);
        } else if (value instanceof String) {
            return new E(FormulaNodeType.STRING, value);
        } else if (value instanceof Integer) {
            return new E(FormulaNodeType.INTEGER, value);
        } else if (value instanceof Double) {
            return new E(FormulaNodeType.DOUBLE, value);
        } else if (value instanceof Calendar) {
            // A Calendar is stored as its serial number from DateConverter, the same form
            // parseDouble gives for date text.
            return new E(FormulaNodeType.DOUBLE, DateConverter.toSerial((Calendar) value));
        } else if (value instanceof double[][]) {
            // Primitive double arrays bypass fromDouble, so a NaN stays a DOUBLE node here,
            // whereas the Double[][] path turns it into an ErrorCode.NUM node.
            G[][] nd = new G[((double[][]) value).length][];
            for (int i = 0; i < ((double[][]) value).length; i++) {
                if (((double[][]) value)[i] == null) continue;
                nd[i] = new G[((double[][]) value)[i].length];
                for (int j = 0; j < ((double[][]) value)[i].length; j++) {
                    nd[i][j] = new E(FormulaNodeType.DOUBLE, ((double[][]) value)[i][j]);
                }
            }
            return new E(FormulaNodeType.ARRAY, nd);

        } else if (value instanceof Double[][]) {
            return fromDoubleGrid((Double[][]) value);
        } else if (value instanceof G[][]) {
            return new E(FormulaNodeType.ARRAY, (G[][]) value);
        } else if (value instanceof Object[][]) {
            return new E(FormulaNodeType.ARRAY, fromJavaGrid((Object[][]) value));
        } else {
            // Types not listed, such as Long or Float, raise IllegalArgumentException naming the
            // class.
            throw new IllegalArgumentException("Unsupported value: " + value.getClass().getName());
        }
    }
}
