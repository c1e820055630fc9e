package org.eclipse.swtchart;

public interface IAxis {

	enum Direction {
		X, Y
	}

	/**
	 * X or Y names the data axis; chart orientation decides its screen direction.
	 */
	Direction getDirection();

	IAxisTick getTick();

	Range getRange();

	void setRange(Range range);

	/**
	 * The pixel counts from the plot area's left or top edge; values grow to the right on a
	 * horizontal axis and upward on a vertical one.
	 */
	double getDataCoordinate(int pixel);
}
