// Stand-in for the Play services task source: owns the task it completes.
package unnamed;

public final class Completion {
    public final Task task = new Task();
}
