/*
 * Hosts the app's main screen: a toolbar used as the action bar, a navigation drawer whose item
 * selections swap screens in R.id.fragment_containerframe, an options menu of help and about
 * dialogs, and a custom exit dialog. onCreate wires all of these, may ask for notification
 * permission, shows HomeFragment on a fresh start, loads a banner and starts two background
 * downloads. onStart works only with an active network: it subscribes to an "update" topic, counts
 * starts toward an in-app review request and queues an update-info request. exitDialog is built in
 * onCreate and later shown by onBackPressed, so back presses before onCreate finishes find it null
 * and show nothing.
 */
package com.alrarix.telmidtice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.gms.common.api.Status;
import com.google.android.material.navigation.NavigationView;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import unnamed.ActivityContract;
import unnamed.Completion;
import unnamed.Task;
import unnamed.ResultObserver;
import unnamed.PlayLogger;
import unnamed.TaskExecutors;
import unnamed.LifecycleContainer;
import unnamed.WorkRequestBuilder;
import unnamed.LifecycleState;
import unnamed.LauncherCallback;
import unnamed.WorkScheduler;
import unnamed.RatingChangeListener;
import unnamed.PermissionHelper;
import unnamed.ResultLauncher;
import unnamed.UpdateInfoClient;
import unnamed.ServiceInitializer;
import unnamed.ExitDialogListener;
import unnamed.Tasks;
import unnamed.ReviewManager;
import unnamed.DialogParams;
import unnamed.StatusObserver;
import unnamed.Step;
import unnamed.ComponentHolder;
import unnamed.ObjectHolder;
import unnamed.UpdateSuccessListener;
import unnamed.CueKey;
import unnamed.NameValidator;
import unnamed.PermissionDialogListener;
import unnamed.HtmlWebViewClient;
import unnamed.DialogBuilder;
import unnamed.WorkConstraints;
import unnamed.DecorActionBar;
import unnamed.ResultRegistry;
import unnamed.Operation;
import unnamed.RequestParams;
import unnamed.ReviewClient;
import unnamed.FragmentTransactionHelper;
import unnamed.OneTimeWork;
import unnamed.ApiClient;
import unnamed.WorkSpecData;
import unnamed.MessageChannel;
import unnamed.WorkData;
import unnamed.ReviewErrors;
import unnamed.ToolbarBar;
import unnamed.ClientFactory;
import unnamed.ApiFailure;
import unnamed.LifecycleTracker;
import unnamed.ActivityDelegate;
import unnamed.CollectionUtils;
import unnamed.HomeFragment;
import unnamed.LevelPickerFragment;
import unnamed.FavoritesFragment;
import unnamed.FilesFragment;
import unnamed.BaseFragment;
import unnamed.TopicRequest;
import unnamed.ReviewRequestCallback;
import unnamed.ServiceTask;
import unnamed.RangeFilter;
import unnamed.QueuedTask;
import unnamed.NavItemListener;
import unnamed.MultiCallback;
import unnamed.ToggleHost;
import unnamed.PopBackStackAction;
import unnamed.DrawerToggle;
import unnamed.SupportActionBar;
import unnamed.Ads;
import unnamed.BaseActivity;
import unnamed.AdConfig;
import unnamed.FragmentManagerHolder;
import unnamed.ServiceConnector;

/**
 * Implements NavItemListener so the NavigationView set up in onCreate delivers drawer selections
 * to onNavigationItemSelected.
 */
public class MainActivity extends BaseActivity implements NavItemListener {

    /**
     * Static and reassigned on every onCreate, so it holds the banner container of the most
     * recently created instance.
     */
    public static RelativeLayout adLayout;
    /**
     * Null until onCreate builds it; both paths in onBackPressed check for null before showing it.
     */
    public Dialog exitDialog;
    public Toolbar toolbar;
    /**
     * Assigned in onStart only when a network is active, so it stays null while the device is
     * offline.
     */
    public UpdateInfoClient updateManager;
    public MessageChannel channel;
    /**
     * Final and assigned in the constructor, because registering with the result registry is only
     * allowed before the lifecycle reaches STARTED.
     */
    public final ResultLauncher resultLauncher;
    public final String packagePart1;
    public final String packagePart2;
    public final String packagePart3;
    public final String packagePart4;
    public final String packagePart5;

