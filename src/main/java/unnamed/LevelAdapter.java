/*
 * Shows one row per level and colours the row at selectedPosition as selected. Each row's click
 * goes to a DialogClickHandler that gets this adapter, the row's position and the level's JSON.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrarix.telmidtice.R;

import org.json.JSONObject;

import java.util.ArrayList;

/** The level picker's list: one row per level (title and description), the picked one marked. */
public final class LevelAdapter extends AdapterBase {
    public final Context context;
    public final ArrayList<JSONObject> levels;
    /**
     * -1 matches no position, so no row is marked until a level is picked.
     */
    public int selectedPosition = -1;
    /**
     * The level picker sets this to its SelectionCallback.
     */
    public Object listener;

    public LevelAdapter(Context context, ArrayList<JSONObject> levels) {
        this.context = context;
        this.levels = levels;
    }

    @Override
    public int getItemCount() {
        return levels.size();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_row, parent, false);
    }

    @Override
    public void onBindView(View row, int position) {
        // The optString calls below give an empty string for a missing key, so a level without a
        // title or description shows a blank line instead of throwing.
        JSONObject level = levels.get(position);
        ((TextView) row.findViewById(R.id.row_title)).setText(level.optString("title"));
        ((TextView) row.findViewById(R.id.row_details)).setText(level.optString("description"));
        // Both colours are set on every bind, so a row marked earlier goes back to the plain
        // colour when the selection moves.
        row.setBackgroundColor(row.getContext().getColor(position == selectedPosition ? R.color.home_row_selected : R.color.home_row));
        row.setOnClickListener(new DialogClickHandler(this, position, level));
    }
}
