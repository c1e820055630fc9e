/*
 * Opens a window with one chart whose frame is 0..100 on X and 0..50 on Y. Whenever the chart
 * fires a custom range selection update, it prints the direction and range of each of the four
 * axes. The event loop then runs until the window closes.
 */
package org.eclipse.swtchart.extensions.examples;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swtchart.IAxis;
import org.eclipse.swtchart.Range;
import org.eclipse.swtchart.extensions.core.BaseChart;

public class AxisDragExample {

	public static void main(String[] args) {

		Display display = new Display();
		Shell shell = new Shell(display);
		shell.setText("Axis Drag Example");
		shell.setLayout(new FillLayout());
		BaseChart baseChart = new BaseChart(shell, SWT.NONE);
		baseChart.setMinMax(0, 100, 0, 50);
		baseChart.addCustomRangeSelectionHandler(event -> {
			for(IAxis axis : baseChart.getAxisSet().getAxes()) {
				Range range = axis.getRange();
				System.out.println(axis.getDirection() + " " + range.lower + " .. " + range.upper);
			}
		});
		shell.setSize(600, 400);
		shell.open();
		while(!shell.isDisposed()) {
			if(!display.readAndDispatch()) {
				display.sleep();
			}
		}
		display.dispose();
	}
}
