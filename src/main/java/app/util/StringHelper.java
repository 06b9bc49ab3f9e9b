package app.util;

public class StringHelper {
    /**
     * A builder that already holds the given text, for messages that are appended to.
     */
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}
