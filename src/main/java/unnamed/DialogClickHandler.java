/*
 * Handles one list or dialog tap, with the action chosen by kind and the target and payload cast
 * to match it. Removal kinds dismiss the dialog held in payload. They then delete either a
 * favorite from two parallel JSON lists in shared preferences, or a saved file from three parallel
 * in-memory lists. Selection kinds mark the tapped row as selected and redraw the list. When a
 * selection callback is set, they also store the choice in shared preferences and show it in the
 * picker fragment's toolbar. Picking a level clears the stored track, so the two selections stay
 * in step.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// kind 0 removes a favorite, 1 deletes a saved file, 2 picks a level, 3 picks a track.
public final class DialogClickHandler implements View.OnClickListener {
    public final byte kind;
    public final Object target;
    public final int position;
    public final Object payload;

    public DialogClickHandler(LevelAdapter levelAdapter, int position, JSONObject level) {
        this.kind = (byte) 2;
        this.target = levelAdapter;
        this.position = position;
        this.payload = level;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0: {
                FavoritesFragment fragment = (FavoritesFragment) target;
                ((Dialog) payload).dismiss();
                // The dialog is already dismissed, so an out-of-range position or a detached
                // fragment ends the tap with no removal and no toast.
                ArrayList indices = fragment.favoriteIndices;
                // isAdded is checked before requireContext, which needs an attached fragment.
                if (fragment.isAdded() && position >= 0 && position < indices.size()) {
                    SharedPreferences sharedPreferences = fragment.requireContext().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
                    String titlesJson = sharedPreferences.getString("title_fav", null);
                    String urlsJson = sharedPreferences.getString("urls", null);
                    // A missing title_fav or urls value and a list that parseStringList returns as
                    // null lead to different toasts.
                    if (titlesJson != null && urlsJson != null) {
                        ArrayList titles = VideoDetailFragment.parseStringList(titlesJson);
                        ArrayList urls = VideoDetailFragment.parseStringList(urlsJson);
                        if (titles != null && urls != null) {
                            // favoriteIndices maps the shown position to an index in the stored
                            // lists: with indices [0, 3], position 1 removes element 3 from both
                            // titles and urls.
                            int index = (Integer) indices.get(position);
                            if (index >= 0 && index < titles.size() && index < urls.size()) {
                                // Removing the same index from both lists keeps each title paired
                                // with its URL.
                                titles.remove(index);
                                urls.remove(index);
                                // Both lists are written back as JSON array strings under their
                                // original keys in one editor, and apply() saves them
                                // asynchronously.
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                JSONArray titlesArray = new JSONArray();
                                int titlesSize = titles.size();
                                int t = 0;
                                while (t < titlesSize) {
                                    Object item = titles.get(t);
                                    t++;
                                    titlesArray.put((String) item);
                                }
                                editor.putString("title_fav", titlesArray.toString());
                                JSONArray urlsArray = new JSONArray();
                                int urlsSize = urls.size();
                                int u = 0;
                                while (u < urlsSize) {
                                    Object item = urls.get(u);
                                    u++;
                                    urlsArray.put((String) item);
                                }
                                editor.putString("urls", urlsArray.toString());
                                editor.apply();
                                fragment.refresh();
                                fragment.showToast("\u062a\u0645 \u062d\u0630\u0641 \u0627\u0644\u0639\u0646\u0648\u0627\u0646 \u0628\u0646\u062c\u0627\u062d");
                            } else {
                                fragment.showToast("\u062a\u0639\u0630\u0631 \u062d\u0630\u0641 \u0627\u0644\u0639\u0646\u0648\u0627\u0646");
                            }
                        } else {
                            fragment.showToast("\u062a\u0639\u0630\u0631 \u0642\u0631\u0627\u0621\u0629 \u0642\u0627\u0626\u0645\u0629 \u0627\u0644\u0645\u0641\u0636\u0644\u0629");
                        }
                    } else {
                        fragment.showToast("\u0644\u0627 \u062a\u0648\u062c\u062f \u0639\u0646\u0627\u0648\u064a\u0646 \u0641\u064a \u0627\u0644\u0645\u0641\u0636\u0644\u0629");
                    }
                }
                return;
            }
            case 1: {
                FilesFragment fragment = (FilesFragment) target;
                ((Dialog) payload).dismiss();
                ArrayList names = fragment.fileNames;
                ArrayList paths = fragment.filePaths;
                // No bounds check is made here, so position must be a valid index into filePaths.
                File file = new File((String) paths.get(position));
                // exists() is tested first, so a missing file leads to the failure toast instead
                // of being treated as deleted.
                if (file.exists() && file.delete()) {
                    // names, paths and fileDetails are removed at the same position so the three
                    // lists stay aligned.
                    names.remove(position);
                    paths.remove(position);
                    fragment.fileDetails.remove(position);
                    AdapterBase adapter = fragment.recyclerView.getAdapter();
                    if (adapter != null) {
                        AdapterObservable observable = adapter.observable;
                        // With five files and position 1, the adapter hears notifyRemoved(1) and
                        // then notifyRangeChanged(1, 4), where 4 is the new list size.
                        observable.notifyRemoved(position);
                        observable.notifyRangeChanged(position, names.size());
                    }
                    fragment.showToast("\u062a\u0645 \u062d\u0630\u0641 \u0627\u0644\u0645\u0644\u0641 \u0628\u0646\u062c\u0627\u062d");
                    fragment.refresh();
                } else {
                    fragment.showToast("\u062a\u0639\u0630\u0631 \u062d\u0630\u0641 \u0627\u0644\u0645\u0644\u0641");
                }
                // This check runs after either outcome, so removing the last file shows this toast
                // after the success one.
                if (names.isEmpty()) {
                    fragment.showToast("\u0644\u0627 \u062a\u0648\u062c\u062f \u0645\u0644\u0641\u0627\u062a \u0645\u062d\u0641\u0648\u0638\u0629");
                }
                return;
            }
            case 2: {
                LevelAdapter holder = (LevelAdapter) target;
                JSONObject data = (JSONObject) payload;
                // selectedPosition is updated before notifyChanged so the rebind sees the new
                // selection.
                holder.selectedPosition = position;
                holder.observable.notifyChanged();
                SelectionCallback callback = (SelectionCallback) holder.listener;
                if (callback != null) {
                    LevelPickerFragment fragment = callback.fragment;
                    // All four getString calls run before any write. A missing key throws
                    // JSONException, which goes to ErrorHandler and leaves the stored preferences
                    // and toolbar unchanged.
                    try {
                        String title = data.getString("title");
                        String url = data.getString("url");
                        String description = data.getString("description");
                        String item = data.getString("item");
                        // Each write rechecks getContext and is skipped when the fragment has no
                        // context, while the toolbar is still updated below.
                        Context context = fragment.getContext();
                        if (context != null) {
                            SharedPreferences.Editor editor = context.getSharedPreferences("nevo", Context.MODE_PRIVATE).edit();
                            editor.putString("nevo_list", url);
                            editor.apply();
                        }
                        Context context1 = fragment.getContext();
                        if (context1 != null) {
                            SharedPreferences.Editor editor = context1.getSharedPreferences("nevo_name", Context.MODE_PRIVATE).edit();
                            editor.putString("nevo_list", description);
                            editor.apply();
                        }
                        Context context2 = fragment.getContext();
                        if (context2 != null) {
                            SharedPreferences.Editor editor = context2.getSharedPreferences("nevo_item", Context.MODE_PRIVATE).edit();
                            editor.putString("nevo_list", item);
                            editor.apply();
                        }
                        PreferenceStore.saveValue(fragment.getContext(), "");
                        // Writing an empty masslak_list clears the track stored by kind 3, so a
                        // new level starts without a track.
                        Context context3 = fragment.getContext();
                        if (context3 != null) {
                            SharedPreferences.Editor editor = context3.getSharedPreferences("masslak", Context.MODE_PRIVATE).edit();
                            editor.putString("masslak_list", "");
                            editor.apply();
                        }
                        Context context4 = fragment.getContext();
                        if (context4 != null) {
                            SharedPreferences.Editor editor = context4.getSharedPreferences("nevo_api", Context.MODE_PRIVATE).edit();
                            editor.putString("nevo_api", title);
                            editor.apply();
                        }
                        fragment.toolbar.setTitle("\u0627\u062e\u062a\u064a\u0627\u0631 \u0627\u0644\u0645\u0633\u062a\u0648\u0649");
                        // The subtitle shows the level title until a track pick replaces it.
                        fragment.toolbar.setSubtitle(title);
                    } catch (JSONException e) {
                        ErrorHandler.handle(e);
                    }
                }
                return;
            }
            default: {
                TrackAdapter adapter = (TrackAdapter) target;
                String name = (String) payload;
                adapter.selectedPosition = position;
                adapter.observable.notifyChanged();
                SelectionCallback callback = adapter.listener;
                if (callback != null) {
                    LevelPickerFragment fragment = callback.fragment;
                    // The track name replaces the level title in the subtitle and is stored under
                    // masslak_list, the key a level pick resets.
                    fragment.toolbar.setSubtitle(name);
                    Context context = fragment.getContext();
                    if (context != null) {
                        SharedPreferences.Editor editor = context.getSharedPreferences("masslak", Context.MODE_PRIVATE).edit();
                        editor.putString("masslak_list", name);
                        editor.apply();
                    }
                }
                return;
            }
        }
    }

    /**
     * Used for the removal kinds: payload must be the Dialog, since it is dismissed, and kind
     * decides whether target is cast to FavoritesFragment or FilesFragment.
     */
    public DialogClickHandler(BaseFragment fragment, Dialog dialog, int position, byte kind) {
        this.kind = kind;
        this.target = fragment;
        this.payload = dialog;
        this.position = position;
    }

    /**
     * Track selection, kind 3; only the track name is kept as payload.
     */
    public DialogClickHandler(TrackAdapter trackAdapter, int position, String trackId, String trackName) {
        this.kind = (byte) 3;
        this.target = trackAdapter;
        this.position = position;
        this.payload = trackName;
    }
}
