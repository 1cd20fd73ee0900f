/*
 * Binds one chip per subject and keeps a single selected position. A tap marks the chip, redraws
 * the list and asks the home fragment to load that subject's lessons, first clearing the
 * fragment's course cache when the subject changes.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrarix.telmidtice.R;

import java.util.ArrayList;

/** The home screen's row of subject chips; tapping one marks it and loads its lessons. */
public final class SubjectAdapter extends AdapterBase {
    public final HomeFragment fragment;
    public final ArrayList<ListItem> subjects;
    /**
     * -1 means no chip is marked until the first tap.
     */
    public int selectedPosition = -1;

    public SubjectAdapter(HomeFragment fragment, ArrayList<ListItem> subjects) {
        this.fragment = fragment;
        this.subjects = subjects;
    }

    @Override
    public int getItemCount() {
        return subjects.size();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chip, parent, false);
    }

    @Override
    public void onBindView(View row, int position) {
        ListItem subject = subjects.get(position);
        ((TextView) row).setText(subject.title);
        // Only the chip whose position equals selectedPosition gets the highlight colour.
        row.setBackgroundColor(row.getContext().getColor(position == selectedPosition ? R.color.home_row_selected : R.color.home_row));
        row.setOnClickListener(v -> {
            // The position is the one captured when the chip was bound.
            selectedPosition = position;
            // Every chip is rebound, so the previously marked chip loses its highlight.
            observable.notifyChanged();
            // loadCourses reuses cachedCourses only while currentSubject names the same subject.
            if (!subject.id.equals(fragment.currentSubject)) fragment.cachedCourses = null;
            fragment.currentSubject = subject.id;
            // This is called even when the same chip is tapped again; in that case the cache is
            // kept.
            fragment.loadCourses(subject.id);
        });
    }
}
