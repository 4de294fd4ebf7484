/*
 * Runs a fixed list of demonstrations in order, each printing what it computed or writing a
 * picture, PDF, EMF or workbook into the output folder. The chart jobs share chart, which builds
 * fresh data for every renderer, and picture, which draws any renderer on a fixed white canvas.
 * The EMF, PDF and recording jobs share drawing and image, so the three back ends receive the same
 * calls. Because main throws on the first failure, a job that fails stops all those after it.
 */
package unnamed;

import aspose.cells.internal.util.CaseInsensitiveHashtable;
import aspose.cells.ms.System.Drawing.KnownColor;
import com.aspose.cells.bL;
import com.aspose.cells.charts.C;
import com.aspose.cells.internal.formula.model.y;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.TexturePaint;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HexFormat;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * The library's start: runs each job into the output folder that it is given and prints what it computed.
 */
public final class Example {
    private Example() {}

    public static void main(String[] args) throws Exception {
        // The folder comes from the first argument, or out by default; the result of mkdirs is
        // ignored, so a folder that can't be made shows up later as a failed write.
        File out = new File(args.length > 0 ? args[0] : "out");
        out.mkdirs();

        // The values sum to 40 over 8 entries, and their squared distances from 5 sum to 32, which
        // gives numbers to check the two printouts against.
        double[] values = {2, 4, 4, 4, 5, 5, 7, 9};
        System.out.println("mean: " + Statistics.mean(values, 0, values.length));
        System.out.println("squared deviations: " + Statistics.sumSquaredDeviations(values, 0, values.length));

        CaseInsensitiveHashtable table = new CaseInsensitiveHashtable();
        // The key is put as Width and read back as WIDTH, so the printout shows whether the table
        // matches keys regardless of case.
        table.put("Width", 120);
        System.out.println("WIDTH: " + table.get("WIDTH"));

        // toHexString treats the int as unsigned, so a value with the top byte set prints all
        // eight digits.
        System.out.println("SteelBlue: " + Integer.toHexString(KnownColor.SteelBlue.value()));
        // The jobs below run in this order; each writes its own file or prints on its own, so none
        // depends on another's output.
        connectors(out);
        numberFormats();
        localeFormats();
        textEncodings();
        chartStream();
        formulas();
        workbook(out);
        charts(out);
        emf(out);
        pdf(out);
        recording(out);
        pies(out);
        barCharts3d(out);
        columnCharts(out);
    }

