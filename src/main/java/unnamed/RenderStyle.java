/*
 * Two constants that callers choose between; the enum carries no drawing logic itself.
 */
package unnamed;

/**
 * The look a chart is drawn in: the current one, or the older one whose fills are dimmed.
 */
public enum RenderStyle {
    DEFAULT, EXCEL2003STYLE
}
