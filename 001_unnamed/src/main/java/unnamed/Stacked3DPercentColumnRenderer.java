/*
 * Renders a 3-D stacked percent column chart onto a Graphics2D, working entirely from the
 * inherited chart model, chart group, plot area and the two axes. paint first derives a projected
 * box from the rotation and elevation, then fills the floor, side walls and back walls with their
 * grids from that box's eight corners. It then places one bar per series inside each category slot
 * of an inner box, adds data labels, floor labels and value-axis ticks. Rotation and elevation are
 * re-read through the two private getters each time they are needed; the corner Points computed
 * early are shared by every later drawing step, so their order matters.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Point;
import java.util.List;

/**
 * Relies on inherited accessors (getChartModel, getChartGroup, getPlotArea, getCategoryAxis,
 * getValueAxis) and on getFillPaint/getBorderPaint for colours; it holds no state of its own
 * beyond what the base keeps.
 */
public final class Stacked3DPercentColumnRenderer extends BarRenderer {
  public Stacked3DPercentColumnRenderer(com.aspose.cells.charts.C cm) {
    super(cm);

    // Called on cm only after the base constructor has received it, with the fixed argument 100.
    cm.a(100);
  }

  /**
   * Rotation in degrees from the chart group; paint divides it by 45 to pick one of the
   * orientation cases 0 to 8.
   */
  private int getRotation() {
    return getChartGroup().g().r();
  }

  /**
   * Elevation in degrees from the chart group; its sign decides whether the floor, back walls and
   * value-axis labels are drawn and which bar faces get the black overlay.
   */
  private int getElevation() {
    return getChartGroup().g().s();
  }

