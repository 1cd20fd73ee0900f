/*
 * Hosts one activity's fragments. Transactions, or any Runnable, are queued by enqueueAction and
 * drained in order on the main looper by execPendingActions. attach and detach move a fragment's
 * view into or out of R.id.fragment_containerframe and step its lifecycle through moveToState, and
 * dispatchState forwards the activity's state to every shown fragment. The last entry of added is
 * the one findFragmentById returns. saveState stores each screen as a class name plus arguments,
 * and restoreState rebuilds them by queuing replace transactions.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.alrarix.telmidtice.R;

import java.util.ArrayList;

/**
 * Keeps an activity's fragments: those shown in R.id.fragment_containerframe and the back stack.
 * Actions are queued and run in order on the main thread; an action queued while another runs
 * (a fragment committing from its onCreateView) runs right after it.
 */
public final class FragmentManagerHolder {
    public final BaseActivity activity;
    public final ArrayList<FragmentTransactionHelper> backStack = new ArrayList<>();
    public final ArrayList<BaseFragment> added = new ArrayList<>();
    public final ArrayList<Runnable> pending = new ArrayList<>();
    /**
     * The lists have no locking; queued work here runs on the main looper.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * True while the drain loop runs, so a nested call returns at once and the outer loop picks up
     * what was queued meanwhile.
     */
    public boolean executing;

    public FragmentManagerHolder(BaseActivity activity) {
        this.activity = activity;
    }

    public BaseFragment findFragmentById(int id) {
        // Only this container id is known; any other id, or an empty host, gives null.
        if (id != R.id.fragment_containerframe || added.isEmpty()) return null;
        return added.get(added.size() - 1);
    }

    public void enqueueAction(Runnable action, boolean allowStateLoss) {
        pending.add(action);
        // Posts only when the queue goes from empty to one item; later additions ride on that post
        // or on the running loop. For example, three commits in a row post once and all three run
        // in one drain.
        if (pending.size() == 1) handler.post(this::execPendingActions);
    }

    public void execPendingActions() {
        if (executing) return;
        executing = true;
        try {
            while (!pending.isEmpty()) {
                // Each action is removed before it runs, so one it queues lands next in line and
                // the same loop runs it.
                pending.remove(0).run();
            }
        } finally {
            // Reset in finally so an action that throws does not block every later drain; the
            // remaining actions stay queued.
            executing = false;
        }
    }

    public void attach(BaseFragment fragment) {
        fragment.host = this;
        // Cleared so a fragment put back by a pop is no longer marked as leaving.
        fragment.removing = false;
        added.add(fragment);
        ViewGroup container = activity.findViewById(R.id.fragment_containerframe);
        // onCreateView runs inside the drain loop, so a transaction committed there runs right
        // after the current action.
        fragment.view = fragment.onCreateView(activity.getLayoutInflater(), container, null);
        if (fragment.view != null && container != null) {
            // A view can have only one parent, so it is taken out of any previous one first.
            if (fragment.view.getParent() != null) ((ViewGroup) fragment.view.getParent()).removeView(fragment.view);
            container.addView(fragment.view);
        }
        // Starts at CREATED and catches up to the activity, e.g. a resumed activity takes the
        // fragment through onStart and then onResume.
        fragment.state = LifecycleState.CREATED;
        moveToState(fragment, activity.lifecycleTracker.state);
    }

    public void detach(BaseFragment fragment) {
        // Steps down to CREATED first so onPause and onStop run before onDestroyView and the view
        // leaves the container.
        moveToState(fragment, LifecycleState.CREATED);
        fragment.removing = true;
        fragment.onDestroyView();
        View view = fragment.view;
        if (view != null && view.getParent() != null) ((ViewGroup) view.getParent()).removeView(view);
        fragment.view = null;
        added.remove(fragment);
    }

    /**
     * Saves the screen shown before each back-stack entry and the screen shown now (the top
     * fragment's class and arguments), so a recreated activity can rebuild them.
     */
    public void saveState(Bundle outState) {
        ArrayList<Bundle> screens = new ArrayList<>();
        for (FragmentTransactionHelper entry : backStack) {
            // Each back-stack entry gives the last fragment its replace removed, which is the
            // screen shown before it. Entries that removed nothing give no screen. For example, A,
            // then B and C each replacing onto the back stack, saves [A, B, C].
            if (!entry.removed.isEmpty()) screens.add(describe(entry.removed.get(entry.removed.size() - 1)));
        }
        if (!added.isEmpty()) screens.add(describe(added.get(added.size() - 1)));
        // Arguments travel as a nested Bundle, so their values must be parcelable for the state to
        // be written.
        outState.putParcelableArrayList("fragment_screens", screens);
    }

    /** Queues the saved screens again: the first shown, each later one on the back stack. */
    public void restoreState(Bundle savedState) {
        ArrayList<Bundle> screens = savedState.getParcelableArrayList("fragment_screens");
        if (screens == null) return;
        for (int i = 0; i < screens.size(); i++) {
            try {
                // The class is looked up by its saved name and needs an accessible no-argument
                // constructor. A failure aborts the whole restore with IllegalStateException.
                BaseFragment fragment = (BaseFragment) Class.forName(screens.get(i).getString("class"))
                        .getDeclaredConstructor().newInstance();
                fragment.arguments = screens.get(i).getBundle("arguments");
                FragmentTransactionHelper transaction = new FragmentTransactionHelper(this).replace(fragment);
                if (i > 0) transaction.addToBackStack();
                // Commit only queues the transaction; the screens are rebuilt in this order when
                // the main looper drains the queue.
                transaction.commit(false);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Unable to restore fragment " + screens.get(i), e);
            }
        }
    }

    private static Bundle describe(BaseFragment fragment) {
        Bundle screen = new Bundle();
        screen.putString("class", fragment.getClass().getName());
        screen.putBundle("arguments", fragment.arguments);
        return screen;
    }

    /** Brings every shown fragment to the activity's state. */
    public void dispatchState(LifecycleState target) {
        // Iterates a copy so a fragment that attaches or detaches during its callbacks does not
        // disturb the loop.
        for (BaseFragment fragment : new ArrayList<>(added)) moveToState(fragment, target);
    }

    public static void moveToState(BaseFragment fragment, LifecycleState target) {
        // Clamps the target into CREATED..RESUMED: a state above RESUMED stops at RESUMED, and one
        // below CREATED stops at CREATED.
        if (target.compareTo(LifecycleState.RESUMED) > 0) target = LifecycleState.RESUMED;
        if (target.compareTo(LifecycleState.CREATED) < 0) target = LifecycleState.CREATED;
        // Moves up one state at a time, setting the state before each callback: CREATED to STARTED
        // calls onStart, and STARTED to RESUMED calls onResume.
        while (fragment.state.compareTo(target) < 0) {
            if (fragment.state == LifecycleState.CREATED) {
                fragment.state = LifecycleState.STARTED;
                fragment.onStart();
            } else {
                fragment.state = LifecycleState.RESUMED;
                fragment.onResume();
            }
        }
        // Moving down mirrors this, e.g. RESUMED to CREATED calls onPause and then onStop.
        while (fragment.state.compareTo(target) > 0) {
            if (fragment.state == LifecycleState.RESUMED) {
                fragment.state = LifecycleState.STARTED;
                fragment.onPause();
            } else {
                fragment.state = LifecycleState.CREATED;
                fragment.onStop();
            }
        }
    }
}
