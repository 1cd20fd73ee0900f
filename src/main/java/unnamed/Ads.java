/*
 * Chooses, loads and shows banner and interstitial ads, picking by substring match on AdConfig
 * values among AdMob, Facebook Audience Network, CPA pages in a WebView, or an "all" mode that
 * rotates through the three via SharedPreferences. All state is static: a weak reference to the
 * current activity set by the constructor, the CPA dialog and WebView, a shared click counter, and
 * two timestamped interstitial slots guarded by lock that expire after 2,400,000 ms (40 minutes).
 * onAdTriggerClick is the entry point for user actions: it counts clicks, warms an ad one click
 * early or loads one on demand behind a progress dialog, then shows an ad or calls
 * AdCallback.onContinue so the caller moves on. An Ads must be constructed first, since methods
 * that read getCurrentActivity otherwise see null and skip or continue.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.alrarix.telmidtice.MainActivity;
import com.alrarix.telmidtice.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds only static state; instances carry no fields, and the constructor exists to record the
 * current activity.
 */
public final class Ads {

    /**
     * Replaced by a new instance each time loadFacebookInterstitial runs; showFacebookInterstitial
     * uses it only while it reports loaded and not invalidated.
     */
    public static InterstitialAd facebookInterstitial;
    /**
     * Spare ad slot filled by cacheInterstitial and emptied under lock by takeCachedInterstitial
     * and loadAdMobInterstitial.
     */
    public static InterstitialLoader cachedInterstitial;
    /**
     * Measured with SystemClock.elapsedRealtime, so the 40-minute age check is not affected by
     * wall-clock changes; 0 is written whenever the slot is cleared.
     */
    public static long cachedInterstitialTime = 0L;

    /**
     * True while an AdMob request started by loadAdMobInterstitial is in flight; compareAndSet
     * lets only one caller start a request, and onAdTriggerClick falls back to a 100 ms retry
     * while it is set.
     */
    public static final AtomicBoolean adMobLoading = new AtomicBoolean(false);

    /**
     * Guards both interstitial slots and their times, so an age check and the clear or take that
     * follows happen as one step across threads.
     */
    public static final Object lock = new Object();

    // ============================================================
    //                   CPA
    // ============================================================

    public static Dialog cpaDialog;
    /**
     * Set by showCpaInterstitial together with cpaDialog; showCpaAd attaches its WebViewClient
     * only after the dialog has been shown.
     */
    public static WebView cpaWebView;
    /**
     * Counts trigger clicks since the last shown ad; onAdTriggerClick resets it to 0 on a show and
     * pins it at the threshold when an ad was due but not ready, so the next click tries again.
     */
    public static int clickCount = 0;
    public static int retryCount = 0;
    /**
     * Age marker for preloadedInterstitial, compared against the same 2,400,000 ms limit as
     * cachedInterstitialTime and reset to 0 whenever that slot is cleared.
     */
    public static long preloadedInterstitialTime = 0;

    // ============================================================
    //                   AdMob cache
    // ============================================================

    public static InterstitialLoader preloadedInterstitial;

    /**
     * Built by onAdTriggerClick while an on-demand ad loads; dismissProgressDialog tears it down
     * and nulls it even if dismiss throws.
     */
    public static Dialog progressDialog;
    /**
     * Main-thread handler used to move interstitial display onto the UI thread and to schedule the
     * load timeout and retry runnables.
     */
    public static final android.os.Handler mainHandler =
            new android.os.Handler(android.os.Looper.getMainLooper());

    /**
     * Held weakly so a finished activity can be collected; readers go through getCurrentActivity
     * and must expect null.
     */
    public static WeakReference<Activity> currentActivityRef;

    /**
     * Constructing an Ads replaces the activity that later static calls such as
     * loadAdMobInterstitial and showCpaInterstitial use.
     */
    public Ads(BaseActivity activity) {
        currentActivityRef = new WeakReference<>(activity);
    }

