// Stand-in for a minified media player class: the playback info (timeline, period, state).
package unnamed;

public final class pn2 {
    /** The period the playback info points at. */
    public static final class Period {
        public Object a = new Object();
    }

    public final fp2 a;
    public final Period b = new Period();
    public final int e;

    public pn2(fp2 timeline, int state) {
        this.a = timeline;
        this.e = state;
    }
}
