/*
 * Lets the user drag a chart axis outside the plot area: the left button slides the axis range,
 * and the right button zooms it in fixed pixel steps. A mouse-down on a visible axis tick area
 * records the button, the axis direction, its screen orientation and the start pixel. Each
 * mouse-move then acts on the first axis of that direction, and mouse-up clears the state and the
 * cursor. Moves do nothing until a mouse-down has set the direction.
 */
package org.eclipse.swtchart.extensions.internal.support;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swtchart.IAxis;
import org.eclipse.swtchart.IAxis.Direction;
import org.eclipse.swtchart.IAxisSet;
import org.eclipse.swtchart.IAxisTick;
import org.eclipse.swtchart.Range;
import org.eclipse.swtchart.extensions.core.BaseChart;
import org.eclipse.swtchart.extensions.support.RangeSupport;

/**
 * This class contains the logic to enable the drag of axes.
 */
public class AxisDragHandler implements Listener {

	private static final int BUTTON_LEFT = 1;
	private static final int BUTTON_RIGHT = 3;
	/**
	 * Pixels of drag per zoom step. For example, a 40 pixel drag gives two steps, and the
	 * remaining 10 pixels carry over to the next move.
	 */
	private static final int ZOOM_STEP_PIXELS = 15;

	private final BaseChart baseChart;
	private int button = 0;
	/**
	 * Null means no drag is active; both mouse-move and mouse-up test it.
	 */
	private Direction direction = null;
	private boolean horizontal = true;
	private int pixelStart = 0;
	private int pixelLast = 0;
	/**
	 * Plot-relative pixel fixed at mouse-down. It is passed as both x and y of every synthetic
	 * zoom event.
	 */
	private int zoomAnchor = 0;

	/**
	 * Creates a new instance of this class.
	 * 
	 * @param baseChart
	 */
	public AxisDragHandler(BaseChart baseChart) {

		this.baseChart = baseChart;
	}

	/**
	 * Registers the appropriate listeners.
	 */
	public void register() {

		baseChart.addListener(SWT.MouseDown, this);
		baseChart.addListener(SWT.MouseMove, this);
		baseChart.addListener(SWT.MouseUp, this);
	}

	@Override
	public void handleEvent(Event event) {

		switch(event.type) {
			case SWT.MouseDown:
				handleMouseDown(event);
				break;
			case SWT.MouseUp:
				handleMouseUp();
				break;
			case SWT.MouseMove:
				handleMouseMove(event);
				break;
		}
	}

	private void handleMouseDown(Event event) {

		if(event.button != BUTTON_LEFT && event.button != BUTTON_RIGHT) {
			return;
		}
		IAxis axis = getAxis(event.x, event.y);
		if(axis != null) {
			/*
			 * Axis has been clicked on.
			 */
			button = event.button;
			direction = axis.getDirection();
			// Depends on the chart orientation as well as on the axis direction. It must be set
			// before getPixel runs on the next line, because getPixel reads it.
			horizontal = isHorizontal(direction);
			pixelStart = getPixel(event);
			pixelLast = pixelStart;
			zoomAnchor = pixelStart;
			baseChart.setCursor(baseChart.getDisplay().getSystemCursor(horizontal ? SWT.CURSOR_SIZEWE : SWT.CURSOR_SIZENS));
		}
	}

	private void handleMouseMove(Event event) {

		if(direction == null) {
			return;
		}
		// Drags act on the first axis of the clicked direction, which may not be the axis that was
		// clicked.
		IAxis axis = getPrimaryAxis(direction);
		if(axis != null) {
			int pixel = getPixel(event);
			if(button == BUTTON_LEFT) {
				move(axis, pixel);
			} else if(button == BUTTON_RIGHT) {
				zoom(axis, pixel);
			}
		}
	}

	private void handleMouseUp() {

		if(direction != null) {
			button = 0;
			direction = null;
			baseChart.setCursor(null);
		}
	}