    /**
     * Shows the next CPA banner image in bannerContainer and advances the index stored under
     * rendBanner, wrapping to 0 after the last entry; with 3 images and a stored index of 2, image
     * 2 is shown and 0 is saved.
     */
    public static void loadCpaBanner(Activity activity, RelativeLayout bannerContainer) {
        if (activity == null || activity.isFinishing()) return;
        final android.content.SharedPreferences sp = activity.getSharedPreferences("rendomB", Activity.MODE_PRIVATE);
        final int index = sp.getInt("rendBanner", 0);

        final ImageView adImageView = new ImageView(activity);

        // Nothing is added to the container unless the config is loaded and the stored index
        // points at a non-null entry. An index past the end, for example after the list shrank,
        // or at a null entry shows no banner and moves on, so that the next call shows one.
        if (!AdConfig.configLoaded || AdConfig.cpaBannerImages == null || AdConfig.cpaBannerImages.isEmpty() || index >= AdConfig.cpaBannerImages.size() || AdConfig.cpaBannerImages.get(index) == null) {
            adImageView.setVisibility(View.GONE);
            if (AdConfig.configLoaded && AdConfig.cpaBannerImages != null && !AdConfig.cpaBannerImages.isEmpty()) {
                sp.edit().putInt("rendBanner", index < AdConfig.cpaBannerImages.size() - 1 ? index + 1 : 0).apply();
            }
            return;
        }

        // Old banner views are removed only once an image is known to exist, so the early return
        // above leaves whatever was shown before.
        bannerContainer.removeAllViews();
        bannerContainer.addView(adImageView);

        final ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
        final Display display = activity.getWindowManager().getDefaultDisplay();
        final DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        // The container height becomes 16 percent of the screen width, for example (int)(1080 ×
        // 0.8 × 0.2) = 172 px on a 1080 px wide screen.
        params.height = (int) (outMetrics.widthPixels * .8f * 0.2f);

        // The index advances before the image request, so a load failure below still moves the
        // rotation on.
        int next = (index < AdConfig.cpaBannerImages.size() - 1) ? index + 1 : 0;
        sp.edit().putInt("rendBanner", next).apply();

        // Any exception while building the request hides the view and returns before a click
        // listener is set.
        try {
            ImageRequestManager requestManager = com.bumptech.glide.Glide.with(activity.getApplicationContext());
            String imageUrl = AdConfig.cpaBannerImages.get(index);
            new ImageRequestBuilder(requestManager.glide, requestManager, Drawable.class, requestManager.context)
                    .load(imageUrl)
                    .into(adImageView);
        } catch (Exception e) {
            adImageView.setVisibility(View.GONE);
            return;
        }

        // The listener receives the index that was displayed, not the advanced one just saved.
        View.OnClickListener onClickListener = new BannerClickListener(index, activity);
        adImageView.setOnClickListener(onClickListener);

    }

    // ============================================================
    //                   Cache Management
    // ============================================================

    /**
     * حفظ الإعلان في الكاش لاستخدامه في المرة القادمة.
     */
    public static void cacheInterstitial(InterstitialLoader ad) {
        // Keeps at most one spare ad: a new ad is dropped while either slot holds one younger than
        // 2,400,000 ms, so a still valid ad is never replaced; an expired cached ad is simply
        // overwritten.
        synchronized (lock) {
            long now = SystemClock.elapsedRealtime();

            // إذا يوجد كاش صالح بالفعل ضمن المدة، لا تكتب فوقه
            if (cachedInterstitial != null && (now - cachedInterstitialTime < 2400000L)) {
                android.util.Log.d("Adsmanger", "ℹ️ يوجد إعلان مؤقت صالح بالفعل؛ تجاهل الإعلان الإضافي");
                return;
            }

            // إذا يوجد preloaded صالح بالفعل ضمن المدة، لا تكتب
            if (preloadedInterstitial != null && (now - preloadedInterstitialTime < 2400000L)) {
                android.util.Log.d("Adsmanger", "ℹ️ يوجد إعلان محمّل مسبقاً صالح؛ تجاهل الإعلان الإضافي");
                return;
            }

            cachedInterstitial = ad;
            cachedInterstitialTime = now;

            android.util.Log.d("Adsmanger", "💾 تم حفظ الإعلان المتأخر لاستخدامه في المرة القادمة");
        }
    }

    // ============================================================
    //                   Helpers
    // ============================================================

    public static int dpToPx(BaseActivity activity, int dp) {
        float density = activity.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel, for example 28 dp at density 2.75 gives 77 px.
        return Math.round(dp * density);
    }

    public static Activity getCurrentActivity() {
        // Returns null both before any Ads has been constructed and after the activity has been
        // collected.
        return currentActivityRef != null ? currentActivityRef.get() : null;
    }

