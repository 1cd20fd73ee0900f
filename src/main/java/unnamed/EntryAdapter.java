/*
 * Builds one row per title from item_row, filling it from two parallel string lists. Each row's
 * delete control opens a confirm dialog that shows that row's title. Confirm hands the owner,
 * dialog, row position and kind to DialogClickHandler; cancel only dismisses. The details list
 * must be at least as long as titles, since rows are counted by titles alone.
 */
package unnamed;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alrarix.telmidtice.R;

import java.util.ArrayList;

/**
 * The list of saved favourites or files: title and details per row, and a delete control that
 * asks for confirmation before DialogClickHandler removes the entry (kind 0 a favourite, kind 1 a
 * file).
 */
public final class EntryAdapter extends AdapterBase {
    public final BaseFragment owner;
    public final ArrayList<String> titles;
    public final ArrayList<String> details;
    /**
     * 0 for favourites, 1 for files; it is passed unchanged to DialogClickHandler.
     */
    public final byte kind;

    public EntryAdapter(BaseFragment owner, ArrayList<String> titles, ArrayList<String> details, byte kind) {
        this.owner = owner;
        this.titles = titles;
        this.details = details;
        this.kind = kind;
    }

    @Override
    public int getItemCount() {
        return titles.size();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.item_row, parent, false);
    }

    @Override
    public void onBindView(View row, int position) {
        ((TextView) row.findViewById(R.id.row_title)).setText(titles.get(position));
        ((TextView) row.findViewById(R.id.row_details)).setText(details.get(position));
        View delete = row.findViewById(R.id.row_delete);
        // Made visible on every bind, so each row of this adapter offers deletion.
        delete.setVisibility(View.VISIBLE);
        // The position bound here is the index DialogClickHandler receives for the entry.
        delete.setOnClickListener(v -> {
            // Builds a fresh plain Dialog per tap from the owner's context. The owner must be
            // attached when the control is tapped, or requireContext throws.
            Dialog dialog = new Dialog(owner.requireContext());
            dialog.setContentView(R.layout.dialog_confirm);
            ((TextView) dialog.findViewById(R.id.confirm_message)).setText(titles.get(position));
            dialog.findViewById(R.id.confirm).setOnClickListener(new DialogClickHandler(owner, dialog, position, kind));
            dialog.findViewById(R.id.cancel).setOnClickListener(c -> dialog.dismiss());
            dialog.show();
        });
    }
}
