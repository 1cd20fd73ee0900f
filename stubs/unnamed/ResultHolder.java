// Stand-in for the push-subscription SDK's settings provider holder.
package unnamed;

import java.util.function.Supplier;

public final class ResultHolder {
    public final Supplier<Object> provider;

    public ResultHolder(Supplier<Object> provider) {
        this.provider = provider;
    }
}
