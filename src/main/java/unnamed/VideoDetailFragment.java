/*
 * Shows one lesson video: onCreateView reads the arguments into instance and static fields, wires
 * the click listeners, fills the view count and favorite icon, then plays either through the
 * built-in VideoView for "vemio" lectures or through a player kept in PlayerState.sharedPlayer,
 * which every instance sees. onResume registers the download-complete receiver and attaches an
 * existing shared player; onPause unregisters it and saves the playback position; onDestroyView
 * releases both player references. startDownload toggles between enqueueing a DownloadManager
 * request and cancelling it, tracked by downloadState.
 */
package unnamed;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.widget.Toolbar;
import androidx.media3.ui.PlayerView;

import com.alrarix.telmidtice.R;

import java.io.File;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;

public class VideoDetailFragment extends BaseFragment {

    public VideoView videoView;
    public Button fullscreenButton;
    public DownloadManager downloadManager;
    /**
     * Id returned by DownloadManager.enqueue in startDownload; the cancel branch passes it to
     * remove, so it only means something after a download was enqueued from this instance.
     */
    public long downloadId;
    public String videoId;
    public String downloadUrl;
    /**
     * Download toggle state: "1" means the next startDownload call starts a download, "0" means
     * one was enqueued and the next call cancels it; both are tested with contains.
     */
    public String downloadState = "1" ;
    /**
     * Written by onPause and onDestroyView and read only when onCreateView builds a new shared
     * player, so the values carry over only within this fragment instance.
     */
    public long playbackPosition = 0;
    public int currentWindow = 0;
    public boolean playWhenReady = true;
    public Toolbar toolbar;
    public Button hdButton,chatButton;
    public ProgressBar loadingBar;
    public LinearLayout menuLayout,actionLayout,shareLayout,favoriteLayout,backLayout,downloadLayout,qualityLayout;
    public ImageView favoriteImage,downloadImage,downloadIcon;
    /**
     * Static, so the values from the last fragment that ran onCreateView are visible to every
     * instance and to other classes.
     */
    public static String selectedLecture = "";
    /**
     * videoTitle becomes both the toolbar title and the base of the downloaded file name.
     */
    public static String lessonId = "",videoTitle;
    public TextView webPlayerButton,viewCountText  ;
    public WebView webView;
    public MediaController mediaController;
    public PlayerView playerView;
    /**
     * Takes the shared player as it was when this view was created; onDestroyView releases it and
     * clears the reference.
     */
    public ExoPlayerImpl player;
    /**
     * Registered in onResume and unregistered in onPause, for DownloadManager's completion
     * broadcast.
     */
    public final DownloadCompleteReceiver downloadReceiver = new DownloadCompleteReceiver(this, (byte) 3);
    /**
     * Turns a JSON array string into a list of its elements read with getString: null input gives
     * an empty list, malformed JSON gives null after logging, so callers must handle both; for
     * example ["a","b"] gives a and b.
     */
    public static ArrayList<String> parseStringList(String jsonString) {
        if (jsonString == null) {
            return new ArrayList<>();
        }

        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            ArrayList<String> stringList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                stringList.add(jsonArray.getString(i));
            }
            return stringList;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Pauses the player and saves position, window and play-when-ready so the player setup in onCreateView()
     * can restore them.
     */
    @Override
    public final void onPause() {
        superCalled = true;
        if (getActivity() != null) {
            // Wrapped because Android throws when unregistering a receiver that is not registered,
            // which is the case when onResume ran without an activity.
            try {
                getActivity().unregisterReceiver(downloadReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (player != null) {
            player.setPlayWhenReady(false);
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentMediaItemIndex();
            playWhenReady = player.getPlayWhenReady();
        }
    }
    /**
     * Registers the download-complete receiver that onPause() unregisters; the two calls must stay
     * paired.
     */
    @Override
    public final void onResume() {
        superCalled = true;
        if (getActivity() != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ReceiverCompat.registerReceiver(
                        getActivity(),
                        downloadReceiver,
                        new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
                );
            } else {
                getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
            }
        }
        // An existing shared player, for example one built by this fragment's onCreateView, is
        // attached to the view and the loading indicator hidden.
        if (PlayerState.sharedPlayer != null) {
            playerView.setPlayer(PlayerState.sharedPlayer);
            loadingBar.setVisibility(View.GONE);
        }
        // Runs a start task on the main thread after 500 ms; onCreateView posts the same task when
        // it takes the player branch, so a first resume can queue two.
        new Handler(Looper.getMainLooper()).postDelayed(new PlaybackStartTask(this, (byte) 9), 500);
    }
    @Override
    public final void onStart() {
        superCalled = true;
    }




    /**
     * Permission, network and balance checks come first and each can end the call; only then does
     * downloadState pick between enqueueing and cancelling.
     */
    public final void startDownload() {
        // Below Android 10 the public Downloads folder needs WRITE_EXTERNAL_STORAGE; without it
        // the permission is requested with request code 2 and this call returns without
        // downloading.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (getActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                PermissionHelper.requestPermissions(
                        getActivity(),
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        2
                );
                return;
            }
        }
        String videoUrl =  downloadUrl;
        // The network check precedes the balance check, so an offline user sees the connection
        // message and is not sent to the coins screen.
        if (!isNetworkAvailable()) {
            SnackbarPopup.make(requireActivity().findViewById(android.R.id.content), "مشكل الاتصال بالأنترنت").show();
            return;
        }
        // A balance of 0 or below only blocks when adsEnabled contains "true"; otherwise the
        // download goes ahead whatever the balance.
        int balance = JsEscaper.getBalance(requireContext());
        // With no remaining balance and ads enabled, the coins screen replaces this one and
        // no download starts.
        if (balance <= 0 && AdConfig.adsEnabled.contains("true")) {
            FragmentManagerHolder fragmentManager = requireActivity().fragmentManager();
            FragmentTransactionHelper transaction = new FragmentTransactionHelper(fragmentManager);
            transaction.replace(new AddCoinsFragment());
            transaction.addToBackStack();
            transaction.commit(false);
            return;
        }
        // Built from videoTitle and ".mp4" and nothing else from the lesson, so equal titles give
        // equal file names.
        String fileName = StringUtils.appendTo(new StringBuilder(), videoTitle, ".mp4");
        File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        // This path must match the destination set on the request below; the existence check finds
        // earlier downloads only because both resolve to Downloads/Telmid_tice//fileName.
        String relativePath = "/Telmid_tice//".concat(fileName);
        File downloadedFile = new File(downloadsDir, relativePath);
        // In the start branch, an existing file and a disabled-download flag each end the call
        // before DownloadManager is touched, each with its own icon.
        if (downloadState.contains("1")) {
            if (downloadedFile.exists()) {
                Toast.makeText(getContext(), "الملف موجود بالفعل!", Toast.LENGTH_SHORT).show();
                downloadImage.setImageResource(R.drawable.ic_all_true);
                return;
            }
            // Any downloadEnabled value containing "false" blocks downloading.
            if (AdConfig.downloadEnabled.contains("false")) {
                Toast.makeText(getContext(), "لا يسمح بالتحميل حاليا !", Toast.LENGTH_SHORT).show();
                downloadImage.setImageResource(R.drawable.ic_privacy);
                return;
            }
            downloadManager = (DownloadManager) this.getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(videoUrl);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setTitle(fileName)
                    .setDescription("جاري تحميل الدرس...")
                    .setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                    .setAllowedOverRoaming(false)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/Telmid_tice//" + fileName);
            // The id is kept for the cancel branch, and the state flips to "0" so the next call
            // cancels instead of queueing a second copy.
            downloadId = downloadManager.enqueue(request);
            Toast.makeText(getContext(), "بداية التحميل...", Toast.LENGTH_SHORT).show();
            downloadImage.setImageResource(R.drawable.ic_close);
            downloadIcon.setImageResource(R.drawable.ic_close);
            downloadState = "0" ;
        } else {
            // remove drops the queued or running download by id, then the icons and downloadState
            // return to their start values.
            if (downloadManager != null) {
                downloadManager.remove(downloadId);
            }
            downloadImage.setImageResource(R.drawable.ic_download);
            downloadIcon.setImageResource(R.drawable.ic_dow2);
            Toast.makeText(getContext(), "تم الإلغاء", Toast.LENGTH_SHORT).show();
            downloadState = "1" ;
        }
    }

    /**
     * True only when an activity is attached and the active network is connected or connecting; a
     * missing activity or no active network gives false.
     */
    public final boolean isNetworkAvailable() {
        if (getActivity() != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
        }
        return false;
    }

    /**
     * Plays url in the VideoView with the MediaController built in onCreateView and shows the
     * quality button; it does nothing when the fragment has no activity.
     */
    public final void playVideo(String url) {
        if (getActivity() == null) {
            return;
        }
        hdButton.setVisibility(View.VISIBLE);
        Uri videoUri = Uri.parse(url);
        videoView.setVideoURI(videoUri);
        videoView.setMediaController(mediaController);
        mediaController.setAnchorView(videoView);
        videoView.requestFocus();
        videoView.start();
        videoView.setVisibility(View.VISIBLE);
        videoView.setOnPreparedListener(new PreparedListener(this));
        videoView.setOnErrorListener(new ErrorListener(this));
    }



    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment system adds the returned view to
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_detail, container, false);
        BaseBundle bundle = arguments;

        // Without arguments only a toast is shown and the bare view returned: no fields are bound,
        // no listeners set and no player built.
        if (bundle != null) {
            // "id" feeds both the favorite check and the player URI; "id_dow" is the download URL
            // and the VideoView source.
            videoId = bundle.getString("id");
            downloadUrl = bundle.getString("id_dow");
            videoTitle = bundle.getString("title");
            selectedLecture = bundle.getString("chose_luctur");
            lessonId = bundle.getString("id_lesson");
        } else {
            Toast.makeText(getActivity(), "خطأ في البيانات", Toast.LENGTH_SHORT).show();
            return rootView;
        }
        toolbar = requireActivity().findViewById(R.id.toolbar);
        viewCountText = rootView.findViewById(R.id.total_vu);
        downloadIcon = rootView.findViewById(R.id.dow2);
        webPlayerButton = rootView.findViewById(R.id.play_inter);
        webView = rootView.findViewById(R.id.webview_video);
        menuLayout = rootView.findViewById(R.id.menu);
        actionLayout = rootView.findViewById(R.id.action);
        shareLayout = rootView.findViewById(R.id.partage);
        downloadLayout = rootView.findViewById(R.id.download);
        favoriteLayout = rootView.findViewById(R.id.fav);
        backLayout = rootView.findViewById(R.id.back);
        downloadImage = rootView.findViewById(R.id.image_dwl);
        favoriteImage = rootView.findViewById(R.id.fav_image);
        loadingBar = rootView.findViewById(R.id.progerss_vedio);
        qualityLayout = rootView.findViewById(R.id.hd_layout);
        fullscreenButton = rootView.findViewById(R.id.full);
        videoView  = rootView.findViewById(R.id.videoView);
        hdButton  = rootView.findViewById(R.id.hd_btn);
        chatButton  = rootView.findViewById(R.id.chat_ia);
        playerView = rootView.findViewById(R.id.player_view);
        mediaController = new MediaController(getActivity());
        qualityLayout.setVisibility(View.GONE);
        View hd240 = rootView.findViewById(R.id.hd240);
        View hd360 = rootView.findViewById(R.id.hd360);
        View hd540 = rootView.findViewById(R.id.hd540);
        View hd720 = rootView.findViewById(R.id.hd720);
        View hd1080 = rootView.findViewById(R.id.hd1080);
        // One listener instance serves all five quality options; findViewById gives null for ids
        // absent from the inflated layout, hence each guard.
        OnClickListener clickListener = new ActionClickListener(this, (byte) 5);
        if (hd240 != null) hd240.setOnClickListener(clickListener);
        if (hd360 != null) hd360.setOnClickListener(clickListener);
        if (hd540 != null) hd540.setOnClickListener(clickListener);
        if (hd720 != null) hd720.setOnClickListener(clickListener);
        if (hd1080 != null) hd1080.setOnClickListener(clickListener);
        toolbar.setTitle(videoTitle);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new ActionClickListener(this, (byte) 6));
        // Displayed view count is derived from the current date and time, with a fixed minimum
        long currentTimeMillis = System.currentTimeMillis();
        SimpleDateFormat formatter = new SimpleDateFormat("MMddhmm");
        String currentDate = formatter.format(currentTimeMillis);
        // Example: 5 March at 2:07 formats as "0305207", 305207 / 130 = 2347, below 9535, so 11545
        // is used; 31 December at 11:59 gives 12311159 / 130 = 94701, kept. The h field is 1 to 12
        // without padding, so the digit count varies.
        int viewCount = Integer.parseInt(currentDate) / 130;
        if(viewCount < 9535){
            viewCount = 11545;
        }
        NumberFormat numberFormat = NumberFormat.getNumberInstance(Locale.US);
        // US grouping adds commas and "K" is appended to the whole number, so 11545 shows as
        // "11,545K".
        String formattedNumber = numberFormat.format(viewCount) +  "K" ;
        viewCountText.setText(formattedNumber);
        // The two checks are complementary: when nativeAdStyle contains "native" the action layout
        // is hidden, otherwise the download icon is, so exactly one of them is hidden.
        if(AdConfig.nativeAdStyle.contains("native")) {
            actionLayout.setVisibility(View.GONE);
        }
        if(!AdConfig.nativeAdStyle.contains("native")) {
            downloadIcon.setVisibility(View.GONE);
        }
        downloadLayout.setOnClickListener(new ActionClickListener(this, (byte) 7));
        downloadIcon.setOnClickListener(new ActionClickListener(this, (byte) 8));
        webPlayerButton.setOnClickListener(new ActionClickListener(this, (byte) 9));
        menuLayout.setOnClickListener(new ActionClickListener(this, (byte) 10));
        shareLayout.setOnClickListener(new ActionClickListener(this, (byte) 11));
        favoriteLayout.setOnClickListener(new ActionClickListener(this, (byte) 0));
        backLayout.setOnClickListener(new ActionClickListener(this, (byte) 1));
        fullscreenButton.setOnClickListener(new ActionClickListener(this, (byte) 2));
        hdButton.setOnClickListener(new ActionClickListener(this, (byte) 3));
        if (getActivity() != null&& favoriteImage != null) {
            // Favorites are a JSON array under "urls" in these preferences; a missing key gives an
            // empty list and malformed JSON gives null, and both select ic_favorite_0.
            SharedPreferences preferences = requireActivity().getSharedPreferences("PREFERENCES_NAME", Context.MODE_PRIVATE);
            String jsonString = preferences.getString("urls", null);
            ArrayList<String> favoriteIds = VideoDetailFragment.parseStringList(jsonString);
            boolean isFavorite = favoriteIds != null && favoriteIds.contains(videoId);

            if (isFavorite) {
                favoriteImage.setImageResource(R.drawable.ic_favorite_1);
            } else {
                favoriteImage.setImageResource(R.drawable.ic_favorite_0);
            }
        }

        // A selectedLecture containing "vemio" plays downloadUrl in the VideoView with fullscreen
        // hidden; any other value streams videoId through the shared player.
        if (selectedLecture.contains("vemio")) {
            playVideo(downloadUrl);
            fullscreenButton.setVisibility(View.GONE);
        } else {
            final String url = videoId;
            // Only a fragment without its own player enters; an existing shared player is reused
            // as is, and a new one is built only when none exists.
            if (player == null) {
                if (PlayerState.sharedPlayer == null) {
                    // Build the shared player and load the video URI as its only media item
                    ExoPlayerBuilder builder = new ExoPlayerBuilder(requireContext());
                    // Stops a second build from the same builder and marks this one as used.
                    Assertions.checkState(!builder.buildCalled);
                    builder.buildCalled = true;
                    ExoPlayerImpl newPlayer = new ExoPlayerImpl(builder);
                    PlayerState.sharedPlayer = newPlayer;
                    Uri uri = Uri.parse(url);
                    ClippingConfigurationBuilder clippingBuilder = new ClippingConfigurationBuilder();
                    List streamKeys = Collections.EMPTY_LIST;
                    RegularImmutableList emptyItems = RegularImmutableList.EMPTY;
                    LiveConfigurationBuilder liveConfigBuilder = new LiveConfigurationBuilder();
                    RequestMetadata requestMetadata = RequestMetadata.EMPTY;
                    LocalConfiguration localConfig = uri != null ? new LocalConfiguration(uri, null, null, streamKeys, emptyItems, -9223372036854775807L) : null;
                    // A single media item with an empty id wraps the URI, so the loops below each
                    // run once.
                    RegularImmutableList mediaItems = ImmutableList.of(new MediaItem("", new ClippingProperties(clippingBuilder), localConfig, new LiveConfiguration(liveConfigBuilder), MediaMetadata.EMPTY, requestMetadata));
                    newPlayer.verifyApplicationThread();
                    ArrayList<MediaSource> mediaSources = new ArrayList<>();
                    for (int index = 0; index < mediaItems.size; index++) {
                        MediaItem mediaItem = (MediaItem) mediaItems.get(index);
                        mediaSources.add(newPlayer.mediaSourceFactory.createMediaSource(mediaItem));
                    }
                    newPlayer.verifyApplicationThread();
                    newPlayer.getCurrentWindowIndexInternal(newPlayer.playbackInfo);
                    newPlayer.getCurrentPosition();
                    newPlayer.pendingOperationAcks++;
                    // The snapshot list is cleared and refilled in step with holders, so snapshot
                    // i always describes holder i.
                    ArrayList holderSnapshots = newPlayer.mediaSourceHolderSnapshots;
                    holderSnapshots.clear();
                    ArrayList holders = new ArrayList<>();
                    for (int index = 0; index < mediaSources.size(); index++) {
                        MediaSourceHolder holder = new MediaSourceHolder(mediaSources.get(index), newPlayer.useLazyPreparation);
                        holders.add(holder);
                        holderSnapshots.add(index, new MediaSourceHolderSnapshot(holder.uid, holder.mediaSource));
                    }
                    DefaultShuffleOrder shuffleOrder = newPlayer.shuffleOrder;
                    int holderCount = holders.size();
                    // The shuffle order is rebuilt from a fresh Random seeded by the old one's
                    // next long, then holderCount entries, one here, are inserted.
                    newPlayer.shuffleOrder = new DefaultShuffleOrder(new Random(shuffleOrder.random.nextLong())).cloneAndInsert(holderCount);
                    PlaylistTimeline timeline = new PlaylistTimeline(holderSnapshots, newPlayer.shuffleOrder);
                    int windowCount = timeline.windowCount;
                    if (!timeline.isEmpty() && -1 >= windowCount) {
                        throw new IllegalSeekPositionException();
                    }
                    int startWindow = timeline.getFirstWindowIndex(newPlayer.shuffleModeEnabled);
                    PlaybackInfo playbackInfo = newPlayer.maskTimelineAndPosition(newPlayer.playbackInfo, timeline, newPlayer.maskWindowPositionMsOrGetPeriodPositionUs(timeline, startWindow, -9223372036854775807L));
                    // If the masked state is 1 it stays 1; otherwise an empty timeline or a start
                    // index at or past windowCount gives 4, an index of -1 keeps the state, and
                    // any other index below windowCount gives 2. One window starting at index 0
                    // gives 2.
                    int state = playbackInfo.playbackState;
                    int newState;
                    if (state == 1) {
                        newState = 1;
                    } else {
                        newState = 4;
                        if (!timeline.isEmpty()) {
                            if (startWindow == -1) {
                                newState = state;
                            } else if (startWindow < windowCount) {
                                newState = 2;
                            }
                        }
                    }
                    PlaybackInfo newPlaybackInfo = ExoPlayerImpl.maskPlaybackState(playbackInfo, newState);
                    long startPosition = Util.msToUs(-9223372036854775807L);
                    // The new source list goes to the internal player's handler as a message;
                    // sendToTarget only queues it, so the handler applies it after this call
                    // returns.
                    newPlayer.internalPlayer.handler.obtainMessage(17, new MediaSourceListUpdateMessage(holders, newPlayer.shuffleOrder, startWindow, startPosition)).sendToTarget();
                    // The third argument is true only when the period uid changed and the previous
                    // timeline was not empty.
                    newPlayer.updatePlaybackInfo(newPlaybackInfo, 0, !newPlayer.playbackInfo.periodId.periodUid.equals(newPlaybackInfo.periodId.periodUid) && !newPlayer.playbackInfo.timeline.isEmpty(), 4, newPlayer.getCurrentPositionUsInternal(newPlaybackInfo), -1, false);
                    // Restores the play-when-ready flag, window and position saved by onPause() or onDestroyView();
                    // defaults are play immediately at window 0, position 0.
                    newPlayer.setPlayWhenReady(playWhenReady);
                    // seekTo takes the position first and the item index second; the flag and seek
                    // are both set before prepare.
                    newPlayer.seekTo(playbackPosition, currentWindow, false);
                    newPlayer.prepare();
                }
                if (playerView != null) {
                    playerView.setPlayer(PlayerState.sharedPlayer);
                }
                player = PlayerState.sharedPlayer;
                new Handler(Looper.getMainLooper()).postDelayed(new PlaybackStartTask(this, (byte) 9), 500);
                // A listener is added each time a fragment takes this branch, including when the
                // shared player came from another instance, so one player can hold listeners from
                // several fragments.
                player.listeners.add(new PlayerEventListener(this));
            }
        }





        // Set on both playback paths, including when the player branch is skipped because a player
        // already exists.
        chatButton.setOnClickListener(new ChatClickListener(this, (byte) 3));



        return rootView;
    }


    @Override
    public final void onDestroyView() {
        superCalled = true;
        if (webView != null) {
            webView.destroy();
        }
        if (videoView != null) {
            videoView.stopPlayback();
        }
        if (player != null) {
            player.release();
            player = null;
        }
        // When the fragment is being removed or the activity is finishing, the shared player's
        // position, item and play flag are saved before it is released; otherwise the view is only
        // detached from it.
        if (removing || getActivity().isFinishing()) {
            if (PlayerState.sharedPlayer != null) {
                playbackPosition = PlayerState.sharedPlayer.getCurrentPosition();
                currentWindow = PlayerState.sharedPlayer.getCurrentMediaItemIndex();
                playWhenReady = PlayerState.sharedPlayer.getPlayWhenReady();
                PlayerState.sharedPlayer.release();
                PlayerState.sharedPlayer = null;
                player = null;
            }
        } else {
            if (playerView != null) {
                playerView.setPlayer(null);
            }
        }
        // Any shared player still set is released here too, so after every onDestroyView the
        // shared reference is null and the next onCreateView builds a new player from the saved
        // fields.
        if (PlayerState.sharedPlayer != null) {
            PlayerState.sharedPlayer.release();
            PlayerState.sharedPlayer = null;
        }
    }


}
