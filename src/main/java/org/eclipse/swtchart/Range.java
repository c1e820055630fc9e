/*
 * Immutable pair of lower and upper bounds for an axis range.
 */
package org.eclipse.swtchart;

public class Range {

	public final double lower;
	public final double upper;

	public Range(double lower, double upper) {

		this.lower = lower;
		this.upper = upper;
	}
}
