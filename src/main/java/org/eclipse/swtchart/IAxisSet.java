/*
 * Gives access to a chart's axes, all together or by direction and id.
 */
package org.eclipse.swtchart;

public interface IAxisSet {

	IAxis[] getAxes();

	IAxis getXAxis(int id);

	IAxis getYAxis(int id);
}
