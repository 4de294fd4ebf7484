/*
 * Lists the places a data label can take on its bar.
 */
package unnamed;

/**
 * Where a data label sits on its bar.
 */
public enum LabelPosition {
    CENTER, INSIDE_BASE, INSIDE_END, OUTSIDE_END, NONE, BEST_FIT
}
