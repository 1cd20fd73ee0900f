/*
 * A Continuation whose two shared instances differ by kind. Kind 0 (completed) throws
 * IllegalStateException from resumeWith and getContext and names that state in toString. Any other
 * kind, as in resumed, drops results and reports the empty coroutine context.
 */
package unnamed;

public final class EmptyContinuation implements Continuation {

   public static final EmptyContinuation completed = new EmptyContinuation((byte)0);
   public static final EmptyContinuation resumed = new EmptyContinuation((byte)1);
   /**
    * Only 0 is tested, so every other value behaves like 1.
    */
   public final byte kind;

   public EmptyContinuation(byte kind) {
      this.kind = kind;
   }

   private final void noop(Object value) {
   }

   @Override
   public final void resumeWith(Object result) {
      switch(this.kind) {
      case 0:
         throw new IllegalStateException("This continuation is already complete");
      default:
         return;
      }
   }

   @Override
   public final CoroutineContext getContext() {
      switch(this.kind) {
      case 0:
         throw new IllegalStateException("This continuation is already complete");
      default:
         return EmptyCoroutineContext.INSTANCE;
      }
   }

   @Override
   public final String toString() {
      switch(this.kind) {
      case 0:
         return "This continuation is already complete";
      default:
         return super.toString();
      }
   }

}
