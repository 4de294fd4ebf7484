package unnamed;

import com.aspose.cells.charts.I;
import com.aspose.cells.charts.M;
import java.awt.Color;
import java.util.List;

/**
 * The chart model that the renderers draw: the category names, the series with their values, the 3-D view
 * (rotation and elevation), the depth and gap settings, the plot area, the floor and the walls, and how the
 * series of a category share the value axis. Part 001 calls it C; every chart is one.
 */
public abstract class Chart {
    /** How the values of one category meet on the value axis. */
    public enum Grouping { CLUSTERED, STACKED, PERCENT_STACKED }

    private final List<String> categories;
    /**
     * The collection is given this chart when it is made, so it belongs to exactly this instance;
     * addSeries, getSeries and getSeriesCollection all go through it.
     */
    private final SeriesCollection seriesCollection = new M(this);
    private final I plotArea = new I();
    private final I floor = new I();
    private final I walls = new I();
    /**
     * The view starts at a rotation of 20 degrees and an elevation of 15 degrees until setRotation
     * or setElevation changes it.
     */
    private int rotation = 20;
    private int elevation = 15;
    /**
     * These three percentages are final and have no setter, so their getters always return 100,
     * 150 and 150.
     */
    private final int widthPercent = 100;
    private final int depthPercent = 150;
    private final int gapPercent = 150;
    private int depth;
    private Grouping grouping = Grouping.CLUSTERED;
    private boolean horizontal;
    /**
     * Both are fixed: every chart reports xlNotPlotted for blanks, and plotVisibleOnly is always
     * true.
     */
    private final DisplayBlanksMode displayBlanks = DisplayBlanksMode.xlNotPlotted;
    private final boolean plotVisibleOnly = true;

    protected Chart(String... categories) {
        // List.of copies the names into an unmodifiable list, so callers of getCategoryLabels
        // cannot change it; a null category name makes it throw NullPointerException.
        this.categories = List.of(categories);
        // The floor and the walls get different starting fill colours here; they can still be
        // changed through getFloor and getSideFace, which return these same objects.
        floor.getFillStyle().setColor(new Color(0xD9D9D9));
        walls.getFillStyle().setColor(new Color(0xEEEEEE));
    }

    /** Adds a series with one value per category; NaN marks a blank cell. */
    public Series addSeries(String name, double... values) {
        return seriesCollection.add(name, values);
    }

    public List<String> getCategoryLabels() {
        return categories;
    }

    public SeriesCollection getSeriesCollection() {
        return seriesCollection;
    }

    /** The series at a 1-based index. */
    public Series getSeries(int index) {
        return seriesCollection.getSeries(index);
    }

    /** The 3-D view: the chart itself holds the rotation and the elevation. */
    public Chart getView() {
        // Because the chart itself is returned, a change made through the view, such as
        // setRotation, is a change to the chart.
        return this;
    }

    /** The rotation about the vertical axis, in degrees 0..360. */
    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /** The elevation of the eye, in degrees; below 0 the chart is seen from underneath. */
    public int getElevation() {
        return elevation;
    }

    public void setElevation(int elevation) {
        this.elevation = elevation;
    }

    /** The depth of the 3-D box as a percent of a category's width. */
    public int getWidthPercent() {
        return widthPercent;
    }

    /** The gap between rows of the 3-D box (the gap depth), as a percent of a column's depth. */
    public int getDepthPercent() {
        return depthPercent;
    }

    /** The gap between the categories (the gap width), as a percent of a column's width. */
    public int getGapPercent() {
        return gapPercent;
    }

    /** Set to 100 by every 3-D renderer when it is made. */
    public void setDepth(int depth) {
        this.depth = depth;
    }

    public I getPlotArea() {
        return plotArea;
    }

    public I getFloor() {
        return floor;
    }

    /** The side and back walls. */
    public I getSideFace() {
        return walls;
    }

    public Grouping getGrouping() {
        return grouping;
    }

    public void setGrouping(Grouping grouping) {
        this.grouping = grouping;
    }

    /** True for bar charts, whose values run across and categories down. */
    public boolean isHorizontal() {
        return horizontal;
    }

    public void setHorizontal(boolean horizontal) {
        this.horizontal = horizontal;
    }

    /** How blank cells are plotted. */
    public DisplayBlanksMode getDisplayBlanks() {
        return displayBlanks;
    }

    /** Whether points in hidden rows and columns are left out. */
    public boolean isPlotVisibleOnly() {
        return plotVisibleOnly;
    }

    // the pie and the doughnut

    private int pieSize;
    /**
     * startAngle and holeSize are final, so getStartAngle always gives 0 and getHoleSize gives 50;
     * pieSize starts at 0, which means no pull-out until setPieSize is called.
     */
    private final int startAngle = 0;
    private final int holeSize = 50;
    private final RenderStyle style = RenderStyle.DEFAULT;

    /** How far the slices of a pie or the outer ring of a doughnut are pulled out, as a percent of the radius. */
    public int getPieSize() {
        return pieSize;
    }

    public void setPieSize(int pieSize) {
        this.pieSize = pieSize;
    }

    /** Where the first slice starts, in degrees clockwise from the top. */
    public int getStartAngle() {
        return startAngle;
    }

    /** The hole of a doughnut, as a percent of its radius. */
    public int getHoleSize() {
        return holeSize;
    }

    /** The look the chart is drawn in. */
    public RenderStyle getStyle() {
        return style;
    }
}
