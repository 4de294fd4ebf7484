/*
 * Draws a three-dimensional column chart onto a Graphics2D from the chart object given to the
 * constructor, which is the only state the renderer reaches, through getChart. draw runs in one
 * fixed order. It reads area extents, gap, overlap and depth percentages and axis settings, then
 * folds the rotation into a 45-degree sector and a small angle and derives eight corner points
 * that are passed to J helpers. Walls, sides and gridlines come first, then each category and item
 * column with its optional label, then value ticks, item ticks and names, and category ticks and
 * names, so later steps land on top. A category-axis boolean read at the start is cleared for the
 * run and restored at the end.
 */
package unnamed;

import com.aspose.cells.charts.C;
import com.aspose.cells.charts.F;
import com.aspose.cells.charts.J;
import com.aspose.cells.charts.M;
import com.aspose.cells.charts.f;
import com.aspose.cells.charts.p;
import com.aspose.cells.charts.q;
import com.aspose.cells.charts.r;
import com.aspose.cells.charts.v;
import com.aspose.cells.charts.y;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.List;

/**
 * 三维百分比堆积柱形图渲染类
 */
public final class Column3DStackedPercentRenderer extends ChartRenderer
{
    /**
     * 初始化一个新实例
     *
     * @param chart com.aspose.cells.charts.C 实例。
     */
    public Column3DStackedPercentRenderer(C chart)
    {
        super(chart);
        // The constant 100 is handed to the chart through a(...) for every new renderer, so it is
        // already set when draw first runs.
        chart.a(100);
    }

    /**
     * 获取图表的旋转角度
     */
    private int getRotation()
    {
        // draw reads this as degrees. Rotation / 45 selects a sector, and only sectors 0 to 8,
        // that is values 0 through 404, match a listed case. Rotation % 90 feeds the sine terms,
        // and negative values give negative remainders in both.
        return getChart().g().r();
    }

    /**
     * 获取图表的仰角
     */
    private int getElevation()
    {
        // Used through its sine and through its sign. Zero or above draws the back plane, its
        // gridlines and the axis names; below zero skips them and flips tick directions. Exactly
        // zero also matches the <= 0 side of the black-pass test on columns.
        return getChart().g().s();
    }

