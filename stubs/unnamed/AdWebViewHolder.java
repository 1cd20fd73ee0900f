// Stand-in for the ad SDK's web ad holder, the delegate of DelegatingWebViewClient kind 5.
// Nothing in the app builds that kind; this type only lets the class compile.
package unnamed;

import android.content.Context;
import android.os.RemoteException;

/** A web ad: its page URL, its context, its event listener and the last result code. */
public final class AdWebViewHolder {
    public Context context;
    public String adUrl;
    public EventListener adEventListener;
    public int resultCode;

    public String getAdUrl() {
        return adUrl;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /** Receives the ad's events, across a process boundary in the SDK. */
    public interface EventListener {
        void onEvent(EventFactory event) throws RemoteException;

        void onError(int code) throws RemoteException;

        void onResize() throws RemoteException;

        void onAdLoaded() throws RemoteException;

        void onAdOpened() throws RemoteException;
    }
}
