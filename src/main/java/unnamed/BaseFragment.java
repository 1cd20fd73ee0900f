package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A screen part shown inside the activity's fragment container. The fragment manager attaches
 * it, creates its view and moves it through the activity's started and resumed states.
 */
public abstract class BaseFragment {
    public boolean superCalled;
    public boolean hasMenu;
    public boolean removing;
    public Bundle arguments;
    public FragmentManagerHolder host;
    public View view;
    public LifecycleState state = LifecycleState.INITIALIZED;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onStart() {
        superCalled = true;
    }

    public void onResume() {
        superCalled = true;
    }

    public void onPause() {
        superCalled = true;
    }

    public void onStop() {
        superCalled = true;
    }

    public void onDestroyView() {
        superCalled = true;
    }

    /** Answers to permission requests that no result key took, handed on by the activity. */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public final BaseActivity getActivity() {
        return host == null ? null : host.activity;
    }

    public final BaseActivity requireActivity() {
        BaseActivity activity = getActivity();
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return activity;
    }

    public final Context getContext() {
        return getActivity();
    }

    public final Context requireContext() {
        return requireActivity();
    }

    public final boolean isAdded() {
        return host != null && !removing;
    }

    public final boolean isHidden() {
        return false;
    }

    public final void setArguments(Bundle args) {
        arguments = args;
    }

    public final void startActivity(Intent intent) {
        requireActivity().startActivity(intent);
    }
}
