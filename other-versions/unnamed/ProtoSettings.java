/*
 * A protobuf-lite style message holding a value string and a name string, of which only the value
 * has a getter. The static block creates and registers the shared default instance, and
 * newMethodToInvoke answers the runtime's requests for schema info, a fresh instance, a builder,
 * the default instance or a parser.
 */
package unnamed;

public final class ProtoSettings extends ProtoMessage {
    private static final ProtoSettings DEFAULT_INSTANCE;
    private int bitField0_;
    private String value_ = "";
    private String name_ = "";

    static {
        ProtoSettings protoSettings = new ProtoSettings();
        DEFAULT_INSTANCE = protoSettings;
        ProtoMessage.registerDefaultInstance(ProtoSettings.class, protoSettings);
    }

    @Override // unnamed.ProtoMessage
    public final Object newMethodToInvoke(int method) {
        // Codes are shifted down by one before matching, so method 4 reaches case 3 and returns a
        // new instance; unknown codes give null.
        switch (method - 1) {
            case 1:
                return null;
            case 2:
                return new ProtoInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", ""});
            case 3:
                return new ProtoSettings();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            case 6:
                return ProtoMessage.parserFor(ProtoSettings.class);
            default:
                return null;
        }
    }

    public final String getValue() {
        return this.value_;
    }
}
