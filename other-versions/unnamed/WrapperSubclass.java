/*
 * Adds nothing to WrapperBase and only forwards the builder to it.
 */
package unnamed;

public final class WrapperSubclass extends WrapperBase {

  public WrapperSubclass(MessageBuilder builder) {
    super(builder);
  }
}
