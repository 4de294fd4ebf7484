/*
 * Draws a 3D 100-percent stacked column chart onto a Graphics2D. It first fills and outlines the
 * plot rectangle. It then sizes and projects a box from the chart's rotation and elevation and
 * paints its floor, two walls and gridlines. Each category's series are stacked as prisms whose
 * heights are their share of that category's absolute total, and value-axis ticks and category
 * labels are drawn last. The octant `kind` (rotation / 45) decides which faces, colours and label
 * anchors are used and whether categories run forward or backward. The corner points u00–u07 are
 * overwritten while stacking, so copies are kept for the axes.
 */
package unnamed;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.util.List;

import com.aspose.cells.charts.C;
import com.aspose.cells.charts.F;
import com.aspose.cells.charts.J;
import com.aspose.cells.charts.f;
import com.aspose.cells.charts.p;
import com.aspose.cells.charts.q;
import com.aspose.cells.charts.r;
import com.aspose.cells.charts.v;

public final class StackedPercentColumn3DRenderer extends BarRenderer
{

	/**
	 * Hands the chart to BarRenderer first, then calls chart.a(100) on the same chart object.
	 */
	public StackedPercentColumn3DRenderer(C chart)
	{

		super(chart);
		chart.a(100);
	}

	/**
	 * Read as degrees: draw folds it into 0..45 and divides it by 45 to pick the octant.
	 */
	private int getRotation()
	{
		return getChart().g().r();
	}

	/**
	 * Read as degrees and used through its sine; its sign also decides whether the floor, column
	 * tops and category labels are drawn.
	 */
	private int getElevation()
	{
		return getChart().g().s();
	}

