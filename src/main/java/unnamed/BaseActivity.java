/*
 * Mirrors the activity's lifecycle into its own tracker and its fragment manager. On the way up
 * the tracker moves before the fragments are dispatched, and on the way down the fragments move
 * first, so fragments never sit in a later state than the activity. Starts and stops are also
 * counted by the process-wide ProcessLifecycle. The fragment manager and action-bar delegate are
 * built on first use.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The app's activity base: it owns the lifecycle tracker, the fragment manager, the
 * activity-result registry and the action-bar delegate, and moves them with the activity.
 */
public class BaseActivity extends Activity implements LifecycleHost {
    public final LifecycleTracker lifecycleTracker = new LifecycleTracker(this);
    public final AtomicInteger requestCounter = new AtomicInteger();
    public final ResultRegistry resultRegistry = new ResultRegistry(this);
    public FragmentManagerHolder fragments;
    public ActivityDelegate activityDelegate;

    @Override
    public LifecycleTracker getLifecycleTracker() {
        return lifecycleTracker;
    }

    public FragmentManagerHolder fragmentManager() {
        // Created on first call, so saved state can be restored even before anything else asks for
        // it.
        if (fragments == null) fragments = new FragmentManagerHolder(this);
        return fragments;
    }

    public ActivityDelegate delegate() {
        if (activityDelegate == null) activityDelegate = new ActivityDelegate(this);
        return activityDelegate;
    }

    public SupportActionBar supportActionBar() {
        return delegate().actionBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only a recreated activity has saved fragment state to restore.
        if (savedInstanceState != null) fragmentManager().restoreState(savedInstanceState);
        lifecycleTracker.moveTo(LifecycleState.CREATED);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragmentManager().saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Pending transactions run first so fragments they add also receive the STARTED dispatch
        // below.
        fragmentManager().execPendingActions();
        lifecycleTracker.moveTo(LifecycleState.STARTED);
        fragmentManager().dispatchState(LifecycleState.STARTED);
        ProcessLifecycle.instance.activityStarted();
    }

    @Override
    protected void onResume() {
        super.onResume();
        lifecycleTracker.moveTo(LifecycleState.RESUMED);
        fragmentManager().dispatchState(LifecycleState.RESUMED);
    }

    @Override
    protected void onPause() {
        // Fragments step down before the tracker, the reverse of onResume.
        fragmentManager().dispatchState(LifecycleState.STARTED);
        lifecycleTracker.moveTo(LifecycleState.STARTED);
        super.onPause();
    }

    @Override
    protected void onStop() {
        fragmentManager().dispatchState(LifecycleState.CREATED);
        lifecycleTracker.moveTo(LifecycleState.CREATED);
        // Pairs with activityStarted in onStart.
        ProcessLifecycle.instance.activityStopped();
        super.onStop();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The registry reports whether a registered launcher claimed this request code; only
        // unclaimed results reach the fragments.
        if (!resultRegistry.dispatchPermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Iterates over a copy, so a fragment that changes the added list while handling the
            // result does not disturb the loop.
            for (BaseFragment fragment : new ArrayList<>(fragmentManager().added)) {
                fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Moved before super.onDestroy so observers see DESTROYED while the activity is still
        // intact.
        lifecycleTracker.moveTo(LifecycleState.DESTROYED);
        super.onDestroy();
    }
}
