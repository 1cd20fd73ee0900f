// Stand-in for the Play services task helpers: a task already failed with the given exception.
package unnamed;

public final class Tasks {
    public static Task forFailure(Exception e) {
        Task task = new Task();
        task.setException(e);
        return task;
    }
}
