// Stands in for androidx.transition.t: an R8 host of static helpers merged in from Glide, the
// coolerfall download library and Gson; AndroidX serves no such class.
package androidx.transition;

public final class t {

    /** Glide's Preconditions.checkNotNull. */
    public static <T> T K(T argument, String message) {
        return com.bumptech.glide.util.Preconditions.checkNotNull(argument, message);
    }

    /** The download library's Preconditions.checkNotNull. */
    public static <T> T M(T argument, String message) {
        return java.util.Objects.requireNonNull(argument, message);
    }

    /** Gson's Primitives.wrap. */
    public static <T> Class<T> y1(Class<T> type) {
        return com.google.gson.internal.Primitives.wrap(type);
    }
}
