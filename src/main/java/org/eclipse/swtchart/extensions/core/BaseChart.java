/*
 * Builds a chart widget from a white plot canvas kept a fixed margin inside the client area, four
 * axes, and a frame range per direction recorded by setMinMax. Range changes go through setRange,
 * which may clamp to the frame and can copy a primary range onto its secondary axis. Each axis
 * maps pixels to data and reports a tick strip beside the plot area, both depending on
 * orientation. The constructor registers an AxisDragHandler, and listeners added here run when
 * fireUpdateCustomRangeSelectionHandlers is called.
 */
package org.eclipse.swtchart.extensions.core;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swtchart.IAxis;
import org.eclipse.swtchart.IAxis.Direction;
import org.eclipse.swtchart.IAxisSet;
import org.eclipse.swtchart.IAxisTick;
import org.eclipse.swtchart.Range;
import org.eclipse.swtchart.extensions.internal.support.AxisDragHandler;
import org.eclipse.swtchart.extensions.support.RangeSupport;

public class BaseChart extends Composite {

	/**
	 * Border in pixels around the plot area, and also the thickness of each axis tick strip.
	 */
	private static final int MARGIN = 40;
	/**
	 * One zoom step scales a range by 0.8, or by its inverse 1.25 to widen it.
	 */
	private static final double ZOOM_FACTOR = 0.8;

	private final Canvas plotArea;
	/**
	 * This order fixes the indices used below: 0 is primary X, 1 is secondary X, 2 is primary Y
	 * and 3 is secondary Y.
	 */
	private final Axis[] axes = {new Axis(Direction.X, false), new Axis(Direction.X, true), new Axis(Direction.Y, false), new Axis(Direction.Y, true)};
	private final IAxisSet axisSet = new IAxisSet() {

		@Override
		public IAxis[] getAxes() {

			return axes;
		}

		@Override
		public IAxis getXAxis(int id) {

			return axes[id];
		}

		@Override
		public IAxis getYAxis(int id) {

			return axes[2 + id];
		}
	};
	private final RangeRestriction rangeRestriction = new RangeRestriction();
	private final List<Listener> customRangeSelectionHandlers = new ArrayList<>();
	private int orientation = SWT.HORIZONTAL;
	private Range frameX = new Range(0, 1);
	private Range frameY = new Range(0, 1);

	public BaseChart(Composite parent, int style) {

		super(parent, style);
		plotArea = new Canvas(this, SWT.NONE);
		plotArea.setBackground(getDisplay().getSystemColor(SWT.COLOR_WHITE));
		addListener(SWT.Resize, event -> {
			Rectangle clientArea = getClientArea();
			// A 480 x 380 client area gives a 400 x 300 plot area at (40, 40).
			plotArea.setBounds(MARGIN, MARGIN, clientArea.width - 2 * MARGIN, clientArea.height - 2 * MARGIN);
		});
		new AxisDragHandler(this).register();
	}

	public Canvas getPlotArea() {

		return plotArea;
	}

	public IAxisSet getAxisSet() {

		return axisSet;
	}

	public RangeRestriction getRangeRestriction() {

		return rangeRestriction;
	}

	// The chart's orientation: SWT.VERTICAL has the X axis vertical.
	@Override
	public int getOrientation() {

		return orientation;
	}

	@Override
	public void setOrientation(int orientation) {

		this.orientation = orientation;
	}

	public void setMinMax(double minX, double maxX, double minY, double maxY) {

		frameX = new Range(minX, maxX);
		frameY = new Range(minY, maxY);
		// The frames are stored first, so a restricted frame clamps against the new bounds.
		setRange(axes[0], minX, maxX, true);
		setRange(axes[2], minY, maxY, true);
	}

	public double getMinX() {

		return frameX.lower;
	}

	public double getMaxX() {

		return frameX.upper;
	}

	public double getMinY() {

		return frameY.lower;
	}

	public double getMaxY() {

		return frameY.upper;
	}

