// The app's own copy of a language runtime piece that d.q.h and d.q.i use, written out in plain Java.
package d.m.c;

/** Base of the function classes; holds how many arguments the function takes. */
public abstract class k {
    public final int arity;

    public k(int arity) {
        this.arity = arity;
    }
}
