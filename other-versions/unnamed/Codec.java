/*
 * Message codec contract pairing message operations (reset, write, put, contains) with CodecNode
 * operations (create, key comparison, depth, hash).
 */
package unnamed;

import java.io.IOException;

public interface Codec {
    void reset(Object message);
    boolean sameKey(CodecNode first, CodecNode second);
    void write(Object message, OutputWriter writer) throws IOException;
    void put(Object target, Object source);
    CodecNode newNode();
    int depthOf(CodecNode node);
    boolean contains(Object message);
    int hashOf(CodecNode node);
}
