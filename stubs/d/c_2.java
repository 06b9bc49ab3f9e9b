// The app's own copy of a language runtime piece that d.q.h and d.q.i use, written out in plain Java.
package d;

/** A pair of values. */
public class c_2<A, B> {
    public final A a;
    public final B b;

    public c_2(A a, B b) {
        this.a = a;
        this.b = b;
    }
}
