package unnamed;

/** Ties a lesson list to the home screen that opens a lesson and tracks its downloads. */
public final class LessonClickHandler {
    public final HomeFragment target;

    public LessonClickHandler(HomeFragment target) {
        this.target = target;
    }
}