    /**
     * 渲染
     *
     * @param g Graphics2D 实例。
     */
    @Override
    public final void draw(Graphics2D g)
    {
        //图表绘图区域大小
        double chartLeft = getChart().j().ak();
        double chartTop = getChart().j().al();
        double chartWidth = getChart().j().j_();
        double chartHeight = getChart().j().aj();

        //绘制图表背景
        g.setPaint(getChart().j().Y().e());
        J.c(g, chartLeft, chartTop, chartWidth, chartHeight);

        //绘制图表边框
        g.setPaint(getChart().j().Z().c());
        J.b(g, chartLeft, chartTop, chartWidth, chartHeight);

        // The value from m() is kept in boolShadow and the axis is set with a_(false) for the rest
        // of draw. boolShadow alone then decides the height reduction, the shaded base edge and
        // the item-axis block. The last statement restores the saved value, so an exception thrown
        // in between leaves it cleared.
        boolean boolShadow = getCategoryAxis().m();
        getCategoryAxis().a_(false);

        //偏移系数
        double offset = getChart().q() / 100.0;
        // All three are stored as percentages, so a stored 150 becomes 1.5. offset only enters
        // depthScale, overlap only goes to the inner-corner J.a call, and gapWidth sets the blank
        // share of each item slot when columns are placed.
        double overlap = getChart().o() / 100.0;
        double gapWidth = getChart().p() / 100.0;

        //获取竖坐标轴相关信息
        r yAxis = getValueAxis();
        // g() runs before t(), u() and i() are read into MinValue, MaxValue and MainUnit. Every
        // column height, gridline count and tick spacing below comes from those three values.
        yAxis.g();
        double MinValue = yAxis.t();
        double MaxValue = yAxis.u();
        int MainUnit = yAxis.i();

        y wall = getSeriesAxis();
        // categoriesNum and itemNum are the two column loop bounds and both appear as divisors.
        // With categoriesNum 0, depthScale becomes infinite or NaN through floating-point
        // division.
        int categoriesNum = getChart().e().a();
        // wall.g(g) receives the graphics before any geometry is computed. itemNum is read from
        // the same category-axis object that is kept in series.
        wall.g(g);

        f series = getCategoryAxis();
        int itemNum = series.d();

        //计算出系数
        double depthScale = itemNum / (categoriesNum * offset);

        //计算仰角和旋转角的sin值
        double sinElevation = Math.abs(Math.sin(getElevation() * Math.PI / (double)180));
        // The rotation is folded into 0..45, the distance to the nearest multiple of 90. For 70
        // the remainder is 70, then 90 - 70 = 20; for 130 the remainder is 40, which stays because
        // it is under 45.
        int rotate = getRotation() % 90;

        if (rotate >= 45)
        {
            rotate = 90 - rotate;
        }

        double sinRotate = Math.sin(rotate * Math.PI / (double)180);

        //计算图表区域宽度、高度和最大深度
        double chartAreaWidth = getChart().j().j_();
        double chartAreaHeight = getChart().j().aj();
        // Both start at the full width, so a rotation whose sector matches no case in the next
        // switch keeps both at chartAreaWidth.
        double fittedWidth = chartAreaWidth;
        double chartAreaDepth = chartAreaWidth;

        //旋转角所在的45度区间
        int rotationSector = getRotation() / 45;

        switch (rotationSector)
        {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                // Worked case: a 400 by 300 area, rotation 20, elevation 15 and depthScale 1.
                // fittedWidth = 400 / (1 + 0.342), about 298. chartAreaDepth = 300 * 400 / (400 *
                // 0.259 + 300), about 297.4.
                fittedWidth = chartAreaWidth / (1 + sinRotate / depthScale);
                chartAreaDepth =
                    chartAreaHeight * chartAreaWidth / (chartAreaWidth * sinElevation / depthScale + chartAreaHeight);
                break;

            case 1:
            case 2:
            case 5:
            case 6:
                fittedWidth = chartAreaWidth / (1 + sinRotate / depthScale);
                // Sectors 1, 2, 5 and 6 leave depthScale out of the elevation term, so
                // chartAreaDepth depends only on the area and the elevation. fittedWidth uses the
                // same formula in both groups.
                chartAreaDepth = chartAreaHeight * chartAreaWidth / (chartAreaWidth * sinElevation + chartAreaHeight);
                break;
        }

        //高度区域规范化处理
        double chartAreaWidthLeftBack = fittedWidth * chartAreaHeight / chartAreaWidth;
        double chartAreaHeightLeftBack = chartAreaDepth * chartAreaHeight / chartAreaWidth;

        double Width;
        double Height;

        if (chartAreaWidthLeftBack < chartAreaHeightLeftBack)
        {
            Width = fittedWidth;
            Height = chartAreaWidthLeftBack;
        }
        else
        {
            Width = chartAreaDepth;
            Height = chartAreaHeightLeftBack;
        }

        //类别数不超过2时,高度按照固定系数缩小
        if (categoriesNum <= 2)
        {
            // With one or two categories the height shrinks by a third, so 223.05 becomes about
            // 148.7, and Width is left unchanged.
            Height = Height * 2.0 / 3.0;
        }

        // depth is recomputed from the chosen Width, not taken from chartAreaDepth. bottom centres
        // a band of Height in the area height: with al() at 50 it is 50 + 300 - (300 - 148.7) / 2,
        // about 274.35.
        double depth = Width / depthScale;
        double bottom = getChart().j().al() + chartAreaHeight - (chartAreaHeight - Height) / 2.0;

        double plotHeight = Height;
        // left comes from am(), a different getter from the ak() read into chartLeft. pt truncates
        // left and top to whole pixels, and all corner points below are integer too.
        double left = getChart().j().am();
        double top = bottom;
        Point pt = new Point((int)left, (int)top);

        //前或后表面
        double frontFace = 0, fixFace = 0;

        // Same sector groups as the first switch. In sectors 0, 3, 4, 7 and 8 frontFace is Width
        // and fixFace is depth, and in the others they swap. Only fixFace feeds the two offsets
        // below, while frontFace goes to J.a.
        switch (rotationSector)
        {
            case 0:
            case 3:
            case 4:
            case 7:
            case 8:
                frontFace = Width;
                fixFace = depth;
                break;
            default:
                frontFace = depth;
                fixFace = Width;
                break;
        }

        //旋转角的sin值
        double OffSinValue = fixFace * Math.sin(rotate * Math.PI / (double)180);

        //仰角的sin值
        double VOffSinValue = fixFace * Math.sin(getElevation() * Math.PI / (double)180);

        //角点
        Point A = new Point();

        // OffSinValue uses the folded rotate, while VOffSinValue uses the raw elevation, so a
        // negative elevation gives a negative offset, unlike the absolute sine used for sizing.
        // fixFace 297.4 with rotate 20 and elevation 15 gives about 101.7 and 77.0. The corner
        // points hold (0,0) until passed to J.a, and all later drawing reads them.
        Point B = new Point();

        Point C = new Point();

        Point D = new Point();

        Point A1 = new Point();

        Point B1 = new Point();

        Point C1 = new Point();

        Point D1 = new Point();

        //根据Origin，宽度、高度、深度，左右拖角的垂直高度和倾角计算顶点位置
        J.a(A, B, C, D, A1, B1, C1, D1,
            pt, frontFace, OffSinValue, VOffSinValue, plotHeight, rotationSector);

        if (boolShadow)
        {
            // With boolShadow set, the corners are first built from the full plotHeight and passed
            // again with it here. Only afterwards does plotHeight drop to 88 percent, so 148.7
            // becomes about 130.9, and that reduced value sizes the inner corners, the columns and
            // the value ticks.
            J.a(A, B, C, D, A1, B1, C1, D1, plotHeight);
            //高度
            plotHeight *= 0.88;
        }

        double bosavingThrows = 0;

        yAxis.b(g);

        // ceiling is read only when yAxis.m() is true, where it goes to J.a with the corners and
        // the sector. yAxis.b(g) runs first in every case.
        double ceiling = J.a(g, yAxis, MainUnit);

        if (yAxis.m())
        {
            J.a(A, B, C, D, A1,
                B1, C1, D1, rotationSector, ceiling);
        }

        //绘制区域背景(不同角度-背景不同)
        if (getElevation() >= 0)
        {
            g.setPaint(getChart().t().Y().e());
            // The A-B-C-D call runs only for elevation zero or above, and the same condition
            // guards that plane's gridlines and border further down.
            J.b(g, A, B, C, D);
        }

        // One paint from u() serves both side calls. The first picks A-D or B-C by whether the
        // sector is below 4; the second picks C-D or A-B by whether it is 0, 1 or 6 to 8.
        g.setPaint(getChart().u().Y().e());

        //左侧
        if (rotationSector >= 0 && rotationSector < 4)
        {
            J.b(g, A, D, D1, A1);
        }
        else
        {
            J.b(g, B, C, C1, B1);
        }

        //右侧
        if ((rotationSector >= 0 && rotationSector < 2) || (rotationSector >= 6 && rotationSector <= 8))
        {
            J.b(g, C, D, D1, C1);
        }
        else
        {
            J.b(g, A, B, B1, A1);
        }

        //后面
        if (getElevation() >= 0)
        {
            // Each gridline set is tested on its own. The F() pass uses twice the count and runs
            // before the E() pass with the plain count, so where both are on, E() lines land on
            // top. Series counts use itemNum and wall counts use categoriesNum.
            if (series.F().a())
            {
                g.setPaint(series.F().c());
                J.a(g, B, A, C, D, itemNum * 2);
            }

            if (series.E().a())
            {
                g.setPaint(series.E().c());
                J.a(g, B, A, C, D, itemNum);
            }

            if (wall.F().a())
            {
                g.setPaint(wall.F().c());
                J.a(g, A, D, B, C, categoriesNum * 2);
            }

            if (wall.E().a())
            {
                g.setPaint(wall.E().c());
                J.a(g, A, D, B, C, categoriesNum);
            }

            // This plane's border paint is set after its gridlines, so its call comes last on the
            // plane.
            g.setPaint(getChart().t().Z().c());
            J.a(g, A, B, C, D);
        }

        if ((rotationSector >= 0 && rotationSector < 4))
        {
            // The side planes follow the same layout but use value-axis counts MainUnit * 5 and
            // MainUnit, 20 and 4 for four units, together with the wall lines. The sector test
            // matches the one used for the first side call above.
            if (yAxis.F().a())
            {
                g.setPaint(yAxis.F().c());
                J.a(g, A, A1, D, D1, MainUnit * 5);
            }

            if (yAxis.E().a())
            {
                g.setPaint(yAxis.E().c());
                J.a(g, A, A1, D, D1, MainUnit);
            }

            if (wall.F().a())
            {
                g.setPaint(wall.F().c());
                J.a(g, A, D, A1, D1, categoriesNum * 2);
            }

            if (wall.E().a())
            {
                g.setPaint(wall.E().c());
                J.a(g, A, D, A1, D1, categoriesNum);
            }

            g.setPaint(getChart().u().Z().c());
            J.a(g, A, D, D1, A1);
        }
        else
        {
            if (yAxis.F().a())
            {
                g.setPaint(yAxis.F().c());
                J.a(g, B, B1, C, C1, MainUnit * 5);
            }

            if (yAxis.E().a())
            {
                g.setPaint(yAxis.E().c());
                J.a(g, B, B1, C, C1, MainUnit);
            }

            if (wall.F().a())
            {
                g.setPaint(wall.F().c());
                J.a(g, B, C, B1, C1, categoriesNum * 2);
            }

            if (wall.E().a())
            {
                g.setPaint(wall.E().c());
                J.a(g, B, C, B1, C1, categoriesNum);
            }

            g.setPaint(getChart().u().Z().c());
            J.a(g, B, C, C1, B1);
        }

        if ((rotationSector >= 0 && rotationSector < 2) || (rotationSector >= 6 && rotationSector <= 8))
        {
            // The second side plane pairs value-axis lines with series lines instead of wall
            // lines, and it uses the same sector test as the second side call above.
            if (yAxis.F().a())
            {
                g.setPaint(yAxis.F().c());
                J.a(g, D, D1, C, C1, MainUnit * 5);
            }

            if (yAxis.E().a())
            {
                g.setPaint(yAxis.E().c());
                J.a(g, D, D1, C, C1, MainUnit);
            }

            if (series.F().a())
            {
                g.setPaint(series.F().c());
                J.a(g, C, D, C1, D1, itemNum * 2);
            }

            if (series.E().a())
            {
                g.setPaint(series.E().c());
                J.a(g, C, D, C1, D1, itemNum);
            }

            g.setPaint(getChart().u().Z().c());
            J.a(g, C, D, D1, C1);
        }
        else
        {
            if (yAxis.F().a())
            {
                g.setPaint(yAxis.F().c());
                J.a(g, A, A1, B, B1, MainUnit * 5);
            }

            if (yAxis.E().a())
            {
                g.setPaint(yAxis.E().c());
                J.a(g, A, A1, B, B1, MainUnit);
            }

            if (series.F().a())
            {
                g.setPaint(series.F().c());
                J.a(g, B, A, B1, A1, itemNum * 2);
            }

            if (series.E().a())
            {
                g.setPaint(series.E().c());
                J.a(g, B, A, B1, A1, itemNum);
            }

            g.setPaint(getChart().u().Z().c());
            J.a(g, A, B, B1, A1);
        }

        Point A2 = new Point();

        Point B2 = new Point();

        Point C2 = new Point();

        Point D2 = new Point();

        Point A3 = new Point();

        Point B3 = new Point();

        Point C3 = new Point();

        Point D3 = new Point();

        // A2 to D3 are passed to J.a with the outer corners, overlap, the possibly reduced
        // plotHeight and categoriesNum. From here on each column base is measured from A2, B2, C2
        // and D2, not from the outer box.
        J.a(A, B, C, D, A2, B2, C2, D2, A3, B3, C3, D3, overlap, plotHeight,
            categoriesNum);

        double columnPlotHeight = 0.0000;

        M seriesCollection = getChart().b();

        //数据柱的底面和顶面角点
        Point colA = new Point();
        Point colB = new Point();
        Point colC = new Point();
        Point colD = new Point();
        Point colTopA = new Point();
        Point colTopB = new Point();
        Point colTopC = new Point();
        Point colTopD = new Point();

        //数据柱底面中心和顶面中心
        Point bottomCenter = new Point();
        Point topCenter = new Point();

        // The scan reads each value through b(j).e(i).s(), the same access the drawing loops use.
        // break only leaves the inner loop, but once set the flag stays true, so it means at least
        // one value is below zero.
        boolean hasNegative = false;

        for (int i = 1; i <= itemNum; i++)
        {
            for (int j = 1; j <= categoriesNum; j++)
            {
                double value ;
                value = getChart().b(j).e(i).s();

                if (value < 0)
                {
                    hasNegative = true;
                    break;
                }
            }
        }

        // These eight stay at (0,0) when no value is negative, and each later drawing that reads
        // them sits behind a hasNegative test.
        Point A4 = new Point();

        Point B4 = new Point();

        Point C4 = new Point();

        Point D4 = new Point();

        Point A5 = new Point();

        Point B5 = new Point();

        Point C5 = new Point();

        Point D5 = new Point();

        if (hasNegative)
        {
            double areaBottomZeroPoint = 0.0000;
            double valueBottomZeroPoint;

            if (MinValue <= 0)
            {
                // With MinValue at or below zero this is always minus plotHeight: Min -50, Max 100
                // and plotHeight 130 give 150 * 130 / -150 = -130. With a positive minimum, such
                // as Min 20 and Max 100, it is 100 * 130 / -80 = -162.5, truncated to -162 when
                // added.
                valueBottomZeroPoint = (MaxValue - MinValue) * plotHeight / (MinValue - MaxValue);
            }
            else
            {
                valueBottomZeroPoint = (MaxValue) * plotHeight / (MinValue - MaxValue);
            }

            // The inner corners and the outer copies in A4 to D5 all move by the same whole-pixel
            // amount. Screen y grows downward, so a negative shift moves them up.
            A2.y += (int)valueBottomZeroPoint;
            B2.y += (int)valueBottomZeroPoint;
            C2.y += (int)valueBottomZeroPoint;
            D2.y += (int)valueBottomZeroPoint;

            A3.y += (int)valueBottomZeroPoint;
            B3.y += (int)valueBottomZeroPoint;
            C3.y += (int)valueBottomZeroPoint;
            D3.y += (int)valueBottomZeroPoint;

            A4.x = A.x;
            B4.x = B.x;
            C4.x = C.x;
            D4.x = D.x;
            A5.x = A1.x;
            B5.x = B1.x;
            C5.x = C1.x;
            D5.x = D1.x;

            A4.y = A.y + (int)valueBottomZeroPoint;
            B4.y = B.y + (int)valueBottomZeroPoint;
            C4.y = C.y + (int)valueBottomZeroPoint;
            D4.y = D.y + (int)valueBottomZeroPoint;
            A5.y = A1.y + (int)valueBottomZeroPoint;
            B5.y = B1.y + (int)valueBottomZeroPoint;
            C5.y = C1.y + (int)valueBottomZeroPoint;
            D5.y = D1.y + (int)valueBottomZeroPoint;
        }

        Point eFirst1 = null;

        Point eSecond1 = null;

        // C4-D4 or B4-A4 is chosen by sector, and each point is passed twice to J.a. This edge is
        // drawn only when both boolShadow and hasNegative are set.
        switch (rotationSector)
        {
            case 0:
            case 1:
            case 6:
            case 7:
            case 8:
                eFirst1 = C4;
                eSecond1 = D4;
                break;
            default:
                eFirst1 = B4;
                eSecond1 = A4;
                break;
        }

        if(boolShadow && hasNegative)
        {
            g.setPaint(series.Z().c());
            J.a(g, eFirst1, eSecond1, eSecond1, eFirst1);
        }

        eFirst1 = null;
        eSecond1 = null;

        // The wall base edge uses a different grouping: A4-D4 for sectors 0 to 3 and 8, C4-B4
        // otherwise. It needs both wall.m() and hasNegative.
        switch (rotationSector)
        {
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
                eFirst1 = A4;
                eSecond1 = D4;
                break;
            default:
                eFirst1 = C4;
                eSecond1 = B4;
                break;
        }

        if (wall.m())
        {
            if (hasNegative)
            {
                g.setPaint(wall.Z().c());
                J.a(g, eFirst1, eSecond1, eSecond1, eFirst1);
            }
        }

        //根据仰角和旋转区间确定标签方向
        int labelAdjustment = 0;

        // labelAdjustment is 1 when the elevation sign and the sector parity disagree. Elevation
        // 15 with rotation 100 gives sector 2 and stays 0, while rotation 50 gives sector 1 and
        // becomes 1. With a negative elevation, the even sectors get 1.
        if (getElevation() < 0)
        {
            if (rotationSector % 2 == 0)
            {
                labelAdjustment = 1;
            }
        }
        else
        {
            if (rotationSector % 2 == 1)
            {
                labelAdjustment = 1;
            }
        }

        //绘制堆积柱形图
        if (rotationSector >= 4)
        {
            //绘制数据柱形图
            for (int j = 1; j <= categoriesNum; j++)
            {
                // Sectors 6 to 8 walk the categories in reverse, so three categories give axis 3,
                // 2, 1. This branch also visits items from itemNum down to 1, while sectors 0 to 3
                // go up, which fixes which columns are painted over which.
                int axis = j;

                if (rotationSector > 5)
                {
                    axis = categoriesNum - j + 1;
                }

                v ser = seriesCollection.a(axis);

                F points = ser.s();

                //绘制多个系列
                for (int i = itemNum; i >= 1; i--)
                {
                    // The point object comes through the series collection, while its value is
                    // read through getChart().b(axis).e(i); both use the same axis and i.
                    p point = points.a(i);

                    //跳过不绘制的数据点
                    if (point.a() && (ser.x().v().name().equals("xlNotPlotted")))
                    {
                        // A point is skipped entirely, label included, only when its a() is true
                        // and the series' x().v() enum name is "xlNotPlotted". Either condition
                        // alone still draws it.
                        continue;
                    }

                    //取实际数据
                    double dataValue = getChart().b(axis).e(i).s();

                    if (MaxValue >= 0)
                    {
                        // With MinValue 0, MaxValue 100 and plotHeight 130, a value of 40 gives
                        // (40 - 100) / (0 - 100) * 130 = 78; 100 gives 0 and 0 gives 130. The
                        // divisor is narrowed to float first, and equal limits give an infinite or
                        // NaN height.
                        columnPlotHeight = (dataValue - MaxValue) / (float)(MinValue - MaxValue) *
                                           plotHeight;
                    }
                    else
                    {
                        if (MinValue <= 0)
                        {
                            // With both limits negative, such as Min -100 and Max -20, a value of
                            // -60 gives 40 / -80 * 130 = -65, so here the height comes out
                            // negative.
                            columnPlotHeight = (dataValue - MinValue) / (float)(MinValue - MaxValue) *
                                               plotHeight;
                        }
                        else
                        {
                            columnPlotHeight = (dataValue) / (float)(MinValue - MaxValue) * plotHeight;
                        }
                    }

                    //数据点底面顶点
                    colA.x = A2.x + (int)(gapWidth / 2.0 * (B2.x - A2.x) / itemNum / (gapWidth + 1.0)) +
                             (i - 1) * (B2.x - A2.x) / itemNum +
                             (categoriesNum - axis) * (A.x - D.x) / categoriesNum;
                    // Each category splits the A2-B2 edge into itemNum slots. A column takes 1 /
                    // (gapWidth + 1) of its slot, after a lead of half the remaining share. With
                    // A2.x 100, B2.x 400, three items and gapWidth 1.5, slots are 100 wide,
                    // columns 40 and the lead 30, so item 2 spans 230 to 270. The category term
                    // then shifts by (categoriesNum - axis) / categoriesNum of A.x - D.x.
                    colB.x = colA.x + (int)(1.0 * (B2.x - A2.x) / itemNum / (gapWidth + 1.0));
                    // colD and colC repeat the layout along D2-C2 with the B-C offset. The slot
                    // and category terms use integer division, so remainders are dropped at each
                    // step.
                    colD.x = D2.x + (int)(gapWidth / 2.0 * (C2.x - D2.x) / itemNum / (gapWidth + 1.0)) +
                             (i - 1) * (C2.x - D2.x) / itemNum +
                             (categoriesNum - axis) * (B.x - C.x) / categoriesNum;
                    colC.x = colD.x + (int)(1.0 * (C2.x - D2.x) / itemNum / (gapWidth + 1.0));

                    //数据点顶面顶点
                    colTopA.x = colA.x;
                    colTopB.x = colB.x;
                    colTopC.x = colC.x;
                    colTopD.x = colD.x;

                    colA.y = A2.y + (int)(gapWidth / 2.0 * (B2.y - A2.y) / itemNum / (gapWidth + 1.0)) +
                             (i - 1) * (B2.y - A2.y) / itemNum +
                             (categoriesNum - axis) * (A.y - D.y) / categoriesNum;
                    // y uses the same three terms as x, so a slanted edge also moves each slot's
                    // base vertically. The top points sit columnPlotHeight higher, truncated to an
                    // int.
                    colB.y = colA.y + (int)(1.0 * (B2.y - A2.y) / itemNum / (gapWidth + 1.0));
                    colD.y = D2.y + (int)(gapWidth / 2.0 * (C2.y - D2.y) / itemNum / (gapWidth + 1.0)) +
                             (i - 1) * (C2.y - D2.y) / itemNum +
                             (categoriesNum - axis) * (B.y - C.y) / categoriesNum;
                    colC.y = colD.y + (int)(1.0 * (C2.y - D2.y) / itemNum / (gapWidth + 1.0));

                    //数据点顶面顶点
                    colTopA.y = colA.y - (int)columnPlotHeight;
                    colTopB.y = colB.y - (int)columnPlotHeight;
                    colTopC.y = colC.y - (int)columnPlotHeight;
                    colTopD.y = colD.y - (int)columnPlotHeight;

                    //底面中心和顶面中心
                    bottomCenter.x = (colA.x + colC.x) / 2;
                    // The centre is the midpoint of the A-C diagonal with halves rounded toward
                    // zero. The label anchor and each J call for the column use it, and topCenter
                    // keeps the same x.
                    bottomCenter.y = (colA.y + colC.y) / 2;
                    topCenter.x = bottomCenter.x;
                    topCenter.y = bottomCenter.y - (int)columnPlotHeight;

                    double textCenterPointXr = bottomCenter.x;
                    double textCenterPointYr = bottomCenter.y;

                    // By default width spans C2 to B2 in x, thickness equals the column width from
                    // the layout above (40 in the example), and height spans B2 to C2 in y.
                    // Sectors 5 and 6 swap these for other edge measures.
                    double width = Math.abs(C2.x - B2.x);

                    double thickness = Math.abs(1.0 * (B2.x - A2.x) / itemNum / (gapWidth + 1.0));

                    double height = Math.abs(1.0 * (B2.y - C2.y));

                    //重新计算绘图面尺寸：厚度，高度，宽度
                    if (rotationSector >= 5 && rotationSector <= 6)
                    {
                        thickness = Math.abs(1.0 * (B2.x - C2.x));
                        height = Math.abs(1.0 * (B2.y - A2.y) / itemNum / (gapWidth + 1.0));
                        width = Math.abs(1.0 * (B2.x - A2.x) / itemNum / (gapWidth + 1.0));
                    }

                    // The black call runs when the value's sign and the elevation disagree, so at
                    // elevation exactly 0 it runs for every value, negative or not.
                    if (((dataValue < 0) && getElevation() >= 0) || ((dataValue >= 0) && getElevation() <= 0))
                    {
                        g.setPaint(Color.black);
                        J.b(g, textCenterPointXr, textCenterPointYr, thickness, height,
                            labelAdjustment, width);
                    }

                    //获得填充色
                    g.setPaint(getFillPaint(point, i));

                    // Fill and border get identical geometry, fill paint first and border paint
                    // second, both chosen from the point and its item number i.
                    J.a(g, topCenter.x, topCenter.y, bottomCenter.x,
                        bottomCenter.y, thickness, height, rotationSector, labelAdjustment,
                        width);

                    //边框色
                    g.setPaint(getPointBorder(point, i));

                    J.b(g, topCenter.x, topCenter.y, bottomCenter.x,
                        bottomCenter.y, thickness, height, rotationSector, labelAdjustment,
                        width);

                    // A value of exactly zero gets two more calls at the bottom centre, fill paint
                    // then border paint, after the main pair.
                    if (dataValue == 0)
                    {
                        g.setPaint(getFillPaint(point, i));
                        J.b(g, textCenterPointXr, textCenterPointYr, thickness, height, labelAdjustment, width);

                        g.setPaint(getPointBorder(point, i));
                        J.a(g, textCenterPointXr, textCenterPointYr, thickness, height, labelAdjustment, width);
                    }

                    //数据点标签
                    p pThis = getChart().b(axis).e(i);
                    if (pThis.k())
                    {
                        // The text comes from the point's own a(...), using its v() value and a
                        // third argument of one sixth of the absolute value. When q() returns a
                        // non-null object that object is used instead, so labelText only matters
                        // when q() is null.
                        String labelText = pThis.a(pThis.v(), 1.0, Math.abs(pThis.s()) / 6.0);

                        q pointLabel = q.c(labelText);

                        if (pThis.q() != null)
                        {
                           pointLabel = pThis.q();
                        }

                        pointLabel.a(pThis.C());
                        pointLabel.d(pThis.B());

                        pointLabel.d(g);
                        pointLabel.Y().a(false);
                        pointLabel.Y().a(true);

                        //根据旋转角度确定标签的指定位置
                        switch (rotationSector)
                        {
                            case 4:
                                if (dataValue >= 0)
                                {
                                    pointLabel.n((colC.x + topCenter.x) / 2);
                                    pointLabel.o((colC.y + topCenter.y) / 2);
                                }
                                else
                                {
                                    pointLabel.n((colD.x + topCenter.x) / 2);
                                    pointLabel.o((colD.y + topCenter.y) / 2);
                                }
                                break;
                            case 5:
                            case 6:
                                if (dataValue >= 0)
                                {
                                    pointLabel.n((colD.x + topCenter.x) / 2);
                                    pointLabel.o((colD.y + topCenter.y) / 2);
                                }
                                else
                                {
                                    pointLabel.n((colA.x + topCenter.x) / 2);
                                    pointLabel.o((colA.y + topCenter.y) / 2);
                                }
                                break;
                            default:
                                if (dataValue >= 0)
                                {
                                    pointLabel.n((colA.x + topCenter.x) / 2);
                                    pointLabel.o((colA.y + topCenter.y) / 2);
                                }
                                else
                                {
                                    pointLabel.n((colB.x + topCenter.x) / 2);
                                    pointLabel.o((colB.y + topCenter.y) / 2);
                                }
                                break;
                        }

                        if (pointLabel.b() != 0)
                        {
                            pointLabel.a((int)(pointLabel.am()));
                            pointLabel.b((int)(pointLabel.an()));
                        }
                        pointLabel.a(g);
                    }
                }
            }
        }
        else
        {
            //绘制数据柱形图
            for (int j = 1; j <= categoriesNum; j++)
            {
                int axis = j;

                // Sectors 0 and 1 walk the categories in reverse, and sectors 2 and 3 go forward.
                // The label corners move from A/B in sector 0 to B/C in sectors 1 and 2 and C/D in
                // sector 3.
                if (rotationSector <= 1)
                {
                    axis = categoriesNum - j + 1;
                }

                v ser = seriesCollection.a(axis);

                F points = ser.s();

                //绘制多个系列
                for (int i = 1; i <= itemNum; i++)
                {
                    p point = points.a(i);

                    //跳过不绘制的数据点
                    if (point.a() && (ser.x().v().name().equals("xlNotPlotted")))
                    {
                        continue;
                    }

                    //取实际数据
                    double dataValue = getChart().b(axis).e(i).s();

                    if (MaxValue >= 0)
                    {
                        columnPlotHeight = (dataValue - MaxValue) / (float)(MinValue - MaxValue) *
                                           plotHeight;
                    }
                    else
                    {
                        if (MinValue <= 0)
                        {
                            columnPlotHeight = (dataValue - MinValue) / (float)(MinValue - MaxValue) *
                                               plotHeight;
                        }
                        else
                        {
                            columnPlotHeight = (dataValue) / (float)(MinValue - MaxValue) * plotHeight;
                        }
                    }

                    //数据点底面顶点
                    colA.x = A2.x + (int)(gapWidth / 2.0 * (B2.x - A2.x) / itemNum / (gapWidth + 1.0)) +
                             (i - 1) * (B2.x - A2.x) / itemNum +
                             (categoriesNum - axis) * (A.x - D.x) / categoriesNum;
                    colB.x = colA.x + (int)(1.0 * (B2.x - A2.x) / itemNum / (gapWidth + 1.0));
                    colD.x = D2.x + (int)(gapWidth / 2.0 * (C2.x - D2.x) / itemNum / (gapWidth + 1.0)) +
                             (i - 1) * (C2.x - D2.x) / itemNum +
                             (categoriesNum - axis) * (B.x - C.x) / categoriesNum;
                    colC.x = colD.x + (int)(1.0 * (C2.x - D2.x) / itemNum / (gapWidth + 1.0));

                    //数据点顶面顶点
                    colTopA.x = colA.x;
                    colTopB.x = colB.x;
                    colTopC.x = colC.x;
                    colTopD.x = colD.x;

                    colA.y = A2.y + (int)(gapWidth / 2.0 * (B2.y - A2.y) / itemNum / (gapWidth + 1.0)) +
                             (i - 1) * (B2.y - A2.y) / itemNum +
                             (categoriesNum - axis) * (A.y - D.y) / categoriesNum;
                    colB.y = colA.y + (int)(1.0 * (B2.y - A2.y) / itemNum / (gapWidth + 1.0));
                    colD.y = D2.y + (int)(gapWidth / 2.0 * (C2.y - D2.y) / itemNum / (gapWidth + 1.0)) +
                             (i - 1) * (C2.y - D2.y) / itemNum +
                             (categoriesNum - axis) * (B.y - C.y) / categoriesNum;
                    colC.y = colD.y + (int)(1.0 * (C2.y - D2.y) / itemNum / (gapWidth + 1.0));

                    //数据点顶面顶点
                    colTopA.y = colA.y - (int)columnPlotHeight;
                    colTopB.y = colB.y - (int)columnPlotHeight;
                    colTopC.y = colC.y - (int)columnPlotHeight;
                    colTopD.y = colD.y - (int)columnPlotHeight;

                    //底面中心和顶面中心
                    bottomCenter.x = (colA.x + colC.x) / 2;
                    bottomCenter.y = (colA.y + colC.y) / 2;
                    topCenter.x = bottomCenter.x;
                    topCenter.y = bottomCenter.y - (int)columnPlotHeight;

                    double textCenterPointXr = bottomCenter.x;
                    double textCenterPointYr = bottomCenter.y;

                    double width = Math.abs(C2.x - B2.x);

                    double thickness = Math.abs(1.0 * (B2.x - A2.x) / itemNum / (gapWidth + 1.0));

                    double height = Math.abs(1.0 * (B2.y - C2.y));

                    //重新计算绘图面尺寸：厚度，高度，宽度
                    if (rotationSector >= 1 && rotationSector <= 2)
                    {
                        // Here sectors 1 and 2 swap thickness, height and width, matching the role
                        // sectors 5 and 6 play in the other branch.
                        thickness = Math.abs(1.0 * (B2.x - C2.x));
                        height = Math.abs(1.0 * (B2.y - A2.y) / itemNum / (gapWidth + 1.0));
                        width = Math.abs(1.0 * (B2.x - A2.x) / itemNum / (gapWidth + 1.0));
                    }

                    if (((dataValue < 0) && getElevation() >= 0) || ((dataValue >= 0) && getElevation() <= 0))
                    {
                        g.setPaint(Color.black);
                        J.b(g, textCenterPointXr, textCenterPointYr, thickness, height,
                            labelAdjustment, width);
                    }

                    //获得填充色
                    g.setPaint(getFillPaint(point, i));
                    J.a(g, topCenter.x, topCenter.y, bottomCenter.x,
                        bottomCenter.y, thickness, height, rotationSector, labelAdjustment,
                        width);

                    //边框色
                    g.setPaint(getPointBorder(point, i));

                    J.b(g, topCenter.x, topCenter.y, bottomCenter.x,
                        bottomCenter.y, thickness, height, rotationSector, labelAdjustment,
                        width);

                    if (dataValue == 0)
                    {
                        g.setPaint(getFillPaint(point, i));
                        J.b(g, textCenterPointXr, textCenterPointYr, thickness, height, labelAdjustment, width);
                        g.setPaint(getPointBorder(point, i));
                        J.a(g, textCenterPointXr, textCenterPointYr, thickness, height, labelAdjustment, width);
                    }

                    //数据点标签
                    p pThis = getChart().b(axis).e(i);
                    if (pThis.k())
                    {
                        String labelText = pThis.a(pThis.v(), 1.0, Math.abs(pThis.s()) / 6.0);

                        q pointLabel = q.c(labelText);

                        if (pThis.q() != null)
                        {
                            pointLabel = pThis.q();
                        }

                        pointLabel.a(pThis.C());
                        pointLabel.d(pThis.B());

                        pointLabel.d(g);
                        pointLabel.Y().a(false);
                        pointLabel.Y().a(true);

                        //根据旋转角度确定标签的指定位置
                        switch (rotationSector)
                        {
                            case 0:
                                if (dataValue >= 0)
                                {
                                    pointLabel.n((colA.x + topCenter.x) / 2);
                                    pointLabel.o((colA.y + topCenter.y) / 2);
                                }
                                else
                                {
                                    pointLabel.n((colB.x + topCenter.x) / 2);
                                    pointLabel.o((colB.y + topCenter.y) / 2);
                                }
                                break;
                            case 1:
                            case 2:
                                if (dataValue >= 0)
                                {
                                    pointLabel.n((colB.x + topCenter.x) / 2);
                                    pointLabel.o((colB.y + topCenter.y) / 2);
                                }
                                else
                                {
                                    pointLabel.n((colC.x + topCenter.x) / 2);
                                    pointLabel.o((colC.y + topCenter.y) / 2);
                                }
                                break;
                            default:
                                if (dataValue >= 0)
                                {
                                    pointLabel.n((colC.x + topCenter.x) / 2);
                                    pointLabel.o((colC.y + topCenter.y) / 2);
                                }
                                else
                                {
                                    pointLabel.n((colD.x + topCenter.x) / 2);
                                    pointLabel.o((colD.y + topCenter.y) / 2);
                                }
                                break;
                        }

                        if (pointLabel.b() != 0)
                        {
                            pointLabel.a((int)(pointLabel.am()));
                            pointLabel.b((int)(pointLabel.an()));
                        }
                        pointLabel.a(g);
                    }
                }
            }
        }

        eFirst1 = null;
        eSecond1 = null;

        //刻度线的两个端点
        Point tickStart = new Point();

        Point tickEnd = new Point();

        Point pOne = new Point();

        Point pTwo = new Point();

        // The value axis follows one vertical corner pair chosen by sector: A in 0, 5 and 8; C in
        // 1 and 4; D in 3 and 6; B in 2 and 7. pOne and pTwo then refer to those corner objects,
        // not to the fresh points created above.
        switch (rotationSector)
        {
            case 0:
            case 5:
            case 8:
                pOne = A;
                pTwo = A1;
                break;
            case 1:
            case 4:
                pOne = C;
                pTwo = C1;
                break;
            case 3:
            case 6:
                pOne = D;
                pTwo = D1;
                break;
            default:
                pOne = B;
                pTwo = B1;
                break;
        }

        //绘制垂直轴刻度
        if (yAxis.m())
        {
            yAxis.b(g);
            //设置填充颜色
            g.setPaint(yAxis.Z().c());

            J.a(g, pOne, pTwo, pTwo, pOne);

            //取垂直轴标签文本数组
            for (int i = 0; i <= MainUnit; i++)
            {
                // There are MainUnit + 1 ticks, and the label list is read from its end, so it
                // needs at least MainUnit + 1 entries. With MainUnit 4 and plotHeight 130, the
                // ticks sit 0, 32, 65, 97 and 130 pixels above pOne after truncation.
                List labelArray = yAxis.c();
                String labelText = (String) labelArray.get(MainUnit - i);

                q pointLabel = q.b(labelText);
                pointLabel.a(yAxis.B());
                pointLabel.d(yAxis.C());

                pointLabel.d(g);

                pointLabel.Y().a(false);
                pointLabel.Y().a(true);

                tickStart.x = pOne.x;

                // Even sectors move the label left by half of j_() and draw the tick 5 pixels to
                // the right; odd sectors do the reverse.
                if (rotationSector % 2 == 0)
                {
                    pointLabel.n(pOne.x - pointLabel.j_() / 2.0);
                    tickEnd.x = pOne.x + 5;
                }
                else
                {
                    pointLabel.n(pOne.x + pointLabel.j_() / 2.0);
                    tickEnd.x = pOne.x - 5;
                }

                pointLabel.o(pOne.y - i * plotHeight / MainUnit);
                tickStart.y = pOne.y - (int)(i * plotHeight / MainUnit);
                tickEnd.y = pOne.y - (int)(i * plotHeight / MainUnit);

                //刻度线，直接绘制
                J.a(g, tickStart, tickEnd, tickEnd, tickStart);

                pointLabel.a(g);
            }
        }

        eFirst1 = null;
        eSecond1 = null;

        //系列轴的两个端点
        Point seriesAxisEnd;

        Point seriesAxisStart;

        // The item axis runs from A to B in sectors 0, 1, 6, 7 and 8 and from D to C otherwise.
        // The lowered pair is B4-A4 for the first group and C4-D4 for the rest, the opposite of
        // the pair chosen for the same sectors earlier.
        switch (rotationSector)
        {
            case 0:
            case 1:
            case 6:
            case 7:
            case 8:
                seriesAxisEnd = B;
                seriesAxisStart = A;
                eFirst1 = B4;
                eSecond1 = A4;
                break;
            default:
                seriesAxisEnd = C;
                seriesAxisStart = D;
                eFirst1 = C4;
                eSecond1 = D4;
                break;
        }

        if (boolShadow)
        {
            g.setPaint(series.Z().c());

            if (hasNegative)
            {
                //底面
                J.a(g, eSecond1, eFirst1, eFirst1, eSecond1);

                for (int i = 0; i < itemNum; i++)
                {
                    // Ticks split the edge into itemNum steps. From x 100 to 400 with three items
                    // they fall at 100, 200 and 300, and the closing tick at itemNum steps lands
                    // exactly on eFirst1 at 400. They point 5 pixels down when the elevation is
                    // negative and up otherwise.
                    tickStart.x = eSecond1.x + i * (eFirst1.x - eSecond1.x) / itemNum;
                    tickStart.y = eSecond1.y + i * (eFirst1.y - eSecond1.y) / itemNum;
                    tickEnd.x = tickStart.x;

                    //平面进深
                    if (getElevation() < 0)
                    {
                        tickEnd.y = tickStart.y + 5;
                    }
                    else
                    {
                        tickEnd.y = tickStart.y - 5;
                    }
                    J.a(g, tickStart, tickEnd, tickEnd, tickStart);
                }

                //最后一条系列线
                tickStart.x = eSecond1.x + itemNum * (eFirst1.x - eSecond1.x) / itemNum;
                tickStart.y = eSecond1.y + itemNum * (eFirst1.y - eSecond1.y) / itemNum;
                tickEnd.x = tickStart.x;

                //平面进深
                if (getElevation() < 0)
                {
                    tickEnd.y = tickStart.y + 5;
                }
                else
                {
                    tickEnd.y = tickStart.y - 5;
                }
                J.a(g, tickStart, tickEnd, tickEnd, tickStart);
            }

            if (getElevation() >= 0)
            {
                // Names and their ticks appear only for elevation zero or above, so these ticks
                // always point up. Each name is centred half a step into its slot, at 150, 250 and
                // 350 in the example, and sits half of aj() lower.
                J.a(g, seriesAxisEnd, seriesAxisStart, seriesAxisStart, seriesAxisEnd);

                //系列名称
                for (int i = 0; i < itemNum; i++)
                {
                    List seriesNameArray = series.g();
                    String seriesText = (String) seriesNameArray.get(i);

                    q seriesNameLabel = q.c(seriesText);

                    seriesNameLabel.a(series.r());
                    seriesNameLabel.a(series.B());
                    seriesNameLabel.d(series.C());

                    seriesNameLabel.d(g);
                    seriesNameLabel.Y().a(false);
                    seriesNameLabel.Y().a(true);

                    tickStart.x = seriesAxisStart.x + i * (seriesAxisEnd.x - seriesAxisStart.x) / itemNum;
                    tickStart.y = seriesAxisStart.y + i * (seriesAxisEnd.y - seriesAxisStart.y) / itemNum;
                    tickEnd.x = tickStart.x;

                    //平面进深
                    tickEnd.y = tickStart.y - 5;
                    J.a(g, tickStart, tickEnd, tickEnd, tickStart);

                    // In sectors 1, 2, 5 and 6 the name also shifts sideways by half of j_() times
                    // -1 to the sector's power: left for 1 and 5, right for 2 and 6. The name list
                    // needs itemNum entries.
                    if (rotationSector != 1 && rotationSector != 2 && rotationSector != 5 && rotationSector != 6)
                    {
                        seriesNameLabel.n(seriesAxisStart.x + (i + 0.5) * (seriesAxisEnd.x - seriesAxisStart.x) / itemNum);
                        seriesNameLabel.o(seriesAxisStart.y + seriesNameLabel.aj() / 2.0 +
                                          (i + 0.5) * (seriesAxisEnd.y - seriesAxisStart.y) / itemNum);
                    }
                    else
                    {
                        seriesNameLabel.n(seriesAxisStart.x + seriesNameLabel.j_() / 2.0 * (int)Math.pow(-1.0, rotationSector) +
                                          (i + 0.5) * (seriesAxisEnd.x - seriesAxisStart.x) / itemNum);
                        seriesNameLabel.o(seriesAxisStart.y + seriesNameLabel.aj() / 2.0 +
                                          (i + 0.5) * (seriesAxisEnd.y - seriesAxisStart.y) / itemNum);
                    }
                    seriesNameLabel.a(g);
                }

                //最后一条系列线
                tickStart.x = seriesAxisStart.x + itemNum * (seriesAxisEnd.x - seriesAxisStart.x) / itemNum;
                tickStart.y = seriesAxisStart.y + itemNum * (seriesAxisEnd.y - seriesAxisStart.y) / itemNum;
                tickEnd.x = tickStart.x;

                //平面进深
                tickEnd.y = tickStart.y - 5;
                J.a(g, tickStart, tickEnd, tickEnd, tickStart);
            }
        }

        //类别后面的点
        Point categroyP1 = new Point();

        //类别前面的点
        Point categroyP2 = new Point();

        //选取前后关键点
        switch (rotationSector)
        {
            // The category edge runs from B to C in sectors 0 to 3 and 8 and from A to D
            // otherwise. pTwo is the start and pOne the end, with C4-B4 or D4-A4 as the lowered
            // copy.
            case 0:
            case 1:
            case 2:
            case 3:
            case 8:
                pOne = C;
                pTwo = B;
                categroyP1 = C4;
                categroyP2 = B4;

                break;
            default:
                pOne = D;
                pTwo = A;
                categroyP1 = D4;
                categroyP2 = A4;

                break;
        }

        //绘制水平轴注记和刻度
        wall.b(g);

        if (wall.m())
        {
            //设置填充色
            g.setPaint(wall.Z().c());

            if (hasNegative)
            {
                J.a(g, categroyP1, categroyP2, categroyP2, categroyP1);

                for (int i = 0; i < itemNum; i++)
                {
                    tickStart.x = categroyP2.x + i * (categroyP1.x - categroyP2.x) / categoriesNum;
                    tickStart.y = categroyP2.y + i * (categroyP1.y - categroyP2.y) / categoriesNum;
                    tickEnd.x = tickStart.x;

                    if (getElevation() < 0)
                    {
                        tickEnd.y = tickStart.y + 5; //平面进深
                    }
                    else
                    {
                        tickEnd.y = tickStart.y - 5;
                    }
                    J.a(g, tickStart, tickEnd, tickEnd, tickStart);
                }

                //最后一条分类线
                tickStart.x = categroyP2.x + itemNum * (categroyP1.x - categroyP2.x) /
                              categoriesNum;
                tickStart.y = categroyP2.y + itemNum * (categroyP1.y - categroyP2.y) /
                              categoriesNum;
                tickEnd.x = tickStart.x;

                if (getElevation() < 0)
                {
                    tickEnd.y = tickStart.y + 5; //平面进深
                }
                else
                {
                    tickEnd.y = tickStart.y - 5;
                }
                J.a(g, tickStart, tickEnd, tickEnd, tickStart);
            }

            if (getElevation() >= 0)
            {
                //前表面
                J.a(g, pOne, pTwo, pTwo, pOne);

                //分类名称
                for (int i = 1; i <= categoriesNum; i++)
                {
                    // Each category puts its name at the middle of its slot along pTwo to pOne.
                    // With pTwo.x 100, pOne.x 400 and two categories, the names sit at 175 and
                    // 325. The name list needs categoriesNum entries.
                    List categoryLabelArray = wall.c();
                    String chartText = (String) categoryLabelArray.get(i - 1);

                    q cateroyLableText = q.c(chartText);

                    cateroyLableText.a(wall.B());
                    cateroyLableText.d(wall.C());

                    cateroyLableText.d(g);
                    cateroyLableText.Y().a(false);
                    cateroyLableText.Y().a(true);

                    tickStart.x = pTwo.x + i * (pOne.x - pTwo.x) / categoriesNum;
                    tickStart.y = pTwo.y + i * (pOne.y - pTwo.y) / categoriesNum;
                    tickEnd.x = tickStart.x;
                    tickEnd.y = tickStart.y - 5; //平面进深
                    J.a(g, tickStart, tickEnd, tickEnd, tickStart);

                    //标签旋转方向，为了保证标签始终正向
                    if (rotationSector != 0 && rotationSector != 3 &&
                        rotationSector != 4 &&
                        rotationSector != 7 && rotationSector != 8)
                    {
                        cateroyLableText.n(pTwo.x + (i - 1 + 0.5) * (pOne.x - pTwo.x) / categoriesNum);
                        cateroyLableText.o(pTwo.y + cateroyLableText.aj() / 2.0 +
                                           (i - 1 + 0.5) * (pOne.y - pTwo.y) / categoriesNum);
                    }
                    else
                    {
                        cateroyLableText.n(pTwo.x + cateroyLableText.j_() / 2.0 *
                                                    (int)Math.pow(-1.0, rotationSector) +
                                           (i - 1 + 0.5) * (pOne.x - pTwo.x) / categoriesNum);
                        cateroyLableText.o(pTwo.y + cateroyLableText.aj() / 2.0 +
                                           (i - 1 + 0.5) * (pOne.y - pTwo.y) / categoriesNum);
                    }
                    cateroyLableText.a(g);
                }

                //最后一个分类刻度
                tickStart.x = pTwo.x + categoriesNum * (pOne.x - pTwo.x) / categoriesNum;
                tickStart.y = pTwo.y + categoriesNum * (pOne.y - pTwo.y) / categoriesNum;
                tickEnd.x = tickStart.x;
                tickEnd.y = tickStart.y - 5; //平面进深
                J.a(g, tickStart, tickEnd, tickEnd, tickStart);
            }
        }
        // The value cleared at the start is put back only here, on a normal return.
        getCategoryAxis().a_(boolShadow);
    }

}
