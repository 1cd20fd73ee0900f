/*
 * Serializable MatcherBase whose only constructor passes 0 to the superclass.
 */
package unnamed;

import java.io.Serializable;

public final class SerializableWrapper extends MatcherBase implements Serializable {
    public SerializableWrapper() {
        super(0);
    }
}