    /** Draws two curved connectors: one with arrowheads at both ends, one flipped with its bend moved. */
    private static void connectors(File out) throws IOException {
        ElementSpec both = new ElementSpec(30, 30, 200, 120, new LineFormat(Color.BLUE, 3, true));
        both.setGuides("adj=val 50000");
        both.setStartArrow(1, 2, 2);
        both.setEndArrow(2, 2, 2);
        ElementSpec flipped = new ElementSpec(290, 30, 200, 120, new LineFormat(Color.RED, 1, true));
        flipped.setFlip(false, true);
        flipped.setGuides("adj=val 25000");
        flipped.setEndArrow(1, 1, 1);

        // TYPE_INT_RGB has no alpha, so the picture is filled white first, or the background would
        // stay black.
        BufferedImage image = new BufferedImage(540, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setPaint(Color.WHITE);
        g.fillRect(0, 0, image.getWidth(), image.getHeight());
        // One binder serves both connectors.
        PropertyBinder binder = new PropertyBinder();
        for (ElementSpec spec : new ElementSpec[] {both, flipped}) {
            EndMarkedLine line = EndMarkedLine.create(spec, binder);
            // Lays out the arrowheads and gives the room that they take beside the shape.
            System.out.println("connector room: " + line.getExtentX() + " x " + line.getExtentY());
            line.draw(g);
        }
        g.dispose();
        ImageIO.write(image, "png", new File(out, "connectors.png"));
    }

    private static void numberFormats() {
        System.out.println("1234.5 as #,##0.00: " + CellValueFormatter.format(1234.5, "#,##0.00"));
        System.out.println("0.256 as 0.0%: " + CellValueFormatter.format(0.256, "0.0%"));
        // Calendar months count from zero, so the MARCH constant is used rather than a number.
        Calendar date = new GregorianCalendar(2024, Calendar.MARCH, 5, 14, 30);
        System.out.println("2024-03-05 14:30 as yyyy-mm-dd hh:mm: " + CellValueFormatter.format(date, "yyyy-mm-dd hh:mm"));
    }

    private static void localeFormats() {
        LocaleFormats us = new LocaleFormats(Locale.US);
        // The same built-in number is shown both as the stored code and as a Java pattern.
        System.out.println("built-in format 18: " + us.getBuiltinFormat(18) + ", as a Java pattern: " + us.getFormatString(18));
        System.out.println("\"12%\" parsed: " + us.parseNumber("12%"));
    }

    private static void textEncodings() throws Exception {
        // A word with ü and ß makes the three encodings give different bytes, and the
        // space-delimited hex shows each byte apart.
        for (TextEncoding encoding : new TextEncoding[] {TextEncoding.utf8(), TextEncoding.unicode(), TextEncoding.utf7()}) {
            HexFormat hex = HexFormat.ofDelimiter(" ");
            System.out.println(encoding.getName() + ": mark " + hex.formatHex(encoding.getByteOrderMark())
                + ", \"Grüße\" " + hex.formatHex(encoding.encode("Grüße")));
        }
    }

    private static void chartStream() {
        // Exactly 15 bytes: an int of 4, two shorts of 2, four letters and three bytes, all
        // little-endian.
        ByteBuffer written = ByteBuffer.allocate(15).order(ByteOrder.LITTLE_ENDIAN);
        // 40000 doesn't fit a signed short, so the cast stores the bit pattern of -25536;
        // readCount gets those same two bytes.
        written.putInt(2024).putShort((short) -7).putShort((short) 40000).put("ABCD".getBytes()).put(new byte[] {1, 2, 3});
        CellReader reader = new CellReader(new Sheet(written.array()));
        // The reads follow the order in which the values were put.
        System.out.println("read back: int " + reader.readInt() + ", short " + reader.readShort() + ", count " + reader.readCount()
            + ", chars " + new String(reader.readChars(0)) + ", bytes " + Arrays.toString(reader.readBytes(3)));
    }

    private static void formulas() {
        // These three are only parsed and printed, not evaluated.
        for (String formula : new String[] {"=1+2*3", "=SUM(A1:B2)", "=\"a\"&B1"}) {
            System.out.println(formula + " parses to " + FormulaParser.parse(formula));
        }
        // The cells that the next formulas read: A1 is 16, A2 is 10, A3 is 2, and B1 holds text.
        y cells = new y(Map.of("A1", 16, "A2", 10, "A3", 2, "B1", "hello"));
        // By spreadsheet rules these come to 4 + 1 = 5, then 3.33, then AB followed by 5 for the
        // length of hello, then 2 for the two values above 2, and a division-by-zero error.
        for (String formula : new String[] {"=SQRT(A1)+MOD(7,3)", "=ROUND(A2/3,2)", "=UPPER(\"ab\")&LEN(B1)",
            "=COUNTIF(A1:A3,\">2\")", "=1/0"}) {
            System.out.println(formula + " = " + FormulaValueUtil.resolveRef(FormulaParser.parse(formula), cells));
        }
    }

    /** Saves a workbook of two sheets: numbers, text, a formula, a merged range, a column width and data validations. */
    private static void workbook(File out) throws Exception {
        Workbook workbook = new Workbook();
        Worksheet sales = workbook.addSheet("Sales");
        sales.cell(0, 0).setValue("Month");
        sales.cell(0, 1).setValue("Amount");
        String[] months = {"January", "February", "March"};
        // Counting from zero, rows 1 to 3 of column 1 are B2 to B4, the range the SUM formula
        // adds: 1250.5 + 2501 + 3751.5 = 7503.
        for (int i = 0; i < months.length; i++) {
            sales.cell(i + 1, 0).setValue(months[i]);
            sales.cell(i + 1, 1).setValue(1250.5 * (i + 1));
        }
        sales.cell(4, 0).setValue("Total");
        sales.cell(4, 1).setFormula("=SUM(B2:B4)");
        sales.cell(6, 0).setValue("Figures in euros");
        // The range covers row 6 in columns 0 and 1: the note's own cell and the one beside it.
        sales.mergedCells.add(new CellRange(6, 0, 6, 1));
        sales.grid.columns.column(0).width = 18;

        Worksheet review = workbook.addSheet("Review");
        review.cell(0, 0).setValue("Month");
        review.cell(0, 1).setValue("Checked");
        review.cell(0, 2).setValue("On");
        for (int i = 0; i < months.length; i++) {
            review.cell(i + 1, 0).setValue(months[i]);
        }
        DataValidation checked = new DataValidation();
        checked.type = 3;
        checked.formula1 = "Yes,No";
        checked.showErrorMessage = true;
        // Each validation covers rows 1 to 3 of one column: the first under Checked, the second
        // under On.
        checked.cells.add(new CellRange(1, 1, 3, 1));
        DataValidation on = new DataValidation();
        on.type = 4;
        on.operator = 4;
        on.formula1 = "DATE(2024,1,1)";
        on.showErrorMessage = true;
        on.cells.add(new CellRange(1, 2, 3, 2));
        review.dataValidations.list.add(checked);
        review.dataValidations.list.add(on);

        File file = new File(out, "workbook.xlsx");
        XlsxWriter.save(workbook, file);
        System.out.println("workbook with sheets Sales and Review: " + file.getPath());
    }

    /**
     * Draws each chart of three categories and two series, one value negative, into a PNG, and a cylinder bar
     * element.
     */
    static void charts(File out) throws IOException {
        // Every renderer gets a fresh chart from chart, so a setting made for one, such as
        // setHorizontal below, reaches no other.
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
        // The element is drawn straight onto a white 200 by 300 picture, without a chart renderer.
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
            // Points are numbered from 1, so the loop runs from 1 to 3 to label every point of
            // both series.
            for (int i = 1; i <= 3; i++) {
                s.getPoint(i).setHasLabel(true);
            }
        }
        return chart;
    }

