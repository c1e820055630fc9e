/*
 * Sends synthetic mouse events to the chart, whose constructor registered the drag handling, and
 * checks the resulting axis ranges. Each test starts with a 0..1000 frame in both directions and
 * the X axes at 100..500, so the axis covers one unit per pixel. Button 1 on an axis strip slides
 * the range and button 3 zooms it.
 */
package org.eclipse.swtchart.extensions.internal.support;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swtchart.IAxis;
import org.eclipse.swtchart.IAxisSet;
import org.eclipse.swtchart.extensions.core.BaseChart;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class AxisDragHandlerTest {

	private Shell shell;
	private BaseChart baseChart;
	private IAxisSet axisSet;

	@Before
	public void setUp() {

		shell = new Shell(Display.getDefault());
		baseChart = new BaseChart(shell, SWT.NONE);
		axisSet = baseChart.getAxisSet();
		// Plot area 400 x 300 at (40, 40); one X unit a pixel.
		baseChart.setSize(480, 380);
		baseChart.setMinMax(0, 1000, 0, 1000);
		baseChart.setRange(axisSet.getXAxis(0), 100, 500, true);
	}

	@After
	public void tearDown() {

		shell.dispose();
	}

	@Test
	public void testMove() {

		int[] updates = {0};
		baseChart.addCustomRangeSelectionHandler(event -> updates[0]++);
		// (240, 360) lies in the primary X strip, which spans y 340..380 below the plot area.
		send(SWT.MouseDown, 1, 240, 360);
		assertNotNull(baseChart.getCursor());
		send(SWT.MouseMove, 0, 290, 360);
		send(SWT.MouseUp, 1, 290, 360);
		assertNull(baseChart.getCursor());
		// Dragging 50 pixels right shifts the range 50 units down, and the secondary axis follows.
		assertRange(50, 450, axisSet.getXAxis(0));
		assertRange(50, 450, axisSet.getXAxis(1));
		assertEquals(1, updates[0]);
		// Beyond the minimum: refused.
		drag(1, 240, 360, 300, 360);
		// A 60 pixel drag would give -10..390, below the frame minimum of 0.
		assertRange(50, 450, axisSet.getXAxis(0));
	}

	@Test
	public void testZoom() {

		// 44 pixels: two steps in around 300; one more makes three.
		send(SWT.MouseDown, 3, 240, 360);
		send(SWT.MouseMove, 0, 284, 360);
		// The press lands at plot pixel 200, which maps to 300; two steps give 300 minus and plus
		// 200 × 0.64.
		assertRange(172, 428, axisSet.getXAxis(0));
		send(SWT.MouseMove, 0, 285, 360);
		// Three steps scale by 0.512, giving 300 minus and plus 102.4.
		assertRange(197.6, 402.4, axisSet.getXAxis(1));
		send(SWT.MouseUp, 3, 285, 360);
		// A restricted frame clamps a zoom out.
		baseChart.getRangeRestriction().setRestrictFrame(true);
		baseChart.setMinMax(0, 1000, 0, 1000);
		drag(3, 240, 360, 225, 360);
		// One step out around 500 would give -125..1125, which the frame cuts to 0..1000.
		assertRange(0, 1000, axisSet.getXAxis(0));
		assertRange(0, 1000, axisSet.getXAxis(1));
	}

	@Test
	public void testRotated() {

		baseChart.setOrientation(SWT.VERTICAL);
		baseChart.setRange(axisSet.getXAxis(0), 100, 400, true);
		// X axis left: up slides it down, then zooms in around 190.
		drag(1, 20, 200, 20, 150);
		// The 300 pixel high axis covers one unit per pixel, so 50 pixels up gives 50..350.
		assertRange(50, 350, axisSet.getXAxis(1));
		drag(3, 20, 200, 20, 185);
		// Plot pixel 160 from the top maps to 190; one step of 0.8 gives 190 - 112 and 190 + 128.
		assertRange(78, 318, axisSet.getXAxis(1));
	}

	@Test
	public void testPressesThatStartNothing() {

		// A press inside the plot area, a middle-button press on the strip and a press on a hidden
		// strip all leave the range unchanged.
		drag(1, 240, 200, 290, 200);
		drag(2, 240, 360, 290, 360);
		axisSet.getXAxis(0).getTick().setVisible(false);
		drag(1, 240, 360, 290, 360);
		assertRange(100, 500, axisSet.getXAxis(0));
	}

	private void drag(int button, int x, int y, int toX, int toY) {

		send(SWT.MouseDown, button, x, y);
		send(SWT.MouseMove, 0, toX, toY);
		send(SWT.MouseUp, button, toX, toY);
	}

	/**
	 * Coordinates are chart pixels, and the event goes through the chart's own listeners.
	 */
	private void send(int type, int button, int x, int y) {

		Event event = new Event();
		event.button = button;
		event.x = x;
		event.y = y;
		baseChart.notifyListeners(type, event);
	}

	private void assertRange(double lower, double upper, IAxis axis) {

		assertEquals(lower, axis.getRange().lower, 1e-9);
		assertEquals(upper, axis.getRange().upper, 1e-9);
	}
}
