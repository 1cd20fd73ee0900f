/*
 * Binds each lesson to a row with its title and serial, a download icon and two click handlers.
 * The icon is picked from the lesson file in the public Downloads folder and from the home
 * screen's in-progress downloads. Opening a lesson and reading the in-progress downloads both go
 * through clickListener's HomeFragment, so both stay inert until clickListener is set.
 */
package unnamed;

import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alrarix.telmidtice.R;

import java.io.File;
import java.util.ArrayList;

/**
 * The home screen's lesson list. A row opens its lesson; its download icon starts or cancels the
 * download of the lesson file (named title + ".mp4", as on the lesson screen) and shows whether
 * it is saved, downloading or not yet saved.
 */
public final class LessonAdapter extends AdapterBase {
    public final BaseActivity activity;
    public final ArrayList<ListItem> lessons;
    /**
     * Null until the home screen sets it; while null, rows do not open and a running download
     * shows the plain download icon.
     */
    public LessonClickHandler clickListener;

    public LessonAdapter(BaseActivity activity, ArrayList<ListItem> lessons) {
        this.activity = activity;
        this.lessons = lessons;
    }

    @Override
    public int getItemCount() {
        return lessons.size();
    }

    @Override
    public View onCreateView(ViewGroup parent) {
        return LayoutInflater.from(activity).inflate(R.layout.item_lesson, parent, false);
    }

    @Override
    public void onBindView(View row, int position) {
        ListItem lesson = lessons.get(position);
        String fileName = lesson.title + ".mp4";
        ((TextView) row.findViewById(R.id.lesson_title)).setText(lesson.title);
        ((TextView) row.findViewById(R.id.lesson_serial)).setText(lesson.serial);
        ImageView download = row.findViewById(R.id.download);
        // The name built above is also handed to the download click listener, so the saved check
        // and the download point at the same file.
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "/Telmid_tice//" + fileName);
        // An empty file counts as not saved, so a zero-byte leftover shows the download icon
        // again; a saved file wins over an in-progress entry.
        if (file.exists() && file.length() > 0) {
            download.setImageResource(R.drawable.ic_all_true);
        } else if (clickListener != null && clickListener.target.downloadIdsByUrl.containsKey(lesson.id_dow)) {
            download.setImageResource(R.drawable.ic_close);
        } else {
            download.setImageResource(R.drawable.ic_download);
        }
        // Set anew on each bind so the listener always matches the lesson just bound to this row.
        download.setOnClickListener(new DownloadClickListener(this, lesson.id_dow, fileName));
        row.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.target.openLessonFragment(lesson.id, lesson.id_dow, lesson.title, lesson.serial);
            }
        });
    }
}
