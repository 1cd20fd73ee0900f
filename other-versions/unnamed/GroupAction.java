/*
 * Two actions, SHADE_RESTORE and GROUP_REGROUP, with an entry list built from values().
 */
package unnamed;

public enum GroupAction {
    SHADE_RESTORE,

    GROUP_REGROUP;

    private static final EntryList ENTRIES = new EntryListImpl(values());
}
