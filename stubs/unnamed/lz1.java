// Stand-in for a minified media player class: a media item.
package unnamed;

public final class lz1 {
    public final iz1 localConfiguration;

    public lz1(String mediaId, fz1 clipping, iz1 localConfiguration, hz1 live, pz1 metadata, jz1 requestMetadata) {
        this.localConfiguration = localConfiguration;
    }
}