    private static void draw(File out, String name, AbstractCategoryRenderer3D renderer) throws IOException {
        // The file name is the given name plus .png; the printout adds the value axis's tick
        // labels.
        ImageIO.write(picture(renderer), "png", new File(out, name + ".png"));
        System.out.println("chart: " + name + ".png, value axis " + renderer.getValueAxis().getTickLabels());
    }

    /** Draws the chart on a white 480 x 360 picture, in the bounds 20, 20, 440, 320. */
    static BufferedImage picture(AbstractChartRenderer renderer) {
        BufferedImage image = new BufferedImage(480, 360, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.white);
        g.fillRect(0, 0, 480, 360);
        // The bounds leave a 20-pixel margin on every side: 20 + 440 = 460 and 20 + 320 = 340,
        // each 20 short of 480 and 360.
        renderer.setBounds(new Rectangle(20, 20, 440, 320));
        renderer.draw(g);
        g.dispose();
        return image;
    }

    /** Draws the example picture into an EMF file. */
    private static void emf(File out) throws IOException {
        // 300 by 200 takes in the whole drawing, whose furthest points are the line's ends at x
        // 290 and y 190.
        EmfContext context = new EmfContext(new Dimension(300, 200));
        Graphics2D g = new EmfGraphics(context);
        drawing(g);
        // The 40-pixel image fills 230 to 270 across and 130 to 170 down.
        g.drawImage(image(40), 230, 130, null);
        File file = new File(out, "picture.emf");
        try (OutputStream stream = new FileOutputStream(file)) {
            // write runs after all the drawing, since it writes only what the context holds at
            // that moment; try-with-resources closes the file before its length is read.
            context.write(stream);
        }
        System.out.println(file.getName() + ": " + file.length() + " bytes");
    }

    /** Draws the example picture into a one-page PDF file. */
    private static void pdf(File out) throws IOException {
        PdfDocument document = new PdfDocument(new Dimension(300, 200));
        // The document and the graphics are given the same 300 by 200 size.
        Graphics2D g = new PdfGraphics(document, new Dimension(300, 200));
        drawing(g);
        g.drawImage(image(40), 230, 130, null);
        File file = new File(out, "picture.pdf");
        try (OutputStream stream = new FileOutputStream(file)) {
            document.write(stream);
        }
        System.out.println(file.getName() + ": " + file.length() + " bytes");
    }

    /** Records the example picture and replays the recording into a PNG. */
    private static void recording(File out) throws IOException {
        RecordingGraphics2D g = new RecordingGraphics2D();
        drawing(g);
        // Translating and then drawing with the identity puts the image at 230, 130, where the
        // other back ends place it with x and y; the translation stays on g, but nothing is drawn
        // after it.
        g.translate(230, 130);
        g.drawImage(image(40), new AffineTransform(), null);
        BufferedImage replayed = new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D target = replayed.createGraphics();
        target.setColor(Color.WHITE);
        target.fillRect(0, 0, 300, 200);
        // Everything recorded above is replayed onto the white picture of the same size.
        g.getSink().replay(target);
        target.dispose();
        File file = new File(out, "replayed.png");
        ImageIO.write(replayed, "png", file);
        System.out.println(file.getName() + ": " + file.length() + " bytes");
    }

