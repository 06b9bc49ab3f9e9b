// The app's own copy of a language runtime piece that d.q.h and d.q.i use, written out in plain Java.
package d.n;

/** The ints from first to last, both included. */
public class d_2 extends b_2 {
    public d_2(int first, int last) {
        super(first, last, 1);
    }
}
