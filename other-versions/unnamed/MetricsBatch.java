/*
 * A message holding a timestamp and a list of MetricsEvent entries, registered with CallbackHolder
 * through one shared default instance. newMessage answers by the index from Codes.toIndex: 3 gives
 * an empty instance, 4 a builder seeded from the default, 2 schema info, and any other index null.
 */
package unnamed;

public final class MetricsBatch extends CallbackHolder {
    private static final MetricsBatch DEFAULT_INSTANCE = new MetricsBatch();
    private long timestamp_;
    private ProtoList events_ = ProtoArrayList.EMPTY;

    static {
        CallbackHolder.registerDefaultInstance(MetricsBatch.class, DEFAULT_INSTANCE);
    }

    public static MetricsBatchBuilder newBuilder() {
        return (MetricsBatchBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public final void addEvent(MetricsEvent event) {
        ProtoList current = this.events_;
        // A list that is not mutable is copied before the first add, with capacity twice its size,
        // so a list of 3 events becomes a copy with room for 6.
        if (!((AbstractProtoList) current).isMutable) {
            current = current.mutableCopyWithCapacity(current.size() << 1);
            this.events_ = current;
        }
        current.add(event);
    }

    public final void setTimestamp(long value) {
        this.timestamp_ = value;
    }

    @Override
    public Object newMessage(int what, CallbackHolder oldInstance) {
        int code = Codes.toIndex(what);
        switch (code) {
            case 3:
                return new MetricsBatch();
            case 4:
                return new MetricsBatchBuilder(DEFAULT_INSTANCE);
            case 2:
                Object[] objects = {"", MetricsEvent.class, ""};
                MetricsBatch instance = DEFAULT_INSTANCE;
                return new MessageSchemaInfo(instance, "", objects);
        }
        return null;
    }
}
