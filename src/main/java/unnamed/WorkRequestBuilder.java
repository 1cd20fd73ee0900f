package unnamed;

import androidx.work.Worker;

import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * Builds a one-time work request for a worker class; each builder gives its request a new id.
 */
public final class WorkRequestBuilder {
    public final Class<? extends Worker> workerClass;
    public final UUID id = UUID.randomUUID();
    public final WorkSpecData spec = new WorkSpecData();
    public final LinkedHashSet<String> tags = new LinkedHashSet<>();

    public WorkRequestBuilder(Class<? extends Worker> workerClass) {
        this.workerClass = workerClass;
    }

    public WorkRequestBuilder prepare() {
        return this;
    }

    public OneTimeWork build() {
        return new OneTimeWork(id, workerClass, spec, new LinkedHashSet<>(tags));
    }
}
