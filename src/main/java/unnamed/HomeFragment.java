/*
 * onCreateView inflates the layout once and reuses it later, sets up the toolbar and an optional
 * HTML header, then either requests the subject list for the saved level or swaps in a level
 * picker. loadSubjectFiles will not query the server until AdConfig.dataFile exists, and shows a
 * blocking retry-or-quit dialog instead. loadCourses serves lessons from cachedCourses when the
 * subject matches and otherwise fetches them. Both requests pass their results to handler objects
 * built with this fragment. showLessons binds lessons to the list, and openLessonFragment opens
 * the detail screen for one lesson. A download-complete receiver is registered in onStart and
 * unregistered in onStop.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrarix.telmidtice.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen that loads subject files and course lessons from the server, and hands off to
 * LevelPickerFragment when no title is saved.
 */
public class HomeFragment extends BaseFragment {

    /**
     * loadCourses uses the cache only when cachedCourses is non-null and this equals the requested
     * subject.
     */
    public String currentSubject = "";
    public JSONArray cachedCourses;

    /**
     * Raw maps with no declared key or value types, so anything read from them must be cast.
     */
    public final HashMap downloadIdsByUrl = new HashMap<>();
    public final HashMap downloadIconsById = new HashMap<>();
    public final HashMap downloadUrlsById = new HashMap<>();
    /**
     * Kept across view re-creation so onCreateView can return the layout it has already inflated.
     */
    public View rootView;
    public DownloadManager downloadManager;
    public WebView webView;
    /**
     * Read from preferences in onCreateView. Both are used in the toolbar title, and branch is
     * also sent with course requests.
     */
    public String title = "";
    public String branch = "";
    public RecyclerView recyclerView;
    public RecyclerView horizontalRecyclerView;
    public ProgressBar progressBar;
    public Toolbar toolbar;
    /**
     * Built with this fragment; registered for download-complete broadcasts in onStart and removed
     * in onStop.
     */
    public final DownloadCompleteReceiver downloadReceiver = new DownloadCompleteReceiver(this, (byte) 4);

    /**
     * Sets the toolbar title only when a level name is saved. With an empty branch the title gets
     * a fixed app suffix; otherwise the branch is the suffix.
     */
    @Override
    public final void onResume() {
        superCalled = true;
        if (getActivity() != null && !PrefsHelper.getLevelName(getActivity()).isEmpty()) {
            if (branch.isEmpty()) {
                toolbar.setTitle(title + " - TelmidTice"); // عنوان اعتيادي
            } else {
                toolbar.setTitle(title + " - " + branch); // عنوان و دعامة
            }
        }
    }


