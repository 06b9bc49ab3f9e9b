package d.q;

import d.m.b.l;
import d.m.c.j;
import d.m.c.k;

/**
 * Maps each range it receives through f.B together with the held character sequence.
 */
public final class i extends k implements l {
    public final CharSequence a;

    public i(CharSequence charSequence) {
        super(1);
        this.a = charSequence;
    }

    @Override // d.m.b.l
    public Object invoke(Object o) {
        d.n.d_2 range = (d.n.d_2) o;
        j.d(range, "it");
        return f.B(this.a, range);
    }
}
