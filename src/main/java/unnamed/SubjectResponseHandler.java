package unnamed;

import android.view.View;
import android.widget.Toast;

import com.alrarix.telmidtice.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Shows the subjects that flter.php returned (a JSON array of {id, title}) as a row of chips on
 * the home screen; tapping one loads its lessons.
 */
public final class SubjectResponseHandler implements NetworkRequest.Listener {
    public final HomeFragment fragment;
    public final View adLayout;

    /** The branch and mode are those of the request; the chips do not depend on them. */
    public SubjectResponseHandler(HomeFragment fragment, View adLayout, String branch, byte mode) {
        this.fragment = fragment;
        this.adLayout = adLayout;
    }

    @Override
    public void onResponse(Object response) {
        fragment.progressBar.setVisibility(View.GONE);
        ArrayList<ListItem> subjects = new ArrayList<>();
        try {
            JSONArray array = new JSONArray((String) response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject subject = array.getJSONObject(i);
                subjects.add(new ListItem(subject.getString("title"), subject.getString("id"), "", ""));
            }
        } catch (JSONException e) {
            ErrorHandler.handle(e);
            subjects.clear();
        }
        if (subjects.isEmpty()) {
            if (adLayout != null) adLayout.setVisibility(View.GONE);
            if (fragment.getContext() != null) {
                Toast.makeText(fragment.getContext(), R.string.home_no_subjects, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        fragment.horizontalRecyclerView.setAdapter(new SubjectAdapter(fragment, subjects));
    }
}