    /** The picture that the graphics back ends draw: shapes, paints, a line, a rotated text and a clipped area. */
    private static void drawing(Graphics2D g) {
        g.setPaint(new Color(70, 130, 180));
        g.fillRect(10, 10, 120, 70);
        g.setPaint(new Color(220, 60, 40));
        g.setStroke(new BasicStroke(4));
        g.draw(new Ellipse2D.Double(150, 15, 130, 60));
        // The gradient runs from yellow at x 10 to green at x 130, across the full width of the
        // rectangle filled below.
        g.setPaint(new GradientPaint(10, 100, Color.YELLOW, 130, 100, new Color(0, 120, 0)));
        g.fill(new Rectangle(10, 95, 120, 40));
        // The 10-pixel image repeats as a 10 by 10 tile anchored at the origin.
        g.setPaint(new TexturePaint(image(10), new Rectangle(0, 0, 10, 10)));
        g.fill(new Ellipse2D.Double(150, 90, 60, 50));
        g.setPaint(Color.BLACK);
        g.setStroke(new BasicStroke(2));
        g.drawLine(10, 190, 290, 150);
        g.setFont(new Font("Serif", Font.BOLD, 18));
        // Turns by -0.2 radians, about 11.5 degrees, around the text's own start; the opposite
        // turn after it restores the transform for the rest of the drawing.
        g.rotate(-0.2, 20, 175);
        g.drawString("Rotated text", 20, 175);
        g.rotate(0.2, 20, 175);
        // The clip is set on a copy so it doesn't stay on g; disposing the copy leaves g as it
        // was.
        Graphics2D clipped = (Graphics2D) g.create();
        clipped.setClip(new Ellipse2D.Double(220, 90, 70, 40));
        clipped.setPaint(new Color(140, 60, 160));
        // Only where the rectangle meets the ellipse is painted: the ellipse spans y 90 to 130 and
        // the rectangle 80 to 120, so the part of the ellipse below y 120 stays unpainted.
        clipped.fillRect(200, 80, 100, 40);
        clipped.dispose();
    }

    /** A small opaque image: four coloured squares. */
    private static BufferedImage image(int size) {
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.ORANGE);
        g.fillRect(0, 0, size, size);
        g.setColor(Color.BLUE);
        // size / 2 rounds down, so an odd size leaves an orange strip along the right and bottom
        // edges.
        g.fillRect(0, 0, size / 2, size / 2);
        g.fillRect(size / 2, size / 2, size / 2, size / 2);
        g.dispose();
        return image;
    }

    /**
     * Draws the first series as a tilted pie whose slices take varied colours, the third pulled out, and both
     * series as the rings of a doughnut.
     */
    private static void pies(File out) throws IOException {
        C pie = chart(Chart.Grouping.CLUSTERED);
        // Series and points count from 1, so getSeries(1) is the 2023 series with 4, -2 and 7, and
        // getPoint(3) is West.
        pie.setElevation(30);
        pie.getSeries(1).setVaried(true);
        pie.getSeries(1).getPoint(3).setExplosion(25);
        ImageIO.write(picture(new PieLabelRenderer(pie)), "png", new File(out, "pie.png"));
        C doughnut = chart(Chart.Grouping.CLUSTERED);
        doughnut.getSeries(1).setVaried(true);
        // Both series vary their colours, one ring each.
        doughnut.getSeries(2).setVaried(true);
        ImageIO.write(picture(new ColumnDepthWalls3DChart(doughnut)), "png", new File(out, "doughnut.png"));
        System.out.println("chart: pie.png and doughnut.png, slices of " + pie.getSeries(1).getTotal() + " and "
            + doughnut.getSeries(2).getTotal() + " in all");
    }

    /** Draws each 3-D bar chart of part 002 into a PNG, from the same data as the charts above. */
    private static void barCharts3d(File out) throws IOException {
        // Each renderer again gets a chart of its own, built with the grouping given beside it.
        draw(out, "3d-clustered-bar", new ClusteredBar3DRender(chart(Chart.Grouping.CLUSTERED)));
        draw(out, "3d-clustered-cylinder-bar", new ClusteredCylinderBarRenderer(chart(Chart.Grouping.CLUSTERED)));
        draw(out, "3d-percent-stacked-cone-bar", new StackedPercent3DColumnRenderer(chart(Chart.Grouping.PERCENT_STACKED)));
        draw(out, "3d-stacked-pyramid-bar", new StackedPercentBar3DRenderer(chart(Chart.Grouping.STACKED)));
        draw(out, "3d-clustered-pyramid-bar", new StackedPercentColumn3DChart(chart(Chart.Grouping.CLUSTERED)));
    }

    /** Draws the 3-D column charts of the second part from the same data as the charts above. */
    private static void columnCharts(File out) throws IOException {
        // Three of these draw clustered data, one percent-stacked and one stacked, each from a
        // chart of its own.
        draw(out, "3d-cylinder-column-by-series", new CylinderColumnRender(chart(Chart.Grouping.CLUSTERED)));
        draw(out, "3d-cylinder-column-by-series-2", new Stacked3DPercentColumnPlot2(chart(Chart.Grouping.CLUSTERED)));
        draw(out, "3d-clustered-cylinder-column", new Stacked3DPercentColumnPlot(chart(Chart.Grouping.CLUSTERED)));
        draw(out, "3d-percent-stacked-column-3", new Stacked3DPercentColumnRenderer(chart(Chart.Grouping.PERCENT_STACKED)));
        draw(out, "3d-stacked-cylinder-column-2", new StackedCylinderColumnRenderer(chart(Chart.Grouping.STACKED)));
    }
}
