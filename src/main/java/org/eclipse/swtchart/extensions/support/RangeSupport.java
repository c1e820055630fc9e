/*
 * Static helpers for sliding a range within bounds and for reading chart orientation.
 */
package org.eclipse.swtchart.extensions.support;

import org.eclipse.swt.SWT;
import org.eclipse.swtchart.Range;
import org.eclipse.swtchart.extensions.core.BaseChart;

public class RangeSupport {

	public static Range calculateSlideRange(Range range, double shift, double min, double max) {

		double lower = range.lower + shift;
		double upper = range.upper + shift;
		// If either end leaves min..max, the whole slide is refused with null: 50..450 shifted by
		// -60 gives -10 and fails.
		if(lower < min || upper > max) {
			return null;
		}
		return new Range(lower, upper);
	}

	public static boolean isOrientationHorizontal(BaseChart baseChart) {

		// Any value other than SWT.HORIZONTAL counts as not horizontal.
		return baseChart.getOrientation() == SWT.HORIZONTAL;
	}
}