    public MainActivity() {
        // registers the activity-result launcher with the activity's registry
        ActivityContract contract = new ActivityContract((byte) 1);
        LauncherCallback callback = new LauncherCallback(this);
        ResultRegistry registry = resultRegistry;
        // Each instance gets a fresh key from the shared counter; with the counter at 0 the key is
        // "activity_rq#0" and the counter moves to 1.
        String key = "activity_rq#" + requestCounter.getAndIncrement();
        LinkedHashMap containers = registry.lifecycleContainers;
        LifecycleTracker lifecycle = this.lifecycleTracker;
        // The constructor runs before onCreate, so the state is normally below STARTED; a
        // registration attempted at STARTED or later throws instead.
        if (lifecycle.state.compareTo(LifecycleState.STARTED) >= 0) {
            String message = "LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.state
                    + ". LifecycleOwners must call register before they are STARTED.";
            throw new IllegalStateException(message);
        }
        registry.registerKey(key);
        // An existing container for this key is reused; otherwise a new one is bound to this
        // activity's lifecycle. The observer goes into both the lifecycle and the container's list
        // before the container is stored back under the key.
        LifecycleContainer container = (LifecycleContainer) containers.get(key);
        if (container == null) {
            container = new LifecycleContainer(lifecycle);
        }
        ResultObserver observer = new ResultObserver(registry, key, callback, contract);
        container.lifecycle.addObserver(observer);
        container.observers.add(observer);
        containers.put(key, container);
        // The launcher shares the registry, key and contract with the observer, so a result
        // dispatched for this key reaches LauncherCallback.
        resultLauncher = new ResultLauncher(registry, key, contract, (byte) 0);
        // Concatenated, the five parts give "com.alrarix.telmidtice", the same as this class's
        // package. onCreate compares the running package name against that string.
        packagePart1 = "c";
        packagePart2 = "om.alra";
        packagePart3 = "rix";
        packagePart4 = ".tel";
        packagePart5 = "midtice";
    }

