/*
 * Parses spreadsheet formula text into a tree of linked nodes in one left-to-right pass over a
 * char array. parse drops an optional leading '=' and hands the range to parseTokens. parseTokens
 * keeps two pieces of state: a text buffer for the token being read, and cur, the last node built.
 * Each special character either turns the buffer into a node through flushToken and parseToken, or
 * builds a string, array, operator, group or call node and links it to cur. appendOperator places
 * binary operators by walking the chain reached through c(). Parentheses recurse into their inner
 * range, and quotes, square brackets and braces have their own scanning helpers. Every malformed
 * input is reported as an IllegalArgumentException.
 */
package unnamed;

import com.aspose.cells.internal.constants.ErrorCode;
import com.aspose.cells.internal.formula.constants.FormulaNodeType;
import com.aspose.cells.internal.formula.model.E;
import com.aspose.cells.internal.formula.model.G;
import com.aspose.cells.internal.formula.model.p;
import com.aspose.cells.internal.formula.model.r;
import com.aspose.cells.internal.formula.model.v;
import com.aspose.cells.internal.formula.model.w;

import java.util.ArrayList;

/**
 * 基于节点的公式字符串解析器（逐 Token 构建节点树）。
 *
 * <p>将 Excel 公式字符串解析为 {@link com.aspose.cells.internal.formula.model.G} 节点树。
 */
public final class FormulaParser {

    // ── 公开解析入口 ─────────────────────────────────────────────────────────────

    /**
     * The parser for callers that hold one; parse keeps no state, so every call gives a new one.
     */
    public static FormulaParser instance() {
        return new FormulaParser();
    }

    /**
     * 将公式字符串解析为节点树。
     *
     * @param formulaStr 公式字符串（可选前导 '=' 会被跳过；传 null、空字符串或仅 '=' 则返回 null）
     * @return 根节点（经 e() 取得）；无可解析内容时返回 null
     */
    public static G parse(String formulaStr) {
        // Null and empty input give null before any array is built, so formula[0] below always
        // exists.
        if (formulaStr == null) return null;
        if (formulaStr.length() < 1) return null;
        char[] formula = formulaStr.toCharArray();
        // A leading '=' is skipped: "=A1+1" is parsed from index 1. A lone "=" gives the empty
        // range [1,1), the loop never runs, and null comes back.
        int offset = (formula[0] == '=') ? 1 : 0;
        G root = parseTokens(formula, offset, formula.length);
        // parseTokens returns the last node it handled, not the top of the tree, so e() is called
        // on that node to get the root handed to callers.
        if (root != null) root = root.e();
        return root;
    }

    // ── 核心解析方法 ─────────────────────────────────────────────────────────────

