// Stand-in for the Play services task helpers: a task already failed with the given exception.
package unnamed;

public final class Tasks {
    public static Future forFailure(Exception e) {
        Future task = new Future();
        task.setException(e);
        return task;
    }
}
