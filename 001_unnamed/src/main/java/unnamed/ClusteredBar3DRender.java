/*
 * Draws a 3D clustered bar chart onto a Graphics2D. draw first paints the plot area and measures
 * the value-axis labels. From the chart's depth and gap settings and two rotation angles it then
 * builds the eight corners of a box, and paints the box faces and gridlines. Inside each category
 * band it lays one horizontal bar per series with shaded faces, then makes a second pass over that
 * band to place the data labels. Axis lines, ticks and labels come last, and only if the axis
 * flags read at the start were set.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Shape;
import java.util.List;

/**
* 三维簇状条形图呈现器
*/
public final class ClusteredBar3DRender extends BarRenderer
{
  public ClusteredBar3DRender(com.aspose.cells.charts.C chart)
  { super(chart);
    chart.a(100);
  }

  //--------------------------------------------------------
  // 坐标轴的旋转角度(°)
  private int getRotation() { return this.getPlot().g().s(); }

  // 绘制图表
  @Override
  public final void draw(Graphics2D g)
  { // 显示说明文字
    com.aspose.cells.charts.q desc = com.aspose.cells.charts.q.c("this is ClusteredBar3DRender.");
    desc.d(g);
    desc.n(this.getBounds().getCenterX());
    desc.o(this.getBounds().getCenterY());
    desc.a(g);

    // 获取常用属性
    //-------------------------------------------------------------------------------------
    // 绘图区位置
    double x = this.getChart().j().ag().getX();
    double y = this.getChart().j().ag().getY();
    // 绘图区尺寸
    double w = this.getChart().j().j_();
    double h = this.getChart().j().ag().getHeight();
    // 有效宽度
    double areaW;
    // 有效深度
    double areaD;
    // 绘图点的位移
    double shiftX;
    // 绘图点的位移
    double shiftY;
    // 倾斜角（取90的余数）
    ClusteredBar3DRender self = this;
    // The remainder keeps the tilt under 90 degrees in size, so 100 becomes 10 and 45 stays 45; a
    // negative angle stays negative.
    int Zrotation = self.getPlot().g().r() % 90;
    //-------------------------------------------------------------------------------------

    // 绘制绘图区的背景色
    g.setPaint(this.getChart().j().Y().a((Shape)null));
    com.aspose.cells.charts.J.c(g, x, y, w, h);
    // 绘图区边框
    g.setPaint(this.getChart().j().Z().c());
    com.aspose.cells.charts.J.b(g, x, y, w, h);

    // 备份
    boolean isNeedDrawCatLine = (this.getCategoryAxis().m());
    // Both axis flags are copied to locals before a_(false) is called on each axis, and only these
    // copies decide later whether axis lines, ticks and labels are drawn.
    this.getCategoryAxis().a_(false);
    boolean isNeedDrawValLine = (this.getValueAxis().m());
    this.getValueAxis().a_(false);

    // The three settings are divided by 100 into fractions, so a setting of 150 becomes 1.5.
    double plotDepthPercent = this.getChart().q() / 100.0;
    double seriesGapPercent = this.getChart().o() / 100.0;
    double categoryGapPercent = this.getChart().p() / 100.0;

    // 准备好
    //-------------------------------------------------------------------------------------
    com.aspose.cells.charts.f valueAxis = this.getValueAxis(); // 数值轴
    // Vtick is used below as the number of category bands and clusters, and as the label count on
    // the side axis. Ctick sets the divisions along the bar length. minimum and maximum are the
    // value range that bar lengths are scaled to.
    int Vtick = valueAxis.d();
    com.aspose.cells.charts.r categoryAxis = this.getCategoryAxis(); // 分类轴
    categoryAxis.g();
    double maximum = categoryAxis.t();
    double minimum = categoryAxis.u();
    int Ctick = categoryAxis.i();
    double categoryWidth = 0.0; // 数值轴的各标记中，最宽者的宽度

    valueAxis.b(g);

    // 测量各标记的宽度
    for (int i = 0; i < Vtick; i++)
    { List reserve = valueAxis.g();
      com.aspose.cells.charts.q label = com.aspose.cells.charts.q.c((String)reserve.get(i));
      label.a(valueAxis.B());
      label.d(valueAxis.C());

      label.d(g);
      if (label.j_() > categoryWidth) categoryWidth = label.j_();
    }
    // -------------------------------------------------

    // 柱子个数
    int Scount = this.getChart().e().a();

    // 总系列数（各分类视同一个独立的序列）
    double seriesCount = Scount + categoryGapPercent;

    // 宽深比例
    double seriesIn = Vtick * seriesCount / (plotDepthPercent + seriesGapPercent * plotDepthPercent);

    // 绘图点偏移
    shiftY = Math.abs(Math.sin(this.getRotation() * Math.PI / 180));
    // dx is the largest width that fits w once the sideways depth shift is added, and dy is the
    // largest that fits h. With w 400, h 300, rotation 30 (shiftY 0.5), Zrotation 20 (shiftX about
    // 0.342) and seriesIn 5.6, dx is about 366 and dy about 382.
    double dx = w / (1 + shiftY / seriesIn);
    shiftX = Math.sin(Zrotation * Math.PI / 180);
    double dy = w * w / (h * shiftX / seriesIn + w);
    double dla = dx * h / w;
    double dra = dy * h / w;

    // The smaller candidate is kept so the box fits both ways. Depth is height scaled by width: in
    // the example dla is about 275 and dra about 287, so areaW is dx.
    if (dla < dra)
    { areaW = dx;
      areaD = dla;
    }
    else
    { areaW = dy;
      areaD = dra;
    }

    // 间距
    double dz = areaD / seriesIn;

    // dz, the depth step, is areaD divided by seriesIn. axisX and axisY are that step projected by
    // the two angles, giving the slant of the box.
    double axisDepth = areaD;
    double cx = areaW;

    // 待画的x方向位移
    double axisX = dz * Math.sin(Math.PI * Zrotation / 180);
    // 待画的y方向位移
    double axisY = dz * Math.sin(Math.PI * self.getRotation() / 180);

    //-------------------------------------------------------------------------------------

    // pt是基点
    //-------------------------------------------------------------
    Point pt = new Point((int)this.getChart().j().ag().getCenterX(),
    (int)(this.getChart().j().ag().getY() + h - (h - axisDepth) / 2));
    // pt is the bottom-centre anchor: the box width plus slant is centred on the plot area, and
    // the depth is centred vertically. With plot y 0, h 300 and axisDepth 200, pt.y is 250. pt1
    // and pt2 are cx apart on one line. pt4 and pt3 copy them, moved right by axisX and up by
    // axisY. pt5 to pt8 copy pt1 to pt4, moved up by axisDepth.
    Point pt1 = new Point();
    Point pt2 = new Point();
    Point pt3 = new Point();
    Point pt4 = new Point();
    Point pt5 = new Point();
    Point pt6 = new Point();
    Point pt7 = new Point();
    Point pt8 = new Point();
    //-------------------------------------
    // 绘制顶面的point：
    pt1.x = pt.x - (int)(cx + axisX) / 2;
    pt2.x = pt1.x + (int)cx;
    pt3.x = pt2.x + (int)axisX;
    pt4.x = pt1.x + (int)axisX;
    //-------------------------------------
    pt1.y = pt.y + (int)axisY / 2;
    pt2.y = pt1.y;
    pt3.y = pt2.y - (int)axisY;
    pt4.y = pt3.y;
    //-------------------------------------
    // 绘制底面的point：
    pt5.x = pt1.x;
    pt6.x = pt2.x;
    pt7.x = pt3.x;
    pt8.x = pt4.x;
    //-------------------------------------
    pt5.y = pt1.y - (int)axisDepth;
    pt6.y = pt2.y - (int)axisDepth;
    pt7.y = pt3.y - (int)axisDepth;
    pt8.y = pt4.y - (int)axisDepth;
    //-------------------------------------

    if (isNeedDrawCatLine)
    { pt1.x += 2 * (pt2.x - pt1.x) / 100;
      // 第2点
      pt2.x -= 2 * (pt2.x - pt1.x) / 100;
      // 第3点
      pt3.x -= 2 * (pt3.x - pt4.x) / 100;
      // 第4点
      pt4.x += 2 * (pt3.x - pt4.x) / 100;
      // 第5点
      pt5.x = pt1.x;
      // 第6点
      pt6.x = pt2.x;
      // 第7点
      pt7.x = pt3.x;
      // 第8点
      pt8.x = pt4.x;
      // Each x above moved inward by 2% of the current span, with integer division, and pt2 uses
      // the already moved pt1. With pt1.x 100 and pt2.x 400, pt1 becomes 106 and pt2 becomes 395.
      // Depth then shrinks by 10%, and pt1 to pt4 are rebuilt from the unchanged pt5 to pt8, so
      // the far edge keeps its place.
      axisDepth *= 0.9;
      cx -= (4 * (pt3.x - pt4.x) / 100);
      pt1.y = pt5.y + (int)axisDepth;
      pt2.y = pt6.y + (int)axisDepth;
      pt3.y = pt7.y + (int)axisDepth;
      pt4.y = pt8.y + (int)axisDepth;
    }

    // xShiftCoff stays 0 unless the value axis is drawn. It later caps the label width passed to
    // each value label.
    double xShift = 0.0;
    double xShiftCoff = 0.0;

    if (isNeedDrawValLine)
    { xShiftCoff = (cx * 1.1 / 2.1);
      // The widest value label is capped at about 52% of cx (1.1/2.1). The left corners then move
      // right by it, and cx shrinks by the same amount. The near corners move up and the far
      // corners move down by 0.221 of the shift, and depth drops by twice that. A 40-pixel shift
      // moves each y by 8 after truncation and cuts depth by 17.68.
      if (categoryWidth > xShiftCoff) categoryWidth = xShiftCoff;

      // 参数-向右移动范围
      xShift = categoryWidth;
      //----------------------------------------
      // 顶面
      pt1.x += (int)xShift;
      pt4.x += (int)xShift;
      // 底面
      pt5.x += (int)xShift;
      pt8.x += (int)xShift;
      //----------------------------------------
      cx -= xShift;
      //----------------------------------------
      pt1.y -= (int)(xShift * 0.221);
      // 第2点
      pt2.y -= (int)(xShift * 0.221);
      // 第3点
      pt3.y -= (int)(xShift * 0.221);
      // 第4点
      pt4.y -= (int)(xShift * 0.221);
      // 底面
      // 第5点
      pt5.y += (int)(xShift * 0.221);
      // 第6点
      pt6.y += (int)(xShift * 0.221);
      // 第7点
      pt7.y += (int)(xShift * 0.221);
      // 第8点
      pt8.y += (int)(xShift * 0.221);
      //----------------------------------------
      axisDepth -= xShift * 0.442;
    }

    // 画墙面
    g.setPaint(this.getChart().t().Y().a((Shape)null));
    com.aspose.cells.charts.J.b(g, pt1, pt4, pt8, pt5);

    // 画侧面
    g.setPaint(this.getChart().u().Y().a((Shape)null));
    com.aspose.cells.charts.J.b(g, pt1, pt2, pt3, pt4);

    // 背面
    g.setPaint(this.getChart().u().Y().a((Shape)null));
    com.aspose.cells.charts.J.b(g, pt3, pt4, pt8, pt7);

    // 绘制分类轴和值轴的网格线
    //---------------------------------------------------------------------------------
    // 底面次要网格线
    if (categoryAxis.F().a())
    { g.setPaint(categoryAxis.F().c());
      // The minor gridline calls pass twice Vtick on the side faces and five times Ctick on the
      // faces along the bar length. The major calls pass the counts unchanged.
      com.aspose.cells.charts.J.a(g, pt1, pt5, pt4, pt8, Vtick * 2);
    }
    // 底面主要网格线
    if (categoryAxis.E().a())
    { g.setPaint(categoryAxis.E().c());
      com.aspose.cells.charts.J.a(g, pt1, pt5, pt4, pt8, Vtick);
    }

    // 底面（沿周长绘制）
    g.setPaint(this.getChart().u().Z().c());
    com.aspose.cells.charts.J.a(g, pt1, pt4, pt8, pt5);

    //---------------------------------------------------------------------------------
    // 顶面次要网格线
    if (valueAxis.F().a())
    { g.setPaint(valueAxis.F().c());
      com.aspose.cells.charts.J.a(g, pt2, pt1, pt3, pt4, Ctick * 5);
    }
    // 顶面主要网格线
    if (valueAxis.E().a())
    { g.setPaint(valueAxis.E().c());
      com.aspose.cells.charts.J.a(g, pt2, pt1, pt3, pt4, Ctick);
    }
    // 顶面（沿周长绘制）
    g.setPaint(this.getChart().u().Z().c());
    com.aspose.cells.charts.J.a(g, pt1, pt2, pt3, pt4);

    //---------------------------------------------------------------------------------
    // 右侧面次要网格线
    if (categoryAxis.F().a())
    { g.setPaint(categoryAxis.F().c());
      com.aspose.cells.charts.J.a(g, pt4, pt8, pt3, pt7, Vtick * 2);
    }
    // 右侧面主要网格线
    if (categoryAxis.E().a())
    { g.setPaint(categoryAxis.E().c());
      com.aspose.cells.charts.J.a(g, pt4, pt8, pt3, pt7, Vtick);
    }

    // 前面次要网格线
    if (valueAxis.F().a())
    { g.setPaint(valueAxis.F().c());
      com.aspose.cells.charts.J.a(g, pt3, pt4, pt7, pt8, Ctick * 5);
    }
    // 前面主要网格线
    if (valueAxis.E().a())
    { g.setPaint(valueAxis.E().c());
      com.aspose.cells.charts.J.a(g, pt3, pt4, pt7, pt8, Ctick);
    }
    // 前面（沿周长绘制）
    g.setPaint(this.getChart().u().Z().c());
    com.aspose.cells.charts.J.a(g, pt3, pt4, pt8, pt7);

    //---------------------------------------------------------------------------------
    // 左边缘面
    Point pt9 = new Point();
    Point pt10 = new Point();
    Point pt11 = new Point();
    Point pt12 = new Point();
    Point pt13 = new Point();
    Point pt14 = new Point();
    Point pt15 = new Point();
    Point pt16 = new Point();
    com.aspose.cells.charts.J.a(pt1, pt2, pt3, pt4, pt9, pt10, pt11, pt12, pt13, pt14, pt15, pt16,
    seriesGapPercent, axisDepth);

    Point pt17 = new Point();
    Point pt18 = new Point();
    Point pt19 = new Point();
    Point pt20 = new Point();
    // 垂直轴原点的坐标值
    double yZero = 0;

    // 正负处理
    boolean isHasNegativeY = false;
    // The break only ends the series loop; the outer loop keeps going, but once the flag is true
    // it never resets.
    for (int categoryIndex = 1; categoryIndex <= Vtick; categoryIndex++)
    { for (int seriesIndex = 1; seriesIndex <= Scount; seriesIndex++)
      { // 只有当前点值有负值，y=0的横线才需要画
        double o = this.getChart().b(seriesIndex).e(categoryIndex).s();
        if (o < 0)
        { isHasNegativeY = true;
          break;
        }
      }
    }

    if (isHasNegativeY) // 存在负值
    { // 差
      double dy1;

      // dy1 shifts the inner face and the zero line. With maximum <= 0 it is -cx, the full width.
      if (maximum <= 0)
      { dy1 = (minimum - maximum) * cx / (maximum - minimum);
      }
      else
      { dy1 = minimum * cx / (maximum - minimum);
      }

      // Subtracting dy1 moves the inner face and the zero line right when minimum is negative.
      // With minimum -50, maximum 50 and cx 300, dy1 is -150, so every x grows by 150 and the zero
      // line sits mid-width.
      pt9.x -= (int)dy1;
      pt10.x -= (int)dy1;
      pt11.x -= (int)dy1;
      pt12.x -= (int)dy1;
      pt13.x -= (int)dy1;
      pt14.x -= (int)dy1;
      pt15.x -= (int)dy1;
      pt16.x -= (int)dy1;

      // pt17 to pt20 copy pt1, pt4, pt5 and pt8, moved by the same dy1. These are the points of
      // the zero line used later.
      pt17.x = pt1.x - (int)dy1;
      pt18.x = pt4.x - (int)dy1;
      pt19.x = pt5.x - (int)dy1;
      pt20.x = pt8.x - (int)dy1;

      pt17.y = pt1.y;
      pt18.y = pt4.y;
      pt19.y = pt5.y;
      pt20.y = pt8.y;

      // 填充颜色
      g.setPaint(valueAxis.Z().c());
      com.aspose.cells.charts.J.a(g, pt18, pt20, pt20, pt18);
    }

    // 绘制数据系列
    //---------------------------------------------------------------------------------

    com.aspose.cells.charts.p dataPoint = null;
    com.aspose.cells.charts.M seriesCollection = this.getPlot().b();
    com.aspose.cells.charts.v series = null;

    // 第5个面
    Point rectPt1 = new Point();
    Point rectPt2 = new Point();
    Point rectPt3 = new Point();
    Point rectPt4 = new Point();
    // 第6个面
    Point rectPt5 = new Point();
    Point rectPt6 = new Point();
    Point rectPt7 = new Point();
    Point rectPt8 = new Point();

    Paint nowP1 = null;
    Paint nowP2 = null;
    Paint nowP3 = null;
    Paint shade = null;
    double rectShift = 0.0;

    // Clusters are numbered from 1 to Vtick and series from 1 to Scount, and both 1-based indexes
    // are passed to the chart getters.
    for (int v = 1; v <= Vtick; v++)
    { // 外循环控制簇
      for (int s = 1; s <= Scount; s++)
      {
        // 内循环控制系列
        series = seriesCollection.a(s);
        dataPoint = series.s().a(v);
        // seriesValue also sets the bar length. With minimum >= 0, rectShift = (value - minimum) /
        // (maximum - minimum) * cx, so a value at minimum gives 0 and one at maximum gives cx.
        // E.g. min 0, max 100, value 25 and cx 300 give 75.
        double seriesValue = this.getChart().b(s).e(v).s();

        // 不绘制的点跳过
        if (dataPoint.a() && series.x().v().name().equals("xlNotPlotted"))
        { continue;
        }

        // 矩形随数值变化
        if (minimum >= 0)
        { rectShift = (seriesValue - minimum) / (float)(maximum - minimum) * cx;
        }
        else
        { if (maximum <= 0)
          { rectShift = (seriesValue - maximum) / (float)(maximum - minimum) * cx;
          }
          else
          { rectShift = seriesValue / (float)(maximum - minimum) * cx;
          }
        }

        // The edge from pt9 to pt13 is split into Vtick bands, and each band into seriesCount
        // slots. A bar starts half a category gap into its band, plus s-1 slots. With a span of
        // 280, Vtick 4 and seriesCount 3.5, a slot is 20 and the half gap is 15, so series 2 of
        // cluster 3 starts 15 + 20 + 140 = 175 past pt9.y.
        rectPt1.y = pt9.y + (int)(categoryGapPercent / 2 * (pt13.y - pt9.y)
        / Vtick / seriesCount) + (s - 1) * (int)(1.0 * (pt13.y - pt9.y)
        / Vtick / seriesCount) + (v - 1) * (pt13.y - pt9.y) / Vtick;
        rectPt2.y = rectPt1.y;
        rectPt4.y = pt12.y + (int)(categoryGapPercent / 2 * (pt16.y - pt12.y) / Vtick /
        seriesCount) + (s - 1) * (int)(1.0 * (pt16.y - pt12.y) / Vtick / seriesCount)
        + (v - 1) * (pt16.y - pt12.y) / Vtick;
        rectPt3.y = rectPt4.y;
        rectPt5.y = rectPt1.y + (int)(1.0 * (pt16.y - pt12.y) / Vtick / seriesCount);
        rectPt6.y = rectPt2.y + (int)(1.0 * (pt16.y - pt12.y) / Vtick / seriesCount);
        rectPt7.y = rectPt3.y + (int)(1.0 * (pt16.y - pt12.y) / Vtick / seriesCount);
        rectPt8.y = rectPt4.y + (int)(1.0 * (pt16.y - pt12.y) / Vtick / seriesCount);

        // The x offsets repeat the slot layout along the same edges, so the bar's top face follows
        // the slant of the box. rectPt5 to rectPt8 lie one slot further along than rectPt1 to
        // rectPt4, which gives the bar its thickness.
        rectPt1.x = pt9.x + (int)(categoryGapPercent / 2 * (pt13.x - pt9.x) / Vtick /
        seriesCount) + (s - 1) * (int)(1.0 * (pt13.x - pt9.x) / Vtick / seriesCount)
        + (v - 1) * (pt13.x - pt9.x) / Vtick;
        // Bar length is rectShift from the start edge. When maximum <= 0, the value maximum maps
        // to 0, so minimum -100, maximum 0, value -25 and cx 300 give -75. When minimum is
        // negative and maximum positive, the value is scaled from zero: minimum -50, maximum 50,
        // value 25 and cx 300 give 75.
        rectPt2.x = rectPt1.x + (int)(rectShift);
        rectPt4.x = pt12.x + (int)(categoryGapPercent / 2 * (pt16.x - pt12.x) / Vtick /
        seriesCount) + (s - 1) * (int)(1.0 * (pt16.x - pt12.x) / Vtick / seriesCount)
        + (v - 1) * (pt16.x - pt12.x) / Vtick;
        rectPt3.x = rectPt4.x + (int)(rectShift);

        rectPt5.x = rectPt1.x;
        rectPt6.x = rectPt2.x;
        rectPt7.x = rectPt3.x;
        rectPt8.x = rectPt4.x;

        // 填充颜色
        nowP1 = this.seriesPaint(dataPoint, s);
        // 取0.5倍的颜色
        if ((shade = this.seriesPaint(dataPoint, s)) instanceof Color)
        { Color color = (Color)shade;
          // Only a plain Color can be darkened this way; any other Paint is reused unchanged for
          // the two darker faces. Red 200, green 100, blue 50 gives 100, 50, 25 here and 150, 75,
          // 37 at three quarters.
          shade = new Color(color.getRed() / 2, color.getGreen() / 2, color.getBlue() / 2);
        }
        nowP2 = shade;

        // 取0.75倍的颜色
        if ((shade = this.seriesPaint(dataPoint, s)) instanceof Color)
        { Color color = (Color)shade;
          shade = new Color(color.getRed() * 3 / 4, color.getGreen() * 3 / 4, color.getBlue() * 3 / 4);
        }
        nowP3 = shade;

        // 顶面
        g.setPaint(nowP1);

        com.aspose.cells.charts.J.b(g, rectPt1, rectPt2, rectPt6, rectPt5);
        // A negative bar extends left of its start, so the face at rectPt1 and rectPt4 is filled
        // black in place of the far end. The outline of the far end is skipped for it below.
        if (seriesValue >= 0)
        {
          // 右侧面
          g.setPaint(nowP2);
          com.aspose.cells.charts.J.b(g, rectPt2, rectPt3, rectPt7, rectPt6);
        }
        else
        {
          g.setPaint(Color.black);
          com.aspose.cells.charts.J.b(g, rectPt1, rectPt4, rectPt8, rectPt5);
        }
        // 底面
        g.setPaint(nowP3);
        com.aspose.cells.charts.J.b(g, rectPt5, rectPt6, rectPt7, rectPt8);

        // 描边
        g.setPaint(this.borderPaint(dataPoint, v));
        if (seriesValue >= 0)
        {
          com.aspose.cells.charts.J.a(g, rectPt2, rectPt3, rectPt7, rectPt6);
        }

        com.aspose.cells.charts.J.a(g, rectPt1, rectPt2, rectPt6, rectPt5);
        // 底面
        com.aspose.cells.charts.J.a(g, rectPt5, rectPt6, rectPt7, rectPt8);
      }

      //------------------------------------------------------------
      // 第2次内循环：数据标签
      for (int s = 1; s <= Scount; s++)
      { double seriesValue = this.getChart().b(s).e(v).s();

        // 矩形随数值变化
        if (minimum >= 0)
        { rectShift = (seriesValue - minimum) / (float)(maximum - minimum) * cx;
        }
        else
        { if (maximum <= 0)
          { rectShift = (seriesValue - maximum) / (float)(maximum - minimum) * cx;
          }
          else
          { rectShift = seriesValue / (float)(maximum - minimum) * cx;
          }
        }

        // The geometry is rebuilt exactly as in the bar pass, so that labels are drawn after every
        // bar of the cluster. This keeps them from being painted over by later bars in the
        // cluster.
        rectPt1.y = pt9.y + (int)(categoryGapPercent / 2 * (pt13.y - pt9.y) / Vtick /
        seriesCount) + (s - 1) * (int)(1.0 * (pt13.y - pt9.y) / Vtick / seriesCount)
        + (v - 1) * (pt13.y - pt9.y) / Vtick;
        rectPt2.y = rectPt1.y;
        rectPt4.y = pt12.y + (int)(categoryGapPercent / 2 * (pt16.y - pt12.y) / Vtick /
        seriesCount) + (s - 1) * (int)(1.0 * (pt16.y - pt12.y) / Vtick / seriesCount)
        + (v - 1) * (pt16.y - pt12.y) / Vtick;
        rectPt3.y = rectPt4.y;
        rectPt5.y = rectPt1.y + (int)(1.0 * (pt16.y - pt12.y) / Vtick / seriesCount);
        rectPt6.y = rectPt2.y + (int)(1.0 * (pt16.y - pt12.y) / Vtick / seriesCount);
        rectPt7.y = rectPt3.y + (int)(1.0 * (pt16.y - pt12.y) / Vtick / seriesCount);
        rectPt8.y = rectPt4.y + (int)(1.0 * (pt16.y - pt12.y) / Vtick / seriesCount);

        rectPt1.x = pt9.x + (int)(categoryGapPercent / 2 * (pt13.x - pt9.x) / Vtick /
        seriesCount) + (s - 1) * (int)(1.0 * (pt13.x - pt9.x) / Vtick / seriesCount)
        + (v - 1) * (pt13.x - pt9.x) / Vtick;
        rectPt2.x = rectPt1.x + (int)(rectShift);
        rectPt4.x = pt12.x + (int)(categoryGapPercent / 2 * (pt16.x - pt12.x) / Vtick /
        seriesCount) + (s - 1) * (int)(1.0 * (pt16.x - pt12.x) / Vtick / seriesCount)
        + (v - 1) * (pt16.x - pt12.x) / Vtick;
        rectPt3.x = rectPt4.x + (int)(rectShift);

        rectPt5.x = rectPt1.x;
        rectPt6.x = rectPt2.x;
        rectPt7.x = rectPt3.x;
        rectPt8.x = rectPt4.x;

        dataPoint = this.getChart().b(s).e(v);

        // 是否显示该系列值
        if (dataPoint.k())
        { String texts = dataPoint.a(dataPoint.v(), 1.0,
          Math.abs(dataPoint.s()) / 6.0);
          com.aspose.cells.charts.q label = com.aspose.cells.charts.q.c(texts);
          if (dataPoint.q() != null)
          { label = dataPoint.q();
          }

          label.a(dataPoint.C());
          label.d(dataPoint.B());
          label.d(g);
          label.Y().a(false);
          label.Y().a(true);

          // 将值显示到右侧棱的中点
          label.n((rectPt3.x + rectPt7.x) / 2);
          // This and the previous call place the label at the midpoint of the rectPt3 to rectPt7
          // edge, the far end of the bar.
          label.o((rectPt3.y + rectPt7.y) / 2);

          if (label.b() != 0)
          { label.a((int)(label.ag().getCenterX()));
            label.b((int)(label.ag().getCenterY()));
          }

          label.a(g);
        }
      }
    }

    // 横轴
    //-------------------------------------------------------------
    Point pt1cat = new Point();
    Point pt2cat = new Point();

    // 显示分类轴
    if (isNeedDrawCatLine)
    { categoryAxis.b(g);
      // 描边
      g.setPaint(categoryAxis.Z().c());
      com.aspose.cells.charts.J.a(g, pt1, pt2, pt2, pt1);
      // The loop runs Ctick + 1 times, so both ends get a tick, and it reads the label list from
      // the last entry back. A tick is 5 pixels tall at pt1.x + v*cx/Ctick, for example every 60
      // pixels when cx is 300 and Ctick is 5, and its label is centred below it.
      for (int v = 0; v <= Ctick; v++)
      {
        // 显示刻度标记
        List reserve = categoryAxis.c();
        com.aspose.cells.charts.q label = com.aspose.cells.charts.q.b((String)reserve.get(Ctick - v));

        label.a(categoryAxis.B());
        label.d(categoryAxis.C());

        label.d(g);

        label.Y().a(false);
        label.Y().a(true);

        // 用以连接轴和轴签的标记
        pt1cat.x = pt1.x + (int)(v * cx / Ctick);
        pt2cat.x = pt1cat.x;
        pt1cat.y = pt1.y;
        pt2cat.y = pt1.y - 5;
        com.aspose.cells.charts.J.a(g, pt1cat, pt2cat, pt2cat, pt1cat);

        label.n((pt1.x + (v * cx / Ctick)));
        label.o(pt1.y + (label.ag().getHeight() / 2));

        label.a(g);
      }
    }

    // 纵轴
    //-------------------------------------------------------------
    Point pt1val = new Point();
    Point pt2val = new Point();

    // 显示值轴
    if (isNeedDrawValLine)
    {
      g.setPaint(valueAxis.Z().c());
      {
        com.aspose.cells.charts.J.a(g, pt1, pt5, pt5, pt1);
      }

      // Each of the Vtick labels is centred in its band between pt1.y and pt5.y, at i + 0.5 bands,
      // with its right edge on pt1.x. The tick marks sit on the band boundaries.
      for (int i = 0; i < Vtick; i++)
      { List reserve = valueAxis.g();

        com.aspose.cells.charts.q label = com.aspose.cells.charts.q.c((String)reserve.get(i));
        label.a(valueAxis.B());
        label.d(valueAxis.C());
        label.c((int)xShiftCoff);

        label.d(g);
        label.Y().a(false);
        label.Y().a(true);

        // 用以连接轴和轴签的标记
        pt1val.x = pt1.x;
        pt2val.x = pt1.x + 5;
        pt1val.y = pt1.y + i * (pt5.y - pt1.y) / Vtick;
        pt2val.y = pt1val.y;
        com.aspose.cells.charts.J.a(g, pt1val, pt2val, pt2val, pt1val);
        label.n(pt1.x - label.j_() / 2);

        label.o(pt1.y + ((i + 0.5) * (pt5.y - pt1.y) / Vtick));

        label.a(g);
      }

      // The ticks along the zero line run from 0 to Vtick inclusive, so both ends of the line get
      // a mark.
      if (isHasNegativeY)
      { com.aspose.cells.charts.J.a(g, pt17, pt19, pt19, pt17);

        // 显示左侧图线上的刻度
        for (int i = 0; i <= Vtick; i++)
        { // 用以连接轴和轴签的标记
          pt1val.x = pt17.x;
          pt2val.x = pt17.x + 5;
          pt1val.y = pt17.y + i * (pt19.y - pt17.y) / Vtick;
          pt2val.y = pt1val.y;
          com.aspose.cells.charts.J.a(g, pt1val, pt2val, pt2val, pt1val);
        }
      }
    }
  }
}
