/*
 * Builds the level screen: it sets up the activity's toolbar with the saved level title as
 * subtitle, reads every top-level object of the asset all_nevau.json into a list, and wires the
 * confirm button. Two lists are set up, but only the level list gets an adapter here; trackList is
 * kept in a field for the track step. The toolbar icon and the confirm button both use
 * NavClickListener, told apart by kind 0 and 1.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrarix.telmidtice.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * The level picker: lists the levels of assets/all_nevau.json; the confirm button goes on to the
 * track picker (for levels with tracks) or to the home screen.
 */
public class LevelPickerFragment extends BaseFragment {
    public Toolbar toolbar;
    public RecyclerView trackList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_levels, container, false);
        // The toolbar belongs to the activity, not to this fragment's view, so the activity's
        // layout must already hold R.id.toolbar.
        toolbar = requireActivity().findViewById(R.id.toolbar);
        toolbar.setVisibility(View.VISIBLE);
        toolbar.setTitle(R.string.home_pick_level);
        toolbar.setSubtitle(PrefsHelper.getTitle(requireContext()));
        toolbar.setNavigationIcon(R.drawable.ic_menu_costom);
        toolbar.setNavigationOnClickListener(new NavClickListener(this, (byte) 0));

        RecyclerView levelList = root.findViewById(R.id.levelList);
        levelList.setLayoutManager(new LinearLayoutManager(getContext()));
        trackList = root.findViewById(R.id.trackList);
        trackList.setLayoutManager(new LinearLayoutManager(getContext()));
        ArrayList<JSONObject> levels = new ArrayList<>();
        try {
            JSONObject all = new JSONObject(readAsset("all_nevau.json"));
            // Every value must be a JSON object; any other value throws, and the levels read up to
            // that point are kept.
            for (Iterator<String> keys = all.keys(); keys.hasNext(); ) levels.add(all.getJSONObject(keys.next()));
        } catch (JSONException e) {
            // When the asset cannot be read, readAsset gives "", which fails to parse here and
            // leaves the list empty.
            ErrorHandler.handle(e);
        }
        LevelAdapter adapter = new LevelAdapter(getContext(), levels);
        adapter.listener = new SelectionCallback(this);
        levelList.setAdapter(adapter);
        root.findViewById(R.id.confirm).setOnClickListener(new NavClickListener(this, (byte) 1));
        return root;
    }

    /** The asset's text, or "" when it cannot be read. */
    public String readAsset(String name) {
        try (InputStream in = requireContext().getAssets().open(name)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read returns -1 at the end of the stream; the loop also stops on 0, which read
            // returns only for an empty buffer.
            for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            // Decoded as UTF-8, so level names outside ASCII keep their letters.
            return out.toString("UTF-8");
        } catch (IOException e) {
            ErrorHandler.handle(e);
            return "";
        }
    }
}
