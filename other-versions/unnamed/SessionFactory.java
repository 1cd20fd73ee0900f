/*
 * Creates a new session record or environment task on each call, chosen by the type byte. Type 0
 * builds a SessionRecord with a fresh random UUID, the provider's environment, the label "native",
 * an empty JSON payload and true; any other type delegates to createDefault.
 */
package unnamed;

import java.util.UUID;

import org.json.JSONObject;

public final class SessionFactory implements InstanceFactory {
    public final byte type;
    public final DependencyModule contextProvider;

    public SessionFactory(DependencyModule contextProvider, byte type) {
        this.type = type;
        this.contextProvider = contextProvider;
    }

    /**
     * Pairs the environment with the shared default executor, which is checked for presence first.
     */
    public final EnvironmentTask createDefault() {
        AppEnvironment environment = this.contextProvider.environment();
        TaskExecutor executor = ExecutorHolder.DEFAULT;
        Checks.checkNotNullProvided(executor);
        return new EnvironmentTask(environment, executor);
    }

    @Override
    public final Object create() {
        switch (this.type) {
            case (byte) 0:
                AppEnvironment environment = this.contextProvider.environment();
                EventSink eventSink = GlobalServices.instance.eventSink;
                String sessionId = UUID.randomUUID().toString();
                JSONObject payload = new JSONObject();
                return new SessionRecord(sessionId, environment, "native", payload, true);
            default:
                return createDefault();
        }
    }
}