	private void move(IAxis axis, int pixel) {

		if(pixel == pixelLast) {
			return;
		}
		// Measured from the last handled pixel rather than the start pixel, so each move applies
		// only the increment since the previous one.
		double shift = axis.getDataCoordinate(pixelLast) - axis.getDataCoordinate(pixel);
		pixelLast = pixel;
		// When the slide calculation returns null, the axis is left unchanged.
		Range range = RangeSupport.calculateSlideRange(axis.getRange(), shift, getMin(), getMax());
		if(range != null) {
			baseChart.setRange(axis, range.lower, range.upper, true);
			update();
		}
	}

	private void zoom(IAxis axis, int pixel) {

		// The vertical case is negated, so dragging up or dragging right both count as positive.
		int delta = (horizontal) ? (pixel - pixelStart) : (pixelStart - pixel);
		int steps = delta / ZOOM_STEP_PIXELS;
		if(steps == 0) {
			return;
		}
		/*
		 * Consume only the full zoom steps, keep the remainder for the next move.
		 */
		pixelStart += (horizontal ? steps : -steps) * ZOOM_STEP_PIXELS;
		Event event = new Event();
		event.x = zoomAnchor;
		event.y = zoomAnchor;
		// The sign of count selects the zoom direction, with one step per call. For example, a
		// delta of -32 gives -32/15 = -2 (truncated), so there are two calls with count -1.
		event.count = (steps > 0) ? 1 : -1;
		for(int i = 0; i < Math.abs(steps); i++) {
			if(direction == Direction.X) {
				baseChart.zoomX(axis, event);
			} else {
				baseChart.zoomY(axis, event);
			}
		}
		validateZoom(axis);
		update();
	}

	private void validateZoom(IAxis axis) {

		// With frame restriction on, the zoomed range is set again through setRange, as move does.
		// Otherwise the secondary axes of the same direction are adjusted to match.
		if(baseChart.getRangeRestriction().isRestrictFrame()) {
			Range range = axis.getRange();
			baseChart.setRange(axis, range.lower, range.upper, true);
		} else {
			if(direction == Direction.X) {
				baseChart.adjustSecondaryXAxes();
			} else {
				baseChart.adjustSecondaryYAxes();
			}
		}
	}

	private void update() {

		baseChart.fireUpdateCustomRangeSelectionHandlers(new Event());
		baseChart.redraw();
	}

	private IAxis getAxis(int x, int y) {

		Rectangle boundsPlotArea = baseChart.getPlotArea().getBounds();
		// Clicks inside the plot area never start an axis drag.
		if(boundsPlotArea.contains(x, y)) {
			return null;
		}
		for(IAxis axis : baseChart.getAxisSet().getAxes()) {
			IAxisTick axisTick = axis.getTick();
			// The first axis whose visible tick bounds contain the point is chosen.
			if(axisTick.isVisible() && axisTick.getBounds().contains(x, y)) {
				return axis;
			}
		}
		return null;
	}

	private IAxis getPrimaryAxis(Direction direction) {

		IAxisSet axisSet = baseChart.getAxisSet();
		if(direction == Direction.X) {
			return axisSet.getXAxis(0);
		} else {
			return axisSet.getYAxis(0);
		}
	}

	private int getPixel(Event event) {

		Rectangle boundsPlotArea = baseChart.getPlotArea().getBounds();
		return (horizontal) ? event.x - boundsPlotArea.x : event.y - boundsPlotArea.y;
	}

	private boolean isHorizontal(Direction direction) {

		// For example, an X axis in a chart whose orientation is not horizontal gives true ==
		// false, which is false, so that axis is dragged vertically.
		return (direction == Direction.X) == RangeSupport.isOrientationHorizontal(baseChart);
	}

	private double getMin() {

		return (direction == Direction.X) ? baseChart.getMinX() : baseChart.getMinY();
	}

	private double getMax() {

		return (direction == Direction.X) ? baseChart.getMaxX() : baseChart.getMaxY();
	}
}
