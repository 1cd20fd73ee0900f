package unnamed;

/**
 * One class serving many roles. kind picks the role, and target holds that role's backing object.
 * Only kind 20 (the "update" listener that MainActivity adds, with MainActivity as target) is
 * reached; the other roles are in other-versions/unnamed/ObjectHolder.java.
 */
public final class ObjectHolder {
   public final byte kind;
   public Object target;

   public ObjectHolder(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }
}
