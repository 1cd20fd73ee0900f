// Stand-in for the Firebase Realtime Database child-name check: a name must not be null or empty
// and must not contain '.', '#', '$', '[' or ']'.
package unnamed;

public final class NameValidator {
    public static void checkFirst(String name) {
        checkAppend(name);
    }

    public static void checkAppend(String name) {
        if (name == null || name.isEmpty() || name.matches(".*[.#$\\[\\]].*")) {
            throw new IllegalArgumentException("Invalid child name: " + name);
        }
    }
}
