/*
 * Empty abstract base joining TaskAdapter behaviour with the TaskHandle interface.
 */
package unnamed;

public abstract class TaskBase extends TaskAdapter implements TaskHandle {
}
