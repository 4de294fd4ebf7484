package unnamed;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

/**
 * What the value, category and series axes share: visibility, the axis line, two sets of gridlines and the
 * label font and colour, and the labels made ready for drawing.
 */
public abstract class Axis {
    private static final Font FONT = new Font(Font.SANS_SERIF, Font.PLAIN, 10);

    protected final Chart chart;
    private boolean visible = true;
    private final LineFormat majorGrid = new LineFormat(new Color(0xBFBFBF), 1, false);
    private final LineFormat minorGrid = new LineFormat(Color.gray, 1, false);
    private final LineFormat borderStyle = new LineFormat(Color.darkGray, 1, true);
    private final List<TextLabel> preparedLabels = new ArrayList<>();

    protected Axis(Chart chart) {
        this.chart = chart;
    }

    /** The texts of the axis labels, in the order the axis lists them. */
    protected abstract List<String> labelTexts();

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** The finer gridlines, drawn two or five to each division. */
    public LineFormat getMajorGrid() {
        return majorGrid;
    }

    /** The gridlines at each division. */
    public LineFormat getMinorGrid() {
        return minorGrid;
    }

    /** The axis line. */
    public LineFormat getBorderStyle() {
        return borderStyle;
    }

    public Font getLabelFont() {
        return FONT;
    }

    public Color getLabelColor() {
        return Color.black;
    }

    /** Makes a measured label, in the axis's font and colour, for each label text. */
    public void prepare(Graphics2D g) {
        preparedLabels.clear();
        for (String text : labelTexts()) {
            TextLabel label = TextLabel.create(text);
            label.setFont(getLabelFont());
            label.setColor(getLabelColor());
            label.measure(g);
            preparedLabels.add(label);
        }
    }

    protected List<TextLabel> getPreparedLabels() {
        return preparedLabels;
    }

    // part 001's names, shared by r, f and y

    public boolean m() {
        return isVisible();
    }

    public void a_(boolean visible) {
        setVisible(visible);
    }

    public LineFormat F() {
        return getMajorGrid();
    }

    public LineFormat E() {
        return getMinorGrid();
    }

    public LineFormat Z() {
        return getBorderStyle();
    }

    public Font B() {
        return getLabelFont();
    }

    public Color C() {
        return getLabelColor();
    }

    public void b(Graphics2D g) {
        prepare(g);
    }
}
