/*
 * A single-method interface that turns any result object into a MappedResult.
 */
package unnamed;

public interface ResultMapper {
    MappedResult apply(Object result);
}