  @Override
  public final void paint(Graphics2D g) {
    // A q built from a fixed text is centred on the plot area and handed g before anything else
    // here is painted, so everything later is painted over it.
    com.aspose.cells.charts.q qq
          = com.aspose.cells.charts.q.c("this is 3d stacked percent column.");
    qq.d(g);
    qq.n(getPlotArea().getCenterX());
    qq.o(getPlotArea().getCenterY());
    qq.a(g);

    //prepare plot area
    double dLeft = getChartModel().j().ak();
    double dTop = getChartModel().j().al();
    double dWidthPlotArea = getChartModel().j().j_();
    double dHeightPlotArea = getChartModel().j().aj();

    g.setPaint(getChartModel().j().Y().e());
    com.aspose.cells.charts.J.c(
                                          g, dLeft, dTop, dWidthPlotArea, dHeightPlotArea);
    g.setPaint(getChartModel().j().Z().c());
    com.aspose.cells.charts.J.b(
                                          g, dLeft, dTop, dWidthPlotArea, dHeightPlotArea);

    //prepare plot area end

    boolean bShadow = getValueAxis().m();
    getValueAxis().a_(false);

    // The three chart-model settings arrive as whole percents and are scaled to fractions, e.g.
    // 150 becomes 1.5.
    double dRPercent = getChartModel().q() / 100.0;
    double dSPercent = getChartModel().o() / 100.0;
    double dWSpacePercent = getChartModel().p() / 100.0;

    // Eight corner Points of the outer box; they start at (0,0) and are handed to J.a below
    // together with the bottom centre and the box sizes.
    Point cubeCoord1 = new Point();
    Point cubeCoord2 = new Point();
    Point cubeCoord3 = new Point();
    Point cubeCoord4 = new Point();
    Point cubeCoord5 = new Point();
    Point cubeCoord6 = new Point();
    Point cubeCoord7 = new Point();
    Point cubeCoord8 = new Point();

    int i_orientation = 0;
    com.aspose.cells.charts.r xAx = getCategoryAxis();
    xAx.g();
    com.aspose.cells.charts.f vAx = getValueAxis();
    // i_y_major serves as the number of category slots along the box and as the point index range
    // per series; dMin and dMax come from xAx and set the bar-height scale.
    int i_y_major = vAx.d();
    double dMin = xAx.t(),
        dMax = xAx.u();

    int i_x_major = xAx.i();

    // Series count as a double; the loops cast it back or compare an int counter against it.
    double dSeries = getChartModel().e().a();

    // Worked example: i_y_major 3, two series, dWSpacePercent 1.5, dRPercent 1.0 and dSPercent 0
    // give dR = 3 * 3.5 / 1.0 = 10.5; dR is the ratio used below to balance the box's two
    // horizontal extents.
    double dR = i_y_major * ((double) dSeries + dWSpacePercent) / (dRPercent + dSPercent * dRPercent);
    // Elevation converted to radians; |sin| of it is the vertical share that depth takes on
    // screen.
    double dWsProj = getElevation() * Math.PI / 180;
    double dD_X_h = Math.abs(Math.sin(dWsProj)); //used for calculate default depth

    double dWeProj = 0;
    // Folds the rotation within each 90-degree quarter to the angle from the nearest axis, between
    // 0 and 45: rotation 70 gives 70 % 90 = 70, then 90 - 70 = 20; rotation 30 stays 30; rotation
    // 135 gives 45, then 45.
    int i_maker = getRotation() % 90;
    dWeProj = i_maker >= 45 ? 90 - i_maker : i_maker;
    double dD_Y_s = Math.sin(dWeProj * Math.PI / 180); //used for calculate default depth

    // Defaults take the full plot-area width and height; both are shrunk by the orientation switch
    // below.
    double s_default = getChartModel().j().j_();
    double h_default = getChartModel().j().aj();
    double w_m_spece_default = s_default; //width
    double d_x_default = s_default, d_y_default = 0;

    // Integer division picks the 45-degree sector: rotation 0-44 gives 0, 200 gives 4, 360 gives
    // 8. A rotation outside 0-404 matches no case, leaving d_x_default and w_m_spece_default equal
    // to s_default.
    i_orientation = getRotation() / 45;

    // Orientations 0, 3, 4, 7 and 8 divide the depth term by dR, while 1, 2, 5 and 6 divide the
    // width term; e.g. case 0 with s_default 400, sin 20 degrees about 0.342 and dR 10.5 gives
    // d_x_default = 400 / 1.0326, about 387.4.
    switch (i_orientation) {
      case 0:
        d_x_default = s_default / (1 + dD_Y_s / dR);
        w_m_spece_default = s_default * h_default / (s_default * dD_X_h / dR + h_default);
        break;
      case 1:
        d_x_default = s_default / (1 / dR + dD_Y_s);
        w_m_spece_default = s_default * h_default / (s_default * dD_X_h + h_default);
        break;
      case 2:
        d_x_default = s_default / (1 / dR + dD_Y_s);
        w_m_spece_default = s_default * h_default / (s_default * dD_X_h + h_default);
        break;
      case 3:
        d_x_default = s_default / (1 + dD_Y_s / dR);
        w_m_spece_default = s_default * h_default / (s_default * dD_X_h / dR + h_default);
        break;
      case 4:
        d_x_default = s_default / (1 + dD_Y_s / dR);
        w_m_spece_default = s_default * h_default / (s_default * dD_X_h / dR + h_default);
        break;
      case 5:
        d_x_default = s_default / (1 / dR + dD_Y_s);
        w_m_spece_default = s_default * h_default / (s_default * dD_X_h + h_default);
        break;
      case 6:
        d_x_default = s_default / (1 / dR + dD_Y_s);
        w_m_spece_default = s_default * h_default / (s_default * dD_X_h + h_default);
        break;
      case 7:
        d_x_default = s_default / (1 + dD_Y_s / dR);
        w_m_spece_default = s_default * h_default / (s_default * dD_X_h / dR + h_default);
        break;
      case 8:
        d_x_default = s_default / (1 + dD_Y_s / dR);
        w_m_spece_default = s_default * h_default / (s_default * dD_X_h / dR + h_default);
        break;
    }

    // Both candidate widths are mapped to a vertical size by the plot area's height-to-width ratio
    // so they can be compared with each other.
    d_y_default = d_x_default * h_default / s_default;
    double d_y_space_default = w_m_spece_default * h_default / s_default;
    double d_default = d_x_default;
    double h = d_x_default;

    // Keeps whichever candidate needs less height, so the box fits in both directions: with
    // d_y_default 250 and d_y_space_default 280 the d_x_default branch wins and h becomes 250.
    if (d_y_default < d_y_space_default) {

      d_default = d_x_default;
      h = d_y_default;
    }
    else {

      d_default = w_m_spece_default;
      h = d_y_space_default;
    }

    // Size of the other horizontal extent, derived from d_default through the same dR ratio.
    double w_y_major_space = d_default / dR;

    //Bottom plane Center point coordinates
    double d_y = getChartModel().j().al() + h_default - (h_default - h) / 2.0;
    double d_depth = h;
    double d_x = getChartModel().j().am();

    // Coordinates are truncated to int here, so sub-pixel parts are dropped from every corner
    // derived from this point.
    Point pointBottomCenter = new Point((int) d_x, (int) d_y);
    double d_r = 0, d_space = 0;
    // The two extents trade places between the orientation groups, so the long side of the box
    // follows the category axis in every sector.
    switch (i_orientation) {
      case 0:
      case 3:
      case 4:
      case 7:
      case 8:
        d_r = d_default;
        d_space = w_y_major_space;
        break;
      default:
        d_r = w_y_major_space;
        d_space = d_default;
        break;
    }

    // Projected offsets of the d_space extent: its horizontal part uses the folded rotation angle,
    // its vertical part the elevation.
    double x_default = d_space * Math.sin(dWeProj * Math.PI / 180);
    double y_default = d_space * Math.sin(getElevation() * Math.PI / 180);

    // Inputs to J.a are the eight zero-valued corners, the bottom centre, d_r, the two offsets,
    // d_depth and i_orientation; every later step reads the corners' coordinates afterwards.
    com.aspose.cells.charts.J.a(
         cubeCoord1, cubeCoord2, cubeCoord3, cubeCoord4,
         cubeCoord5, cubeCoord6, cubeCoord7, cubeCoord8,
         pointBottomCenter,
         d_r, x_default, y_default, d_depth, i_orientation);
    // With the shadow flag set, the four bottom corners are pulled inward by 4% of their span, the
    // top corners take the same x, and the bottom corners are placed 90% of d_depth below the top
    // corners; d_depth itself is also reduced to 90%, which every later height calculation uses.
    if (bShadow) {
      cubeCoord1.x = cubeCoord1.x + 4 * (cubeCoord2.x - cubeCoord1.x) / 100;
      cubeCoord2.x = cubeCoord2.x - 4 * (cubeCoord2.x - cubeCoord1.x) / 100;
      cubeCoord3.x = cubeCoord3.x - 4 * (cubeCoord3.x - cubeCoord4.x) / 100;
      cubeCoord4.x = cubeCoord4.x + 4 * (cubeCoord3.x - cubeCoord4.x) / 100;
      cubeCoord5.x = cubeCoord1.x;
      cubeCoord6.x = cubeCoord2.x;
      cubeCoord7.x = cubeCoord3.x;
      cubeCoord8.x = cubeCoord4.x;
      d_depth = d_depth * 0.9;
      cubeCoord1.y = cubeCoord5.y + (int) (d_depth);
      cubeCoord2.y = cubeCoord6.y + (int) (d_depth);
      cubeCoord3.y = cubeCoord7.y + (int) (d_depth);
      cubeCoord4.y = cubeCoord8.y + (int) (d_depth);
    }

    //calculate x label depth
    xAx.b(g);
    double x_label_depth = com.aspose.cells.charts.J.a(g, xAx, i_x_major);
    if (xAx.m())
      com.aspose.cells.charts.J.a(cubeCoord1, cubeCoord2, cubeCoord3, cubeCoord4,
           cubeCoord5, cubeCoord6, cubeCoord7, cubeCoord8, i_orientation, x_label_depth);
    //calculate x label depth end

    //floor
    if (getElevation() >= 0) {
      g.setPaint(getChartModel().t().Y().e());
      com.aspose.cells.charts.J.b(g, cubeCoord1, cubeCoord2, cubeCoord3, cubeCoord4);
    }
    //sidewallA
    g.setPaint(getChartModel().u().Y().e());
    if (i_orientation >= 0 && i_orientation < 4)
      com.aspose.cells.charts.J.b(g, cubeCoord1, cubeCoord4, cubeCoord8, cubeCoord5);
    else
      com.aspose.cells.charts.J.b(g, cubeCoord2, cubeCoord3, cubeCoord7, cubeCoord6);

    //sidewallB
    if ((i_orientation >= 0 && i_orientation < 2) || (i_orientation >= 6 && i_orientation <= 8))
      com.aspose.cells.charts.J.b(g, cubeCoord3, cubeCoord4, cubeCoord8, cubeCoord7);
    else
      com.aspose.cells.charts.J.b(g, cubeCoord1, cubeCoord2, cubeCoord6, cubeCoord5);

    // Back-wall lines on corners 2,1,3,4 are drawn only from above: the F() setting with i_y_major
    // * 2 divisions, then the E() setting with i_y_major divisions, then the floor's border paint.
    if (getElevation() >= 0) {
      //backWall A grid
      if (vAx.F().a()) {
        g.setPaint(vAx.F().c());
        com.aspose.cells.charts.J.a(g, cubeCoord2, cubeCoord1, cubeCoord3, cubeCoord4, i_y_major * 2);
      }
      //backWall A axis
      if (vAx.E().a()) {
        g.setPaint(vAx.E().c());
        com.aspose.cells.charts.J.a(g, cubeCoord2, cubeCoord1, cubeCoord3, cubeCoord4, i_y_major);
      }
      g.setPaint(getChartModel().t().Z().c());
      com.aspose.cells.charts.J.a(g, cubeCoord1, cubeCoord2, cubeCoord3, cubeCoord4);
    }

    //sideback A grid
    //sideback A axis
    if (i_orientation >= 0 && i_orientation < 4) {
      if (xAx.F().a()) {
        g.setPaint(xAx.F().c());
        com.aspose.cells.charts.J.a(g, cubeCoord1, cubeCoord5, cubeCoord4, cubeCoord8, 5 * i_x_major);
      }
      if (xAx.E().a()) {
        g.setPaint(xAx.E().c());
        com.aspose.cells.charts.J.a(g, cubeCoord1, cubeCoord5, cubeCoord4, cubeCoord8, i_x_major);
      }
      g.setPaint(getChartModel().u().Z().c());
      com.aspose.cells.charts.J.a(g, cubeCoord1, cubeCoord4, cubeCoord8, cubeCoord5);
    }
    else {
      if (xAx.F().a()) {

        g.setPaint(xAx.F().c());
        com.aspose.cells.charts.J.a(g, cubeCoord2, cubeCoord6, cubeCoord3, cubeCoord7, 5 * i_x_major);
      }
      if (xAx.E().a()) {
        g.setPaint(xAx.E().c());
        com.aspose.cells.charts.J.a(g, cubeCoord2, cubeCoord6, cubeCoord3, cubeCoord7, i_x_major);
      }

      g.setPaint(getChartModel().u().Z().c());
      com.aspose.cells.charts.J.a(g,  cubeCoord2, cubeCoord3, cubeCoord7, cubeCoord6);
    }

    //sideback B grid
    //sideback B axis
    if ((i_orientation >= 0 && i_orientation < 2) || (i_orientation >= 6 && i_orientation <= 8)) {
      if (xAx.F().a()) {
        g.setPaint(xAx.F().c());

        com.aspose.cells.charts.J.a(g,
              cubeCoord4, cubeCoord8, cubeCoord3, cubeCoord7, 5 * i_x_major);
      }
      if (xAx.E().a()) {
        g.setPaint(xAx.E().c());
        com.aspose.cells.charts.J.a(g, cubeCoord4, cubeCoord8, cubeCoord3, cubeCoord7, i_x_major);
      }
      if (vAx.F().a()) {
        g.setPaint(vAx.F().c());
        com.aspose.cells.charts.J.a(g, cubeCoord3, cubeCoord4, cubeCoord7, cubeCoord8, i_y_major * 2);
      }
      if (vAx.E().a()) {
        g.setPaint(vAx.E().c());
        com.aspose.cells.charts.J.a(g, cubeCoord3, cubeCoord4, cubeCoord7, cubeCoord8, i_y_major);
      }

      g.setPaint(getChartModel().u().Z().c());
      com.aspose.cells.charts.J.a(g,  cubeCoord3, cubeCoord4, cubeCoord8, cubeCoord7);
    }
    else {
      if (xAx.F().a()) {
        g.setPaint(xAx.F().c());
        com.aspose.cells.charts.J.a(g, cubeCoord1, cubeCoord5, cubeCoord2, cubeCoord6, 5 * i_x_major);
      }
      if (xAx.E().a()) {
        g.setPaint(xAx.E().c());
        com.aspose.cells.charts.J.a(g, cubeCoord1, cubeCoord5, cubeCoord2, cubeCoord6, i_x_major);
      }
      if (vAx.F().a()) {
        g.setPaint(vAx.F().c());
        com.aspose.cells.charts.J.a(g, cubeCoord2, cubeCoord1, cubeCoord6, cubeCoord5, i_y_major * 2);
      }
      if (vAx.E().a()) {
        g.setPaint(vAx.E().c());
        com.aspose.cells.charts.J.a(g, cubeCoord2, cubeCoord1, cubeCoord6, cubeCoord5, i_y_major);
      }

      g.setPaint(getChartModel().u().Z().c());
      com.aspose.cells.charts.J.a(g, cubeCoord1, cubeCoord2, cubeCoord6, cubeCoord5);
    }

    Point d_rectLable1 = new Point();
    Point d_rectLable2 = new Point();
    Point d_cube_lable2 = new Point();
    Point d_cube_lable1 = new Point();
    Point d_rectLableA = new Point();
    Point d_rectLableB = new Point();

    //initialize series face and series bar coordinate
    com.aspose.cells.charts.M seriesCollection = getChartGroup().b();
    Point series_cubeCoord1 = new Point();
    Point series_cubeCoord2 = new Point();
    Point series_cubeCoord3 = new Point();
    Point series_cubeCoord4 = new Point();
    Point series_cubeCoord5 = new Point();
    Point series_cubeCoord6 = new Point();
    Point series_cubeCoord7 = new Point();
    Point series_cubeCoord8 = new Point();
    // Builds the inner box the bars stand in from the outer bottom corners, dSPercent and the
    // possibly reduced d_depth.
    com.aspose.cells.charts.J.a(cubeCoord1, cubeCoord2, cubeCoord3, cubeCoord4,
              series_cubeCoord1, series_cubeCoord2, series_cubeCoord3, series_cubeCoord4,
              series_cubeCoord5, series_cubeCoord6, series_cubeCoord7, series_cubeCoord8, dSPercent, d_depth);

    // the cube corners moved to the zero line when negative values exist
    Point zero_cubeCoord1 = new Point();
    Point zero_cubeCoord2 = new Point();
    Point zero_cubeCoord3 = new Point();
    Point zero_cubeCoord4 = new Point();
    Point zero_cubeCoord5 = new Point();
    Point zero_cubeCoord6 = new Point();
    Point zero_cubeCoord7 = new Point();
    Point zero_cubeCoord8 = new Point();

    // The inner break only leaves the series loop for the current point index; the outer loop
    // keeps scanning, which does not change the result once the flag is set.
    boolean b_hasNegativeValue = false;
    for (int i1 = 1; i1 <= i_y_major; i1++) {
      for (int i2 = 1; i2 <= dSeries; i2++) {
        double data = getChartModel().b(i2).e(i1).s();
        if (data < 0) {
          b_hasNegativeValue = true;
          break;
        }
      }
    }
    // Shifts the inner box and a copy of the outer box vertically when any value is negative: dMin
    // -50, dMax 50, depth 200 gives 100 * 200 / -100 = -200; dMin 20, dMax 120 gives 120 * 200 /
    // -100 = -240.
    if (b_hasNegativeValue) {
      double d_z_distance = 0;
      if (dMin <= 0)
      {
        d_z_distance = (dMax - dMin) * d_depth / (dMin - dMax);
      }
      else
      {
        d_z_distance = dMax * d_depth / (dMin - dMax);
      }
      series_cubeCoord1.y += (int) d_z_distance;
      series_cubeCoord2.y += (int) d_z_distance;
      series_cubeCoord3.y += (int) d_z_distance;
      series_cubeCoord4.y += (int) d_z_distance;
      series_cubeCoord5.y += (int) d_z_distance;
      series_cubeCoord6.y += (int) d_z_distance;
      series_cubeCoord7.y += (int) d_z_distance;
      series_cubeCoord8.y += (int) d_z_distance;

      // The zero corners keep the outer x positions and only take the vertical shift; without
      // negative values they remain at (0,0) and are read only in branches guarded by
      // b_hasNegativeValue.
      zero_cubeCoord1.x = cubeCoord1.x;
      zero_cubeCoord2.x = cubeCoord2.x;
      zero_cubeCoord3.x = cubeCoord3.x;
      zero_cubeCoord4.x = cubeCoord4.x;
      zero_cubeCoord5.x = cubeCoord5.x;
      zero_cubeCoord6.x = cubeCoord6.x;
      zero_cubeCoord7.x = cubeCoord7.x;
      zero_cubeCoord8.x = cubeCoord8.x;

      zero_cubeCoord1.y = cubeCoord1.y + (int) (d_z_distance);
      zero_cubeCoord2.y = cubeCoord2.y + (int) (d_z_distance);
      zero_cubeCoord3.y = cubeCoord3.y + (int) (d_z_distance);
      zero_cubeCoord4.y = cubeCoord4.y + (int) (d_z_distance);
      zero_cubeCoord5.y = cubeCoord5.y + (int) (d_z_distance);
      zero_cubeCoord6.y = cubeCoord6.y + (int) (d_z_distance);
      zero_cubeCoord7.y = cubeCoord7.y + (int) (d_z_distance);
      zero_cubeCoord8.y = cubeCoord8.y + (int) (d_z_distance);
    }

    // Picks the pair of zero-level corners along the back edge for the current orientation group.
    Point d_sidewall_reverse;
    Point d_sidewall_reverse1;
    switch (i_orientation) {
      case 0:
      case 1:
      case 6:
      case 7:
      case 8:
        d_sidewall_reverse1 = zero_cubeCoord3;
        d_sidewall_reverse = zero_cubeCoord4;
        break;
      default:
        d_sidewall_reverse1 = zero_cubeCoord2;
        d_sidewall_reverse = zero_cubeCoord1;
        break;
    }

    //draw sidewall
    if (bShadow && b_hasNegativeValue) {
      g.setPaint(vAx.Z().c());
      com.aspose.cells.charts.J.a(g, d_sidewall_reverse1, d_sidewall_reverse, d_sidewall_reverse, d_sidewall_reverse1);
    }

    // i_flip is 1 for an odd orientation seen from above or an even orientation seen from below,
    // e.g. rotation 60 and elevation 15 give orientation 1 and i_flip 1.
    int i_flip = 0;
    if (getElevation() < 0 && i_orientation % 2 == 0 || getElevation() >= 0 && i_orientation % 2 == 1) {
      i_flip = 1;
    }

    // from a rotation of 180 degrees on, the bars are drawn in reverse order
    if (i_orientation >= 4) {
      for (int i1 = i_y_major; i1 >= 1; i1--) {
        for (int i2 = (int) dSeries; i2 >= 1; i2--) {
          com.aspose.cells.charts.v certainseries = seriesCollection.a(i2);
          com.aspose.cells.charts.F
              a_cypoint_col = certainseries.s();
          com.aspose.cells.charts.p
              a_cypoint = a_cypoint_col.a(i1);
          double a_value = getChartModel().b(i2).e(i1).s();

          // A point is skipped when a_cypoint.a() holds and the series' x().v() enum constant is
          // named xlNotPlotted.
          if (a_cypoint.a() && certainseries.x().v().name().equals("xlNotPlotted"))
            continue;

          // Bar height scaled from the dMin-dMax span: with dMax 100, dMin 0, depth 200 and value
          // 40, (40 - 100) / (0 - 100) * 200 = 120, which is subtracted from the base y below.
          double d_z_sp = 0;
          if (dMax >= 0)
          {
            d_z_sp = ((a_value - dMax) / (float) (dMin - dMax)) * d_depth;
          }
          else if (dMin <= 0)
          {
            d_z_sp = ((a_value - dMin) / (float) (dMin - dMax)) * d_depth;
          }
          else
          {
            d_z_sp = (a_value / (float) (dMin - dMax)) * d_depth;
          }

          // Slot arithmetic: a category is span / i_y_major wide and each bar gets that divided by
          // dSeries + dWSpacePercent, after a lead-in of half dWSpacePercent slots. Span 600,
          // three categories, two series, gap 1.5: category 200, bar 57, lead-in 42, so series 2
          // of category 2 starts at x + 42 + 57 + 200.
          d_rectLable1.x =
                  series_cubeCoord1.x + (int) (1.0 * dWSpacePercent / 2.0 * (series_cubeCoord2.x - series_cubeCoord1.x)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i1 - 1) * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major;
          d_rectLable2.x =
                  d_rectLable1.x + (int) (1.0 * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          // Same arithmetic along the back edge, from corner 4 towards corner 3, so each bar has a
          // front and a back footprint.
          d_cube_lable1.x =
                  series_cubeCoord4.x + (int) (1.0 * dWSpacePercent / 2.0 * (series_cubeCoord3.x - series_cubeCoord4.x)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord3.x - series_cubeCoord4.x) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i1 - 1) * (series_cubeCoord3.x - series_cubeCoord4.x) / i_y_major;
          d_cube_lable2.x =
                  d_cube_lable1.x + (int) (1.0 * (series_cubeCoord3.x - series_cubeCoord4.x) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          // The y coordinates repeat the slot arithmetic so slanted edges place bars correctly.
          d_rectLable1.y =
                  series_cubeCoord1.y + (int) (1.0 * dWSpacePercent / 2 * (series_cubeCoord2.y - series_cubeCoord1.y)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord2.y - series_cubeCoord1.y) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i1 - 1) * (series_cubeCoord2.y - series_cubeCoord1.y) / i_y_major;
          d_rectLable2.y =
                  d_rectLable1.y + (int) (1.0 * (series_cubeCoord2.y - series_cubeCoord1.y) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          d_cube_lable1.y =
                  series_cubeCoord4.y + (int) (1.0 * dWSpacePercent / 2 * (series_cubeCoord3.y - series_cubeCoord4.y)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord3.y - series_cubeCoord4.y) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i1 - 1) * (series_cubeCoord3.y - series_cubeCoord4.y) / i_y_major;
          d_cube_lable2.y =
                  d_cube_lable1.y + (int) (1.0 * (series_cubeCoord3.y - series_cubeCoord4.y) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          // A is the midpoint between the front-left and back-right footprint corners, i.e. the
          // bar's base centre; B sits d_z_sp pixels above it.
          d_rectLableA.x = (d_rectLable1.x + d_cube_lable2.x) / 2;
          d_rectLableA.y = (d_rectLable1.y + d_cube_lable2.y) / 2;
          d_rectLableB.x = d_rectLableA.x;
          d_rectLableB.y = d_rectLableA.y - (int) d_z_sp;

          d_rectLableA.x = (d_rectLable1.x + d_cube_lable2.x) / 2;
          d_rectLableA.y = (d_rectLable1.y + d_cube_lable2.y) / 2;
          d_rectLableB.x = d_rectLableA.x;
          d_rectLableB.y = d_rectLableA.y - (int) d_z_sp;

          double dScatterPointCoordVX = d_rectLableA.x;
          double dScatterPointCoordVY = d_rectLableA.y;

          // Default bar sizes: lenW is one bar slot, lenH the front-to-back drop of the inner box,
          // shodowZ its horizontal depth; orientations 5 and 6 take them from the other edges.
          double lenW = Math.abs(1.0 * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major / (dSeries + dWSpacePercent));
          double lenH = Math.abs(1.0 * (series_cubeCoord2.y - series_cubeCoord3.y));
          double shodowZ = Math.abs(series_cubeCoord3.x - series_cubeCoord2.x);
          if (i_orientation >= 5 && i_orientation <= 6) {
            lenW = Math.abs(1.0 * (series_cubeCoord2.x - series_cubeCoord3.x));
            lenH = Math.abs(1.0 * (series_cubeCoord2.y - series_cubeCoord1.y) / i_y_major / (dSeries + dWSpacePercent));
            shodowZ = Math.abs(1.0 * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major / (dSeries + dWSpacePercent));
          }

          // Fill first and border second, both chosen by point and category index i1 and both
          // given the same geometry, so the border is painted over the fill.
          g.setPaint(getFillPaint(a_cypoint, i1));
          com.aspose.cells.charts.J.a(
                g,
                d_rectLableB.x, d_rectLableB.y, d_rectLableA.x, d_rectLableA.y,
                lenW, lenH, i_orientation, i_flip, shodowZ);

          //Draw borders around cubes.
          g.setPaint(getBorderPaint(a_cypoint, i1));
          com.aspose.cells.charts.J.b(
                g,
                d_rectLableB.x,
                d_rectLableB.y,
                d_rectLableA.x,
                d_rectLableA.y,
                lenW,
                lenH,
                i_orientation,
                i_flip, shodowZ);

          // A value of exactly 0 gets an extra shape at the base centre with paints chosen by
          // series index i2 instead of i1.
          if (a_value == 0) {
            g.setPaint(getFillPaint(a_cypoint, i2));
            com.aspose.cells.charts.J.b(g,
                  dScatterPointCoordVX, dScatterPointCoordVY,
                           lenW, lenH, i_flip, shodowZ);
            g.setPaint(getBorderPaint(a_cypoint, i2));
            com.aspose.cells.charts.J.a(g,
                  dScatterPointCoordVX, dScatterPointCoordVY,
                           lenW, lenH, i_flip, shodowZ);
          }

          // A black overlay is added where the value's sign disagrees with the viewing side, e.g.
          // a negative value seen from above or a positive one seen from below.
          if ((a_value < 0 && getElevation() >= 0) || (a_value >= 0 && getElevation() <= 0)) {
            g.setPaint(Color.black);
            com.aspose.cells.charts.J.b(g,
                  dScatterPointCoordVX, dScatterPointCoordVY,
                           lenW, lenH, i_flip, shodowZ);
          }
        }

        // A second pass over the same category computes the same positions with the plain data
        // value so labels are painted after all bars of this category but before those of the
        // next.
        for (int i2 = (int) dSeries; i2 >= 1; i2--) {
          double data = getChartModel().b(i2).e(i1).s();
          double d_z = 0;
          if (dMax >= 0)
          {
            d_z = ((data - dMax) / (float) (dMin - dMax)) * d_depth;
          }
          else if (dMin <= 0)
          {
            d_z = ((data - dMin) / (float) (dMin - dMax)) * d_depth;
          }
          else
          {
            d_z = (data / (float) (dMin - dMax)) * d_depth;
          }

          d_rectLable1.x =
                  series_cubeCoord1.x + (int) (1.0 * dWSpacePercent / 2.0 * (series_cubeCoord2.x - series_cubeCoord1.x)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i1 - 1) * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major;
          d_rectLable2.x =
                  d_rectLable1.x + (int) (1.0 * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          d_cube_lable1.x =
                  series_cubeCoord4.x + (int) (1.0 * dWSpacePercent / 2.0 * (series_cubeCoord3.x - series_cubeCoord4.x)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord3.x - series_cubeCoord4.x) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i1 - 1) * (series_cubeCoord3.x - series_cubeCoord4.x) / i_y_major;
          d_cube_lable2.x =
                  d_cube_lable1.x + (int) (1.0 * (series_cubeCoord3.x - series_cubeCoord4.x) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          d_rectLable1.y =
                  series_cubeCoord1.y + (int) (1.0 * dWSpacePercent / 2 * (series_cubeCoord2.y - series_cubeCoord1.y)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord2.y - series_cubeCoord1.y) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i1 - 1) * (series_cubeCoord2.y - series_cubeCoord1.y) / i_y_major;
          d_rectLable2.y =
                  d_rectLable1.y + (int) (1.0 * (series_cubeCoord2.y - series_cubeCoord1.y) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          d_cube_lable1.y =
                  series_cubeCoord4.y + (int) (1.0 * dWSpacePercent / 2 * (series_cubeCoord3.y - series_cubeCoord4.y)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord3.y - series_cubeCoord4.y) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i1 - 1) * (series_cubeCoord3.y - series_cubeCoord4.y) / i_y_major;
          d_cube_lable2.y =
                  d_cube_lable1.y + (int) (1.0 * (series_cubeCoord3.y - series_cubeCoord4.y) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          d_rectLableA.x = (d_rectLable1.x + d_cube_lable2.x) / 2;
          d_rectLableA.y = (d_rectLable1.y + d_cube_lable2.y) / 2;
          d_rectLableB.x = d_rectLableA.x;
          d_rectLableB.y = d_rectLableA.y - (int) d_z;

          // Labels are only produced for points whose k() holds.
          com.aspose.cells.charts.p a_point = getChartModel().b(i2).e(i1);
          if (a_point.k()) {
            // The label q is built from the point's text with a size factor of |value| / 6, but is
            // replaced outright when the point supplies its own q().
            com.aspose.cells.charts.q a_set_font = com.aspose.cells.charts.q.c(a_point.a(a_point.v(), 1.0,
                    Math.abs(a_point.s()) / 6.0));
            if (a_point.q() != null) {
              a_set_font = a_point.q();
            }
            a_set_font.a(a_point.C());
            a_set_font.d(a_point.r().w());
            a_set_font.d(g);
            a_set_font.Y().a(false);
            a_set_font.Y().a(true);
            // Orientations 5 and 6 place the label halfway between the bar top and a footprint
            // corner, choosing the corner by the value's sign; all others anchor it at the bar
            // top.
            switch (i_orientation) {
              case 5:
              case 6:
                if (data >= 0) {
                  a_set_font.n((d_cube_lable1.x + d_rectLableB.x) / 2);
                  a_set_font.o((d_cube_lable1.y + d_rectLableB.y) / 2);
                  break;
                }
                a_set_font.n((d_rectLable1.x + d_rectLableB.x) / 2);
                a_set_font.o((d_rectLable1.y + d_rectLableB.y) / 2);
                break;
              default:
                a_set_font.n(d_rectLableB.x);
                a_set_font.o(d_rectLableB.y);
                break;
            }
            // When b() is nonzero the label's a and b are overwritten with its am() and an()
            // values truncated to int, after the orientation-based position was set.
            if (a_set_font.b() != 0) {
              a_set_font.a((int) a_set_font.am());
              a_set_font.b((int) a_set_font.an());
            }
            a_set_font.a(g);
          }
        }
      }
    }
    else {

      // Orientations 0-3 visit categories and series from first to last; each step mirrors the
      // reverse branch with i in place of i1.
      for (int i = 1; i <= i_y_major; i++)
      {
        for (int i2 = 1; i2 <= dSeries; i2++) {
          com.aspose.cells.charts.v certainseries = seriesCollection.a(i2);
          com.aspose.cells.charts.F
              a_cypoint_col = certainseries.s();
          com.aspose.cells.charts.p
              a_cypoint = a_cypoint_col.a(i);
          double a_value = getChartModel().b(i2).e(i).s();

          if (a_cypoint.a() && certainseries.x().v().name().equals("xlNotPlotted"))
            continue;

          // Same height scaling as in the reverse loop; dMin equal to dMax would make the divisor
          // zero.
          double d_z_sp = 0;
          if (dMax >= 0)
          {
            d_z_sp = ((a_value - dMax) / (float) (dMin - dMax)) * d_depth;
          }
          else if (dMin <= 0)
          {
            d_z_sp = ((a_value - dMin) / (float) (dMin - dMax)) * d_depth;
          }
          else
          {
            d_z_sp = (a_value / (float) (dMin - dMax)) * d_depth;
          }

          // Same slot arithmetic as the reverse loop, measured from corners 1 and 4.
          d_rectLable1.x =
                  series_cubeCoord1.x
                          + (int) (1.0 * dWSpacePercent / 2.0 * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major
                                           / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i - 1) * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major;
          d_rectLable2.x =
                  d_rectLable1.x + (int) (1.0 * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          d_cube_lable1.x =
                  series_cubeCoord4.x + (int) (1.0 * dWSpacePercent / 2.0 * (series_cubeCoord3.x - series_cubeCoord4.x)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord3.x - series_cubeCoord4.x) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i - 1) * (series_cubeCoord3.x - series_cubeCoord4.x) / i_y_major;
          d_cube_lable2.x =
                  d_cube_lable1.x + (int) (1.0 * (series_cubeCoord3.x - series_cubeCoord4.x) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          d_rectLable1.y =
                  series_cubeCoord1.y + (int) (1.0 * dWSpacePercent / 2 * (series_cubeCoord2.y - series_cubeCoord1.y)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord2.y - series_cubeCoord1.y) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i - 1) * (series_cubeCoord2.y - series_cubeCoord1.y) / i_y_major;
          d_rectLable2.y =
                  d_rectLable1.y + (int) (1.0 * (series_cubeCoord2.y - series_cubeCoord1.y) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          d_cube_lable1.y =
                  series_cubeCoord4.y + (int) (1.0 * dWSpacePercent / 2 * (series_cubeCoord3.y - series_cubeCoord4.y)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord3.y - series_cubeCoord4.y) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i - 1) * (series_cubeCoord3.y - series_cubeCoord4.y) / i_y_major;
          d_cube_lable2.y =
                  d_cube_lable1.y + (int) (1.0 * (series_cubeCoord3.y - series_cubeCoord4.y) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          d_rectLableA.x = (d_rectLable1.x + d_cube_lable2.x) / 2;
          d_rectLableA.y = (d_rectLable1.y + d_cube_lable2.y) / 2;
          d_rectLableB.x = d_rectLableA.x;
          d_rectLableB.y = d_rectLableA.y - (int) d_z_sp;

          double dScatterPointCoordVX = d_rectLableA.x;
          double dScatterPointCoordVY = d_rectLableA.y;

          double lenW = Math.abs(1.0 * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major / (dSeries + dWSpacePercent));
          double lenH = Math.abs(1.0 * (series_cubeCoord2.y - series_cubeCoord3.y));
          double shodowZ = Math.abs(series_cubeCoord3.x - series_cubeCoord2.x);
          // Orientations 1 and 2 swap the bar size sources, matching the 5-6 case of the reverse
          // loop.
          if (i_orientation >= 1 && i_orientation <= 2) {
            lenW = Math.abs(1.0 * (series_cubeCoord2.x - series_cubeCoord3.x));
            lenH = Math.abs(1.0 * (series_cubeCoord2.y - series_cubeCoord1.y) / i_y_major / (dSeries + dWSpacePercent));
            shodowZ = Math.abs(1.0 * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major / (dSeries + dWSpacePercent));
          }
          g.setPaint(getFillPaint(a_cypoint, i));
          com.aspose.cells.charts.J.a(g,
              d_rectLableB.x, d_rectLableB.y, d_rectLableA.x, d_rectLableA.y,
                       lenW, lenH, i_orientation, i_flip, shodowZ);

          //Draw borders around cubes.
          g.setPaint(getBorderPaint(a_cypoint, i));
          com.aspose.cells.charts.J.b(g,
              d_rectLableB.x,
              d_rectLableB.y,
                       d_rectLableA.x,
                       d_rectLableA.y,
                       lenW,
                       lenH,
                       i_orientation, i_flip, shodowZ);

          if (a_value == 0) {
            g.setPaint(getFillPaint(a_cypoint, i2));
            com.aspose.cells.charts.J.b(g,
              dScatterPointCoordVX, dScatterPointCoordVY,
                         lenW, lenH, i_flip, shodowZ);
            g.setPaint(getBorderPaint(a_cypoint, i2));
            com.aspose.cells.charts.J.a(g,
              dScatterPointCoordVX, dScatterPointCoordVY,
                        lenW, lenH, i_flip, shodowZ);
          }

          if ((a_value < 0 && getElevation() >= 0) || (a_value >= 0 && getElevation() <= 0)) {
            g.setPaint(Color.black);
            com.aspose.cells.charts.J.b(g,
                  dScatterPointCoordVX, dScatterPointCoordVY,
                           lenW, lenH, i_flip, shodowZ);
          }
        }

        // Label pass for the forward order; the paint for the label is taken from the point's B()
        // here rather than r().w().
        for (int i2 = 1; i2 <= dSeries; i2++) {
          double data = getChartModel().b(i2).e(i).s();
          double d_z = 0;
          if (dMax >= 0)
          {
            d_z = ((data - dMax) / (float) (dMin - dMax)) * d_depth;
          }
          else if (dMin <= 0)
          {
            d_z = ((data - dMin) / (float) (dMin - dMax)) * d_depth;
          }
          else
          {
            d_z = (data / (float) (dMin - dMax)) * d_depth;
          }

          d_rectLable1.x =
                  series_cubeCoord1.x + (int) (1.0 * dWSpacePercent / 2.0 * (series_cubeCoord2.x - series_cubeCoord1.x)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i - 1) * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major;
          d_rectLable2.x =
                  d_rectLable1.x + (int) (1.0 * (series_cubeCoord2.x - series_cubeCoord1.x) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          d_cube_lable1.x =
                  series_cubeCoord4.x + (int) (1.0 * dWSpacePercent / 2.0 * (series_cubeCoord3.x - series_cubeCoord4.x)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord3.x - series_cubeCoord4.x) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i - 1) * (series_cubeCoord3.x - series_cubeCoord4.x) / i_y_major;
          d_cube_lable2.x =
                  d_cube_lable1.x + (int) (1.0 * (series_cubeCoord3.x - series_cubeCoord4.x) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          d_rectLable1.y =
                  series_cubeCoord1.y + (int) (1.0 * dWSpacePercent / 2 * (series_cubeCoord2.y - series_cubeCoord1.y)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord2.y - series_cubeCoord1.y) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i - 1) * (series_cubeCoord2.y - series_cubeCoord1.y) / i_y_major;
          d_rectLable2.y =
                  d_rectLable1.y + (int) (1.0 * (series_cubeCoord2.y - series_cubeCoord1.y) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          d_cube_lable1.y =
                  series_cubeCoord4.y + (int) (1.0 * dWSpacePercent / 2 * (series_cubeCoord3.y - series_cubeCoord4.y)
                                               / i_y_major / (dSeries + dWSpacePercent))
                          + (i2 - 1) * (int) (1.0 * (series_cubeCoord3.y - series_cubeCoord4.y) / i_y_major
                                                      / (dSeries + dWSpacePercent))
                          + (i - 1) * (series_cubeCoord3.y - series_cubeCoord4.y) / i_y_major;
          d_cube_lable2.y =
                  d_cube_lable1.y + (int) (1.0 * (series_cubeCoord3.y - series_cubeCoord4.y) / i_y_major
                                                  / (dSeries + dWSpacePercent));

          d_rectLableA.x = (d_rectLable1.x + d_cube_lable2.x) / 2;
          d_rectLableA.y = (d_rectLable1.y + d_cube_lable2.y) / 2;
          d_rectLableB.x = d_rectLableA.x;
          d_rectLableB.y = d_rectLableA.y - (int) d_z;

          com.aspose.cells.charts.p a_point = getChartModel().b(i2).e(i);
          if (a_point.k()) {
            com.aspose.cells.charts.q a_set_font = com.aspose.cells.charts.q.c(a_point.a(a_point.v(), 1.0,
                    Math.abs(a_point.s()) / 6.0));
            if (a_point.q() != null) {
              a_set_font = a_point.q();
            }
            a_set_font.a(a_point.C());
            a_set_font.d(a_point.B());
            a_set_font.d(g);
            a_set_font.Y().a(false);
            a_set_font.Y().a(true);
            // Orientations 1 and 2 place the label halfway between the bar top and a footprint
            // corner chosen by sign; all others use the bar top.
            switch (i_orientation) {
              case 1:
              case 2:
                if (data >= 0) {
                  a_set_font.n((d_rectLable2.x + d_rectLableB.x) / 2);
                  a_set_font.o((d_rectLable2.y + d_rectLableB.y) / 2);
                  break;
                }
                a_set_font.n((d_cube_lable2.x + d_rectLableB.x) / 2);
                a_set_font.o((d_cube_lable2.y + d_rectLableB.y) / 2);
                break;
              default:
                a_set_font.n(d_rectLableB.x);
                a_set_font.o(d_rectLableB.y);
                break;
            }
            if (a_set_font.b() != 0) {
              a_set_font.a((int) a_set_font.am());
              a_set_font.b((int) a_set_font.an());
            }
            a_set_font.a(g);
          }
        }
      }
    }

    //floor label
    Point b_z = new Point();
    Point c_z = new Point();
    Point a = new Point();
    Point a_reverse = new Point();

    // Each orientation picks the front corner and the top corner directly above it; 0, 5 and 8 use
    // 1/5, 1 and 4 use 3/7, 3 and 6 use 4/8, the rest use 2/6.
    switch (i_orientation) {
      case 0:
      case 5:
      case 8:
        a = cubeCoord1;
        a_reverse = cubeCoord5;
        break;
      case 1:
      case 4:
        a = cubeCoord3;
        a_reverse = cubeCoord7;
        break;
      case 3:
      case 6:
        a = cubeCoord4;
        a_reverse = cubeCoord8;
        break;
      default:
        a = cubeCoord2;
        a_reverse = cubeCoord6;
        break;
    }

    // Category-axis labels and ticks are drawn only when xAx.m() holds, the same test that
    // adjusted the corners for label depth.
    if (xAx.m()) {

      xAx.b(g);

      g.setPaint(xAx.Z().c());
      com.aspose.cells.charts.J.a(g, a, a_reverse, a_reverse, a);

      // Draws i_x_major + 1 ticks with labels read in reverse from xAx.c(), so the list needs at
      // least i_x_major + 1 entries; i = 0 takes the last entry.
      for (int i = 0; i <= i_x_major; i++) {
        com.aspose.cells.charts.q a_set_font;
        List arrayList;

        arrayList = xAx.c();
        a_set_font = com.aspose.cells.charts.q.b((String) arrayList.get(i_x_major - i));
        a_set_font.a(xAx.B());
        a_set_font.d(xAx.C());
        a_set_font.d(g);
        a_set_font.Y().a(false);
        a_set_font.Y().a(true);
        b_z.x = a.x;
        // Even orientations put the label left of the edge and the 5-pixel tick to the right; odd
        // orientations mirror both.
        if (i_orientation % 2 == 0)
        {
          a_set_font.n(a.x - a_set_font.j_() / 2.0);
          c_z.x = a.x + 5;
        }
        else
        {
          a_set_font.n(a.x + a_set_font.j_() / 2.0);
          c_z.x = a.x - 5;
        }
        // Ticks climb by d_depth / i_x_major each: depth 200 and i_x_major 4 give steps of 50
        // pixels.
        a_set_font.o(a.y - i * (d_depth) / i_x_major);
        b_z.y = a.y - (int) (i * (d_depth) / i_x_major);

        c_z.y = a.y - (int) (i * (d_depth) / i_x_major);
        com.aspose.cells.charts.J.a(g, b_z, c_z, c_z, b_z);
        a_set_font.a(g);
      }
    }

    //y axis line
    Point d_back1;
    Point d_back2;
    Point d_z1_reverse;
    Point d_z2_reverse;

    switch (i_orientation) {
      case 0:
      case 1:
      case 6:
      case 7:
      case 8:
        d_back1 = cubeCoord2;
        d_back2 = cubeCoord1;
        d_z1_reverse = zero_cubeCoord2;
        d_z2_reverse = zero_cubeCoord1;
        break;
      default:
        d_back1 = cubeCoord3;
        d_back2 = cubeCoord4;
        d_z1_reverse = zero_cubeCoord3;
        d_z2_reverse = zero_cubeCoord4;
        break;
    }

    // The whole value-axis block runs only when the shadow flag was set on entry.
    if (bShadow)
    {
      g.setPaint(vAx.Z().c());
      if (b_hasNegativeValue)
      {
        // With negative data a zero-level line gets i_y_major + 1 ticks of 5 pixels, pointing down
        // when seen from below and up otherwise.
        com.aspose.cells.charts.J.a(g, d_z2_reverse, d_z1_reverse, d_z1_reverse, d_z2_reverse);
        for (int i = 0; i < i_y_major; i++)
        {
          b_z.x = d_z2_reverse.x + i * (d_z1_reverse.x - d_z2_reverse.x) / i_y_major;
          b_z.y = d_z2_reverse.y + i * (d_z1_reverse.y - d_z2_reverse.y) / i_y_major;
          c_z.x = b_z.x;
          if (getElevation() < 0)
            c_z.y = b_z.y + 5;
          else
            c_z.y = b_z.y - 5;
          com.aspose.cells.charts.J.a(g, b_z, c_z, c_z, b_z);
        }
        b_z.x = d_z2_reverse.x + i_y_major * (d_z1_reverse.x - d_z2_reverse.x) / i_y_major;
        b_z.y = d_z2_reverse.y + i_y_major * (d_z1_reverse.y - d_z2_reverse.y) / i_y_major;
        c_z.x = b_z.x;
        if (getElevation() < 0)
          c_z.y = b_z.y + 5;
        else
          c_z.y = b_z.y - 5;
        com.aspose.cells.charts.J.a(g, b_z, c_z, c_z, b_z);
      }

      // The back-edge labels are drawn only when the view is from above.
      if (getElevation() >= 0) {
        for (int index = 0; index < i_y_major; ++index) {
          // The back edge line is redrawn on each pass of the loop.
          com.aspose.cells.charts.J.a(g, d_back1, d_back2, d_back2, d_back1);

          com.aspose.cells.charts.q a_set_font;

          // Labels come from vAx.g() by index 0 to i_y_major - 1, so the list needs at least
          // i_y_major entries.
          List sourceList = vAx.g();
          a_set_font = com.aspose.cells.charts.q.c((String) sourceList.get(index));
          a_set_font.a(vAx.r());
          a_set_font.a(vAx.B());
          a_set_font.d(vAx.C());
          a_set_font.d(g);
          a_set_font.Y().a(false);
          a_set_font.Y().a(true);

          // Tick index of i_y_major sections along the back edge: with a 300-pixel edge and
          // i_y_major 3, ticks fall at 0, 100 and 200 and the closing one at 300.
          b_z.x = d_back2.x + index * (d_back1.x - d_back2.x) / i_y_major;
          b_z.y = d_back2.y + index * (d_back1.y - d_back2.y) / i_y_major;
          c_z.x = b_z.x;
          c_z.y = b_z.y - 5;

          com.aspose.cells.charts.J.a(
                g, b_z, c_z, c_z, b_z);

          // Labels sit at the middle of each section, (index + 0.5) of the way along; for
          // orientations 1, 2, 5 and 6 they are also shifted by half of j_(), left for odd
          // orientations where pow(-1, n) is -1 and right for even ones.
          if (i_orientation == 1 || i_orientation == 2 || i_orientation == 5 || i_orientation == 6)
          {
            a_set_font.n(d_back2.x + a_set_font.j_() / 2.0 * (int) Math.pow(-1.0, i_orientation)
                  + (index + 0.5) * (d_back1.x - d_back2.x) / i_y_major);
            a_set_font.o(d_back2.y + a_set_font.aj() / 2.0
                   + (index + 0.5) * (d_back1.y - d_back2.y) / i_y_major);
          } else {
            a_set_font.n(d_back2.x + (index + 0.5) * (d_back1.x - d_back2.x) / i_y_major);
            a_set_font.o(d_back2.y + a_set_font.aj() / 2.0
                   + (index + 0.5) * (d_back1.y - d_back2.y) / i_y_major);
          }

          a_set_font.a(g);
        }

        // Closing tick at the far end of the back edge, after the loop's i_y_major ticks.
        b_z.x = d_back2.x + i_y_major * (d_back1.x - d_back2.x) / i_y_major;
        b_z.y = d_back2.y + i_y_major * (d_back1.y - d_back2.y) / i_y_major;

        c_z.x = b_z.x;
        c_z.y = b_z.y - 5;

        com.aspose.cells.charts.J.a(g, b_z, c_z, c_z, b_z);

        // Leaves paint after the closing tick; nothing follows in either case.
        return;
      }
    }
  }
}
