// Stand-in for the push-subscription SDK's settings model.
package unnamed;

public final class SubscriptionSettings {
    public boolean enabled;
    public boolean optedIn;
    public int remoteDisabledReason;

    public int getRemoteDisabledReason() {
        return remoteDisabledReason;
    }
}
