/*
 * Adapts any Source to a TaskAdapter, returning it unchanged when it already is one.
 */
package unnamed;

public abstract class TaskAdapter implements Source {

    public static TaskAdapter wrap(Source source) {
        return source instanceof TaskAdapter
                ? (TaskAdapter) source
                : new SourceAdapter(source);
    }
}
