/*
 * Immutable parcelable card settings: an id, a name, visible, enabled, locked and hidden flags,
 * and two lists. writeToParcel writes each field between beginObject and finishObject under its
 * own numeric id, from 2 to 9.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class CardConfig extends ParcelableBase {
    public static final Parcelable.Creator<CardConfig> CREATOR = new ConfigParcelCreator((byte) 7);
    public final String id;
    public final String name;
    public final boolean visible;
    public final boolean enabled;
    public final List entries;
    public final boolean locked;
    public final boolean hidden;
    public final List tags;

    public void writeToParcel(Parcel parcel, int flags) {
        // The value returned by beginObject must be passed back to finishObject after the last
        // field is written.
        int before = ParcelWriter.beginObject(parcel, 20293);
        ParcelWriter.writeString(parcel, 2, this.id);
        ParcelWriter.writeString(parcel, 3, this.name);
        ParcelWriter.writeBoolean(parcel, 4, this.visible);
        ParcelWriter.writeBoolean(parcel, 5, this.enabled);
        ParcelWriter.writeList(parcel, this.entries, 6);
        ParcelWriter.writeBoolean(parcel, 7, this.locked);
        ParcelWriter.writeBoolean(parcel, 8, this.hidden);
        ParcelWriter.writeList(parcel, this.tags, 9);
        ParcelWriter.finishObject(parcel, before);
    }

    public CardConfig(String id, String name, boolean visible, boolean enabled, List entries, boolean locked, boolean hidden, List tags) {
        this.id = id;
        this.name = name;
        this.visible = visible;
        this.enabled = enabled;
        this.entries = entries;
        this.locked = locked;
        this.hidden = hidden;
        // A null tags list is replaced by an empty ArrayList, so tags is never null after
        // construction; entries gets no such default.
        this.tags = tags == null ? new ArrayList() : tags;
    }
}
