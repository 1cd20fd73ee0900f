// Stand-in for the ad SDK's component registry, read by DelegatingWebViewClient kind 5.
package unnamed;

/** The ad SDK's shared helpers. */
public final class SdkComponents {
    public static final SdkComponents instance = new SdkComponents();
    public final DensityConverter densityConverter = new DensityConverter();
}
