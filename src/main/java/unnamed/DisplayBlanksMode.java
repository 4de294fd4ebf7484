/*
 * Has one mode, xlNotPlotted, which is the one every Chart reports.
 */
package unnamed;

/**
 * How a chart plots blank cells.
 */
public enum DisplayBlanksMode {
    xlNotPlotted
}
