/*
 * Handles every click for a video detail screen, and the action byte given at construction selects
 * the behaviour. The actions toggle favorites, navigate back or to favorites, open full screen,
 * toggle the quality panel, reload, download, load the video into a WebView, open the drawer and
 * share. Favorites are kept as two parallel JSON string arrays in shared preferences, URLs under
 * "urls" and titles under "title_fav", and the two arrays are matched by position. The favorite
 * toast creates a second listener with action 4, so its snackbar button opens the favorites
 * screen.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.Button;
import android.widget.Toast;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.PlayerView;

import com.google.android.material.snackbar.SnackbarContentLayout;
import com.alrarix.telmidtice.FullScreenVideoActivity;
import com.alrarix.telmidtice.R;

import java.util.ArrayList;

import org.json.JSONArray;

public final class ActionClickListener implements View.OnClickListener {
    public final byte action;
    public final VideoDetailFragment fragment;

    public ActionClickListener(VideoDetailFragment fragment, byte action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        boolean qualityVisible;
        // Action bytes 7 and 8 behave the same; bytes above 10 fall to the default branch, which
        // shares the app.
        switch (this.action) {
            case 0:
                // Does nothing unless the fragment is attached and both the video id and the
                // static title are set.
                if (this.fragment.getActivity() != null && this.fragment.videoId != null && VideoDetailFragment.videoTitle != null) {
                    SharedPreferences pref = this.fragment.requireActivity().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
                    String urlsJson = pref.getString("urls", null);
                    String titlesJson = pref.getString("title_fav", null);
                    ArrayList<String> urlList = VideoDetailFragment.parseStringList(urlsJson);
                    ArrayList<String> titleList = VideoDetailFragment.parseStringList(titlesJson);
                    // If either stored list cannot be parsed, nothing is changed and a toast
                    // reports that the favorites list could not be read.
                    if (urlList != null && titleList != null) {
                        SharedPreferences.Editor editor = pref.edit();
                        // The URL list decides membership. The title at the same position is
                        // removed only when it exists, which keeps a shorter title list from
                        // throwing.
                        int index = urlList.indexOf(this.fragment.videoId);
                        String msg;
                        if (index >= 0) {
                            urlList.remove(index);
                            if (index < titleList.size()) {
                                titleList.remove(index);
                            }
                            this.fragment.favoriteImage.setImageResource(R.drawable.ic_favorite_0);
                            msg = "تم حذف العنوان من المفضلة";
                        } else {
                            urlList.add(this.fragment.videoId);
                            titleList.add(VideoDetailFragment.videoTitle);
                            this.fragment.favoriteImage.setImageResource(R.drawable.ic_favorite_1);
                            msg = "تمت إضافة العنوان الى المفضلة";
                        }

                        // Both arrays are rewritten in full every time; apply stores them
                        // asynchronously.
                        JSONArray urlsArray = new JSONArray();
                        for (String value : urlList) {
                            urlsArray.put(value);
                        }
                        editor.putString("urls", urlsArray.toString());
                        JSONArray titlesArray = new JSONArray();
                        for (String value : titleList) {
                            titlesArray.put(value);
                        }
                        editor.putString("title_fav", titlesArray.toString());
                        editor.apply();

                        View rootView = this.fragment.getActivity().findViewById(android.R.id.content);
                        // The snackbar is shown only while the fragment is still added, because
                        // the button's listener needs the fragment's activity later.
                        if (rootView != null && this.fragment.isAdded()) {
                            SnackbarPopup snackbar = SnackbarPopup.make(rootView, msg);
                            ViewGroup container = snackbar.container;
                            ActionClickListener onClickListener = new ActionClickListener(this.fragment, (byte) 4);
                            Button actionButton = ((SnackbarContentLayout) container.getChildAt(0)).getActionView();
                            snackbar.hasAction = true;
                            actionButton.setVisibility(View.VISIBLE);
                            actionButton.setText("");
                            // Wires the action button to this fragment with action 4, so tapping
                            // it opens the favorites screen.
                            actionButton.setOnClickListener(new SnackbarActionListener(snackbar, onClickListener, (byte) 3));
                            int textColor = this.fragment.requireContext().getResources().getColor(R.color.colorYellow);
                            ((SnackbarContentLayout) container.getChildAt(0)).getActionView().setTextColor(textColor);
                            snackbar.show();
                        }
                    } else {
                        Toast.makeText(this.fragment.requireContext(), "تعذر قراءة قائمة المفضلة", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 1:
                this.fragment.getActivity().onBackPressed();
                break;
            case 2:
                // Detaches the shared player from this screen's PlayerView before the full-screen
                // activity opens.
                if (PlayerState.sharedPlayer != null) {
                    PlayerView playerView = this.fragment.playerView;
                    int ignored = PlayerView.e0;
                    if (playerView != null) {
                        playerView.setPlayer(null);
                    }
                }
                Intent intent = new Intent(this.fragment.getContext(), FullScreenVideoActivity.class);
                this.fragment.startActivity(intent);
                break;
            case 3:
                // Flips the quality panel between shown and gone.
                qualityVisible = this.fragment.qualityLayout.getVisibility() == View.VISIBLE;
                this.fragment.qualityLayout.setVisibility(qualityVisible ? View.GONE : View.VISIBLE);
                break;
            case 4:
                // Replaces the current content with a new favorites screen on the back stack, and
                // only while the fragment is attached.
                if (this.fragment.isAdded()) {
                    FragmentManagerHolder fragmentManager = this.fragment.requireActivity().fragmentManager();
                    FragmentTransactionHelper transaction = new FragmentTransactionHelper(fragmentManager);
                    transaction.replace(new FavoritesFragment());
                    transaction.addToBackStack();
                    transaction.commit(false);
                }
                break;
            case 5:
                this.fragment.loadingBar.setVisibility(View.VISIBLE);
                view.getId();
                // Recreates the host activity after showing the loading bar; the panel is hidden
                // afterwards.
                this.fragment.getActivity().recreate();
                this.fragment.qualityLayout.setVisibility(View.GONE);
                break;
            case 6:
                if (this.fragment.isAdded()) {
                    this.fragment.requireActivity().onBackPressed();
                }
                break;
            case 7:
                this.fragment.startDownload();
                break;
            case 8:
                this.fragment.startDownload();
                break;
            case 9:
                String videoUrl = this.fragment.videoId;
                // Online: the video URL is embedded as an iframe in generated HTML. Offline: the
                // player views are hidden, a bundled error page is shown, and a snackbar asks the
                // user to enable the internet. AdConfig.enabled follows the network state.
                if (this.fragment.isNetworkAvailable()) {
                    AdConfig.enabled = true;
                    WebSettings webSettings = this.fragment.webView.getSettings();
                    webSettings.setJavaScriptEnabled(true);
                    webSettings.setDomStorageEnabled(true);
                    // Long presses are blocked and haptics are turned off, so the embedded page
                    // offers no selection or context menu.
                    fragment.webView.setOnLongClickListener(new LongClickBlocker((byte) 1));
                    fragment.webView.setLongClickable(false);
                    fragment.webView.setHapticFeedbackEnabled(false);
                    String html = "<!DOCTYPE html><html><head>" +
                            "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">" +
                            "<style>" +
                            "body{margin:0;padding:0;background:black;display:flex;justify-content:center;align-items:center;height:100vh;user-select:none;-webkit-user-select:none;}" +
                            "iframe{width:100%;height:100%;border:none;pointer-events:auto;}" +
                            "</style></head><body>" +
                            "<iframe src=\"" + escapeHtmlAttribute(videoUrl) + "\" allowfullscreen></iframe>" +
                            "</body></html>";
                    fragment.webView.setWebChromeClient(new VideoChromeClient(fragment));
                    fragment.webView.setWebViewClient(new VideoWebViewClient(fragment, videoUrl));
                    // A null base URL loads the generated page with no origin of its own; the
                    // iframe supplies the content.
                    fragment.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                } else {
                    fragment.playerView.setVisibility(View.GONE);
                    fragment.videoView.setVisibility(View.GONE);
                    fragment.loadingBar.setVisibility(View.GONE);
                    fragment.webView.loadUrl("file:///android_asset/error.html");
                    SnackbarPopup.make(fragment.requireActivity().findViewById(android.R.id.content), "يجب تفعيل الأنترنيت").show();
                    AdConfig.enabled = false;
                }
                break;
            case 10:
                DrawerLayout drawerLayout = (DrawerLayout) fragment.getActivity().findViewById(R.id.drawer_layout);
                if (drawerLayout != null) {
                    // The drawer is opened only if the activity's layout contains one.
                    drawerLayout.openDrawer();
                }
                break;
            default:
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // The share text combines the app name, the current video title and a store
                // address built from the package name.
                shareIntent.putExtra(Intent.EXTRA_TEXT, this.fragment.requireContext().getResources().getString(R.string.app_name) + "\n لمشاهدة درس: " + VideoDetailFragment.videoTitle + "\n حمل هذا التطبيق" + "\nhttps://play.google.com/store/apps/details?id=" + this.fragment.getActivity().getPackageName());
                // The chooser is started only if some app can handle the intent, which avoids a
                // crash when none can.
                if (shareIntent.resolveActivity(this.fragment.getActivity().getPackageManager()) != null) {
                    this.fragment.startActivity(Intent.createChooser(shareIntent, "مشاركة التطبيق"));
                }
        }
    }

    // Escapes a value for use inside a double-quoted HTML attribute
    private static String escapeHtmlAttribute(String value) {
        // String.valueOf turns a null value into the text "null". The ampersand is replaced first
        // so the entities added later are not escaped twice. For example, a"b<c becomes
        // a&quot;b&lt;c.
        return String.valueOf(value)
                .replace("&", "&amp;")
                .replace("\"", "&quot;")
                .replace("<", "&lt;")
                .replace(">", "&gt;");
    }
}
