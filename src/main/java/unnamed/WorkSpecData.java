package unnamed;

/**
 * What a work request runs with: its input and its constraints.
 */
public final class WorkSpecData {
    public WorkData input;
    public WorkConstraints constraints;
}