    // 逐字符解析公式区间 [beginIndex, endIndex)，返回最后处理的节点
    private static G parseTokens(char[] formula, int beginIndex, int endIndex) {
        // cur is the node most recently created, and curText collects plain characters such as
        // names and numbers until a delimiter flushes them. Cases that end in continue have
        // already moved i past what they consumed. Cases that end in break rely on the ++i at the
        // bottom of the loop.
        G cur = null;
        StringBuilder curText = new StringBuilder();
        for (int i = beginIndex; i < endIndex; ) {
            switch (formula[i]) {
                case '"':
                case '\'': {
                    E node = new E(FormulaNodeType.STRING);
                    // The helper flushes any pending text first and returns the index just past
                    // the closing quote, which is why this case continues instead of breaking.
                    i = parseQuotedString(curText, formula, i, endIndex, cur, node);
                    cur = node;
                    continue;
                }
                case '{': {
                    E node = new E(FormulaNodeType.ARRAY);
                    ArrayList<G[]> aryList = new ArrayList<>(3);
                    // parseArrayConstant fills aryList with one G[] per row and returns the index
                    // after '}'. The rows are then copied into a G[][] for the ARRAY node.
                    i = parseArrayConstant(formula, i, endIndex, aryList);
                    G[][] ary = new G[aryList.size()][];
                    aryList.toArray(ary);
                    node.a(ary);
                    if (cur != null) cur.b(node);
                    cur = node;
                    continue;
                }
                case '[': {
                    // 括号引用语法
                    // "Sheet1"!A1 ; [Book1.xls]Sheet1!A1 ; [0]!A1 ; [Book1.xls]!$a$1 ; [Book1.xls]Sheet1:Sheet3!$A$1
                    G population = cur;
                    // The bracket helper calls b() on the node it is given whenever a quote
                    // appears inside the brackets. With no previous node, a throwaway UNKNOWN node
                    // takes that role, and its d() becomes cur afterwards.
                    if (cur == null) population = new E(FormulaNodeType.UNKNOWN);
                    // The bracketed text, brackets included, stays in curText, so it merges with
                    // what follows. For "[Book1.xls]Sheet1!A1", the buffer holds
                    // "[Book1.xls]Sheet1" when '!' is reached.
                    i = parseBracketedReference(curText, formula, i, endIndex, population);
                    if (cur == null) cur = population.d();
                    continue;
                }
                case '!': {
                    // Text before '!' becomes an UNKNOWN node as it stands, without parseToken, so
                    // even a numeric-looking sheet name stays text. A '!' with neither pending
                    // text nor an earlier node is an error.
                    if (curText.length() > 0) {
                        // '!' 之前的文本作为 UNKNOWN 节点
                        E node = new E(FormulaNodeType.UNKNOWN);
                        node.a(curText.toString());
                        curText.setLength(0);
                        if (cur != null) cur.b(node);
                        cur = node;
                    } else if (cur == null) {
                        throw syntaxError("Invalid formula[!]");
                    }

                    // Only a STRING or UNKNOWN node may sit directly before '!'; any other node
                    // type there throws.
                    switch (cur.b()) {
                        case STRING:
                        case UNKNOWN: {
                            // 向上合并连续的 STRING/UNKNOWN 节点
                            G childNode = cur.c();
                            // Climbs through c() while the nodes are still STRING or UNKNOWN, so a
                            // quoted part and a bare part of a sheet name form one run. The inner
                            // break leaves the switch, and the outer break ends the climb at the
                            // first other node.
                            while (childNode != null) {
                                switch (childNode.b()) {
                                    case STRING:
                                    case UNKNOWN:
                                        cur = childNode;
                                        childNode = childNode.c();
                                        continue;
                                    default:
                                        break;
                                }
                                break;
                            }

                            // The new RAWREF node is handed the topmost name node via c(). If a
                            // different node lies beyond that run, RAWREF is spliced in between it
                            // and the run. The reference text after '!' is then flushed onto
                            // RAWREF as its own node.
                            E node = new E(FormulaNodeType.RAWREF);
                            node.c(cur);
                            if (childNode != null) {
                                childNode.b(node);
                                cur.a(node);
                            }
                            cur = node;
                            break;
                        }
                        default:
                            throw syntaxError("Invalid formula[!]");
                    }
                    break;
                }
                case ' ': {
                    // A trailing space at the end of the range is simply consumed. Otherwise the
                    // next character is inspected but not consumed: if it is an operator or
                    // another space, the loop continues and handles it normally, so a run of
                    // spaces is eaten one at a time.
                    if (++i != endIndex) {
                        boolean haveOp = false;
                        switch (formula[i]) {
                            case ' ':
                            case '%':
                            case '&':
                            case '(':
                            case ')':
                            case '*':
                            case '+':
                            case ',':
                            case '-':
                            case '/':
                            case ':':
                            case '<':
                            case '=':
                            case '>':
                            case '^':
                                haveOp = true;
                        }
                        if (!haveOp) {
                            // With no node built yet, a space is kept only inside pending text.
                            // For example, leading spaces vanish, and "A B" stays one text token
                            // "A B".
                            if (cur == null) {
                                if (curText.length() > 0) {
                                    curText.append(' ');
                                }
                                continue;
                            } else {
                                while (i < endIndex && formula[i] == ' ') {
                                    i++;
                                }
                                // Between two operands, a run of spaces is treated as a binary
                                // operator, as Excel treats space between references. After an
                                // operator with no pending text the spaces carry no meaning.
                                switch (cur.b()) {
                                    case OPERATOR:
                                        // An OPERATOR node with pending text deliberately falls
                                        // through to default, so the text is flushed and the space
                                        // operator still goes in.
                                        if (curText.length() < 1) continue;
                                    default:
                                        w node = w.t();
                                        appendOperator(curText, cur, node);
                                        cur = node;
                                        continue;
                                }
                            }
                        }
                    }
                    continue;
                }
                case '#': {
                    // A '#' in the middle of a token stays part of the text. Only a '#' at the
                    // start of a token begins an error literal.
                    if (curText.length() > 0) {
                        curText.append('#');
                        break;
                    }
                    // 解析错误值字面量，如 #DIV/0!、#N/A
                    int offset = i + 1;
                    r errNode = null;
                    // Seven literals are recognised, each spelled out case-sensitively: #DIV/0!,
                    // #NAME?, #N/A, #NULL!, #NUM!, #REF! and #VALUE!. Any other text after '#'
                    // throws.
                    switch (formula[offset]) {
                        case 'D':
                            if (offset + 5 < endIndex
                                    && formula[offset + 1] == 'I'
                                    && formula[offset + 2] == 'V'
                                    && formula[offset + 3] == '/'
                                    && formula[offset + 4] == '0'
                                    && formula[offset + 5] == '!') {
                                errNode = new r(ErrorCode.DIV);
                            }
                            break;
                        case 'N':
                            // For 'N', the second letter chooses between NAME?, N/A and
                            // NULL!/NUM!. Each branch then checks that its last character lies
                            // before endIndex.
                            if (offset + 3 > endIndex) {throw new IllegalArgumentException("Invalid formula: Invalid Error name");}
                            switch (formula[offset + 1]) {
                                case 'A':
                                    if (offset + 4 < endIndex
                                            && formula[offset + 2] == 'M'
                                            && formula[offset + 3] == 'E'
                                            && formula[offset + 4] == '?') {
                                        errNode = new r(ErrorCode.NAME);
                                    }
                                    break;
                                case '/':
                                    if (offset + 2 < endIndex
                                            && formula[offset + 2] == 'A') {
                                        errNode = new r(ErrorCode.NA);
                                    }
                                    break;
                                case 'U':
                                    if (offset + 4 < endIndex
                                            && formula[offset + 2] == 'L'
                                            && formula[offset + 3] == 'L'
                                            && formula[offset + 4] == '!') {
                                        errNode = new r(ErrorCode.NULL);
                                    }else if (offset + 3 < endIndex
                                            && formula[offset + 2] == 'M'
                                            && formula[offset + 3] == '!') {
                                        errNode = new r(ErrorCode.NUM);
                                    }
                                    break;
                            }
                            break;
                        case 'R':
                            if (offset + 3 < endIndex
                                    && formula[offset + 1] == 'E'
                                    && formula[offset + 2] == 'F'
                                    && formula[offset + 3] == '!') {
                                errNode = new r(ErrorCode.REF);
                            }
                            break;
                        case 'V':
                            if (offset + 5 < endIndex
                                    && formula[offset + 1] == 'A'
                                    && formula[offset + 2] == 'L'
                                    && formula[offset + 3] == 'U'
                                    && formula[offset + 4] == 'E'
                                    && formula[offset + 5] == '!') {
                                errNode = new r(ErrorCode.VALUE);
                            }
                            break;
                    }
                    if (errNode == null) {
                        throw new IllegalArgumentException("Invalid formula: Invalid Error name");
                    }
                    if (cur != null) cur.b(errNode);
                    // i is advanced by the length of the error string taken from the new node. The
                    // skip depends on that length equalling the literal just matched.
                    i += errNode.g().getErrorString().length();
                    cur = errNode;
                    continue;
                }
                case '+':
                case '-': {
                    if (curText.length() > 0) {
                        // A sign directly after 'E' or 'e' belongs to the number when the text
                        // before the E is numeric. For "1.5E+3", the buffer "1.5E" is cut to
                        // "1.5", passes isNumeric, and becomes "1.5E+" with the sign consumed. For
                        // "A1E+2", the E is put back and '+' becomes an operator.
                        switch (formula[i - 1]) {
                            case 'E':
                            case 'e':
                                curText.setLength(curText.length() - 1);
                                if (DoubleParser.isNumeric(curText)) {
                                    // 科学计数法的指数符号，属于数字文本
                                    curText.append(formula[i - 1]);
                                    curText.append(formula[i]);
                                    i++;
                                    continue;
                                }
                                curText.append(formula[i - 1]);
                                break;
                            default:
                                break;
                        }
                    }
                    boolean isPlusOp = formula[i] == '+';
                    boolean unary = false;
                    G arrayStart = null;
                    // A sign is unary when nothing precedes it, or when the previous node (after
                    // skipping spaces) is an operator. Pending text or a non-operator node makes
                    // it binary.
                    if (curText.length() < 1) {
                        if (cur != null) {
                            arrayStart = cur;
                            cur = skipSpaceNodes(cur);
                            if (arrayStart == cur) arrayStart = null;
                            if (cur.b() == FormulaNodeType.OPERATOR) {
                                // An operator node whose a() returns 20 or 21 leaves the following
                                // sign binary. Every other operator code makes it unary.
                                switch (((w) cur).a()) {
                                    case 20:
                                    case 21:
                                        break;
                                    default:
                                        unary = true;
                                        break;
                                }
                            }
                        } else {
                            unary = true;
                        }
                    }
                    if (unary) {
                        w node = isPlusOp
                                ? w.w()
                                : w.x();
                        if (cur != null) cur.b(node);
                        cur = node;
                    } else {
                        w node = isPlusOp
                                ? w.h()
                                : w.i();
                        appendOperator(curText, cur, node);
                        cur = node;
                    }

                    // skipSpaceNodes detached the space nodes that preceded the sign, and
                    // arrayStart still holds the first of them. These two calls link that run back
                    // in around the new operator.
                    if (arrayStart != null) {
                        cur.c().b(arrayStart);
                        arrayStart.b(cur);
                    }
                    break;
                }
                case '/':
                case '=':
                case '*':
                case '%':
                case '^':
                case ':':
                case '&': {
                    w node = w.a(formula[i]);
                    // These operators need something on the left: pending text or an earlier node.
                    // "*2" throws here.
                    if (curText.length() < 1) {
                        if (cur == null) {
                            throw new IllegalArgumentException(
                                    "Invalid formula: operator '" + formula[i] + "' without left operand");
                        }
                    }
                    appendOperator(curText, cur, node);
                    cur = node;
                    break;
                }
                case '<': {
                    w node;
                    // Looks one character ahead to read the two-character forms "<=" and "<>". The
                    // extra i++ consumes the second character before the bottom ++i runs.
                    switch (formula[i + 1]) {
                        case '=':
                            node = w.o();
                            i++;
                            break;
                        case '>':
                            node = w.s();
                            i++;
                            break;
                        default:
                            node = w.n();
                            break;
                    }

                    appendOperator(curText, cur, node);
                    cur = node;
                    break;
                }
                case '>': {
                    w node;
                    switch (formula[i + 1]) {
                        case '=':
                            node = w.q();
                            i++;
                            break;
                        default:
                            node = w.r();
                            break;
                    }
                    appendOperator(curText, cur, node);
                    cur = node;
                    break;
                }
                case ',': {
                    // Unlike the operators above, a comma has no left-operand check. With no
                    // earlier node, appendOperator leaves it unlinked and it simply becomes cur.
                    w node = w.a(formula[i]);
                    appendOperator(curText, cur, node);
                    cur = node;
                    break;
                }
                case '(': {
                    // Input = (A2<B1)*2+(A2>=(B1+1)) / A1
                    int tailIndex = PatternScanner.findMatchingParen(formula, i, endIndex) - 1;
                    if (tailIndex < 0) {
                        throw new IllegalArgumentException("Invalid formula: mismatched '('");
                    }
                    i++;
                    // The text between the parentheses is parsed recursively as its own range. The
                    // result is that range's last node, or null for "()".
                    G innerNode = parseTokens(formula, i, tailIndex);
                    G body = null;
                    if (innerNode != null)  {
                    	body = innerNode;
                        // If the inner range ended in spaces, body keeps the first space node and
                        // innerNode moves to the node past the spaces. Otherwise body is null and
                        // nothing extra is attached.
                        innerNode = skipSpaceNodes(innerNode);
                        if (body == innerNode) body = null;
                    }
                    G node;
                    // Pending text before '(' is a function name, so "SUM(A1,B1)" builds a v node
                    // named "SUM". With no name, as in "(A2<B1)*2", a group node from w.y() is
                    // built instead.
                    if (curText.length() > 0) {
                        node = new v(curText.toString());
                        curText.setLength(0);
                        if (body != null) {
                            ((v) node).b(body);
                        }
                    } else {
                        w groupNode = w.y();
                        if (body != null) {
                            groupNode.c(body);
                        }
                        node = groupNode;
                    }
                    if (innerNode != null) {
                        // The new node is given the root of the inner tree through e(). For
                        // example, "NOW()" has no inner node and gets nothing here.
                        node.b(innerNode.e());
                    }
                    if (cur != null) {
                        cur.b(node);
                    }
                    cur = node;
                    // i is set past the ')' directly, skipping the bottom increment, because the
                    // continue bypasses it.
                    i = tailIndex + 1;
                    continue;
                }
                // Matching ')' and ']' are consumed by the '(' and '[' cases, so any closer seen
                // here has no opener.
                case ')':
                case ']':
                    throw syntaxError("Invalid formula: mismatched '" + formula[i] + "'");
                default:
                    curText.append(formula[i]);
                    break;
            } // end switch
            ++i;
        }
        // Text still pending at the end of the range, such as the "1" in "A1+1", is turned into
        // the final node.
        if (curText.length() > 0) {
            cur = flushToken(curText, cur);
        }
        return cur;
    }

