package unnamed;

import java.util.UUID;

/**
 * The state of one work request at a moment.
 */
public final class WorkInfo {
    public enum State { ENQUEUED, RUNNING, SUCCEEDED, FAILED }

    public final UUID id;
    public final State state;

    public WorkInfo(UUID id, State state) {
        this.id = id;
        this.state = state;
    }

    public boolean isFinished() {
        return state == State.SUCCEEDED || state == State.FAILED;
    }
}
