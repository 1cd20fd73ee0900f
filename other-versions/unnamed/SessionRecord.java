/*
 * A parcelable record with key, value and label strings, a RecordEntry mode, three RecordEvent
 * references, and duration, offset and ttl values. One constructor takes every field and the other
 * copies an existing record. writeToParcel writes the fields with ids 2 to 12 between beginObject
 * and finishObject.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class SessionRecord extends ParcelableBase {
    public static final Parcelable.Creator<SessionRecord> CREATOR = new RecordParcelCreator((byte) 5);
    public String key;
    public long duration;
    public boolean enabled;
    public final RecordEvent start;
    public long startOffset;
    public RecordEvent end;
    public final long ttl;
    public final RecordEvent extras;
    public String value;
    public RecordEntry mode;
    public String label;

    /**
     * Only references are copied, so the new record shares its RecordEntry and RecordEvent objects
     * with the source.
     */
    public SessionRecord(SessionRecord sessionRecord) {
        Checks.notNull(sessionRecord);
        this.key = sessionRecord.key;
        this.value = sessionRecord.value;
        this.mode = sessionRecord.mode;
        this.duration = sessionRecord.duration;
        this.enabled = sessionRecord.enabled;
        this.label = sessionRecord.label;
        this.start = sessionRecord.start;
        this.startOffset = sessionRecord.startOffset;
        this.end = sessionRecord.end;
        this.ttl = sessionRecord.ttl;
        this.extras = sessionRecord.extras;
    }

    public void writeToParcel(Parcel parcel, int flags) {
        int before = ParcelWriter.beginObject(parcel, 20293);
        // The ids follow the constructor's parameter order, not the order the fields are declared
        // in: key is 2, value 3, mode 4, and so on up to extras at 12.
        ParcelWriter.writeString(parcel, 2, this.key);
        ParcelWriter.writeString(parcel, 3, this.value);
        // Parcelable members are written with the flags the caller passed in.
        ParcelWriter.writeParcelable(parcel, 4, this.mode, flags);
        ParcelWriter.writeLong(parcel, 5, this.duration);
        ParcelWriter.writeBoolean(parcel, 6, this.enabled);
        ParcelWriter.writeString(parcel, 7, this.label);
        ParcelWriter.writeParcelable(parcel, 8, this.start, flags);
        ParcelWriter.writeLong(parcel, 9, this.startOffset);
        ParcelWriter.writeParcelable(parcel, 10, this.end, flags);
        ParcelWriter.writeLong(parcel, 11, this.ttl);
        ParcelWriter.writeParcelable(parcel, 12, this.extras, flags);
        ParcelWriter.finishObject(parcel, before);
    }

    /**
     * start, ttl and extras are final and fixed here; the other eight fields stay public and can
     * change after construction.
     */
    public SessionRecord(String key, String value, RecordEntry mode, long duration, boolean enabled, String label, RecordEvent start, long startOffset, RecordEvent end, long ttl, RecordEvent extras) {
        this.key = key;
        this.value = value;
        this.mode = mode;
        this.duration = duration;
        this.enabled = enabled;
        this.label = label;
        this.start = start;
        this.startOffset = startOffset;
        this.end = end;
        this.ttl = ttl;
        this.extras = extras;
    }
}
