/*
 * A sink that takes events as an int code plus a Serializable payload, and that can be closed.
 */
package unnamed;

import java.io.Serializable;

public interface CodedEventSink {
    void close();

    void emit(int code, Serializable payload);
}
