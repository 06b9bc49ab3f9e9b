// The app's own copy of a language runtime piece that d.q.h and d.q.i use, written out in plain Java.
package d.m.c;

public class j {
    /** Throws NullPointerException naming the parameter when the value is null. */
    public static void d(Object value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }
}
