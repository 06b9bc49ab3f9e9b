// The app's own copy of a language runtime piece that d.q.h and d.q.i use, written out in plain Java.
package d.n;

/** Ints from a up to b, inclusive, by step c_4. */
public class b_2 {
    public final int a;
    public final int b;
    public final int c_4;

    public b_2(int first, int last, int step) {
        this.a = first;
        this.b = last;
        this.c_4 = step;
    }
}
