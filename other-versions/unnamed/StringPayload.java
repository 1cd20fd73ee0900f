/*
 * Carries one string as a TaggedItem whose getType always returns the same fixed constant.
 */
package unnamed;

public final class StringPayload implements TaggedItem {

    public final String value;

    public StringPayload(String value) {
        this.value = value;
    }

    @Override
    public int getType() {
        return 1852994675;
    }
}
