/*
 * ResultMapper whose behaviour and payload type are chosen by mode at construction. A payload or
 * input of the wrong class fails with ClassCastException when apply runs.
 */
package unnamed;

// Mode 0 runs a dispatch task on the components' executor; other modes wrap the supplied source.
public final class TaskMapper implements ResultMapper {
    public final byte mode;
    public final Object payload;

    public TaskMapper(Object payload, byte mode) {
        this.mode = mode;
        this.payload = payload;
    }

    @Override
    public final Source apply(Object input) {
        byte mode = this.mode;
        Object payload = this.payload;
        switch (mode) {
            case 0: {
                LoadState loadState = (LoadState) payload;
                ResultBody body = (ResultBody) input;
                DispatchTask task = new DispatchTask((byte) 25, loadState, body, false);
                // Submits the wrapped task to the executor and returns that same ObservableTask,
                // which serves as the resulting Source.
                TaskExecutor executor = ((AppComponents) loadState.components).executor();
                ObservableTask future = new ObservableTask(task);
                executor.execute(future);
                return future;
            }
            default: {
                FileManager fileManager = (FileManager) payload;
                // Casting to Void means input must be null. Each call takes a fresh source from
                // the file manager's supplier.
                Void ignored = (Void) input;
                return FutureHelper.wrap((Source) fileManager.sourceSupplier.get());
            }
        }
    }
}