    /**
     * Fetches the DownloadManager and listens for ACTION_DOWNLOAD_COMPLETE while the fragment is
     * started.
     */
    @Override
    public final void onStart() {
        superCalled = true;
        downloadManager = (DownloadManager) requireActivity().getSystemService(Context.DOWNLOAD_SERVICE);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // API 33 and later register through ReceiverCompat; older releases call registerReceiver
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ReceiverCompat.registerReceiver(requireActivity(), downloadReceiver, filter);
        } else { // Older Android versions
            requireActivity().registerReceiver(downloadReceiver, filter);
        }
        // The ad layout belongs to the activity and may be absent; when present it is shown again
        // each time the fragment starts.
        View adLayout = requireActivity().findViewById(R.id.adLayout);
        if (adLayout != null) {
            adLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onStop() {
        superCalled = true;
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered,
        // so a stop without a matching registration is ignored.
        try {
            requireActivity().unregisterReceiver(downloadReceiver);
        } catch (IllegalArgumentException ignored) {}
    }

    /**
     * An empty list shows a toast, hides the ad layout and leaves the progress bar and list
     * visibility as they were. A non-empty list hides the progress bar and shows a fresh adapter.
     */
    public final void showLessons(ArrayList lessons) {
        if (lessons.isEmpty()) {
            if (getActivity() != null) {
                Toast.makeText(getActivity(), "لا توجد دروس متاحة حالياً", Toast.LENGTH_SHORT).show();
            }
            View adLayout = getActivity() != null ? getActivity().findViewById(R.id.adLayout) : null;
            if (adLayout != null) {
                adLayout.setVisibility(View.GONE);
            }
            return;
        }
        progressBar.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        LessonAdapter lessonAdapter = new LessonAdapter(getActivity(), lessons);

        recyclerView.setAdapter(lessonAdapter);
        // Each call replaces the adapter, so the click handler is attached to the new one.
        lessonAdapter.clickListener = new LessonClickHandler(this);
    }

    /**
     * Requests the subject list for itemNevo, year and branch. Nothing is sent until the essential
     * data file exists locally.
     */
    public final void loadSubjectFiles(String itemNevo, String year, String branch) {
        // Precondition: the fragment must be attached, because getActivity() is used here without
        // a null check.
        View adLayout = getActivity().findViewById(R.id.adLayout);

        try {
            progressBar.setVisibility(View.VISIBLE);

            // Without the data file the method only shows a dialog and returns, so the request
            // below is never built.
            if (!AdConfig.dataFile.exists()) {

                String message = "";
                ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                boolean isConnected = activeNetwork != null && activeNetwork.isConnectedOrConnecting();

                // Message choice: when offline, the connect prompt is used. When online with the
                // file still missing, the download notice replaces it.
                if (!isConnected) {
                    message = "حاول الاتصال بالأنترنت (يرجى الاتصال بالإنترنت) ";
                }

                ConnectivityManager cm1 = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo activeNetwork1 = cm1.getActiveNetworkInfo();
                boolean isConnected1 = activeNetwork1 != null && activeNetwork1.isConnectedOrConnecting();

                if (isConnected1 && !AdConfig.dataFile.exists()) {
                    message = "سيتم تحميل الملفات الأساسية لتشغيل التطبيق(ابقى على اتصال بالأنترنت)";
                }

                if (adLayout != null) {
                    adLayout.setVisibility(View.GONE);
                    progressBar.setVisibility(View.GONE);
                }

                // The dialog can't be dismissed. Retry calls this method again with the same
                // arguments. The neutral button closes the activity, using finishAndRemoveTask
                // from API 21 so the task also leaves the recent-tasks list.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle("تحميل الملفات الأساسية")
                        .setPositiveButton("محاولة أخرى", (dialog, id) -> loadSubjectFiles(itemNevo, year, branch))
                        .setNeutralButton("خروج،لا أتوفر على رصيد إنترنت", (dialog, id) -> {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                requireActivity().finishAndRemoveTask();
                            } else {
                                requireActivity().finish();
                            }
                        })
                        .setCancelable(false)
                        .setIcon(R.drawable.ic_dow)
                        .setMessage(message).show();
                return;
            }

            // Year is URL-encoded, a null or empty branch becomes an empty parameter, and itemNevo
            // is appended as given.
            String yearEncoded = URLEncoder.encode(year, "UTF-8");
            String branchEncoded = branch == null || branch.isEmpty() ? "" : URLEncoder.encode(branch, "UTF-8");

            // The API key is sent as a query parameter with every subject request.
            String url = AdConfig.baseUrl + "/flter.php?item=" + itemNevo + "&year=" + yearEncoded + "&branch=" + branchEncoded + "&key=" + AdConfig.apiKey;
            // The success handler gets the ad layout and branch; the error handler gets the same
            // three arguments this call received.
            NetworkRequest request = new TextRequest(url,
                    new SubjectResponseHandler(this, adLayout, branch, (byte) 2),
                    new SubjectErrorHandler(this, adLayout, itemNevo, year, branch));

            // If the fragment has detached by this point, the request is built but never queued.
            if (getActivity() != null) {
                RequestQueueHolder.get(getActivity()).add(request);
                request.timeoutPolicy = new TimeoutPolicy(15000);
            }
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // in practice; it hides the ad layout and logs the trace.
            if (adLayout != null) {
                adLayout.setVisibility(View.GONE);
            }
            e.printStackTrace();
        }

    }

    /**
     * Loads the lessons for a subject, from cachedCourses when it holds this subject and otherwise
     * by a server request. Either way, the list is hidden and the progress bar shown first.
     */
    public final void loadCourses(String subject) {
        View adLayout = getActivity().findViewById(R.id.adLayout);
        progressBar.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);

        // التحقق من وجود الدروس في الكاش
        if (cachedCourses != null && currentSubject.equals(subject)) {

            // Each course needs title, id, serial and id_dow strings. A missing key throws
            // JSONException, which hides the ad layout and falls through to the network request.
            try {
                ArrayList itemList = new ArrayList<>();
                for (int i = 0; i < cachedCourses.length(); i++) {
                    JSONObject course = cachedCourses.getJSONObject(i);
                    String title = course.getString("title");
                    String id = course.getString("id");
                    String serial = course.getString("serial");
                    String id_dow = course.getString("id_dow");
                    // ListItem takes title, id, id_dow, serial in that order, which differs from
                    // the read order above.
                    itemList.add(new ListItem(title, id, id_dow, serial));
                }
                showLessons(itemList);
                return;
            } catch (JSONException e) {
                e.printStackTrace();
                if (adLayout != null) {
                    adLayout.setVisibility(View.GONE);
                }
            }
        }
        // Year comes from the saved level and item from the nevo_list preference, which is empty
        // if unset. Branch is the field read in onCreateView, not a parameter.
        String codeYear = PrefsHelper.getLevel(getActivity());

        // من SharedPreferences
        SharedPreferences preferences = getActivity() != null ? getActivity().getSharedPreferences("nevo_item", Context.MODE_PRIVATE) : null;
        String nevoList = preferences != null ? preferences.getString("nevo_list", "") : "";

        StringBuilder urlBuilder = new StringBuilder();
        // Subject and branch are escaped with Uri.encode; item and year are appended unescaped.
        urlBuilder.append(AdConfig.baseUrl)
                .append("/get_cours.php?item=")
                .append(nevoList)
                .append("&year=")
                .append(codeYear)
                .append("&subject=")
                .append(Uri.encode(subject))
                .append("&branch=")
                .append(Uri.encode(branch))
                .append("&key=")
                .append(AdConfig.apiKey);
        String url = urlBuilder.toString();

