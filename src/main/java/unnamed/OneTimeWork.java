/*
 * An unchanging holder of a built one-time work request: its id, the Worker class to run, its spec
 * data and its tags.
 */
package unnamed;

import androidx.work.Worker;

import java.util.Set;
import java.util.UUID;

/**
 * A built work request: id, worker class, spec and tags.
 */
public final class OneTimeWork {
    public final UUID id;
    public final Class<? extends Worker> workerClass;
    public final WorkSpecData spec;
    public final Set<String> tags;

    public OneTimeWork(UUID id, Class<? extends Worker> workerClass, WorkSpecData spec, Set<String> tags) {
        this.id = id;
        this.workerClass = workerClass;
        this.spec = spec;
        this.tags = tags;
    }
}
