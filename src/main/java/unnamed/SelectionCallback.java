package unnamed;

/** Ties a picker list to the level screen that stores and shows the picked entry. */
public final class SelectionCallback {
    public final LevelPickerFragment fragment;

    public SelectionCallback(LevelPickerFragment fragment) {
        this.fragment = fragment;
    }
}
