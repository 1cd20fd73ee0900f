package unnamed;

import android.view.View;
import android.widget.Toast;

import com.alrarix.telmidtice.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Receives a subject's lessons from get_cours.php (a JSON array of {title, id, serial, id_dow}):
 * keeps them as the home screen's cache and lists them, or reports the failure. An answer for a
 * subject that is no longer the chosen one is dropped.
 */
public final class CoursesResponseHandler implements NetworkRequest.Listener, NetworkRequest.ErrorListener {
    public final HomeFragment fragment;
    public final View adLayout;
    public final String subject;

    public CoursesResponseHandler(HomeFragment fragment, View adLayout) {
        this.fragment = fragment;
        this.adLayout = adLayout;
        this.subject = fragment.currentSubject;
    }

    @Override
    public void onResponse(Object response) {
        if (!subject.equals(fragment.currentSubject)) return;
        JSONArray courses = (JSONArray) response;
        ArrayList<ListItem> lessons = new ArrayList<>();
        try {
            for (int i = 0; i < courses.length(); i++) {
                JSONObject course = courses.getJSONObject(i);
                lessons.add(new ListItem(course.getString("title"), course.getString("id"),
                        course.getString("id_dow"), course.getString("serial")));
            }
        } catch (JSONException e) {
            onErrorResponse(e);
            return;
        }
        fragment.cachedCourses = courses;
        fragment.showLessons(lessons);
    }

    @Override
    public void onErrorResponse(Exception error) {
        ErrorHandler.handle(error);
        if (!subject.equals(fragment.currentSubject)) return;
        fragment.progressBar.setVisibility(View.GONE);
        if (adLayout != null) adLayout.setVisibility(View.GONE);
        if (fragment.getContext() != null) {
            Toast.makeText(fragment.getContext(), R.string.home_load_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
