package unnamed;

public abstract class ScopedRuntimeException extends RuntimeException {
    public final BaseFragment context;

    public ScopedRuntimeException(BaseFragment context, String str) {
        super(str);
        context.getClass();
        this.context = context;
    }
}
