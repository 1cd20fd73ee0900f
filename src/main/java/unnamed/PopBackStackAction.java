package unnamed;

/**
 * Pops the newest back-stack entry when the manager runs it. id -1 and flags 0 mean "the top
 * entry only".
 */
public final class PopBackStackAction implements Runnable {
    public final FragmentManagerHolder manager;
    public final int id;
    public final int flags;

    public PopBackStackAction(FragmentManagerHolder manager, int id, int flags) {
        this.manager = manager;
        this.id = id;
        this.flags = flags;
    }

    @Override
    public void run() {
        if (!manager.backStack.isEmpty()) {
            manager.backStack.remove(manager.backStack.size() - 1).undo();
        }
    }
}