    // ── 私有 Token 解析工具 ──────────────────────────────────────────────────────

    private static int parseQuotedString(
            StringBuilder curText, char[] formula, int i, int endIndex, G cur, E node) {
        // Flushing here only changes the local cur, so the new string node is linked after the
        // flushed token. The caller then takes the string node as its own cur.
        if (curText.length() > 0) cur = flushToken(curText, cur);
        i = PatternScanner.readQuoted(formula, i, endIndex, curText);
        if (i < 0) {
            throw new IllegalArgumentException("Invalid formula: mismatched quotation mark");
        }
        node.a(curText.toString());
        curText.setLength(0);
        if (cur != null) cur.b(node);
        return i;
    }

    // 解析方括号内容（可嵌套，可含引号字符串），返回结束 ']' 之后的位置
    private static int parseBracketedReference(StringBuilder curText, char[] formula, int i, int endIndex, G cur) {
        final char lchar = '[';
        final char rchar = ']';
        // n counts open brackets, starting at 1 for the '[' at i. Nested pairs such as "[[x]]"
        // only return once the outermost ']' brings n back to zero.
        int n = 1;
        curText.append(formula[i]);
        i++;
        while (true) {
            if (i >= endIndex) {
                throw syntaxError("Invalid formula: mismatched '['");
            }
            char cc = formula[i];
            // A quote inside brackets splits the buffer: the text so far becomes an UNKNOWN node,
            // and the quoted content becomes a STRING node, both chained from cur. readQuoted has
            // already moved i past the quote, so the loop continues without incrementing.
            switch (formula[i]) {
            	case '\'':
    	        case '"': {
                    E node = new E(FormulaNodeType.UNKNOWN);
                    node.a(curText.toString());
                    curText.setLength(0);
                    cur.b(node);
                    cur = node;

                    i = PatternScanner.readQuoted(formula, i, endIndex, curText);
                    if (i < 0) {
                        throw new IllegalArgumentException("Invalid formula: mismatched quotation mark");
                    }
                    node = new E(FormulaNodeType.STRING);
                    node.a(curText.toString());
                    curText.setLength(0);
                    cur.b(node);
                    cur = node;
                    // 引号之后的字符直接在当前位置继续处理
                    continue;
                }
                case lchar:
                    curText.append(formula[i]);
                    n++;
                    break;
                case rchar:
                    curText.append(formula[i]);
                    if (--n == 0) return i + 1;
                    break;
                default:
                	curText.append(cc);
                	break;
            }
            i++;
        }
    }

