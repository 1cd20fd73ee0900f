// Stand-in for the push-subscription SDK's settings store: holds the subscription settings.
package unnamed;

public final class SettingsEditor {
    public final SubscriptionSettings settings = new SubscriptionSettings();
}
