/*
 * Click handler for a lesson's download icon that starts or cancels a download for its URL. After
 * a storage permission check, it stops early in three cases: the file already exists in the
 * Downloads subfolder, the coin balance is spent while the gate flag is on, or the URL is not
 * http. Otherwise it either enqueues a DownloadManager request and records it in three maps on the
 * fragment, or, when the URL is already recorded, removes that download and its map entries.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.alrarix.telmidtice.R;

import java.io.File;
import java.util.HashMap;

public final class DownloadClickListener implements View.OnClickListener {
    public final LessonAdapter owner;
    public final String url;
    public final String fileName;

    public DownloadClickListener(LessonAdapter owner, String url, String fileName) {
        this.owner = owner;
        this.url = url;
        this.fileName = fileName;
    }

    @Override
    public void onClick(View v) {
        BaseActivity activity = owner.activity;

        // On Android 11 and later no write permission is requested; ApiCompat.checkScopedStorage
        // is called and the click continues.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            ApiCompat.checkScopedStorage();
        } else if (activity.checkSelfPermission("android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            // The request (code 2) and the snackbar asking the user to agree so the file can be
            // saved appear only when PermissionHelper also reports a denial. The click ends either
            // way.
            if (PermissionHelper.checkPermission(activity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
                String[] perms = {"android.permission.WRITE_EXTERNAL_STORAGE"};
                int requestCode = 2;
                PermissionHelper.requestPermissions(activity, perms, requestCode);
                View contentView = activity.findViewById(android.R.id.content);
                String msg = "يجب الموافقة لكي يتم حفظ الملف";
                SnackbarPopup.make(contentView, msg).show();
            }
            return;
        }

        ImageView downloadIcon = v.findViewById(R.id.download);

        LessonClickHandler clickHandler = owner.clickListener;
        if (clickHandler == null) return;

        HomeFragment fragment = (HomeFragment) clickHandler.target;

        // These three maps stay in step: URL to download id, id to icon, and id to URL. Every add
        // or remove below changes all three.
        HashMap downloadUrls = fragment.downloadUrlsById;
        HashMap downloadIcons = fragment.downloadIconsById;
        HashMap downloadIds = fragment.downloadIdsByUrl;

        if (fragment.getActivity() == null) return;

        String fileNameStr = this.fileName;
        // Appending an empty string turns a null fileName into the text null instead of throwing.
        String name = fileNameStr + "";

        File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        String subFolder = "/Telmid_tice/" + "/" + name;

        File file = new File(directory, subFolder);

        // Only an existing file with non-zero length counts as done; an empty file goes on to the
        // download path.
        if (file.exists() && file.length() > 0) {
            downloadIcon.setImageResource(R.drawable.ic_all_true);
            Toast.makeText(fragment.getContext(), "الملف تم تحميله بالفعل وموجود في جهازك ✅", Toast.LENGTH_SHORT).show();
            return;
        }

        // A zero or negative balance, while the gate flag contains true, opens AddCoinsFragment on
        // the back stack instead of downloading.
        if (JsEscaper.getBalance(fragment.requireContext()) <= 0 && AdConfig.gateEnabled.contains("true")) {
            FragmentManagerHolder fm = fragment.requireActivity().fragmentManager();
            FragmentTransactionHelper txn = new FragmentTransactionHelper(fm);
            txn.add(new AddCoinsFragment());
            txn.addToBackStack();
            txn.commit(false);
            return;
        }

        String urlStr = url;
        // startsWith("http") also accepts https; a null URL or any other scheme ends with an
        // invalid-link toast.
        if (urlStr == null || !urlStr.startsWith("http")) {
            Toast.makeText(fragment.getActivity(), "رابط غير صالح للتحميل", Toast.LENGTH_SHORT).show();
            return;
        }

        String fullTitle = fileNameStr + "";

        if (!downloadIds.containsKey(urlStr)) {
            // The downloadEnabled flag blocks only new downloads; the cancel branch below still
            // runs.
            if (AdConfig.downloadEnabled.contains("false")) {
                Toast.makeText(fragment.getContext(), "لا يسمح بالتحميل حاليا !", Toast.LENGTH_SHORT).show();
                downloadIcon.setImageResource(R.drawable.ic_privacy);
                return;
            }
            fragment.downloadManager = (DownloadManager) fragment.requireActivity().getSystemService("download");

            Uri parsedUri = Uri.parse(urlStr);
            DownloadManager.Request req = new DownloadManager.Request(parsedUri);

            String desc = "جاري تحميل الدرس...";
            int networkTypes = DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE;

            // The request allows Wi-Fi or mobile data, shows a notification while running and
            // after completion, and saves to the same subfolder path the existence check looks at.
            req.setTitle(fullTitle)
                    .setDescription(desc)
                    .setAllowedNetworkTypes(networkTypes)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Telmid_tice/" + "/" + fullTitle);

            long id = fragment.downloadManager.enqueue(req);

            downloadIds.put(urlStr, id);
            downloadIcons.put(id, downloadIcon);
            downloadUrls.put(id, urlStr);

            Toast.makeText(fragment.getContext(), "بداية التحميل...", Toast.LENGTH_SHORT).show();
            // The close icon marks the URL as in progress, so the next click on it takes the
            // cancel branch.
            downloadIcon.setImageResource(R.drawable.ic_close);
            return;
        }

        long existingId = (Long) downloadIds.get(urlStr);
        DownloadManager manager = fragment.downloadManager;

        // With no manager obtained, only the map entries and the icon are reset.
        if (manager != null) {
            manager.remove(existingId);
        }

        downloadIds.remove(urlStr);
        downloadIcons.remove(Long.valueOf(existingId));
        downloadUrls.remove(Long.valueOf(existingId));

        downloadIcon.setImageResource(R.drawable.ic_download);

        Toast.makeText(fragment.getContext(), "تم إلغاء التحميل", Toast.LENGTH_SHORT).show();
    }
}