        // Two separate CoursesResponseHandler instances serve as the success listener and the
        // error listener.
        NetworkRequest request = new ArrayRequest(0, url, null,
                new CoursesResponseHandler(this, adLayout),
                new CoursesResponseHandler(this, adLayout), (byte) 1);

        // Queued only while the fragment is attached, like the subject request.
        if (getActivity() != null) {
            RequestQueueHolder.get(getActivity()).add(request);
            request.timeoutPolicy = new TimeoutPolicy(15000);
        }
    }

    /**
     * Opens VideoDetailFragment with the lesson's ids and title in its arguments; chose_luctur
     * always gets the same fixed value here.
     */
    public final void openLessonFragment(String videoId, String downloadUrl, String title, String lessonId) {
        if (getActivity() == null) return;
        FragmentManagerHolder fragmentManager = requireActivity().fragmentManager();
        FragmentTransactionHelper transaction = new FragmentTransactionHelper(fragmentManager);
        BaseFragment fragment = new VideoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", videoId);
        bundle.putString("id_dow", downloadUrl);
        bundle.putString("title", title);
        bundle.putString("chose_luctur", "vemio");
        bundle.putString("id_lesson", lessonId);
        fragment.setArguments(bundle);
        transaction.replace(fragment);
        // Added to the back stack, so back returns to this screen.
        transaction.addToBackStack();
        transaction.commit(false);
    }

    /**
     * The toolbar is reconfigured on every call, even when the cached view is returned early.
     */
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getActivity() != null) {
            toolbar = requireActivity().findViewById(R.id.toolbar);
            toolbar.setVisibility(View.VISIBLE);
            toolbar.setNavigationIcon(R.drawable.ic_menu_costom);
            // ضبط زر الرجوع
            toolbar.setNavigationOnClickListener(new ClickCallbackListener(this, (byte) 4));
        }

        // A view can have only one parent, so the cached root is detached from its old container
        // before being returned again.
        if (rootView != null) {
            if (rootView.getParent() != null) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }

        rootView = inflater.inflate(R.layout.fragement_home, container, false);

        // Turns on the options menu once, invalidating it right away only while the fragment is
        // added and not hidden.
        if (!hasMenu) {
            hasMenu = true;
            if (isAdded() && !isHidden()) {
                host.activity.invalidateOptionsMenu();
            }
        }
        new Ads(getActivity());

        progressBar = rootView.findViewById(R.id.progress);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        horizontalRecyclerView = rootView.findViewById(R.id.horizontalRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        horizontalRecyclerView.setLayoutManager(layoutManager);
        LinearLayout header = rootView.findViewById(R.id.header);
        webView = rootView.findViewById(R.id.titlefirbase);
        // contains matches the substring true anywhere in the setting, not only an exact value.
        if (AdConfig.headerEnabled.contains("true")) {
            header.setVisibility(View.VISIBLE);
            // إضافة ملف CSS خارجي
            String cssFile = "file:///android_asset/css/custom.css";
            // Wraps the header HTML from AdConfig in a page that links the bundled CSS asset; the
            // viewport tag scales it to the device width.
            String htmlContent = "<html><head>" +
                    "<title></title>" +
                    "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">\n" +
                    "<link rel=\"stylesheet\" type=\"text/css\" href=\"" + cssFile + "\" />" +
                    "</head><body>" +
                    AdConfig.headerHtml +
                    "</body></html>";
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
            webView.getSettings().setJavaScriptEnabled(true);

        } else {
            header.setVisibility(View.GONE);
        }

        // A missing or empty saved title means no level has been chosen yet.
        title = PrefsHelper.getTitle(getActivity());
        branch = PrefsHelper.getBranch(getActivity());
        // Restore UI if data exists
        if (title != null && !title.isEmpty()) {

            String codeNivo = PrefsHelper.getLevel(getActivity());
            SharedPreferences preferences = getActivity() != null ? getActivity().getSharedPreferences("nevo_item", Context.MODE_PRIVATE) : null;
            String nevoList = preferences != null ? preferences.getString("nevo_list", "") : "";
            // Passes the same saved list and level values that loadCourses later uses for its
            // request.
            loadSubjectFiles(nevoList, codeNivo, branch);
            toolbar.setSubtitle(PrefsHelper.getLevelName(getActivity()));
        } else {

            // Without a saved title the ad layout is hidden and the level picker replaces this
            // fragment; unlike openLessonFragment, nothing is added to the back stack.
            View adLayout = getActivity().findViewById(R.id.adLayout);
            if (adLayout != null) {
                adLayout.setVisibility(View.GONE);
            }
            // تأكد أن النشاط ليس null
            if (getActivity() != null) {
                FragmentManagerHolder fragmentManager = getActivity().fragmentManager();
                FragmentTransactionHelper transaction = new FragmentTransactionHelper(fragmentManager);
                LevelPickerFragment levelPicker = new LevelPickerFragment();
                transaction.replace(levelPicker);

                transaction.commit(false);
            }
        }
        return rootView;
    }

}
