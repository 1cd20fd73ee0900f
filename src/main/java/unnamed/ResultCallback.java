/*
 * Callback that receives a single untyped result object.
 */
package unnamed;

public abstract interface ResultCallback
{
    void onResult(Object result);
}
