// Stand-in for the ad SDK's event value, built by DelegatingWebViewClient kind 5.
package unnamed;

/** An ad event: its type and two optional values. */
public final class EventFactory {
    public final int type;
    public final Object first;
    public final Object second;

    private EventFactory(int type, Object first, Object second) {
        this.type = type;
        this.first = first;
        this.second = second;
    }

    public static EventFactory create(int type, Object first, Object second) {
        return new EventFactory(type, first, second);
    }
}
