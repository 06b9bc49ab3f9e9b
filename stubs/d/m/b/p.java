// The app's own copy of a language runtime piece that d.q.h and d.q.i use, written out in plain Java.
package d.m.b;

/** A function of two arguments. */
public interface p {
    Object invoke(Object o, Object o1);
}
