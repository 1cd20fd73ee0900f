// Stand-in for a media player library class: the clipping properties.
package unnamed;

public final class ClippingProperties {
    public ClippingProperties(ClippingConfigurationBuilder builder) {
    }
}
