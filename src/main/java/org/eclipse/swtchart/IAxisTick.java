/*
 * Exposes an axis tick area's visibility and pixel bounds.
 */
package org.eclipse.swtchart;

import org.eclipse.swt.graphics.Rectangle;

public interface IAxisTick {

	boolean isVisible();

	void setVisible(boolean visible);

	Rectangle getBounds();
}