    // 解析数组常量 {... , ... ; ... , ...}
    private static int parseArrayConstant(char[] formula, int i, int endIndex, ArrayList<G[]> aryList) {
        ArrayList<G> vector = new ArrayList<>();
        StringBuilder curText = new StringBuilder();
        // colmax is the row width fixed by the first completed row, and it stays -1 until then.
        // "{1,2;3,4}" fixes it at 2 at the ';'. "{1,2;3}" then throws at '}'.
        int colmax = -1;
        E cur = null;
        i++;
        while (i < endIndex) {
            // Braces, spaces and signs inside an array are plain text. "-1" is therefore handed
            // whole to parseToken, which yields a DOUBLE node because -1 is outside 0..65535.
            switch (formula[i]) {
                case '"':
                case '\'': {
                    E node = new E(FormulaNodeType.STRING);
                    i = parseQuotedString(curText, formula, i, endIndex, cur, node);
                    cur = node;
                    continue;
                }
                case '}':
                    // The closing brace ends both the last element and the last row. A single-row
                    // array such as "{1,2,3}" takes its width here.
                    vector.add(resolveOperand(curText, cur));
                    if (colmax > 0) {
                        if (vector.size() != colmax) {
                            throw syntaxError("Invalid formula: Different length for sub array");
                        }
                    } else {
                        colmax = vector.size(); // 注意行要一致
                    }
                    aryList.add(vector.toArray(new G[colmax]));
                    return i + 1;
                case ',':
                    // Each element is finished by resolveOperand. cur is reset so the next element
                    // cannot reuse the previous string node.
                    vector.add(resolveOperand(curText, cur));
                    cur = null;
                    break;
                case ';':
                    vector.add(resolveOperand(curText, cur));
                    cur = null;
                    if (colmax < 0) {
                        colmax = vector.size();
                    } else {
                        if (vector.size() != colmax) {
                            throw syntaxError("Invalid formula: Different length for sub array");
                        }
                    }
                    // Each row is copied into an array of exactly colmax slots before the list is
                    // cleared for the next row.
                    aryList.add(vector.toArray(new G[colmax]));
                    vector.clear();
                    break;
                default:
                    curText.append(formula[i]);
                    break;
            } // end switch
            i++;
        } // end while
        // Running out of input before '}' means the brace was never closed.
        throw syntaxError("Invalid formula: mismatched '{'");
    }

