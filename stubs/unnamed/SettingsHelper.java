// Stand-in for the push-subscription SDK's settings writer: sets the model's field of that name.
package unnamed;

public final class SettingsHelper {
    public static void putValue(SubscriptionSettings settings, String name, Object value, Object tag, int mask) {
        try {
            SubscriptionSettings.class.getField(name).set(settings, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Unknown setting " + name, e);
        }
    }

    public static void putBoolean(SubscriptionSettings settings, String name, boolean value, int mask) {
        putValue(settings, name, value, null, mask);
    }
}
