/*
 * Base of formula nodes, with a parent and two children. Linking is asymmetric: b(G) sets the
 * right child and also its parent pointer, while c(G) sets only the left child, so a left child's
 * parent must be set with a(G) if e() is to climb from it. b(context) evaluates one step, and
 * a(context) expands the result to cells.
 */
package com.aspose.cells.internal.formula.model;

import com.aspose.cells.internal.formula.constants.FormulaNodeType;

/**
 * A node of a parsed formula tree: a value, a reference, an operator or a function, with a
 * parent and a left and right child.
 */
public abstract class G {
    protected G parent;
    protected G left;
    protected G right;

    /**
     * The node's type.
     */
    public abstract FormulaNodeType b();

    /**
     * The node's value.
     */
    public abstract Object f();

    /**
     * The parent node, or null at the root.
     */
    public G c() {
        return parent;
    }

    /**
     * Sets the left child (the first operand); the child's parent is left as it is.
     */
    public void c(G node) {
        left = node;
    }

    /**
     * The right child: the second operand, or the node that follows in a chain.
     */
    public G d() {
        return right;
    }

    /**
     * Sets the right child and makes this node its parent.
     */
    public void b(G node) {
        right = node;
        if (node != null) node.parent = this;
    }

    /**
     * Sets the parent only.
     */
    public void a(G node) {
        parent = node;
    }

    /**
     * The root of the tree: the last node reached through the parents.
     */
    public G e() {
        // Climbs the parent links; on a node without a parent it returns the node itself.
        G node = this;
        while (node.parent != null) node = node.parent;
        return node;
    }

    /**
     * Evaluates the node one step. A value node is its own result.
     */
    public G b(y context) {
        return this;
    }

    /**
     * The node's cells as an area: those of the reference that it evaluates to, else its value alone.
     */
    public a a(y context) {
        G value = b(context);
        // When evaluation yields another node, that node is expanded in turn, so an UNKNOWN "A1"
        // becomes the context's cells; when it yields this node or null, the result is new
        // t(this).
        return value != this && value != null ? value.a(context) : new t(this);
    }

    @Override
    public String toString() {
        return String.valueOf(f());
    }
}
