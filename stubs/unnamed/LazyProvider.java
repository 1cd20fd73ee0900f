// Stand-in for the Play in-app update client provider: makes the operation's UpdateInfoClient on
// first use and returns that one afterwards.
package unnamed;

public final class LazyProvider {
    public final Operation operation;
    private UpdateInfoClient value;

    public LazyProvider(Operation operation) {
        this.operation = operation;
    }

    public synchronized Object obtain() {
        if (value == null) value = new UpdateInfoClient(operation);
        return value;
    }
}
