// Stand-in for a media player library class: the live configuration builder.
package unnamed;

public final class LiveConfigurationBuilder {
}
