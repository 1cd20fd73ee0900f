/*
 * Builds a JsEngine from the collaborators gathered here and starts its initialization in the
 * background. call() creates the engine and then takes the engine's monitor. Under that lock it
 * reads the engine flag string from ConfigRegistry and submits a ConsentWebEventHandler, built
 * from the engine's fields, to the background scheduler. It then chains an AsyncStep onto that
 * work on the engine's executor, stores the resulting future in initFuture and attaches logging to
 * it.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

public final class JsEngineInitializer implements Callable {
    public final Context context;
    public final Executor executor;
    public final EngineSettings settings;
    public final BuildInfo buildInfo;
    public final EngineAdapter adapter;
    public final BridgeFactory bridgeFactory;
    public final TaskScheduler scheduler;
    public final Clock clock;
    public final Fetcher fetcher;
    public final Destination destination;
    public final EngineLogger logger;

    public JsEngineInitializer(Context context, Executor executor, EngineSettings settings, BuildInfo buildInfo, EngineAdapter adapter, BridgeFactory bridgeFactory, TaskScheduler scheduler, Clock clock, Fetcher fetcher, Destination destination, EngineLogger logger) {
        this.context = context;
        this.executor = executor;
        this.settings = settings;
        this.buildInfo = buildInfo;
        this.adapter = adapter;
        this.bridgeFactory = bridgeFactory;
        this.scheduler = scheduler;
        this.clock = clock;
        this.fetcher = fetcher;
        this.destination = destination;
        this.logger = logger;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        JsEngine engine = new JsEngine(this);
        // initFuture is assigned while holding the engine's lock, so code that also synchronizes
        // on the engine observes the assignment once it acquires that lock.
        synchronized (engine) {
            ConfigFlag flag = ConfigFlags.ENGINE_FLAG;
            String flagValue = (String) ConfigRegistry.instance.flagStore.get(flag);
            EngineSettings settings = engine.settings;
            EngineAdapter adapter = engine.adapter;
            Fetcher fetcher = engine.fetcher;
            Context context = engine.context;
            Destination destination = engine.destination;
            BuildInfo buildInfo = engine.buildInfo;
            Clock clock = engine.clock;
            engine.initFuture = FutureUtils.chain(FutureUtils.submit(new ConsentWebEventHandler(context, settings, buildInfo, adapter, fetcher, destination, clock, flagValue), Schedulers.background), new AsyncStep(engine, (byte) 2), engine.executor);
            FutureLogging.attach(engine.initFuture, "NativeJavascriptExecutor.initializeEngine", Schedulers.direct);
        }
        // call() does not wait on initFuture; the engine is returned while the chained work may
        // still be running.
        return engine;
    }
}
