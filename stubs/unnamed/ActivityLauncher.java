// Stand-in for the ad SDK's activity launcher, the delegate of DelegatingWebViewClient kind 1.
// Nothing in the app builds that kind; this type only lets the class compile.
package unnamed;

import android.content.Intent;

/** Starts the activity an ad page links to. */
public interface ActivityLauncher {
    void startActivity(Intent intent);
}
