/*
 * Handles the DownloadManager completion broadcast for one owner screen, picked by mode: 3 is a
 * lesson screen, and any other value is the home list. It matches the broadcast's download id
 * against the owner's tracked state and swaps the download icon to the done image. The toast
 * appears only when the id belonged to that owner.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrarix.telmidtice.R;

/**
 * Marks a finished download as done. Mode 3: the lesson screen's download (VideoDetailFragment);
 * mode 4: a download from the home lesson list (HomeFragment).
 */
public final class DownloadCompleteReceiver extends BroadcastReceiver {
    public final Object owner;
    public final byte mode;

    public DownloadCompleteReceiver(Object owner, byte mode) {
        this.owner = owner;
        this.mode = mode;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Defaults to -1 when the broadcast carries no id.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (mode == 3) {
            VideoDetailFragment fragment = (VideoDetailFragment) owner;
            // Acts only when the screen's state is "0" and the id is the one it recorded. Moving
            // the state to "1" makes a repeated broadcast for the same id fall through here.
            if (!"0".equals(fragment.downloadState) || id != fragment.downloadId) return;
            fragment.downloadImage.setImageResource(R.drawable.ic_all_true);
            fragment.downloadIcon.setImageResource(R.drawable.ic_all_true);
            fragment.downloadState = "1";
        } else {
            HomeFragment fragment = (HomeFragment) owner;
            // The id-to-url entry is removed first; no entry means the id is not tracked by this
            // list, so nothing changes and no toast shows. The reverse url-to-id entry and the
            // row's icon entry are then removed as well, keeping the three maps in step.
            Object url = fragment.downloadUrlsById.remove(id);
            if (url == null) return;
            fragment.downloadIdsByUrl.remove(url);
            ImageView icon = (ImageView) fragment.downloadIconsById.remove(id);
            if (icon != null) icon.setImageResource(R.drawable.ic_all_true);
        }
        Toast.makeText(context, "اكتمل التحميل", Toast.LENGTH_SHORT).show();
    }
}
