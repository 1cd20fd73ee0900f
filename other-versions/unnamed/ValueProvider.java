/*
 * Single-method interface that supplies a Source on request.
 */
package unnamed;

public interface ValueProvider {

    Source getValue();

}
