/*
 * Immutable value of two ints and a float scale, compared and hashed on all three; the two-int
 * constructor uses scale 1.0, so ZERO is (0, 0, 1.0).
 */
package unnamed;

public final class Dimensions {
    public static final Dimensions ZERO = new Dimensions(0, 0);
    public final int first;
    public final float scale;
    public final int second;

    public Dimensions(float scale, int first, int second) {
        this.first = first;
        this.second = second;
        this.scale = scale;
    }

    @Override
    public final boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Dimensions) {
                Dimensions other = (Dimensions) o;
                if (this.first != other.first || this.second != other.second || this.scale != other.scale) {
                    return false;
                }
            } else {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // For ZERO: (217 + 0) * 31 = 6727, plus 0, times 31 = 208537, plus the raw bits of 1.0f,
        // 1065353216, gives 1065561753.
        return ((((217 + this.first) * 31) + this.second) * 31) + Float.floatToRawIntBits(this.scale);
    }

    public Dimensions(int width, int height) {
        this(1.0f, width, height);
    }
}