    /**
     * Shows an asset HTML file in a WebView dialog, with JavaScript on and HtmlWebViewClient
     * handling page events. The file is read into one buffer sized by available(), decoded with
     * the platform default charset and loaded with no base URL. Any exception while reading is
     * printed and the dialog is still shown, with an empty WebView.
     */
    public static void showHtmlDialog(Context context, Activity activity, String assetFileName, String title) {
        final DialogBuilder builder = new DialogBuilder(context, R.style.dialoge_simple);
        LayoutInflater inflater = activity.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.dialog_webview, null);
        WebView webView = dialogView.findViewById(R.id.webView);
        webView.setScrollbarFadingEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new HtmlWebViewClient());
        try {
            InputStream is = context.getAssets().open(assetFileName);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String htmlContent = new String(buffer);
            webView.loadDataWithBaseURL(null, htmlContent, "text/html", "UTF-8", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        DialogBuilder titledBuilder = builder.setView(dialogView).setTitle(title);
        DialogParams params = titledBuilder.params;
        // Only a negative button is set, with a null listener, and the dialog uses the book icon.
        params.iconId = R.drawable.book;
        params.negativeButtonText = "إغلاق";
        params.negativeButtonListener = null;
        titledBuilder.create().show();
    }

    @Override
    public final void onBackPressed() {
        // Back handling runs in a fixed order: an open drawer is closed first, then the back stack
        // is consulted, then the exit dialog is the fallback.
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // The drawer counts as open only when a start-edge drawer view exists and is open.
        View drawer = drawerLayout.findDrawerWithGravity(Gravity.START);
        boolean isDrawerOpen = drawer != null && DrawerLayout.isDrawerOpen(drawer);

        if (isDrawerOpen) {
            drawerLayout.closeDrawers();
            return;
        }

        var fragManager = fragmentManager();
        // A null back stack counts the same as an empty one.
        boolean hasBackStack = fragManager.backStack != null && fragManager.backStack.size() > 0;

        if (hasBackStack) {
            var currentFragment = fragmentManager().findFragmentById(R.id.fragment_containerframe);
            // With home on screen the exit dialog wins even when entries remain, so back never
            // pops past home; for example, home then files then home through the drawer leaves two
            // entries, yet back shows the exit dialog.
            if (currentFragment instanceof HomeFragment) {
                try {
                    if (this.exitDialog != null) this.exitDialog.show();
                } catch (Exception e) { e.printStackTrace(); }
            } else {
                FragmentManagerHolder manager = fragmentManager();
                // Otherwise one back-stack pop is queued on the fragment manager instead of
                // running at once.
                manager.enqueueAction(new PopBackStackAction(manager, -1, 0), false);
            }
        } else {
            try {
                if (this.exitDialog != null) this.exitDialog.show();
            } catch (Exception e) { e.printStackTrace(); }
        }
    }

    /**
     * Builds the whole screen in order: action bar, drawer toggle, navigation listener, permission
     * prompt, first fragment, banner, package check, exit dialog, then the two downloads.
     */
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_homee);

        adLayout = findViewById(R.id.adLayout);
        this.toolbar = findViewById(R.id.toolbar);

        // The toolbar is installed as the action bar only when the delegate's host is an Activity.
        // If the window decor already supplies an action bar, Step.fail is called and onCreate
        // returns, so nothing below runs.
        ActivityDelegate appDelegate = (ActivityDelegate) delegate();
        Object host = appDelegate.host;
        if (host instanceof Activity) {
            appDelegate.initDecorActionBar();
            SupportActionBar actionBar = appDelegate.actionBar;
            if (actionBar instanceof DecorActionBar) {
                Step.fail("This Activity already has an action bar supplied by the window decor. Do not request Window.FEATURE_SUPPORT_ACTION_BAR and set windowActionBar to false in your theme to use a Toolbar instead.");
                return;
            } else {
                // The cached menu inflater is dropped and the old bar released before replacement;
                // the window callback is pointed at the new bar's menu callback so menu events
                // reach the toolbar, or cleared when there is no toolbar.
                appDelegate.menuInflater = null;
                if (actionBar != null) {
                    actionBar.release();
                }
                appDelegate.actionBar = null;
                if (toolbar != null) {
                    ToolbarBar toolbarBar = new ToolbarBar(toolbar, host instanceof Activity ? ((Activity) host).getTitle() : appDelegate.title, appDelegate.windowCallback);
                    appDelegate.actionBar = toolbarBar;
                    appDelegate.windowCallback.actionBarCallback = toolbarBar.menuCallback;
                    toolbar.setBackInvokedCallbackEnabled(true);
                } else {
                    appDelegate.windowCallback.actionBarCallback = null;
                }
                // The menu is rebuilt so it is inflated against the newly installed bar.
                appDelegate.invalidateMenu();
            }
        }

        if (supportActionBar() != null) {
            supportActionBar().enableHomeDisplay();
            supportActionBar().hideTitle();
            supportActionBar().setHomeAsUpEnabled(true);
            supportActionBar().enableHomeButton();
        }

        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        DrawerToggle drawerToggle = new DrawerToggle(this, drawerLayout, this.toolbar);
        drawerLayout.addDrawerListener(drawerToggle);

        View drawer = drawerToggle.drawerLayout.findDrawerWithGravity(Gravity.START);
        // The toggle starts at 1.0 when the start drawer is already open, for example after
        // recreation with it open, and at 0.0 otherwise.
        float endPosition = (drawer != null && DrawerLayout.isDrawerOpen(drawer)) ? 1.0f : 0.0f;
        drawerToggle.setPosition(endPosition);

        drawer = drawerToggle.drawerLayout.findDrawerWithGravity(Gravity.START);
        boolean isOpen = drawer != null && DrawerLayout.isDrawerOpen(drawer);
        // The content description describes the next action: the close text while open, the open
        // text while closed.
        int resourceId = isOpen ? drawerToggle.closeDescription : drawerToggle.openDescription;
        ToggleHost toggleHost = drawerToggle.host;
        // The warning about a hidden navigation icon is logged at most once per toggle, guarded by
        // warnedForHomeAsUp.
        if (!drawerToggle.warnedForHomeAsUp && !toggleHost.isNavigationVisible()) {
            Log.w("ActionBarDrawerToggle", "DrawerToggle may not show up because NavigationIcon is not visible. You may need to call actionbar.setDisplayHomeAsUpEnabled(true);");
            drawerToggle.warnedForHomeAsUp = true;
        }
        toggleHost.setUpIndicator(drawerToggle.upIndicator, resourceId);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        // A null tint list keeps each drawer icon's own colours instead of tinting them.
        navigationView.setItemIconTintList(null);

        // The prompt needs AdConfig.dataFile to exist, API 33 or higher and the permission not
        // granted. It then shows when no refusal time is stored (0) or three days have passed
        // since it: refused at T, nothing at T plus two days, a prompt again at T plus three days.
        if (AdConfig.dataFile.exists() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PermissionHelper.checkPermission(this, "android.permission.POST_NOTIFICATIONS") != PackageManager.PERMISSION_GRANTED) {
                SharedPreferences prefs = getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
                long refusedTime = prefs.getLong("permission_refused_time", 0L);
                long threeDaysInMillis = 259200000L; // 3 * 24 * 60 * 60 * 1000

                if (refusedTime == 0L || System.currentTimeMillis() - refusedTime >= threeDaysInMillis) {
                    DialogBuilder builder = new DialogBuilder(this, R.style.dialoge_simple)
                            .setTitle("إذن الإشعارات");
                    DialogParams params = builder.params;
                    params.message = "إذا كنت تريد الحصول على جميع الدروس، قم بالموافق على الإشعارات";
                    // Not cancelable, so the user has to pick one of the two buttons, handled by
                    // PermissionDialogListener in modes 1 and 2.
                    params.cancelable = false;
                    PermissionDialogListener acceptListener = new PermissionDialogListener(this, (byte) 1);
                    params.positiveButtonText = "موافق";
                    params.positiveButtonListener = acceptListener;
                    PermissionDialogListener refuseListener = new PermissionDialogListener(this, (byte) 2);
                    params.negativeButtonText = "لا شكراً";
                    params.negativeButtonListener = refuseListener;
                    builder.create().show();
                }
            }
        }


        // The bundle is null only on a fresh start; after recreation the fragment manager restores
        // the previous screen, and replacing it here would discard that.
        if (bundle == null) {
            FragmentManagerHolder fragments = fragmentManager();
            FragmentTransactionHelper transaction = new FragmentTransactionHelper(fragments);
            transaction.replace(new HomeFragment());
            transaction.commit(false);
        }

        // The banner loads only when the configured banner network is "cpa".
        if (AdConfig.bannerNetwork.equals("cpa")) {
            Ads.loadBanner(this, adLayout);
        }

        // closes the app when the package name was changed
        if (getPackageName().compareTo(packagePart1 + packagePart2 + packagePart3 + packagePart4 + packagePart5) != 0) {
            // finish() only schedules closing; the rest of onCreate, including the exit dialog and
            // both downloads, still runs.
            finish();
        }

        this.exitDialog = new Dialog(this);
        // FEATURE_NO_TITLE has to be requested before setContentView, or the framework throws.
        this.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so back or an outside touch cannot close it; only its cancel and exit
        // views, wired below, act on it.
        this.exitDialog.setCancelable(false);
        this.exitDialog.setContentView(R.layout.dialogcostum);

        if (this.exitDialog.getWindow() != null) {
            // A transparent background and a MATCH_PARENT layout let the custom layout fill the
            // window without the default dialog frame.
            this.exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            this.exitDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        RatingBar ratingBar = this.exitDialog.findViewById(R.id.ratingBar);
        TextView messageText = this.exitDialog.findViewById(R.id.textView);
        TextView shareText = this.exitDialog.findViewById(R.id.comm);
        LinearLayout nativeLayout = this.exitDialog.findViewById(R.id.nativeLayout);

        ConnectivityManager cm = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null) info.isConnectedOrConnecting();

        // With rating off, the rating bar is hidden and the share text shown, and that text takes
        // the share click.
        if (!AdConfig.ratingEnabled) {
            ratingBar.setVisibility(View.GONE);
            messageText.setText("شكرا لمشاركة التطبيق مع زملائك");
            shareText.setVisibility(View.VISIBLE);
            shareText.setText("مشاركة");
            shareText.setOnClickListener(new ExitDialogListener(this, (byte) 2));
        }

        // The rating listener is attached even when the rating bar is hidden.
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

        // The cancel and exit views share ExitDialogListener, told apart by modes 0 and 1.
        this.exitDialog.findViewById(R.id.cancel).setOnClickListener(new ExitDialogListener(this, (byte) 0));
        this.exitDialog.findViewById(R.id.exit).setOnClickListener(new ExitDialogListener(this, (byte) 1));

        // بدء تحميل JSON
        startJsonDownload();
        // Both downloads are queued on every onCreate, so recreation queues them again.
        startChatDownload();
    }

    /**
     * A drawer item opens its screen on the back stack, so back returns to the screen before,
     * and the drawer closes.
     */
    @Override
    public final boolean onNavigationItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Any id other than the three listed opens a new HomeFragment, so each drawer tap adds
        // another back-stack entry.
        BaseFragment screen = itemId == R.id.nav_level ? new LevelPickerFragment()
                : itemId == R.id.nav_favorites ? new FavoritesFragment()
                : itemId == R.id.nav_files ? new FilesFragment()
                : new HomeFragment();
        FragmentTransactionHelper transaction = new FragmentTransactionHelper(fragmentManager());
        transaction.replace(screen);
        transaction.addToBackStack();
        transaction.commit(false);
        ((DrawerLayout) findViewById(R.id.drawer_layout)).closeDrawers();
        // Returning true marks the tapped item as selected.
        return true;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.awla, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();

        // help.txt is read line by line with a newline after each, then parsed with Html.fromHtml,
        // where newlines count as plain whitespace, so line breaks need markup in the file. Only
        // IOException is caught here; true is returned either way.
        if (itemId == R.id.help) {
            try {
                InputStream inputStream = getAssets().open("help.txt");
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
                reader.close();
                DialogBuilder dialogBuilder = new DialogBuilder(this, R.style.dialoge_simple)
                        .setTitle("مساعدة");
                dialogBuilder.params.iconId = R.drawable.book;
                Spanned spanned = Html.fromHtml(builder.toString());
                DialogParams params = dialogBuilder.params;
                params.message = spanned;
                params.negativeButtonText = "إغلاق";
                params.negativeButtonListener = null;
                dialogBuilder.create().show();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return true;
        } else if (itemId == R.id.abutmy) {
            // Built like the help dialog, but all exceptions are caught and a positive "more"
            // button is added, handled by PermissionDialogListener in mode 0.
            try {
                InputStream inputStream = getAssets().open("abutmy.txt");
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder builder = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    builder.append(line).append("\n");
                }
                reader.close();
                DialogBuilder dialogBuilder = new DialogBuilder(this, R.style.dialoge_simple)
                        .setTitle("عن المطوّر");
                dialogBuilder.params.iconId = R.drawable.image_dev;
                Spanned spanned = Html.fromHtml(builder.toString());
                DialogParams params = dialogBuilder.params;
                params.message = spanned;
                params.negativeButtonText = "إغلاق";
                params.negativeButtonListener = null;
                PermissionDialogListener moreListener = new PermissionDialogListener(this, (byte) 0);
                params.positiveButtonText = "المزيد";
                params.positiveButtonListener = moreListener;
                dialogBuilder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return true;
        } else if (itemId == R.id.abutapp) {
            // The two HTML screens go through showHtmlDialog, with this activity as both the
            // context and the inflating activity.
            MainActivity.showHtmlDialog(this, this, "abutapp.html", "عن التطبيق");
            return true;
        } else if (itemId == R.id.terme) {
            MainActivity.showHtmlDialog(this, this, "terme.html", "سياسة الخصوصية");
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onStart() {
        super.onStart();
        ConnectivityManager cm = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info != null && info.isConnectedOrConnecting()) {
            try {
                ServiceInitializer.initialize(this);
                ComponentHolder holder = ComponentHolder.getInstance();
                ApiClient apiClient;
                // The API client is created at most once and cached in the shared holder; the lock
                // makes concurrent starts reuse one client.
                synchronized (holder) {
                    apiClient = holder.client;
                    if (apiClient == null) {
                        apiClient = ClientFactory.create(holder.context, holder.config);
                        holder.client = apiClient;
                    }
                }
                CueKey emptyKey = CueKey.EMPTY;
                RangeFilter defaultFilter = RangeFilter.EMPTY;
                if (emptyKey.isEmpty()) {
                    NameValidator.checkFirst("update");
                } else {
                    NameValidator.checkAppend("update");
                }
                // The topic key is the empty root plus "update", checked as a first segment
                // because the root is empty; ObjectHolder in mode 20 receives the request's
                // results.
                CueKey updateKey = emptyKey.plus(new CueKey("update"));
                TopicRequest updateRequest = new TopicRequest(apiClient, updateKey);
                updateRequest.addListener(new ObjectHolder(this, (byte) 20));
            } catch (Exception e) {
                e.printStackTrace();
            }

            SharedPreferences.Editor editor = getSharedPreferences("Review", Context.MODE_PRIVATE).edit();
            // Counts online starts: values below 3 are incremented, 3 or more triggers a review
            // request and resets to 0. From a fresh install, starts one to three store 1, 2 and 3,
            // and the fourth sees 3, requests a review and stores 0.
            int reviewUser = getSharedPreferences("Review", Context.MODE_PRIVATE).getInt("review_user", 0);

            if (reviewUser >= 3) {
                Context applicationContext = getApplicationContext();
                // The application context is preferred, with this activity as the fallback when it
                // is null.
                Context context = applicationContext == null ? this : applicationContext;

                Object[] logArgs = new Object[1];
                ReviewClient reviewClient = new ReviewClient(context);
                ReviewManager reviewManager = new ReviewManager(reviewClient);
                ReviewClient client = reviewManager.client;
                logArgs[0] = client.packageName;
                PlayLogger logger = ReviewClient.LOG;
                logger.info("requestInAppReview (%s)", logArgs);
                ServiceConnector service = client.service;
                Task reviewInfoTask;
                // Without a Play service connection the review request becomes an already failed
                // task whose Status has code -1 and a message "Review Error(-1): " followed by the
                // mapped text when ReviewErrors has an entry for -1.
                if (service == null) {
                    Object[] noArgs = new Object[0];
                    if (Log.isLoggable("PlayCore", Log.ERROR)) {
                        Log.e("PlayCore",
                                PlayLogger.format(logger.tag, "Play Store app is either not installed or not the official version", noArgs));
                    }
                    Locale locale = Locale.getDefault();
                    Integer errorCode = -1;
                    HashMap<Integer, String> messages = ReviewErrors.MESSAGES;
                    Integer errorKey = -1;
                    String message = String.format(locale, "Review Error(%d): %s", errorCode,
                            !messages.containsKey(errorKey) ? ""
                            : messages.get(errorKey)
                            + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                            + ReviewErrors.ANCHORS.get(errorKey) + ")");
                    Status status = new Status(-1, message, null, null);
                    reviewInfoTask = Tasks.forFailure(new ApiFailure(status));
                } else {
                    // With a service, the request is posted to the service handler and
                    // completion.task finishes when ReviewRequestCallback reports back.
                    Completion completion = new Completion();
                    ReviewRequestCallback requestCallback = new ReviewRequestCallback(client, completion, completion);
                    ServiceTask serviceTask = new ServiceTask(service, completion, completion, requestCallback);
                    service.handler().post(serviceTask);
                    reviewInfoTask = completion.task;
                }
                // Both branches end in one task, so the complete listener and the main-thread
                // failure listener are attached the same way either way.
                reviewInfoTask.addCompleteListener(new MultiCallback(reviewManager, this, (byte) 0));

                Step step = new Step((byte) 6);
                reviewInfoTask.addFailureListener(TaskExecutors.MAIN_THREAD, step);

                editor.putInt("review_user", 0);
                editor.apply();
            } else {
                editor.putInt("review_user", reviewUser + 1);
                editor.apply();
            }

            UpdateInfoClient updateClient = (UpdateInfoClient) Operation.get(this).infoProvider.obtain();
            this.updateManager = updateClient;

            RequestParams params = new RequestParams((byte) 5);
            UpdateSuccessListener successListener = new UpdateSuccessListener(this, this);
            StatusObserver failureListener = new StatusObserver(this, (byte) 26);

            // requestPending is set under the client's lock, and the request time is logged before
            // the task is queued.
            synchronized (updateClient.lock) {
                updateClient.requestPending = true;
            }
            updateClient.requestLog.timestamps.get().add(System.currentTimeMillis());

            Operation operation = updateClient.operation;
            QueuedTask task = new QueuedTask(operation, this, params, successListener, failureListener, (byte) 10, false);
            // The update-info request runs on the operation's executor, reporting to
            // UpdateSuccessListener on success and StatusObserver mode 26 on failure.
            operation.executor.execute(task);
        }
    }

    /**
     * Queues the config JSON download and shows its progress in textViewProgress, which starts at
     * "0%". The activity layout must contain that view, or setText fails.
     */
    public final void startJsonDownload() {
        TextView progressText = this.findViewById(R.id.textViewProgress);
        progressText.setText("0%");

        SharedPreferences prefs = this.getApplicationContext().getSharedPreferences("verssin_json", Context.MODE_PRIVATE);
        long lastUpdate = prefs.getLong("last_update_timestamp", 0L);
        // local_date carries the stored timestamp, or 0 when none is stored, giving host +
        // "/config_app.php?key=" + appKey + "&local_date=0" on first use.
        String url = AdConfig.host + "/config_app.php?key=" + AdConfig.appKey + "&local_date=" + lastUpdate;

        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        WorkData inputData = new WorkData(map);
        WorkData.validate(inputData);

        Set keys = CollectionUtils.toSet(new LinkedHashSet<>());
        // An empty set of trigger keys is used for the constraints.
        WorkConstraints constraints = new WorkConstraints(2, false, false, false, false, -1L, -1L, keys);

        WorkRequestBuilder workRequest = new WorkRequestBuilder(DownloadWorker_JSON.class);
        WorkSpecData workSpec = workRequest.spec;
        workSpec.input = inputData;
        workSpec.constraints = constraints;
        workRequest.prepare();
        workRequest.tags.add("json_download_tag");

        OneTimeWork downloadWork = workRequest.build();
        String uniqueWorkName = "json_download_unique_name";
        // Queued under a fixed unique name with the KEEP policy, so repeated calls from onCreate
        // target the same named work.
        WorkScheduler.getInstance(this).enqueueUniqueWork(uniqueWorkName, WorkScheduler.KEEP, downloadWork);

        // MultiCallback gets progressText and is tied to this activity's lifecycle, so updates
        // stop with the activity.
        WorkScheduler.getInstance(this).getWorkInfoById(downloadWork.id).observe(this, new MultiCallback(this, progressText));
    }

    /**
     * Queues the chat page download the same way as the JSON one, but with a plain enqueue: no
     * unique name and no tag, so each call adds new work. Only StatusObserver mode 25 watches it.
     */
    public final void startChatDownload() {
        String url = AdConfig.host + "/chat/chat.html?key=" + AdConfig.appKey;

        Map<String, Object> map = new HashMap<>();
        map.put("url", url);
        WorkData inputData = new WorkData(map);
        WorkData.validate(inputData);

        Set keys = CollectionUtils.toSet(new LinkedHashSet<>());
        WorkConstraints constraints = new WorkConstraints(2, false, false, false, false, -1L, -1L, keys);

        WorkRequestBuilder workRequest = new WorkRequestBuilder(HtmlDownloadWorker.class);
        WorkSpecData workSpec = workRequest.spec;
        workSpec.input = inputData;
        workSpec.constraints = constraints;
        workRequest.prepare();
        OneTimeWork downloadWork = workRequest.build();

        WorkScheduler.getInstance(this).enqueue(downloadWork);
        WorkScheduler.getInstance(this).getWorkInfoById(downloadWork.id).observe(this, new StatusObserver((byte) 25));
    }

}
