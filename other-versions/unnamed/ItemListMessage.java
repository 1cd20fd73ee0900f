/*
 * A generated message type holding a single list of items that starts as the shared empty list.
 * One default instance is created and registered in the static initializer; parseFrom decodes
 * bytes against it, and dynamicMethod answers the runtime's numbered requests for schema info, new
 * instances, the method base and the default instance.
 */
package unnamed;

import java.util.List;

public final class ItemListMessage extends GeneratedMessage {
    private static final ItemListMessage DEFAULT_INSTANCE;
    private ProtobufList items = ProtoLists.EMPTY;

    static {
        ItemListMessage itemListMessage = new ItemListMessage();
        DEFAULT_INSTANCE = itemListMessage;
        GeneratedMessage.registerDefaultInstance(ItemListMessage.class, itemListMessage);
    }

    public static ItemListMessage parseFrom(byte[] payload, ExtensionRegistry registry) throws InvalidProtobufException {
        return (ItemListMessage) GeneratedMessage.parseFromInstance(DEFAULT_INSTANCE, payload, registry);
    }

    @Override
    public final Object dynamicMethod(int method) {
        Object result;
        // Dispatch uses method - 1, so the cases cover method values 3 through 7; any other value
        // returns null.
        switch (method - 1) {
            case 2:
                Object[] objects = {""};
                result = new ProtoInfo(DEFAULT_INSTANCE, "", objects);
                break;
            case 3:
                result = new ItemListMessage();
                break;
            case 4:
                result = new ProtoMethodBase(DEFAULT_INSTANCE);
                break;
            case 5:
                result = DEFAULT_INSTANCE;
                break;
            case 6:
                // Returns whatever instance is registered for this class, which the static block
                // set to DEFAULT_INSTANCE.
                result = GeneratedMessage.getDefaultInstance(ItemListMessage.class);
                break;
            default:
                result = null;
        }
        return result;
    }

    /**
     * Returns the internal list itself, not a copy.
     */
    public final List getItemsList() {
        return this.items;
    }
}
