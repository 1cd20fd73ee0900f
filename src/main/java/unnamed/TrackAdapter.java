/*
 * Lists the track names in single-line rows and marks the row at selectedPosition. Each row's
 * click goes to a DialogClickHandler that is given this adapter and that row's position, id and
 * title. The picker's SelectionCallback is stored in listener after construction.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrarix.telmidtice.R;

import java.util.ArrayList;

/** The track picker's list: one row per track name, the picked one marked. */
public final class TrackAdapter extends AdapterBase {
    public final Context context;
    public final ArrayList<ListItem> items;
    /**
     * -1 means no row is marked.
     */
    public int selectedPosition = -1;
    /**
     * Assigned after construction, so it is null until the picker sets it.
     */
    public SelectionCallback listener;

    public TrackAdapter(Context context, RecyclerView list, ArrayList<ListItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
    }

    @Override
    public void onBindView(View row, int position) {
        ListItem item = items.get(position);
        ((TextView) row.findViewById(R.id.row_title)).setText(item.title);
        // Track rows show the title only, so the details line is hidden.
        row.findViewById(R.id.row_details).setVisibility(View.GONE);
        // Each bind sets the colour explicitly, so a row view reused for an unmarked position does
        // not keep a stale highlight.
        row.setBackgroundColor(row.getContext().getColor(position == selectedPosition ? R.color.home_row_selected : R.color.home_row));
        // A new handler is made on every bind, so it always carries the position the row now
        // shows.
        row.setOnClickListener(new DialogClickHandler(this, position, item.id, item.title));
    }
}