	/**
	 * Runs in one fixed order: background, box, walls, gridlines, columns, axes. Later paint
	 * covers earlier paint, so moving a step changes what stays visible.
	 */
	@Override
	public final void draw(Graphics2D g)
	{
		// 绘制绘图区底色
		double x = this.getChart().j().ak();
		double y = this.getChart().j().al();
		double w = this.getChart().j().j_();
		double h = this.getChart().j().aj();
		g.setPaint(this.getChart().j().Y().e());
		J.c(g, x, y, w, h);
		// 绘制绘图区边框
		g.setPaint(this.getChart().j().Z().c());
		J.b(g, x, y, w, h);

		// 绘制绘图区
		boolean shadow = getCategoryAxis().m();
		// The axis flag is kept in `shadow` and cleared on the axis while drawing; it is written
		// back as the last step, so any early exit added here must restore it too.
		getCategoryAxis().a_(false);
		// 获取相关参数
		double distance = this.getChart().q() / 100.0;
		double depth = this.getChart().o() / 100.0;
		double width = this.getChart().p() / 100.0;
		r valueAxis = this.getValueAxis();
		// valueAxis.g() is called before max, min and the tick count are read from the same axis.
		valueAxis.g();
		f ct = getCategoryAxis();
		// 数据点个数
		int count = ct.d();
		// 选取最大和最小值
		double max = valueAxis.t();
		double min = valueAxis.u();
		// 最大刻度的个数
		int maxTickMark = valueAxis.i();
		double dataNum = this.getChart().e().a();
		// Ratio of the box's long side to its depth side: 4 categories with distance 2.0 give
		// total2 = 2.
		double total2 = count / distance;
		double a = Math.abs(Math.sin(this.getElevation() * Math.PI / 180.0));
		// Folds rotation into 0..45 so one sine serves every octant: 20 stays 20, 70 becomes 20,
		// 100 becomes 10.
		int b = this.getRotation() % 90;
		b = b >= 45 ? 90 - b : b;
		double sinB = Math.sin(b * Math.PI / 180.0);
		double X = this.getChart().j().j_();
		double Y = this.getChart().j().aj();
		double X1 = X;
		double X2 = X;
		// Rotation 0–44 gives 0, 100 gives 2 and 360 gives 8; the switches handle 0 to 8.
		int kind = this.getRotation() / 45;
		switch (kind)
		{
			case 1:
			case 2:
			case 5:
			case 6:
				// In these octants the depth side appears along the width, so total2 divides the
				// other term than in the branch below.
				X1 = X / (1 / total2 + sinB);
				X2 = Y * X / (X * a + Y);
				break;
			case 0:
			case 3:
			case 4:
			case 7:
			case 8:
				// Two candidate widths: X1 fits the horizontal extent and X2 the vertical. Example
				// with X=400, Y=300, total2=2, b=20°, elevation 15°, kind 0: X1 = 400/(1+0.342/2)
				// ≈ 341.6 and X2 = 120000/(51.8+300) ≈ 341.1.
				X1 = X / (1 + sinB / total2);
				X2 = Y * X / (X * a / total2 + Y);
				break;
		}
		// Scales both candidates to the plot's aspect ratio. The smaller height wins so the box
		// fits both ways: in the example Y4 ≈ 255.8 beats Y3 ≈ 256.2, so X becomes X2 and X0 ≈
		// 170.6.
		double Y3 = X1 * Y / X;
		double Y4 = X2 * Y / X;
		// 需要比较Y3,Y4的大小
		double total1 = Y3 < Y4 ? Y3 : Y4;
		X = Y3 < Y4 ? X1 : X2;
		double X0 = X / total2;
		// Centres the shorter box vertically: the bottom edge sits at top + Y minus half the
		// unused height, ≈ top + 277.9 in the example.
		double Y0 = this.getChart().j().al() + Y - (Y - total1) / 2;
		Y = total1;
		double X5 = this.getChart().j().am();
		double Y5 = Y0;
		// Anchor point handed to J.a together with the eight corner Points filled below.
		Point u = new Point((int)X5, (int)Y5);
		// For octants 1, 2, 5 and 6, X and X0 trade roles, matching the swapped total2 terms used
		// above.
		switch (kind)
		{
			case 0:
			case 3:
			case 4:
			case 7:
			case 8:
				break;
			default:
				double temp = X;
				X = X0;
				X0 = temp;
				break;
		}
		// Depth X0 projected through the folded rotation and the elevation gives the sideways and
		// vertical shifts for the back corners.
		double offset1 = X0 * Math.sin(b * Math.PI / 180.0);
		double offset2 = X0 * Math.sin(this.getElevation() * Math.PI / 180.0);
		Point u00 = new Point();
		Point u01 = new Point();
		Point u02 = new Point();
		Point u03 = new Point();
		Point u04 = new Point();
		Point u05 = new Point();
		Point u06 = new Point();
		Point u07 = new Point();
		J.a(u00, u01, u02, u03, u04, u05, u06, u07, u, X, offset1, offset2, Y, kind);

		// Shrinks the floor by 4% at each end. u00.x is updated before u01.x reads it: with 100
		// and 500 the results are 116 and 500 - 1536/100 = 485.
		if (shadow)
		{
			int shadowPercent = 4;
			// 在水平方向上收缩一部分
			u00.x = u00.x + shadowPercent * (u01.x - u00.x) / 100;
			u01.x = u01.x - shadowPercent * (u01.x - u00.x) / 100;
			u02.x = u02.x - shadowPercent * (u02.x - u03.x) / 100;
			u03.x = u03.x + shadowPercent * (u02.x - u03.x) / 100;
			// 保持顶部与底部X一致
			u04.x = u00.x;
			u05.x = u01.x;
			u06.x = u02.x;
			u07.x = u03.x;
			// 修改高度
			Y *= 0.92;
			u00.y = u04.y + (int)Y;
			u01.y = u05.y + (int)Y;
			u02.y = u06.y + (int)Y;
			u03.y = u07.y + (int)Y;
		}
		// 求数值轴标签需要的最大宽度
		double width1 = 0;
		valueAxis.b(g);
		q categoryNameLabel;
		List categoryNames;
		// Finds the widest of the maxTickMark + 1 value-axis labels. The reversed index does not
		// change the maximum, which is passed to J.a when valueAxis.m() is true.
		for (int i = 0; i <= maxTickMark; i++)
		{
			categoryNameLabel = (q)(categoryNames = valueAxis.A()).get(maxTickMark - i);
			if (categoryNameLabel.j_() > width1)
			{
				width1 = categoryNameLabel.j_();
			}
		}
		if (valueAxis.m())
		{
			J.a(u00, u01, u02, u03, u04, u05, u06, u07, kind, width1);
		}

		// 保存原始顶点
		Point u08 = new Point();
		Point u09 = new Point();
		Point u10 = new Point();
		Point u11 = new Point();
		Point u12 = new Point();
		Point u13 = new Point();
		Point u14 = new Point();
		Point u15 = new Point();
		u08.x = u00.x;
		u09.x = u01.x;
		u10.x = u02.x;
		u11.x = u03.x;
		u12.x = u04.x;
		u13.x = u05.x;
		u14.x = u06.x;
		u15.x = u07.x;
		u08.y = u00.y;
		u09.y = u01.y;
		u10.y = u02.y;
		u11.y = u03.y;
		u12.y = u04.y;
		u13.y = u05.y;
		u14.y = u06.y;
		u15.y = u07.y;

		// 底面
		if (this.getElevation() >= 0)
		{
			g.setPaint(this.getChart().t().Y().e());
			J.b(g, u00, u01, u02, u03);
		}
		// 左面
		g.setPaint(this.getChart().u().Y().e());
		// Octants 0–3 use the u00/u03 wall and the others the opposite u01/u02 wall; the same
		// split picks the left gridlines and the second column face.
		if ((kind >= 0) && (kind < 4))
		{
			J.b(g, u00, u03, u07, u04);
		}
		else
		{
			J.b(g, u01, u02, u06, u05);
		}
		// 右面
		if (((kind >= 0) && (kind < 2)) || ((kind >= 6) && (kind <= 8)))
		{
			J.b(g, u02, u03, u07, u06);
		}
		else
		{
			J.b(g, u00, u01, u05, u04);
		}
		// 网格线

		// 底面的网格线
		if (this.getElevation() >= 0)
		{
			// The F() pass uses twice the category count (or five times the tick count) as the E()
			// pass, and each wall outline is drawn after its gridlines.
			if (ct.F().a())
			{
				g.setPaint(ct.F().c());
				J.a(g, u01, u00, u02, u03, 2 * count);
			}
			if (ct.E().a())
			{
				g.setPaint(ct.E().c());
				J.a(g, u01, u00, u02, u03, count);
			}
			g.setPaint(this.getChart().t().Z().c());
			J.a(g, u00, u01, u02, u03);
		}
		// 网格线左面
		if ((kind >= 0) && (kind < 4))
		{
			if (valueAxis.F().a())
			{
				g.setPaint(valueAxis.F().c());
				J.a(g, u00, u04, u03, u07, 5 * maxTickMark);
			}
			if (valueAxis.E().a())
			{
				g.setPaint(valueAxis.E().c());
				J.a(g, u00, u04, u03, u07, maxTickMark);
			}
			g.setPaint(this.getChart().u().Z().c());
			J.a(g, u00, u03, u07, u04);
		}
		else
		{
			if (valueAxis.F().a())
			{
				g.setPaint(valueAxis.F().c());
				J.a(g, u01, u05, u02, u06, 5 * maxTickMark);
			}
			if (valueAxis.E().a())
			{
				g.setPaint(valueAxis.E().c());
				J.a(g, u01, u05, u02, u06, maxTickMark);
			}
			g.setPaint(this.getChart().u().Z().c());
			J.a(g, u01, u02, u06, u05);
		}
		// 网格线右面
		if (((kind >= 0) && (kind < 2)) || ((kind >= 6) && (kind <= 8)))
		{
			if (valueAxis.F().a())
			{
				g.setPaint(valueAxis.F().c());
				J.a(g, u03, u07, u02, u06, 5 * maxTickMark);
			}
			if (valueAxis.E().a())
			{
				g.setPaint(valueAxis.E().c());
				J.a(g, u03, u07, u02, u06, maxTickMark);
			}
			if (ct.F().a())
			{
				g.setPaint(ct.F().c());
				J.a(g, u02, u03, u06, u07, 2 * count);
			}
			if (ct.E().a())
			{
				g.setPaint(ct.E().c());
				J.a(g, u02, u03, u06, u07, count);
			}

			g.setPaint(this.getChart().u().Z().c());
			J.a(g, u02, u03, u07, u06);
		}
		else
		{
			if (valueAxis.F().a())
			{
				g.setPaint(valueAxis.F().c());
				J.a(g, u00, u04, u01, u05, 5 * maxTickMark);
			}
			if (valueAxis.E().a())
			{
				g.setPaint(valueAxis.E().c());
				J.a(g, u00, u04, u01, u05, maxTickMark);
			}
			if (ct.F().a())
			{
				g.setPaint(ct.F().c());
				J.a(g, u01, u00, u05, u04, 2 * count);
			}
			if (ct.E().a())
			{
				g.setPaint(ct.E().c());
				J.a(g, u01, u00, u05, u04, count);
			}

			g.setPaint(this.getChart().u().Z().c());
			J.a(g, u00, u01, u05, u04);
		}

		// 定义一个柱形的集合
		Point a1 = new Point();
		Point a2 = new Point();
		Point a3 = new Point();
		Point a4 = new Point();
		Point b1 = new Point();
		Point b2 = new Point();
		Point b3 = new Point();
		Point b4 = new Point();
		// Column footprint corners a1–a4 (and b1–b4) come from the floor corners, depth and the
		// final height Y.
		J.a(u00,u01,u02,u03,
				a1,a2, a3,a4,
				b1,b2, b3,b4,
				depth, Y);

		// 柱形高度
		double Data_range;
		Point s1 = new Point();
		Point s2 = new Point();
		Point s3 = new Point();
		Point s4 = new Point();
		Point s5 = new Point();
		Point s6 = new Point();
		Point s7 = new Point();
		Point s8 = new Point();
		Point s9 = new Point();
		Point s10 = new Point();
		Point s11 = new Point();
		Point s12 = new Point();
		Point s13 = new Point();
		Point s14 = new Point();
		Point s15 = new Point();
		Point s16 = new Point();

		double name_x = 0;
		com.aspose.cells.charts.M cl = getChart().b();
		boolean negative = false;
		// 检测是否有负数值
		for (int i = 1; i <= count; i++)
		{
			for (int j = 1; j <= dataNum; j++)
			{
				if (this.getChart().b(j) // 第j个系列
					.e(i) // 第i个点
					.s() < 0)
				{
					negative = true;
					break;
				}
			}
		}
		// Shifts the footprint and the box copies s9–s16 by the zero line's offset. s9–s16 stay at
		// (0,0) when no value is negative, and they are only drawn in that case.
		if (negative)
		{
			double Y0_rectify = 0;
			if (max <= 0)
			{
				// With the maximum at or below 0 the zero line is the top of the plot, so the column
				// base moves up by the full plot height, -Y.
				Y0_rectify = (min - max) * Y / (max - min);
			}
			else
			{
				// With min < 0 < max the offset is negative, i.e. upward: min = -1, max = 1, Y =
				// 200 gives -100, the middle of the box.
				Y0_rectify = min * Y / (max - min);
			}
			a1.y += (int)Y0_rectify;
			a2.y += (int)Y0_rectify;
			a3.y += (int)Y0_rectify;
			a4.y += (int)Y0_rectify;
			b1.y += (int)Y0_rectify;
			b2.y += (int)Y0_rectify;
			b3.y += (int)Y0_rectify;
			b4.y += (int)Y0_rectify;
			s9.x = u00.x;
			s10.x = u01.x;
			s11.x = u02.x;
			s12.x = u03.x;
			s13.x = u04.x;
			s14.x = u05.x;
			s15.x = u06.x;
			s16.x = u07.x;
			s9.y = u00.y + (int)Y0_rectify;
			s10.y = u01.y + (int)Y0_rectify;
			s11.y = u02.y + (int)Y0_rectify;
			s12.y = u03.y + (int)Y0_rectify;
			s13.y = u04.y + (int)Y0_rectify;
			s14.y = u05.y + (int)Y0_rectify;
			s15.y = u06.y + (int)Y0_rectify;
			s16.y = u07.y + (int)Y0_rectify;
		}
		Point f1 = new Point();
		Point f2 = new Point();
		// Picks the edge of the shifted box that the zero line is drawn along, using the same
		// octant split as the category axis below.
		switch (kind)
		{
			case 0:
			case 1:
			case 6:
			case 7:
			case 8:
				f1 = s11;
				f2 = s12;
				break;
			default:
				f1 = s10;
				f2 = s9;
				break;
		}
		if (shadow)
		{
			if (negative)
			{
				g.setPaint(ct.Z().c());
				J.a(g, f1, f2, f2, f1);
			}
		}
		// Octants 4 and above walk categories from last to first; the otherwise identical loop
		// below walks first to last, changing which columns are painted over which.
		if (kind >= 4)
		{
			for (int i = count; i >= 1; i--)
			{
				// Each category gets a slot of 1/count of the edge, and the column fills
				// 1/(width+1) of it, centred. A 400 px edge, 4 categories and width 1.5 give 100
				// px slots with 30 px gap, 40 px column, 30 px gap.
				s1.x = a1.x + (int)(width / 2.0 * (a2.x - a1.x) / count / (width + 1.0)) + (i - 1) * (a2.x - a1.x) / count;
				s2.x = s1.x + (int)(1.0 * (a2.x - a1.x) / count / (width + 1.0));
				s4.x = a4.x + (int)(width / 2.0 * (a3.x - a4.x) / count / (width + 1.0)) + (i - 1) * (a3.x - a4.x) / count;
				s3.x = s4.x + (int)(1.0 * (a3.x - a4.x) / count / (width + 1.0));
				s5.x = s1.x;
				s6.x = s2.x;
				s7.x = s3.x;
				s8.x = s4.x;
				s1.y = a1.y + (int)(width / 2.0 * (a2.y - a1.y) / count / (width + 1.0)) + (i - 1) * (a2.y - a1.y) / count;
				s2.y = s1.y + (int)(1.0 * (a2.y - a1.y) / count / (width + 1.0));
				s4.y = a4.y + (int)(width / 2.0 * (a3.y - a4.y) / count / (width + 1.0)) + (i - 1) * (a3.y - a4.y) / count;
				s3.y = s4.y + (int)(1.0 * (a3.y - a4.y) / count / (width + 1.0));
				s5.y = s1.y;
				s6.y = s2.y;
				s7.y = s3.y;
				s8.y = s4.y;
				// 重新定位柱形的初始位
				u04.y = s1.y;
				u05.y = s2.y;
				u06.y = s3.y;
				u07.y = s4.y;
				u00.y = s1.y;
				u01.y = s2.y;
				u02.y = s3.y;
				u03.y = s4.y;

				// 判断该点的值是否全为非负或全为非正
				boolean positive = true;
				boolean opposite = true;
				double Data_rate = 0.0;
				for (int j = 1; j <= (int)dataNum; j++)
				{
					double Data = this.getChart().b(j) // 第j个系列
					.e(i) // 第i个点
					.s();
					Data_rate += Math.abs(Data);
					if (Data > 0)
					{
						opposite = false;
					}
					if (Data < 0)
					{
						positive = false;
					}
				}
				// The column's base quad is painted black when every value is zero or negative
				// with elevation ≥ 0, or when every value is zero or positive with elevation < 0.
				if (opposite && (this.getElevation() >= 0) || positive && (this.getElevation() < 0))
				{
					g.setPaint(Color.black);
					J.b(g, s1, s2, s3, s4);
				}
				for (int j = 1; j <= (int)dataNum; j++) // 第j个系列
				{
					v cs;
					p detail_black;
					F cs_black = (cs = cl.a(j)).s();
					detail_black = cs_black.a(i);
					double Data = this.getChart().b(j) // 第j个系列
					.e(i) // 第i个点
					.s();
					// 跳过不绘制的系列
					if (detail_black.a() && cs.x().v().name().equals("xlNotPlotted"))
					{
						continue;
					}
					// The share of the category total is mapped onto height Y: with min 0, max 1,
					// Y 250 and a value of 30 out of 100, the segment is 75 px. A category whose
					// values are all zero draws flat segments.
					Data_range = 0;
					if (Data_rate == 0)
					{
						// 全为零的分类没有高度
					}
					else if (min >= 0)
					{
						Data_range = (Data - min) / Data_rate / (float)(max - min) * Y;
					}
					else
					{
						if (max <= 0)
						{
							Data_range = (Data - max) / Data_rate / (float)(max - min) * Y;
						}
						else
						{
							Data_range = (Data / Data_rate) / (float)(max - min) * Y;
						}
					}
					// 正值向上堆叠,负值向下堆叠
					if (Data >= 0)
					{
						s1.y = u04.y;
						s2.y = u05.y;
						s3.y = u06.y;
						s4.y = u07.y;
						s5.y = s1.y - (int)Data_range;
						s6.y = s2.y - (int)Data_range;
						s7.y = s3.y - (int)Data_range;
						s8.y = s4.y - (int)Data_range;
					}
					else
					{
						s1.y = u00.y;
						s2.y = u01.y;
						s3.y = u02.y;
						s4.y = u03.y;
						s5.y = s1.y - (int)Data_range;
						s6.y = s2.y - (int)Data_range;
						s7.y = s3.y - (int)Data_range;
						s8.y = s4.y - (int)Data_range;
					}
					Paint newColor1;
					Paint newColor2;
					// newColor1 fills the face chosen by the 0–1/6–8 split and newColor2 the face
					// chosen by the 0–3 split. Each gets the full fill, 3/4 (dimColor) or 1/2
					// (darkenColor) depending on the octant.
					switch (kind)
					{
						case 1:
						case 5:
							newColor1 = dimColor(getFillPaint(detail_black, i));
							break;
						case 0:
						case 3:
						case 4:
						case 7:
						case 8:
							newColor1 = getFillPaint(detail_black, i);
							break;
						default:
							newColor1 = darkenColor(getFillPaint(detail_black, i));
							break;
					}
					switch (kind)
					{
						case 3:
						case 7:
							newColor2 = dimColor(getFillPaint(detail_black, i));
							break;
						case 1:
						case 2:
						case 5:
						case 6:
							newColor2 = getFillPaint(detail_black, i);
							break;
						default:
							newColor2 = darkenColor(getFillPaint(detail_black, i));
							break;
					}
					// 填充1
					g.setPaint(newColor1);
					if (((kind >= 0) && (kind < 2)) || ((kind >= 6) && (kind <= 8)))
					{
						J.b(g, s1, s2, s6, s5);
					}
					else
					{
						J.b(g, s3, s4, s8, s7);
					}
					// 填充2
					g.setPaint(newColor2);
					if ((kind >= 0) && (kind < 4))
					{
						J.b(g, s2, s3, s7, s6);
					}
					else
					{
						J.b(g, s1, s4, s8, s5);
					}
					// 顶面
					if ((Data >= 0) && (this.getElevation() >= 0) || ((Data < 0) && (this.getElevation() < 0)))
					{
						newColor2 = dimColor(getFillPaint(detail_black, i));
						g.setPaint(newColor2);
						J.b(g, s5, s6, s7, s8);
					}
					// 边框
					g.setPaint(Color.black);
					if ((kind >= 0) && (kind < 4))
					{
						J.a(g, s2, s3, s7, s6);
					}
					else
					{
						J.a(g, s1, s4, s8, s5);
					}
					if ((kind >= 0) && (kind < 2) || ((kind >= 6) && (kind <= 8)))
					{
						J.a(g, s1, s2, s6, s5);
					}
					else
					{
						J.a(g, s3, s4, s8, s7);
					}
					// 顶面边框
					if ((Data >= 0) && (this.getElevation() >= 0) || ((Data < 0) && (this.getElevation() < 0)))
					{
						J.a(g, s5, s6, s7, s8);
					}
					// 数据标签
					p dlbls = this.getChart().b(j).e(i);
					if (dlbls.k())
					{
						q TagLabel;
						// The label is built from the point's share, e.g. 30 of 100 gives 0.3 and
						// a zero total gives 0. A non-null dlbls.q() replaces the built label.
						double percent = Data_rate == 0 ? 0.0 : Math.abs(dlbls.s()) / Data_rate;
						TagLabel = q.c(dlbls.a(dlbls.v(), 1.0, percent));
						if (dlbls.q() != null)
						{
							TagLabel = dlbls.q();
						}
						TagLabel.a(dlbls.C());
						TagLabel.d(dlbls.r().w());
						TagLabel.d(g);
						TagLabel.Y().a(false);
						TagLabel.Y().a(true);

						// Anchored at the middle of a visible face's diagonal. Only octants 4–8
						// occur in this loop; kind 4 uses s3 and s8.
						switch (kind)
						{
							case 4:
								TagLabel.n((s3.x + s8.x) / 2);
								TagLabel.o((s3.y + s8.y) / 2);
								break;
							case 5:
							case 6:
								TagLabel.n((s1.x + s8.x) / 2);
								TagLabel.o((s1.y + s8.y) / 2);
								break;
							case 7:
							case 8:
								TagLabel.n((s1.x + s6.x) / 2);
								TagLabel.o((s1.y + s6.y) / 2);
								break;
						}
						TagLabel.a(g);
					}
					// Advances the matching stack end to the segment's far edge so the next series
					// starts there.
					if (Data >= 0)
					{
						u04.y = s5.y;
						u05.y = s6.y;
						u06.y = s7.y;
						u07.y = s8.y;
					}
					else
					{
						u00.y = s5.y;
						u01.y = s6.y;
						u02.y = s7.y;
						u03.y = s8.y;
					}
				}
			}
		}
		else
		{
			// Same steps as the reversed loop above, for octants 0–3; only the iteration order and
			// the label anchors differ.
			for (int i = 1; i <= count; i++)
			{
				s1.x = a1.x + (int)(width / 2.0 * (a2.x - a1.x) / count / (width + 1.0)) + (i - 1) * (a2.x - a1.x) / count;
				s2.x = s1.x + (int)(1.0 * (a2.x - a1.x) / count / (width + 1.0));
				s4.x = a4.x + (int)(width / 2.0 * (a3.x - a4.x) / count / (width + 1.0)) + (i - 1) * (a3.x - a4.x) / count;
				s3.x = s4.x + (int)(1.0 * (a3.x - a4.x) / count / (width + 1.0));
				s5.x = s1.x;
				s6.x = s2.x;
				s7.x = s3.x;
				s8.x = s4.x;
				s1.y = a1.y + (int)(width / 2.0 * (a2.y - a1.y) / count / (width + 1.0)) + (i - 1) * (a2.y - a1.y) / count;
				s2.y = s1.y + (int)(1.0 * (a2.y - a1.y) / count / (width + 1.0));
				s4.y = a4.y + (int)(width / 2.0 * (a3.y - a4.y) / count / (width + 1.0)) + (i - 1) * (a3.y - a4.y) / count;
				s3.y = s4.y + (int)(1.0 * (a3.y - a4.y) / count / (width + 1.0));
				s5.y = s1.y;
				s6.y = s2.y;
				s7.y = s3.y;
				s8.y = s4.y;
				// 重新定位柱形的初始位
				u04.y = s1.y;
				u05.y = s2.y;
				u06.y = s3.y;
				u07.y = s4.y;
				u00.y = s1.y;
				u01.y = s2.y;
				u02.y = s3.y;
				u03.y = s4.y;

				// 判断该点的值是否全为非负或全为非正
				boolean positive = true;
				boolean opposite = true;
				double Data_rate = 0.0;
				for (int j = 1; j <= (int)dataNum; j++)
				{
					double Data = this.getChart().b(j) // 第j个系列
					.e(i) // 第i个点
					.s();
					Data_rate += Math.abs(Data);
					if (Data > 0)
					{
						opposite = false;
					}
					if (Data < 0)
					{
						positive = false;
					}
				}
				if (opposite && (this.getElevation() >= 0) || positive && (this.getElevation() < 0))
				{
					g.setPaint(Color.black);
					J.b(g, s1, s2, s3, s4);
				}
				for (int j = 1; j <= dataNum; j++) // 第j个系列
				{
					v cs;
					p detail_black;
					F cs_black = (cs = cl.a(j)).s();
					detail_black = cs_black.a(i);
					double Data = this.getChart().b(j) // 第j个系列
					.e(i) // 第i个点
					.s();
					// 跳过不绘制的系列
					if (detail_black.a() && cs.x().v().name().equals("xlNotPlotted"))
					{
						continue;
					}
					Data_range = 0;
					if (Data_rate == 0)
					{
						// 全为零的分类没有高度
					}
					else if (min >= 0)
					{
						Data_range = (Data - min) / Data_rate / (max - min) * Y;
					}
					else
					{
						if (max <= 0)
						{
							Data_range = (Data - max) / Data_rate / (max - min) * Y;
						}
						else
						{
							Data_range = (Data / Data_rate) / (float)(max - min) * Y;
						}
					}
					// 正值向上堆叠,负值向下堆叠
					if (Data >= 0)
					{
						s1.y = u04.y;
						s2.y = u05.y;
						s3.y = u06.y;
						s4.y = u07.y;
						s5.y = s1.y - (int)Data_range;
						s6.y = s2.y - (int)Data_range;
						s7.y = s3.y - (int)Data_range;
						s8.y = s4.y - (int)Data_range;
					}
					else
					{
						s1.y = u00.y;
						s2.y = u01.y;
						s3.y = u02.y;
						s4.y = u03.y;
						s5.y = s1.y - (int)Data_range;
						s6.y = s2.y - (int)Data_range;
						s7.y = s3.y - (int)Data_range;
						s8.y = s4.y - (int)Data_range;
					}
					Paint newColor1;
					Paint newColor2;
					// Same octant-to-shade mapping as in the reversed loop, with the cases listed
					// in another order.
					switch (kind)
					{
						case 0:
						case 3:
						case 4:
						case 7:
						case 8:
						{
							newColor1 = getFillPaint(detail_black, i);
						}
							break;
						case 1:
						case 5:
						{
							newColor1 = dimColor(getFillPaint(detail_black, i));
						}
							break;
						default:
						{
							newColor1 = darkenColor(getFillPaint(detail_black, i));
						}
							break;
					}
					switch (kind)
					{
						case 1:
						case 2:
						case 5:
						case 6:
						{
							newColor2 = getFillPaint(detail_black, i);
						}
							break;
						case 3:
						case 7:
						{
							newColor2 = dimColor(getFillPaint(detail_black, i));
						}
							break;
						default:
						{
							newColor2 = darkenColor(getFillPaint(detail_black, i));
						}
							break;
					}

					// 填充1
					g.setPaint(newColor1);
					if (((kind >= 0) && (kind < 2)) || ((kind >= 6) && (kind <= 8)))
					{
						J.b(g, s1, s2, s6, s5);
					}
					else
					{
						J.b(g, s3, s4, s8, s7);
					}
					// 填充2
					g.setPaint(newColor2);
					if ((kind >= 0) && (kind < 4))
					{
						J.b(g, s2, s3, s7, s6);
					}
					else
					{
						J.b(g, s1, s4, s8, s5);
					}
					// 顶面
					if ((Data >= 0) && (this.getElevation() >= 0) || ((Data < 0) && (this.getElevation() < 0)))
					{
						newColor2 = dimColor(getFillPaint(detail_black, i));
						g.setPaint(newColor2);
						J.b(g, s5, s6, s7, s8);
					}

					// 边框
					g.setPaint(Color.black);
					if ((kind >= 0) && (kind < 4))
					{
						J.a(g, s2, s3, s7, s6);
					}
					else
					{
						J.a(g, s1, s4, s8, s5);
					}
					if ((kind >= 0) && (kind < 2) || ((kind >= 6) && (kind <= 8)))
					{
						J.a(g, s1, s2, s6, s5);
					}
					else
					{
						J.a(g, s3, s4, s8, s7);
					}
					// 顶面边框
					if ((Data >= 0) && (this.getElevation() >= 0) || ((Data < 0) && (this.getElevation() < 0)))
					{
						J.a(g, s5, s6, s7, s8);
					}
					// 数据标签
					p dlbls = this.getChart().b(j).e(i);
					if (dlbls.k())
					{
						q TagLabel;
						double percent = Data_rate == 0 ? 0.0 : Math.abs(dlbls.s()) / Data_rate;
						TagLabel = q.c(dlbls.a(dlbls.v(), 1.0, percent));
						if (dlbls.q() != null)
						{
							TagLabel = dlbls.q();
						}
						TagLabel.a(dlbls.C());
						TagLabel.d(dlbls.r().w());
						TagLabel.d(g);
						TagLabel.Y().a(false);
						TagLabel.Y().a(true);

						// Octants 0–3 set the label anchor here: kind 0 on s1–s6, kinds 1 and 2 on
						// s2–s7, kind 3 on s3–s8.
						switch (kind)
						{
							case 0:
								TagLabel.n((s1.x + s6.x) / 2);
								TagLabel.o((s1.y + s6.y) / 2);
								break;
							case 1:
							case 2:
								TagLabel.n((s2.x + s7.x) / 2);
								TagLabel.o((s2.y + s7.y) / 2);
								break;
							case 3:
								TagLabel.n((s3.x + s8.x) / 2);
								TagLabel.o((s3.y + s8.y) / 2);
								break;
						}
						TagLabel.a(g);
					}
					if (Data >= 0)
					{
						u04.y = s5.y;
						u05.y = s6.y;
						u06.y = s7.y;
						u07.y = s8.y;
					}
					else
					{
						u00.y = s5.y;
						u01.y = s6.y;
						u02.y = s7.y;
						u03.y = s8.y;
					}
				}
			}
		}
		// 垂直坐标刻度标签
		Point h1 = new Point();
		Point h2 = new Point();
		Point h3 = new Point();
		Point h4 = new Point();
		Point f = new Point();
		Point s = new Point();
		// Chooses a vertical edge of the saved, unmodified box for the value axis: `f` is its
		// bottom corner and `s` its top.
		switch (kind)
		{
			case 0:
			case 5:
			case 8:
				f = u08;
				s = u12;
				break;
			case 1:
			case 4:
				f = u10;
				s = u14;
				break;
			case 3:
			case 6:
				f = u11;
				s = u15;
				break;
			default:
				f = u09;
				s = u13;
				break;
		}
		valueAxis.b(g);
		if (valueAxis.m())
		{
			g.setPaint(valueAxis.Z().c());
			J.a(g, f, s, s, f);
			q tag;
			List tagObject;
			// Tick i uses string maxTickMark - i, so index 0 of valueAxis.c() belongs to the top
			// tick.
			for (int i = 0; i <= maxTickMark; i++)
			{
				// 把原列表倒过来从列表输出
				tag = q.b((String)(tagObject = valueAxis.c()).get(maxTickMark - i));
				tag.a(valueAxis.B());
				tag.d(valueAxis.C());
				tag.d(g);
				tag.Y().a(false);
				tag.Y().a(true);

				double tagWidth = tag.j_();
				h1.x = f.x;
				int rotationAngle = kind;
				// Even octants pass f.x minus half the label width to n and draw a 5 px tick
				// toward +x; odd octants mirror both.
				if (rotationAngle % 2 == 0)
				{
					tag.n(f.x - tag.j_() / 2.0);
					h2.x = f.x + 5;
				}
				else
				{
					tag.n(f.x + tag.j_() / 2.0);
					h2.x = f.x - 5;
				}
				// Ticks are evenly spaced up the box: Y = 250 and 5 ticks give 50 px steps, tick 0
				// at f.y and tick 5 at f.y - 250.
				tag.o(f.y - i * Y / maxTickMark);
				h1.y = f.y - (int)(i * Y / maxTickMark);
				h2.y = f.y - (int)(i * Y / maxTickMark);
				J.a(g, h1, h2, h2, h1);
				tag.a(g);
			}
		}
		// 分类轴
		Point p1 = new Point();
		Point p2 = new Point();
		Point p3 = new Point();
		Point p4 = new Point();
		// p1/p2 are a floor edge from the saved corners and p3/p4 the matching edge of the
		// zero-line box s9–s16.
		switch (kind)
		{
			case 0:
			case 1:
			case 6:
			case 7:
			case 8:
				p1 = u09;
				p2 = u08;
				p3 = s10;
				p4 = s9;
				break;
			default:
				p1 = u10;
				p2 = u11;
				p3 = s11;
				p4 = s12;
				break;
		}
		if (shadow)
		{
			g.setPaint(ct.Z().c());
			// 存在负值时的零值线及刻度
			if (negative)
			{
				// When values go negative, the zero line gets count + 1 ticks of 5 px. With 4
				// categories they fall at 0, 1/4, 1/2, 3/4 and 1 along p4→p3, and the last one is
				// drawn after the loop.
				J.a(g, p4, p3, p3, p4);
				for (int i = 0; i < count; i++)
				{
					h1.x = p4.x + (i) * (p3.x - p4.x) / count;
					h1.y = p4.y + (i) * (p3.y - p4.y) / count;
					h2.x = h1.x;
					// Ticks point down when elevation is negative and up otherwise.
					if (this.getElevation() < 0)
					{
						h2.y = h1.y + 5;
					}
					else
					{
						h2.y = h1.y - 5;
					}
					J.a(g, h1, h2, h2, h1);
				}
				h1.x = p4.x + (count) * (p3.x - p4.x) / count;
				h1.y = p4.y + (count) * (p3.y - p4.y) / count;
				h2.x = h1.x;
				if (this.getElevation() < 0)
				{
					h2.y = h1.y + 5;
				}
				else
				{
					h2.y = h1.y - 5;
				}
				J.a(g, h1, h2, h2, h1);
			}
			// 底部分类标签
			if (this.getElevation() >= 0)
			{
				J.a(g, p1, p2, p2, p1);
				q tag;
				for (int i = 0; i < count; i++)
				{
					tag = q.c((String)(ct.g()).get(i));
					tag.a(ct.r());
					tag.a(ct.B());
					tag.d(ct.C());
					tag.d(g);
					tag.Y().a(false);
					tag.Y().a(true);
					h1.x = p2.x + (i) * (p1.x - p2.x) / count;
					h1.y = p2.y + (i) * (p1.y - p2.y) / count;
					h2.x = h1.x;
					h2.y = h1.y - 5;
					J.a(g, h1, h2, h2, h1);
					// 设置位置居中
					if ((kind == 1) || (kind == 2) || (kind == 5) || (kind == 6))
					{
						// Shifts x by half the label width times (-1)^kind: plus for octants 2 and
						// 6, minus for 1 and 5.
						tag.n((p2.x + tag.j_() / 2.0 * (int)Math.pow(-1, kind)) + (i + 0.5) * (p1.x - p2.x) / count);
						tag.o(p2.y + tag.aj() / 2.0 + (i + 0.5) * (p1.y - p2.y) / count);
					}
					else
					{
						tag.n(p2.x + (i + 0.5) * (p1.x - p2.x) / count);
						tag.o(p1.y + tag.aj() / 2.0 + (i + 0.5) * (p1.y - p2.y) / count);
					}
					tag.a(g);
				}
				// Closing tick at the far end of the axis, so count categories get count + 1
				// ticks.
				h1.x = p2.x + (count) * (p1.x - p2.x) / count;
				h1.y = p2.y + (count) * (p1.y - p2.y) / count;
				h2.x = h1.x;
				h2.y = h1.y - 5;
				J.a(g, h1, h2, h2, h1);
			}
		}
		// Restores the flag cleared at the start of drawing.
		getCategoryAxis().a_(shadow);
	}

	/**
	 * Scales each channel to 3/4 with integer division (200 becomes 150) and returns an opaque
	 * Color. Any Paint that is not a Color, such as a gradient, is returned unchanged.
	 */
	private static Paint dimColor(Paint color)
	{
		if (color instanceof Color)
		{
			Color c = (Color)color;
			return new Color(c.getRed() * 3 / 4, c.getGreen() * 3 / 4, c.getBlue() * 3 / 4);
		}
		return color;
	}

	/**
	 * Halves each channel with integer division (201 becomes 100) and returns an opaque Color; any
	 * Paint that is not a Color is returned unchanged.
	 */
	private static Paint darkenColor(Paint color)
	{
		if (color instanceof Color)
		{
			Color c = (Color)color;
			return new Color(c.getRed() / 2, c.getGreen() / 2, c.getBlue() / 2);
		}
		return color;
	}
}