    public static void dismissProgressDialog() {
        // Dismiss can throw when the owning window is gone; the error is swallowed and the field
        // is cleared in finally so the next progress dialog starts from null.
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ignored) {

        } finally {
            progressDialog = null;
        }
    }

    // ============================================================
    //                   Ads Loading
    // ============================================================

    public static void loadAdMobInterstitial() {
        // Skips the request when either slot holds an ad younger than 40 minutes; an expired ad
        // found here is cleared and the check falls through to a new request.
        synchronized (lock) {
            if (cachedInterstitial != null) {
                long now = SystemClock.elapsedRealtime();
                if (now - cachedInterstitialTime < 2400000L) {
                    android.util.Log.d("Adsmanger", "✅ يوجد إعلان محفوظ صالح؛ لن نطلب إعلاناً إضافياً");
                    return;
                } else {
                    cachedInterstitial = null;
                    cachedInterstitialTime = 0;
                }
            }
            if (preloadedInterstitial != null) {
                long now = SystemClock.elapsedRealtime();
                if ((now - preloadedInterstitialTime) < 2400000L) {
                    android.util.Log.d("Adsmanger", "✅ Interstitial AdMob جاهز بالفعل");
                    return;
                } else {
                    preloadedInterstitial = null;
                    preloadedInterstitialTime = 0;
                }
            }
        }
        // The flag is claimed outside lock; only the caller that flips it from false to true goes
        // on, and the invalid-activity branch below sets it back because no request is started.
        if (!adMobLoading.compareAndSet(false, true)) {
            android.util.Log.d("Adsmanger", "⏳ يوجد طلب AdMob قيد التحميل بالفعل");
            return;
        }
        if (!isActivityValid()) {
            adMobLoading.set(false);
            return;
        }
        android.util.Log.d("Adsmanger", "⏳ بدء تحميل Interstitial AdMob...");
        Context appContext = getCurrentActivity().getApplicationContext();
        String adUnitId = AdConfig.admobInterstitialId;
        // The result is delivered to AdLoadListener and AdLoadErrorListener; the application
        // context, not the activity, is handed to the loader.
        InterstitialLoader.load(
                appContext,
                adUnitId,
                new AdLoadListener(new AdLoadHolder((byte) 1)),
                new AdLoadErrorListener()
        );
    }

    // دالة مساعدة صغيرة للتحقق من صلاحية الـ Activity
    public static boolean isActivityValid() {
        // All three conditions must hold; callers treat false as a reason to skip loading or to
        // continue without an ad.
        Activity activity = getCurrentActivity();
        return activity != null
                && !activity.isFinishing()
                && !activity.isDestroyed();
    }

    /**
     * Creates a fresh interstitial and starts loading it with FacebookInterstitialListener;
     * AudienceNetworkAds.initialize runs on every call, and any exception is logged and the method
     * returns.
     */
    public static void loadFacebookInterstitial() {
        if (!isActivityValid()) return;
        try {
            AudienceNetworkAds.initialize(getCurrentActivity());
            facebookInterstitial = new InterstitialAd(getCurrentActivity(), AdConfig.facebookInterstitialId);
            facebookInterstitial.loadAd(
                    facebookInterstitial.buildLoadAdConfig()
                            .withAdListener(new FacebookInterstitialListener())
                            .build()
            );
        } catch (Exception e) {
            android.util.Log.e("Adsmanger", "Facebook error: " + e.getMessage());
        }
    }

    /**
     * Builds a full-screen dialog from the adscostum layout, configures its WebView with
     * JavaScript and DOM storage, and starts loading the URL at the index stored under rendInter
     * so the page can load before showCpaAd displays it.
     */
    public static void showCpaInterstitial() {

        if (!isActivityValid()) return;
        final Context context = getCurrentActivity();
        final android.content.SharedPreferences sp = context.getSharedPreferences("rendomINTER", Activity.MODE_PRIVATE);
        final int index = sp.getInt("rendInter", 0);

        // Builds the CPA dialog without showing it; showCpaAd shows it later. The index is read
        // here and advanced only in showCpaAd after a successful show; an index past the end, after
        // the list shrank, starts again at the first URL on the next call.
        if (AdConfig.cpaInterstitialUrls == null || AdConfig.cpaInterstitialUrls.isEmpty() || index >= AdConfig.cpaInterstitialUrls.size()) {
            // The preference is rewritten only when it is not already 0; in this branch cpaDialog
            // keeps whatever value it had.
            if (index > 0) sp.edit().putInt("rendInter", 0).apply();
            return;
        }

        // Each call replaces cpaDialog and cpaWebView with new ones, so a previously built dialog
        // that was never shown is dropped.
        cpaDialog = new Dialog(context, R.style.FullScreenDialog);
        cpaDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        cpaDialog.setCancelable(true);
        cpaDialog.setContentView(R.layout.adscostum);
        if (cpaDialog.getWindow() != null) {
            cpaDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }

        ImageView info = cpaDialog.findViewById(R.id.imginfo);
        // Byte 1 is passed with the context here, while showCpaAd passes byte 0 with the callback
        // for the close button.
        info.setOnClickListener(new ClickCallbackListener(context, (byte) 1));

        cpaWebView = cpaDialog.findViewById(R.id.webviewCPA);

        WebSettings settings = cpaWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy of the page whenever one exists, even a stale
        // one, and goes to the network only otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        cpaWebView.setVerticalScrollBarEnabled(false);
        cpaWebView.setHorizontalScrollBarEnabled(false);
        // Byte 0 is passed to LongClickBlocker unchanged.
        cpaWebView.setOnLongClickListener(new LongClickBlocker((byte) 0));

        cpaWebView.loadUrl(AdConfig.cpaInterstitialUrls.get(index));

    }

    /**
     * Adds a 50 dp high Audience Network banner; unlike loadCpaBanner and the AdMob path it does
     * not call removeAllViews first, so views already in the container stay.
     */
    public static void loadFacebookBanner(Activity activity, RelativeLayout bannerContainer) {
        if (activity == null || activity.isFinishing()) return;
        try {
            AudienceNetworkAds.initialize(activity);
            AdView adView = new AdView(activity, AdConfig.facebookBannerId, AdSize.BANNER_HEIGHT_50);
            bannerContainer.addView(adView);
            adView.loadAd();
        } catch (Exception e) {
            android.util.Log.e("Adsmanger", "Facebook banner error: " + e.getMessage());
        }
    }

    /**
     * Checks bannerNetwork in the order admob, facebook, cpa, all, so a value containing several
     * names takes the first match; with all, the network stored under allads_banner is loaded and
     * the next one saved, cycling admob, facebook, cpa, admob.
     */
    public static void loadBanner(Activity activity, RelativeLayout bannerContainer) {

        // Only the exact string "false" disables banners; null or any other value lets loading
        // continue.
        if ("false".equals(AdConfig.adsEnabled)) return;
        if (activity == null || activity.isFinishing()) return;

        if (AdConfig.bannerNetwork.contains("admob")) {
            if (activity.isFinishing()) return;
            bannerContainer.removeAllViews();
            // The AdMob banner is built in a runnable posted to the container, so it runs on the
            // UI thread once the container is attached; byte 0 is passed through unchanged.
            bannerContainer.post(new BannerRunnable(activity, bannerContainer, (byte) 0));

        } else if (AdConfig.bannerNetwork.contains("facebook")) {
            loadFacebookBanner(activity, bannerContainer);

        } else if (AdConfig.bannerNetwork.contains("cpa")) {
            loadCpaBanner(activity, bannerContainer);

        } else if (AdConfig.bannerNetwork.contains("all")) {

            SharedPreferences sharedPreferences = activity.getSharedPreferences("allads_baner", Activity.MODE_PRIVATE);
            String allads_banner = sharedPreferences.getString("allads_banner", "admob");

            if (allads_banner.contains("admob")) {
                if (!activity.isFinishing()) {
                    bannerContainer.removeAllViews();
                    bannerContainer.post(new BannerRunnable(activity, bannerContainer, (byte) 0));
                }

                // The next network is saved as soon as the request is posted, whether or not that
                // banner ends up loading.
                sharedPreferences.edit().putString("allads_banner", "facebook").apply();
            }
            else if (allads_banner.contains("facebook")) {
                loadFacebookBanner(activity, bannerContainer);

                sharedPreferences.edit().putString("allads_banner", "cpa").apply();
            }
            else {
                // Any stored value containing neither admob nor facebook falls through to CPA
                // here.
                loadCpaBanner(activity, bannerContainer);

                sharedPreferences.edit().putString("allads_banner", "admob").apply();
            }
        }
    }

    // ============================================================
    //                   CPA Ad Show & Handling
    // ============================================================

    public static boolean showCpaAd(final AdCallback callback) {
        // Returns true only when the prepared CPA dialog was shown while online; offline, or with
        // no dialog built yet, the caller continues at once and a dialog is prepared for the next
        // attempt.
        Activity act = getCurrentActivity();
        boolean online = false;
        if (act != null) {
            ConnectivityManager cm = (ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = (cm != null) ? cm.getActiveNetworkInfo() : null;
            // isConnectedOrConnecting counts a network that is still connecting as online.
            online = ni != null && ni.isConnectedOrConnecting();
        }
        if (!online || cpaDialog == null) {
            callback.onContinue();
            showCpaInterstitial();
            return false;
        }
        try {
            if (cpaDialog.getWindow() != null) {
                // Hides the status bar while the CPA page is on screen.
                cpaDialog.getWindow().setFlags(
                        WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN
                );
            }
            cpaDialog.show();

            // تحديث مؤشر الروتيشن بعد العرض الناجح
            Activity current = getCurrentActivity();
            if (current != null) {
                android.content.SharedPreferences sp = current.getSharedPreferences("rendomINTER", Activity.MODE_PRIVATE);
                int i = sp.getInt("rendInter", 0);
                // With 4 URLs, index 3 wraps to 0 and index 1 becomes 2; the new value is computed
                // from the stored index, not from the URL actually shown.
                i = (i >= AdConfig.cpaInterstitialUrls.size() - 1) ? 0 : i + 1;
                sp.edit().putInt("rendInter", i).apply();
            }
        } catch (Exception e) {
            // If show throws, the caller continues and the index is left unchanged, so the same
            // URL comes up again.
            callback.onContinue();
            return false;
        }

        // After a true return the caller is not continued here; the close button listener and the
        // DelegatingWebViewClient both receive callback for that.
        Button close = cpaDialog.findViewById(R.id.cancel);
        close.setOnClickListener(new ClickCallbackListener(callback, (byte) 0));

        if (cpaWebView != null) {
            cpaWebView.setWebViewClient(new DelegatingWebViewClient(callback, (byte) 0));
        }
        return true;
    }

    /**
     * Shows the loaded Facebook interstitial with an InterstitialCallbackListener wrapping
     * callback, attached through a newly built load config before show; without a usable ad it
     * continues the caller, starts a fresh load and returns false.
     */
    public static boolean showFacebookInterstitial(final AdCallback callback) {
        if (facebookInterstitial != null && facebookInterstitial.isAdLoaded()
                && !facebookInterstitial.isAdInvalidated()) {

            InterstitialAd.InterstitialAdLoadConfig config =
                    facebookInterstitial.buildLoadAdConfig()
                            .withAdListener(new InterstitialCallbackListener(callback))
                            .build();

            facebookInterstitial.loadAd(config);
            facebookInterstitial.show();

            return true;

        } else {
            callback.onContinue();
            loadFacebookInterstitial();
            return false;
        }
    }

    /**
     * Runs the display runnable immediately when already on the main looper and otherwise posts it
     * to mainHandler, so it can be called from any thread; usePreloaded is passed through to
     * InterstitialRunnable.
     */
    public static void showInterstitialOnMain(final AdCallback callback, final BaseActivity activity, final InterstitialLoader ad, final boolean usePreloaded) {
        Runnable r = new InterstitialRunnable(callback, activity, ad, usePreloaded);

        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    // ============================================================
    //                   Actions click
    // ============================================================

    public static void onAdTriggerClick(final BaseActivity activity, final AdCallback callback) {

        // Exact match here, unlike the contains checks elsewhere: only a bannerNetwork of exactly
        // "cpa" refreshes the main banner on each click, rotating to the next image.
        if (AdConfig.bannerNetwork.equals("cpa")) {
            loadCpaBanner(activity, MainActivity.adLayout);
        }

        // فحص تفعيل الإعلانات
        if (!AdConfig.configLoaded || "false".equals(AdConfig.adsEnabled)) {
            callback.onContinue();
            return;
        }

        // The threshold comes from AdConfig.clickInterval: "5" gives 5, while "0", a negative
        // number, null or non-numeric text keeps 3.
        int clickThreshold = 3;
        try {
            int parsedValue = Integer.parseInt(AdConfig.clickInterval);
            if (parsedValue >= 1) {
                clickThreshold = parsedValue;
            }
        } catch (NumberFormatException e) {
            // قيمة غير صالحة: نبقي على القيمة الافتراضية
        }

        // The counter is static, so clicks on different activities add up toward the same
        // threshold.
        clickCount++;
        android.util.Log.d("Adsmanger", "🔢 النقرة: " + clickCount + "/" + clickThreshold);

        // ======================================================
        // الحالة الأولى: التحميل عند الطلب ("true")
        // ======================================================
        if ("true".equalsIgnoreCase(AdConfig.loadOnDemand)) {

            // In on-demand mode the one-click-early warm-up below is skipped; the ad is fetched
            // when the threshold is reached, and a still valid ad in either slot is used first.
            if (clickCount >= clickThreshold) {
                // Reset before anything else, so a failed or timed-out load still starts a new
                // round of clicks.
                clickCount = 0;

                if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                    callback.onContinue();
                    return;
                }

                InterstitialLoader cached = takeCachedInterstitial();
                if (cached != null) {
                    android.util.Log.d("Adsmanger", "✅ الإعلان جاهز مسبقاً؛ لا حاجة إلى تحميل جديد");
                    showInterstitialOnMain(callback, activity, cached, false);
                    return;
                }

                // شريط التقدم والمهلة

                android.content.SharedPreferences adaptivePrefs = activity.getApplicationContext()
                        .getSharedPreferences("adaptive_ad_preferences", Activity.MODE_PRIVATE);

                // The wait follows the last recorded load time, clamped to 5.5 to 15 s: 3,000 ms
                // gives max(5,500, 4,000) = 5,500, 9,000 gives 10,000 and 20,000 gives 15,000;
                // with no record it is 5,500.
                long lastDuration = adaptivePrefs.getLong("last_ad_load_duration", 0);

                long timeoutFromDuration;
                if (lastDuration > 0) {
                    timeoutFromDuration = Math.min(15_000L, lastDuration + 1_000);
                    timeoutFromDuration = Math.max(5_500L, timeoutFromDuration);
                } else {
                    timeoutFromDuration = 5_500L;
                }

                android.util.Log.d("Adsmanger", "⏱️ مهلة انتظار الإعلان: " + timeoutFromDuration + " ms");

                if (!activity.isFinishing() && !activity.isDestroyed()) {
                    // Any leftover progress dialog is dismissed first so only one is on screen and
                    // the static field refers to the new one.
                    dismissProgressDialog();
                    progressDialog = new Dialog(activity);
                    progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    // Not cancelable, so the back key does not close it; it stays until
                    // dismissProgressDialog runs.
                    progressDialog.setCancelable(false);

                    FrameLayout root = new FrameLayout(activity);
                    root.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                    // 0x80000000 is black at half alpha; the card below uses 0xE6222222, dark grey
                    // at about 90 percent alpha.
                    root.setBackgroundColor(0x80000000);

                    LinearLayout card = new LinearLayout(activity);
                    card.setOrientation(LinearLayout.VERTICAL);
                    card.setGravity(Gravity.CENTER);
                    int pad = dpToPx(activity, 28);
                    card.setPadding(pad, dpToPx(activity, 24), pad, dpToPx(activity, 24));

                    GradientDrawable gd = new GradientDrawable();
                    gd.setColor(0xE6222222);
                    gd.setCornerRadius(dpToPx(activity, 16));
                    card.setBackground(gd);

                    FrameLayout.LayoutParams cardLp = new FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            FrameLayout.LayoutParams.WRAP_CONTENT,
                            Gravity.CENTER
                    );
                    card.setLayoutParams(cardLp);

                    ProgressBar pb = new ProgressBar(activity);
                    pb.setIndeterminate(true);
                    try {
                        pb.getIndeterminateDrawable().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
                    } catch (Exception ignored) {
                    }

                    LinearLayout.LayoutParams pbLp = new LinearLayout.LayoutParams(dpToPx(activity, 48), dpToPx(activity, 48));
                    pbLp.gravity = Gravity.CENTER_HORIZONTAL;
                    pb.setLayoutParams(pbLp);

                    final TextView tv = new TextView(activity);
                    tv.setText("سيتم الانتقال بعد عرض الإعلان");
                    tv.setTextColor(Color.WHITE);
                    tv.setTextSize(15);
                    tv.setGravity(Gravity.CENTER);
                    tv.setMaxWidth(dpToPx(activity, 220));
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    tvLp.topMargin = dpToPx(activity, 14);
                    tvLp.gravity = Gravity.CENTER_HORIZONTAL;
                    tv.setLayoutParams(tvLp);

                    card.addView(pb);
                    card.addView(tv);

                    root.addView(card);

                    progressDialog.setContentView(root);

                    if (progressDialog.getWindow() != null) {
                        // The window is made transparent and full size so the root's own
                        // half-black layer covers the screen, while FLAG_DIM_BEHIND at 0.55
                        // darkens the activity behind as well.
                        progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        progressDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                        progressDialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                        WindowManager.LayoutParams lp = progressDialog.getWindow().getAttributes();
                        lp.dimAmount = 0.55f;
                        progressDialog.getWindow().setAttributes(lp);
                    }

                    // Showing can still fail if the activity's window goes away between checks;
                    // the error is only logged and loading goes on without the dialog.
                    try {
                        if (!activity.isFinishing() && !activity.isDestroyed()) {
                            progressDialog.show();
                        }
                    } catch (Exception e) {
                        android.util.Log.e("Adsmanger", "Error showing progress dialog: " + e.getMessage());
                    }
                }
                // One-element arrays let the runnables built below hold references that are filled
                // in later, since each is created before some of the ones it refers to.
                AtomicBoolean isCallbackCalled = new AtomicBoolean(false);
                final long[] loadStartTime = {0};
                final Runnable[] loadTimeoutRunnableArray = new Runnable[1];
                final Runnable[] retryRunnableArray = new Runnable[1];
                final Runnable[] showAdRunnableArray = new Runnable[1];

                // The same isCallbackCalled flag and arrays are handed to the guard, the timeout,
                // the retry and the load runnable, which is how they see one another's state.
                GuardedCallback wrappedCallback = new GuardedCallback(isCallbackCalled, loadTimeoutRunnableArray, retryRunnableArray, callback, (byte) 2);

                loadTimeoutRunnableArray[0] = new TimeoutRunnable(wrappedCallback, (byte) 1);
                // The timeout is armed before the load starts and fires after timeoutFromDuration
                // milliseconds through the wrapped callback.
                mainHandler.postDelayed(loadTimeoutRunnableArray[0], timeoutFromDuration);

                retryRunnableArray[0] = new RetryRunnable(isCallbackCalled, loadTimeoutRunnableArray, activity, callback, showAdRunnableArray);
                showAdRunnableArray[0] = new DelayedLoadRunnable(callback, activity, wrappedCallback, adaptivePrefs, isCallbackCalled, loadStartTime, retryRunnableArray, loadTimeoutRunnableArray);
                // While another AdMob request is in flight a second load is not started; the retry
                // runnable is posted after 100 ms instead, otherwise the load runs now on this
                // thread.
                if (adMobLoading.get()) {
                    mainHandler.postDelayed(retryRunnableArray[0], 100);
                } else {
                    showAdRunnableArray[0].run();
                }
            } else {
                // Below the threshold the action continues immediately with no ad.
                callback.onContinue();
            }
            return;

        } else if (clickCount == clickThreshold - 1) {
            // One click before the threshold, for example on the 2nd of 3, the chosen network is
            // warmed so an ad can be ready next click; with a threshold of 1 this never runs,
            // since clickCount is at least 1 here. In all mode the stored network is only read,
            // and advanced at show time, so the warmed network is the one tried next.
            android.util.Log.d("Adsmanger", "⏳ نقرة واحدة قبل العرض! بدء التحميل الذكي...");
            if (!"false".equals(AdConfig.adsEnabled)) {
                if (AdConfig.interstitialNetwork.contains("admob")) {
                    loadAdMobInterstitial();
                } else if (AdConfig.interstitialNetwork.contains("facebook")) {
                    loadFacebookInterstitial();
                } else if (AdConfig.interstitialNetwork.contains("cpa")) {
                    showCpaInterstitial();
                } else if (AdConfig.interstitialNetwork.contains("all")) {
                    Activity cur = getCurrentActivity();
                    if (cur != null) {
                        SharedPreferences sharedPreferences = cur.getSharedPreferences("allads", Activity.MODE_PRIVATE);
                        String allads_inter = sharedPreferences.getString("allads_inter", "admob");
                        if (allads_inter.contains("admob")) {
                            loadAdMobInterstitial();
                        } else if (allads_inter.contains("facebook")) {
                            loadFacebookInterstitial();
                        } else {
                            showCpaInterstitial();
                        }
                    }
                }
            }
        }

        // clickCount cannot be both threshold - 1 and at least threshold, so at most one of this
        // branch and the warm-up above acts on a click.
        if (clickCount >= clickThreshold) {
            android.util.Log.d("Adsmanger", "🎯 محاولة عرض الإعلان الآن...");

            // shown stays false in the null-activity and unknown-network cases, which continue the
            // caller directly.
            boolean shown = false;
            if (AdConfig.interstitialNetwork.contains("admob")) {
                shown = showAdMobInterstitial(activity, callback);

            } else if (AdConfig.interstitialNetwork.contains("facebook")) {
                shown = showFacebookInterstitial(callback);

            } else if (AdConfig.interstitialNetwork.contains("cpa")) {
                shown = showCpaAd(callback);

            } else if (AdConfig.interstitialNetwork.contains("all")) {
                Activity cur = getCurrentActivity();
                if (cur != null) {
                    SharedPreferences sharedPreferences = cur.getSharedPreferences("allads", Activity.MODE_PRIVATE);
                    String allads_inter = sharedPreferences.getString("allads_inter", "admob");
                    if (allads_inter.contains("admob")) {
                        shown = showAdMobInterstitial(activity, callback);
                        // The rotation moves on whether or not the ad was shown, so a network that
                        // was not ready is followed by the next one on the retry click.
                        sharedPreferences.edit().putString("allads_inter", "facebook").apply();
                    } else if (allads_inter.contains("facebook")) {
                        shown = showFacebookInterstitial(callback);
                        sharedPreferences.edit().putString("allads_inter", "cpa").apply();
                    } else {
                        shown = showCpaAd(callback);
                        sharedPreferences.edit().putString("allads_inter", "admob").apply();
                    }
                } else {
                    callback.onContinue();
                }
            } else {
                callback.onContinue();
            }

            if (shown) {

                // After a show the count restarts from 0.
                clickCount = 0;

            } else {
                // With a threshold of 3 the count is set to 3, so the next click takes it to 4 and
                // tries again at once; the show methods have already continued the caller on
                // failure.
                clickCount = clickThreshold;
                android.util.Log.w("Adsmanger", "🏃‍♂️ نقر سريع! الإعلان غير جاهز، سيتم عرضه في النقرة القادمة.");
            }

        } else {
            // Clicks below the threshold continue without an ad.
            callback.onContinue();
        }
    }

    /**
     * Takes the preloaded AdMob ad out of its slot and shows it on the main thread, returning
     * true; an empty or expired slot continues the caller, starts a new load and returns false.
     * Unlike takeCachedInterstitial, it does not look at cachedInterstitial.
     */
    public static boolean showAdMobInterstitial(final BaseActivity activity, final AdCallback callback) {

        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            callback.onContinue();
            return false;
        }

        InterstitialLoader adToShow;

        // The slot is cleared in both branches so the same ad cannot be handed out twice; an
        // expired ad is also discarded rather than shown.
        synchronized (lock) {

            adToShow = preloadedInterstitial;

            if (adToShow != null) {
                long now = SystemClock.elapsedRealtime();
                boolean expired = (now - preloadedInterstitialTime) >= 2400000L;

                if (expired) {
                    preloadedInterstitial = null;
                    preloadedInterstitialTime = 0;
                    adToShow = null;
                } else {
                    preloadedInterstitial = null;
                    preloadedInterstitialTime = 0;
                }
            }
        }

        if (adToShow == null) {
            android.util.Log.w("Adsmanger", "⚠️ الإعلان ليس جاهزاً أو انتهت صلاحيته - تخطي مؤقت");
            callback.onContinue();
            loadAdMobInterstitial();
            return false;
        }

        // usePreloaded is true here and false for ads taken in the on-demand path of
        // onAdTriggerClick.
        showInterstitialOnMain(callback, activity, adToShow, true);
        return true;
    }

    // جلب إعلان صالح من الكاش أو من preloaded مع حذفه من الكاش فوراً
    public static InterstitialLoader takeCachedInterstitial() {
        // The late-cached slot is preferred over the preloaded one; each slot is cleared when
        // taken and also when found expired, so a null return leaves both slots empty.
        synchronized (lock) {
            long now = SystemClock.elapsedRealtime();

            // أولاً: جرّب الكاش المتأخر
            if (cachedInterstitial != null && (now - cachedInterstitialTime < 2_400_000L)) {
                InterstitialLoader temp = cachedInterstitial;
                cachedInterstitial = null;
                cachedInterstitialTime = 0;
                android.util.Log.d("Adsmanger", "🎯 استخدام الإعلان المتأخر المحفوظ");
                return temp;
            } else if (cachedInterstitial != null) {
                // منتهي الصلاحية؛ نظّف
                cachedInterstitial = null;
                cachedInterstitialTime = 0;
                android.util.Log.d("Adsmanger", "⌛ تم حذف الإعلان المؤقت لانتهاء صلاحيته");
            }

            // ثانياً: جرّب preloadedInterstitial إن وُجد
            if (preloadedInterstitial != null
                    && (now - preloadedInterstitialTime) < 2_400_000L) {
                InterstitialLoader temp = preloadedInterstitial;
                preloadedInterstitial = null;
                preloadedInterstitialTime = 0;
                android.util.Log.d("Adsmanger", "🎯 استخدام الإعلان المحمّل مسبقاً");
                return temp;
            } else if (preloadedInterstitial != null) {
                preloadedInterstitial = null;
                preloadedInterstitialTime = 0;
                android.util.Log.d("Adsmanger", "⌛ تم حذف الإعلان المسبق لانتهاء صلاحيته");
            }

            return null;
        }
    }

}
