/*
 * Holds one flag, off by default, that makes BaseChart.setRange clamp new ranges to the chart's
 * frame.
 */
package org.eclipse.swtchart.extensions.core;

public class RangeRestriction {

	private boolean restrictFrame = false;

	public boolean isRestrictFrame() {

		return restrictFrame;
	}

	public void setRestrictFrame(boolean restrictFrame) {

		this.restrictFrame = restrictFrame;
	}
}
