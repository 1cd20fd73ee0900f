/*
 * Handles a failed subject request: it reports the error, hides the progress bar and the ad
 * layout, and offers a retry dialog. Retry calls loadSubjectFiles again with the item, year and
 * branch stored at construction.
 */
package unnamed;

import android.app.AlertDialog;
import android.view.View;

import com.alrarix.telmidtice.R;

/** When the subjects cannot be loaded, offers to send the same request again. */
public final class SubjectErrorHandler implements NetworkRequest.ErrorListener {
    public final HomeFragment fragment;
    public final View adLayout;
    public final String item;
    public final String year;
    public final String branch;

    public SubjectErrorHandler(HomeFragment fragment, View adLayout, String item, String year, String branch) {
        this.fragment = fragment;
        this.adLayout = adLayout;
        this.item = item;
        this.year = year;
        this.branch = branch;
    }

    @Override
    public void onErrorResponse(Exception error) {
        // The error is reported before any view is touched, so it is still reported when the
        // screen is gone.
        ErrorHandler.handle(error);
        fragment.progressBar.setVisibility(View.GONE);
        if (adLayout != null) adLayout.setVisibility(View.GONE);
        // AlertDialog needs a live activity; a detached fragment or a finishing activity gets no
        // dialog, only the hidden views.
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) return;
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(R.string.home_load_failed)
                .setPositiveButton(R.string.home_retry, (dialog, which) -> fragment.loadSubjectFiles(item, year, branch))
                .show();
    }
}
