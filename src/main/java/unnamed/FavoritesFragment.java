/*
 * Shows the favourites saved in the PREFERENCES_NAME preferences as the title_fav and urls lists,
 * which VideoDetailFragment.parseStringList parses. onCreateView sets up the shared toolbar,
 * inflates the saved-list layout and calls refresh. Refresh rebuilds the row lists and the index
 * map, then installs a new EntryAdapter of kind 0 with titles as rows and urls as details.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrarix.telmidtice.R;

import java.util.ArrayList;

/**
 * The favourites screen: lists the lessons saved under PREFERENCES_NAME (title_fav and urls, two
 * parallel JSON arrays) and removes one after confirmation.
 */
public class FavoritesFragment extends BaseFragment {
    /** Row position to index in the stored lists. */
    public final ArrayList<Integer> favoriteIndices = new ArrayList<>();
    public RecyclerView recyclerView;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Toolbar toolbar = requireActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_favorites);
        toolbar.setNavigationIcon(R.drawable.ic_menu_costom);
        toolbar.setNavigationOnClickListener(new ClickCallbackListener(this, (byte) 4));
        View root = inflater.inflate(R.layout.fragment_saved_list, container, false);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = root.findViewById(R.id.empty);
        refresh();
        return root;
    }

    /** Reads the stored favourites again and lists those present in both arrays. */
    public void refresh() {
        // Read fresh on every refresh, so a change saved elsewhere shows the next time this runs.
        SharedPreferences preferences = requireContext().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
        // Either key may be missing, in which case null is passed to parseStringList. A null
        // result ends the loop below at once and leaves the list empty.
        ArrayList<String> titles = VideoDetailFragment.parseStringList(preferences.getString("title_fav", null));
        ArrayList<String> urls = VideoDetailFragment.parseStringList(preferences.getString("urls", null));
        ArrayList<String> shownTitles = new ArrayList<>();
        ArrayList<String> shownUrls = new ArrayList<>();
        favoriteIndices.clear();
        // Pairs are kept only up to the shorter list: with 5 titles and 3 urls, rows 0 to 2 are
        // shown and titles 3 and 4 are left out. No entry is filtered, so each stored index equals
        // its row position.
        for (int i = 0; titles != null && urls != null && i < titles.size() && i < urls.size(); i++) {
            favoriteIndices.add(i);
            shownTitles.add(titles.get(i));
            shownUrls.add(urls.get(i));
        }
        // The empty view covers both no saved favourites and stored lists that yield none.
        emptyView.setVisibility(shownTitles.isEmpty() ? View.VISIBLE : View.GONE);
        // Installs a new adapter each time, so row positions match the lists just built.
        recyclerView.setAdapter(new EntryAdapter(this, shownTitles, shownUrls, (byte) 0));
    }

    public void showToast(String message) {
        // Skipped once detached, since a toast needs a context.
        if (getContext() != null) Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
