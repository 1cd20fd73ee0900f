/*
 * Supplies an Android PointF for a given pointer index.
 */
package unnamed;

import android.graphics.PointF;

public interface PointProvider {

  PointF getPoint(int pointerIndex);
}
