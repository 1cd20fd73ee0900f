package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * The key-value input handed to a worker. Only String values are read back.
 */
public final class WorkData {
    /** WorkManager's limit on the serialized size of one input. */
    public static final int MAX_DATA_BYTES = 10240;
    public final HashMap<String, Object> values;

    public WorkData(Map<String, Object> values) {
        this.values = new HashMap<>(values);
    }

    /** Throws IllegalStateException when the keys and values together exceed MAX_DATA_BYTES. */
    public static void validate(WorkData data) {
        int size = 0;
        for (Map.Entry<String, Object> entry : data.values.entrySet()) {
            size += entry.getKey().length() * 2 + String.valueOf(entry.getValue()).length() * 2;
        }
        if (size > MAX_DATA_BYTES) {
            throw new IllegalStateException("Data cannot occupy more than " + MAX_DATA_BYTES + " bytes when serialized");
        }
    }

    public String getString(String key) {
        Object value = values.get(key);
        return value instanceof String ? (String) value : null;
    }
}
