// Stand-in for a media player library class: the clipping configuration builder.
package unnamed;

public final class ClippingConfigurationBuilder {
}
