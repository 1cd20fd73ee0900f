package unnamed;

/**
 * The result of a worker that failed.
 */
public final class WorkFailure extends WorkResult {
}
