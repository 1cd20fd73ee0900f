/*
 * A message with type, version, flags and start and end time fields, registered through a shared
 * default instance. newMessage maps Codes.toIndex(what): 3 gives an empty instance, 4 a builder on
 * the default, 2 schema info with StatsEnumVerifier, and any other index null.
 */
package unnamed;

public final class StatsMessage extends CallbackHolder {
    private static final StatsMessage DEFAULT_INSTANCE = new StatsMessage();
    private int type_;
    private int version_;
    private int flags_;
    private long startTime_;
    private long endTime_;

    static {
        CallbackHolder.registerDefaultInstance(StatsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public Object newMessage(int what, CallbackHolder oldInstance) {
        int code = Codes.toIndex(what);
        switch (code) {
            case 3:
                return new StatsMessage();
            case 4:
                return new StatsMessageBuilder(DEFAULT_INSTANCE);
            case 2:
                Object[] objects = {"", "", StatsEnumVerifier.INSTANCE, "", "", ""};
                StatsMessage instance = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(instance, "", objects);
        }
        return null;
    }
}
