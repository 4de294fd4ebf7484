package unnamed;

import aspose.cells.internal.util.CaseInsensitiveHashtable;
import aspose.cells.ms.System.Drawing.KnownColor;
import com.aspose.cells.bL;
import com.aspose.cells.charts.C;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import javax.imageio.ImageIO;

/**
 * The library's start: runs each job into the output folder that it is given and prints what it computed.
 */
public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        File out = new File(args.length > 0 ? args[0] : "out");
        out.mkdirs();

        double[] values = {2, 4, 4, 4, 5, 5, 7, 9};
        System.out.println("mean: " + Statistics.mean(values, 0, values.length));
        System.out.println("squared deviations: " + Statistics.sumSquaredDeviations(values, 0, values.length));

        CaseInsensitiveHashtable table = new CaseInsensitiveHashtable();
        table.put("Width", 120);
        System.out.println("WIDTH: " + table.get("WIDTH"));

        System.out.println("SteelBlue: " + Integer.toHexString(KnownColor.SteelBlue.value()));

        charts(out);
    }

    /**
     * Draws each chart of three categories and two series, one value negative, into a PNG, and a cylinder bar
     * element.
     */
    static void charts(File out) throws IOException {
        draw(out, "3d-column", new ThreeDColumnRenderer(chart(Chart.Grouping.CLUSTERED)));
        draw(out, "3d-stacked-column", new StackedColumn3DPlot(chart(Chart.Grouping.STACKED)));
        draw(out, "3d-percent-stacked-column", new PercentStacked3DColumnRenderer(chart(Chart.Grouping.PERCENT_STACKED)));
        draw(out, "3d-percent-stacked-column-2", new StackedPercentColumn3DRenderer(chart(Chart.Grouping.PERCENT_STACKED)));
        draw(out, "3d-cylinder-column", new Column3DStackedPercentRenderer(chart(Chart.Grouping.CLUSTERED)));
        draw(out, "3d-stacked-cylinder-column", new StackedCylinderColumnRender(chart(Chart.Grouping.STACKED)));
        draw(out, "3d-stacked-cylinder-bar", new StackedCylinderBarRenderer(chart(Chart.Grouping.STACKED)));
        draw(out, "column", new BarRenderer(chart(Chart.Grouping.CLUSTERED)));
        C bars = chart(Chart.Grouping.CLUSTERED);
        bars.setHorizontal(true);
        draw(out, "bar", new BarSeriesRenderer(bars));

        BufferedImage image = new BufferedImage(200, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 200, 300);
        CylinderBarElement.create(new bL(60, 60, 80, 200, new Color(0x4F81BD)), new StyleBinder()).draw(g);
        g.dispose();
        ImageIO.write(image, "png", new File(out, "cylinder-bar.png"));
        System.out.println("chart: cylinder-bar.png");
    }

    private static C chart(Chart.Grouping grouping) {
        C chart = new C("North", "South", "West");
        chart.setGrouping(grouping);
        Series[] series = {chart.addSeries("2023", 4, -2, 7), chart.addSeries("2024", 3, 5, 6)};
        for (Series s : series) {
            for (int i = 1; i <= 3; i++) {
                s.getPoint(i).setHasLabel(true);
            }
        }
        return chart;
    }

    private static void draw(File out, String name, AbstractCategoryRenderer3D renderer) throws IOException {
        BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 480, 360);
        renderer.setBounds(new Rectangle(20, 20, 440, 320));
        renderer.draw(g);
        g.dispose();
        ImageIO.write(image, "png", new File(out, name + ".png"));
        System.out.println("chart: " + name + ".png, value axis " + renderer.getValueAxis().getTickLabels());
    }
}
