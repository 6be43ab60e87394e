// Stand-in for Kotlin's null-check intrinsics.
package checks;

public final class NullChecks {

    public static void checkParameter(String name, Object value) {
        if (value == null) {
            // Kotlin's message also names the calling method; this one names only the parameter.
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
