/*
 * Callback type through which one ResultHolder is passed to onResult.
 */
package unnamed;

public interface ResultHolderCallback {
	void onResult(ResultHolder result);
}