	public void setRange(IAxis axis, double lower, double upper, boolean adjustSecondaryAxes) {

		boolean x = axis.getDirection() == Direction.X;
		// With the restriction on, 100..1200 on a 0..1000 frame becomes 100..1000.
		if(rangeRestriction.isRestrictFrame()) {
			Range frame = x ? frameX : frameY;
			lower = Math.max(lower, frame.lower);
			upper = Math.min(upper, frame.upper);
		}
		axis.setRange(new Range(lower, upper));
		// The copy always runs from primary to secondary, so passing a secondary axis with the
		// flag set overwrites its new range.
		if(adjustSecondaryAxes) {
			if(x) {
				adjustSecondaryXAxes();
			} else {
				adjustSecondaryYAxes();
			}
		}
	}

	public void adjustSecondaryXAxes() {

		axes[1].setRange(axes[0].getRange());
	}

	public void adjustSecondaryYAxes() {

		axes[3].setRange(axes[2].getRange());
	}

	public void zoomX(IAxis axis, Event event) {

		// The pointer coordinate along the axis becomes the fixed point of the zoom.
		double center = axis.getDataCoordinate(isHorizontal(axis.getDirection()) ? event.x : event.y);
		// A positive count zooms in, and zero or a negative count zooms out.
		double factor = (event.count > 0) ? ZOOM_FACTOR : 1 / ZOOM_FACTOR;
		Range range = axis.getRange();
		// Each end moves by the factor relative to the center: 100..500 around 300 with 0.8 gives
		// 140..460, with no clamping and no copy to secondary axes.
		axis.setRange(new Range(center - (center - range.lower) * factor, center + (range.upper - center) * factor));
	}

	public void zoomY(IAxis axis, Event event) {

		zoomX(axis, event);
	}

	public void addCustomRangeSelectionHandler(Listener handler) {

		customRangeSelectionHandlers.add(handler);
	}

	public void fireUpdateCustomRangeSelectionHandlers(Event event) {

		for(Listener handler : customRangeSelectionHandlers) {
			handler.handleEvent(event);
		}
	}

	private boolean isHorizontal(Direction direction) {

		// An X axis is horizontal only in SWT.HORIZONTAL orientation, and a Y axis only in any
		// other orientation.
		return (direction == Direction.X) == RangeSupport.isOrientationHorizontal(this);
	}

	private class Axis implements IAxis, IAxisTick {

		private final Direction direction;
		private final boolean secondary;
		private Range range = new Range(0, 1);
		private boolean visible = true;

		private Axis(Direction direction, boolean secondary) {

			this.direction = direction;
			this.secondary = secondary;
		}

		@Override
		public Direction getDirection() {

			return direction;
		}

		@Override
		public IAxisTick getTick() {

			return this;
		}

		@Override
		public Range getRange() {

			return range;
		}

		@Override
		public void setRange(Range range) {

			this.range = range;
		}

		@Override
		public double getDataCoordinate(int pixel) {

			Rectangle bounds = plotArea.getBounds();
			double length = range.upper - range.lower;
			if(isHorizontal(direction)) {
				// The left edge maps to lower: 100..500 over 400 pixels puts pixel 200 at 300.
				return range.lower + length * pixel / bounds.width;
			}
			// Vertical axes grow upward, so 50..350 over 300 pixels puts pixel 160 at 190.
			return range.upper - length * pixel / bounds.height;
		}

		@Override
		public boolean isVisible() {

			return visible;
		}

		@Override
		public void setVisible(boolean visible) {

			this.visible = visible;
		}

		@Override
		public Rectangle getBounds() {

			Rectangle bounds = plotArea.getBounds();
			if(isHorizontal(direction)) {
				// The primary strip lies below the plot area and the secondary strip above it, so
				// a 400 x 300 area at (40, 40) gives (40, 340, 400, 40) for the primary.
				return new Rectangle(bounds.x, secondary ? bounds.y - MARGIN : bounds.y + bounds.height, bounds.width, MARGIN);
			}
			// The primary strip lies left of the plot area and the secondary strip to its right.
			return new Rectangle(secondary ? bounds.x + bounds.width : bounds.x - MARGIN, bounds.y, MARGIN, bounds.height);
		}
	}
}
