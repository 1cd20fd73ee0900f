/*
 * Lists the regular files in the Telmid_tice folder under the public Downloads directory, sorted,
 * with each size formatted for display. onCreateView sets up the shared toolbar and layout, then
 * calls refresh. Refresh refills three parallel lists (names, absolute paths and size text) and
 * installs an EntryAdapter of kind 1 with names and sizes. The paths stay here at the same
 * positions.
 */
package unnamed;

import android.os.Bundle;
import android.os.Environment;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrarix.telmidtice.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The saved-files screen: lists the downloaded lesson files in Download/Telmid_tice (name and
 * size) and deletes one after confirmation.
 */
public class FilesFragment extends BaseFragment {
    public final ArrayList<String> fileNames = new ArrayList<>();
    public final ArrayList<String> filePaths = new ArrayList<>();
    public final ArrayList<String> fileDetails = new ArrayList<>();
    public RecyclerView recyclerView;
    public View emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Toolbar toolbar = requireActivity().findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_files);
        toolbar.setNavigationIcon(R.drawable.ic_menu_costom);
        toolbar.setNavigationOnClickListener(new ClickCallbackListener(this, (byte) 4));
        View root = inflater.inflate(R.layout.fragment_saved_list, container, false);
        recyclerView = root.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        emptyView = root.findViewById(R.id.empty);
        refresh();
        return root;
    }

    /** Lists the folder's files again. */
    public void refresh() {
        // Cleared first so a repeat refresh does not append duplicates.
        fileNames.clear();
        filePaths.clear();
        fileDetails.clear();
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Telmid_tice");
        // Subfolders are left out. listFiles returns null when the folder is missing or
        // unreadable, which is handled as an empty list.
        File[] files = folder.listFiles(File::isFile);
        if (files != null) {
            // File ordering compares path names, and all files share one folder, so this sorts by
            // name.
            java.util.Arrays.sort(files);
            for (File file : files) {
                fileNames.add(file.getName());
                filePaths.add(file.getAbsolutePath());
                // Short, rounded size text in the user's locale.
                fileDetails.add(Formatter.formatShortFileSize(requireContext(), file.length()));
            }
        }
        emptyView.setVisibility(fileNames.isEmpty() ? View.VISIBLE : View.GONE);
        // Only names and sizes go to the adapter; filePaths keeps the matching indices.
        recyclerView.setAdapter(new EntryAdapter(this, fileNames, fileDetails, (byte) 1));
    }

    public void showToast(String message) {
        if (getContext() != null) Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