    // ── 私有节点操作辅助方法 ─────────────────────────────────────────────────────

    private static G resolveOperand(StringBuilder curText, G cur) {
        // An element comes either from pending text or from a quoted string already built into
        // cur. Neither one, as in "{1,,2}", throws.
        if (curText.length() > 0) {
            cur = flushToken(curText, cur);
        } else {
            if (cur == null) {
                throw syntaxError("Invalid formula: empty element in array");
            }
        }
        return cur.e();
    }

    // 按优先级把运算符节点挂入节点链
    private static void appendOperator(StringBuilder curText, G cur, w node) {
        // Pending text is flushed first, so the operator's left operand is that token. With no
        // node at all, the operator is left unlinked for the caller to use as cur.
        if (curText.length() > 0) cur = flushToken(curText, cur);

        if (cur == null) {
            return;
        }
        G parent = cur;
        G kid;
        // Starting above cur, the walk climbs through c() past name-like nodes (STRING, SPACE,
        // UNKNOWN, RAWREF). It also climbs past any operator whose c_() is no greater than the new
        // node's. It stops at the first operator with a larger c_() or at any other node type.
        for (kid = cur.c(); kid != null; kid = kid.c()) {
            switch (kid.b()) {
                case STRING:
                case SPACE:
                case UNKNOWN:
                case RAWREF:
                    parent = kid;
                    continue;
                case OPERATOR:
                    if (((w) kid).c_() <= node.c_()) {
                        parent = kid;
                        continue;
                    }
                    break;
                default:
                    break;
            }
            break;
        }
        // The new operator is handed the highest node reached. The node where the climb stopped,
        // if any, is then pointed at the new operator, which inserts it between the two.
        node.c(parent);
        if (kid != null) {
            kid.b(node);
        }
    }

