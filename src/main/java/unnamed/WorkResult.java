package unnamed;

/**
 * What a worker's doWork returns: this class means success, WorkFailure means failure.
 */
public class WorkResult {
    public static WorkResult success() {
        return new WorkResult();
    }
}
