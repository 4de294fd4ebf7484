/*
 * Models a function call in a formula tree. The constructor looks the name up once, and i()
 * flattens the right child's chain of code-16 (',') operator nodes into an ordered argument array.
 * b(y) passes that array to the descriptor. Both evaluation and toString call i() again, so the
 * array is rebuilt on every call.
 */
package com.aspose.cells.internal.formula.model;

import com.aspose.cells.internal.constants.ErrorCode;
import com.aspose.cells.internal.formula.constants.FormulaNodeType;
import unnamed.FunctionDescriptor;

import java.util.ArrayList;
import java.util.List;

/**
 * A FUNCTION node. Its name is bound to the built-in function of that name, and its arguments are
 * the ',' operators of its right child, read left to right.
 */
public class v extends G {
    private final String name;
    private final FunctionDescriptor descriptor;

    public v(String name) {
        this.name = name;
        // The lookup happens once, so f, g and b all see the same binding for the life of the
        // node.
        this.descriptor = FunctionDescriptor.forName(name);
    }

    @Override
    public FormulaNodeType b() {
        return FormulaNodeType.FUNCTION;
    }

    /**
     * The function's descriptor, or its name when no built-in function has it.
     */
    @Override
    public Object f() {
        return descriptor != null ? descriptor : name;
    }

    /**
     * The function's descriptor, or null when no built-in function has its name.
     */
    public FunctionDescriptor g() {
        return descriptor;
    }

    /**
     * The argument nodes; an empty argument is null.
     */
    public G[] i() {
        List<G> args = new ArrayList<>();
        if (right != null) addArguments(right, args);
        return args.toArray(new G[0]);
    }

    /**
     * Visits a comma node's left operand before its right, so both A,(B,C) and (A,B),C yield A, B,
     * C. Any other node is one argument, and a null operand of a comma is added as a null entry.
     */
    private static void addArguments(G node, List<G> args) {
        if (node instanceof w && ((w) node).a() == 16) {
            addArguments(((w) node).g(), args);
            addArguments(node.d(), args);
        } else {
            args.add(node);
        }
    }

    /**
     * Evaluates the function over its arguments; a function that is not built in gives #NAME?.
     */
    @Override
    public G b(y context) {
        // A null result from the descriptor is handled like an unknown name and also falls through
        // to the ErrorCode.NAME node.
        G result = descriptor == null ? null : descriptor.evaluate(i(), context);
        return result != null ? result : new r(ErrorCode.NAME);
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(name).append('(');
        G[] args = i();
        for (int k = 0; k < args.length; k++) {
            // Null arguments print as nothing between the separators, so an empty middle argument
            // shows as "IF(A1, , 2)".
            text.append(k > 0 ? ", " : "").append(args[k] == null ? "" : args[k]);
        }
        return text.append(')').toString();
    }
}
