package unnamed;

/** One row of a lesson or track list: its title, id, download id and serial number. */
public final class ListItem {
    public final String title;
    public final String id;
    public final String id_dow;
    public final String serial;

    public ListItem(String title, String id, String id_dow, String serial) {
        this.title = title;
        this.id = id;
        this.id_dow = id_dow;
        this.serial = serial;
    }
}
