package unnamed;

/** Ties a picker list to the level screen that stores and shows the picked entry. */
public final class SelectionCallback {
    public final HomeFragment2 fragment;

    public SelectionCallback(HomeFragment2 fragment) {
        this.fragment = fragment;
    }
}
