package d.q;

import d.m.b.p;
import d.m.c.j;
import d.m.c.k;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Two-argument function over a character sequence and a start index, searching for any of the held
 * strings; b selects case-insensitive comparison.
 */
public final class h extends k implements p {
    public final List a;
    public final boolean b;

    public h(List list, boolean z) {
        super(2);
        this.a = list;
        this.b = z;
    }

    // Finds the first of the strings at or after the given index and pairs its position with its length.
    @Override // d.m.b.p
    public Object invoke(Object o, Object o1) {
        CharSequence charSequence = (CharSequence) o;
        int currentIndex = ((Number) o1).intValue();
        j.d(charSequence, "$receiver");
        List strings = this.a;
        boolean ignoreCase = this.b;
        d.c_2 result = null;
        d.c_2 match;
        found: {
            // Case-sensitive search for a single string takes this branch; a non-negative result
            // from f.l is taken as the match position, a negative one as no match.
            if (!ignoreCase && strings.size() == 1) {
                j.d(strings, "$this$single");
                j.d(strings, "$this$single");
                int size = strings.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                String string = (String) strings.get(0);
                int index = f.l(charSequence, string, currentIndex, false, 4);
                if (index >= 0) {
                    Integer position = index;
                    match = new d.c_2<>(position, string);
                } else {
                    match = null;
                }
            } else {
                // A negative start is clamped, so -3 searches from 0.
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                // Positions are visited from the start up to indices.b inclusive, stepping by
                // indices.c_4; a start already past that bound gives no match.
                d.n.b_2 indices = new d.n.d_2(currentIndex, charSequence.length());
                // String receivers are compared through f.p, other sequences through f.r; both are
                // asked whether the candidate's full length matches at currentIndex.
                if (charSequence instanceof String) {
                    int last = indices.b;
                    int step = indices.c_4;
                    if (step >= 0 ? currentIndex <= last : currentIndex >= last) {
                        while (true) {
                            // At each position the strings are tried in list order and the first
                            // that matches wins, not the longest: with ["a", "ab"] over "ab" the
                            // result is "a" at 0.
                            Iterator iterator = strings.iterator();
                            Object element;
                            String candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    element = null;
                                    break;
                                }
                                element = iterator.next();
                                candidate = (String) element;
                            } while (!f.p(candidate, 0, (String) charSequence, currentIndex, candidate.length(), ignoreCase));
                            String matched = (String) element;
                            if (matched != null) {
                                Integer position = currentIndex;
                                match = new d.c_2<>(position, matched);
                                break found;
                            }
                            // The position equal to the bound is tested before the loop ends, so a
                            // match starting there is still found.
                            if (currentIndex == last) {
                                break;
                            }
                            currentIndex += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                } else {
                    int last = indices.b;
                    int step = indices.c_4;
                    if (step >= 0 ? currentIndex <= last : currentIndex >= last) {
                        while (true) {
                            Iterator iterator = strings.iterator();
                            Object element;
                            String candidate;
                            do {
                                if (!iterator.hasNext()) {
                                    element = null;
                                    break;
                                }
                                element = iterator.next();
                                candidate = (String) element;
                            } while (!f.r(candidate, 0, charSequence, currentIndex, candidate.length(), ignoreCase));
                            String matched = (String) element;
                            if (matched != null) {
                                Integer position = currentIndex;
                                match = new d.c_2<>(position, matched);
                                break found;
                            }
                            if (currentIndex == last) {
                                break;
                            }
                            currentIndex += step;
                        }
                        match = null;
                    } else {
                        match = null;
                    }
                }
            }
        }
        // The (position, string) pair becomes (position, length), e.g. "ab" found at 4 gives (4,
        // 2); null when nothing matched.
        if (match != null) {
            Object position = match.a;
            Integer length = ((String) match.b).length();
            result = new d.c_2<>(position, length);
        }
        return result;
    }
}
