/*
 * A message with int flags and mode fields, registered through a shared default instance.
 * newMessage subtracts one from what: 0 gives byte 1, 2 schema info with a mode enum verifier, 3 a
 * new instance, 4 a builder and 5 the default, so what = 4 yields a new SettingsMessage.
 */
package unnamed;

public final class SettingsMessage extends ProtoMessage {
    private static final SettingsMessage DEFAULT_INSTANCE = new SettingsMessage();
    private int flags_;
    private int mode_;

    static {
        ProtoMessage.registerDefaultInstance(SettingsMessage.class, DEFAULT_INSTANCE);
    }

    @Override
    public Object newMessage(int what) {
        switch (what - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = {"", "", EnumVerifiers.MODE_VERIFIER};
                SettingsMessage instance = SettingsMessage.DEFAULT_INSTANCE;
                return new ProtoMessageInfo(instance, "", objects);
            case 3:
                return new SettingsMessage();
            case 4:
                return new SettingsMessageBuilder(SettingsMessage.DEFAULT_INSTANCE);
            case 5:
                return SettingsMessage.DEFAULT_INSTANCE;
            default:
                // Any other value, including what = 2, throws a NullPointerException from throw
                // null.
                throw null;
        }
    }
}
