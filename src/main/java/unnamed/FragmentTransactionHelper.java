package unnamed;

import java.util.ArrayList;

/**
 * A set of fragment changes committed together. Run by the manager after commit; when it was
 * added to the back stack, popping it undoes its changes.
 */
public final class FragmentTransactionHelper implements Runnable {
    public final FragmentManagerHolder manager;
    public final ArrayList<BaseFragment> replacements = new ArrayList<>();
    public final ArrayList<BaseFragment> additions = new ArrayList<>();
    /** What each replace took out of the container, put back on pop. */
    public final ArrayList<BaseFragment> removed = new ArrayList<>();
    public boolean addToBackStack;
    public boolean committed;

    public FragmentTransactionHelper(FragmentManagerHolder manager) {
        this.manager = manager;
    }

    public FragmentTransactionHelper replace(BaseFragment fragment) {
        replacements.add(fragment);
        return this;
    }

    public FragmentTransactionHelper add(BaseFragment fragment) {
        additions.add(fragment);
        return this;
    }

    public FragmentTransactionHelper addToBackStack() {
        addToBackStack = true;
        return this;
    }

    public void commit(boolean allowStateLoss) {
        if (committed) throw new IllegalStateException("commit already called");
        committed = true;
        manager.enqueueAction(this, allowStateLoss);
    }

    @Override
    public void run() {
        for (BaseFragment fragment : replacements) {
            for (BaseFragment old : new ArrayList<>(manager.added)) {
                manager.detach(old);
                removed.add(old);
            }
            manager.attach(fragment);
        }
        for (BaseFragment fragment : additions) {
            manager.attach(fragment);
        }
        if (addToBackStack) manager.backStack.add(this);
    }

    /** Undoes run(): takes out what it put in and puts back what it took out. */
    public void undo() {
        ArrayList<BaseFragment> put = new ArrayList<>(replacements);
        put.addAll(additions);
        for (BaseFragment fragment : put) {
            if (manager.added.contains(fragment)) manager.detach(fragment);
        }
        for (BaseFragment fragment : removed) {
            manager.attach(fragment);
        }
    }
}