    // 跳过 SPACE 节点，返回其上第一个非 SPACE 节点
    private static G skipSpaceNodes(G innerNode) {
        // Non-SPACE nodes come back unchanged, so callers detect a skip by comparing the result
        // with their argument.
        if (innerNode.b() != FormulaNodeType.SPACE) return innerNode;
        G children;
        for (children = innerNode.c();
             children != null && children.b() == FormulaNodeType.SPACE;
             children = children.c()) {
        }
        // The first non-SPACE node found is given b(null) before being returned. The skipped space
        // run is therefore left for the caller to link back in.
        children.b((G) null);
        return children;
    }

    private static G flushToken(StringBuilder curText, G cur) {
        String text = curText.toString();
        G node = parseToken(text);
        curText.setLength(0);
        if (cur != null) {
            // Text that follows an ERROR or FUNCTION node with nothing between them is rejected.
            // The message joins that node's toString() with the text.
            switch (cur.b()) {
                case ERROR:
                case FUNCTION:
                    throw syntaxError("Invalid formula: " + (cur.toString()) + text);
                default:
                    cur.b(node);
                    break;
            }
        }
        return node;
    }

    // 解析布尔值、错误值、数值，其余作为 UNKNOWN 文本
    public static G parseToken(String text) {
        E node;
        // TRUE and FALSE are matched in any case, so "true" yields the same node as "TRUE".
        if (text.equalsIgnoreCase("TRUE")) {
            return new p(true);
        }
        if (text.equalsIgnoreCase("FALSE")) {
            return new p(false);
        }
        // Error names are matched case-insensitively, with the length choosing the candidates. An
        // unrecognised "#..." token falls through to the number checks and usually ends as UNKNOWN
        // text.
        if (text.charAt(0) == '#') {
            ErrorCode errCode;
            switch (text.length()) {
                case 4:
                    if (text.equalsIgnoreCase("#N/A")) {
                        errCode = ErrorCode.NA;
                    } else {
                        errCode = null;
                    }
                    break;
                case 5:
                    if (text.equalsIgnoreCase("#NUM!")) {
                        errCode = ErrorCode.NUM;
                    } else if (text.equalsIgnoreCase("#REF!")) {
                        errCode = ErrorCode.REF;
                    } else {
                        errCode = null;
                    }
                    break;
                case 6:
                    if (text.equalsIgnoreCase("#NAME?")) {
                        errCode = ErrorCode.NAME;
                    } else if (text.equalsIgnoreCase("#NULL!")) {
                        errCode = ErrorCode.NULL;
                    } else {
                        errCode = null;
                    }
                    break;
                case 7:
                    if (text.equalsIgnoreCase("#DIV/0!")) {
                        errCode = ErrorCode.DIV;
                    } else if (text.equalsIgnoreCase("#VALUE!")) {
                        errCode = ErrorCode.VALUE;
                    } else {
                        errCode = null;
                    }
                    break;
                default:
                    errCode = null;
                    break;
            }
            if (errCode != null) {
                return new r(errCode);
            }
        }
        // Text without a '.' is first tried as a whole number through Long.parseLong. Exponent
        // forms and numbers too large for a long fail there and move on to the double parse below.
        if (text.indexOf('.') < 0) {
            try {
                long value = Long.parseLong(text);
                // Only values from 0 to 65535 become INTEGER nodes. For example, 70000 and -1
                // become DOUBLE nodes holding 70000.0 and -1.0.
                if (value >= 0 && value <= 65535) {
                    node = new E(FormulaNodeType.INTEGER);
                    node.a(Integer.valueOf((int) value));
                } else {
                    node = new E(FormulaNodeType.DOUBLE);
                    node.a(Double.valueOf((double) value));
                }
                return node;
            } catch (NumberFormatException ex) {
            }
        }

        // Anything Double.valueOf accepts becomes a DOUBLE, such as "1.5" or "1E3" (1000.0). Any
        // other text, such as "A1" or "Sheet1", is kept as an UNKNOWN node.
        try {
            Double dblVal = Double.valueOf(text);
            node = new E(FormulaNodeType.DOUBLE);
            node.a(dblVal);
            return node;
        } catch (NumberFormatException ex) {
            node = new E(FormulaNodeType.UNKNOWN);
            node.a(text);
            return node;
        }
    }

    /**
     * Only builds the exception; callers write "throw syntaxError(...)" themselves, which lets
     * them use it in positions that must not complete normally.
     */
    private static RuntimeException syntaxError(String message) {
        return new IllegalArgumentException(message);
    }
}
