// Stand-in for a media player library class: a small value object made with a kind byte and not used further.
package unnamed;

public final class DrmConfigurationBuilder {
    public DrmConfigurationBuilder(byte kind) {
    }
}
