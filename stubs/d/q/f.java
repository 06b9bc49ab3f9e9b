// The app's own copy of a language runtime piece that d.q.h and d.q.i use, written out in plain Java.
package d.q;

import d.n.d_2;

public class f {
    /** Index of other in text at or after start, or -1. The mask is unused. */
    public static int l(CharSequence text, String other, int start, boolean ignoreCase, int mask) {
        for (int index = Math.max(start, 0); index <= text.length() - other.length(); index++) {
            if (r(other, 0, text, index, other.length(), ignoreCase)) {
                return index;
            }
        }
        return -1;
    }

    /** Whether length chars of a from aOffset equal those of b from bOffset. */
    public static boolean p(String a, int aOffset, String b, int bOffset, int length, boolean ignoreCase) {
        return a.regionMatches(ignoreCase, aOffset, b, bOffset, length);
    }

    /** The same as p for any char sequences. */
    public static boolean r(CharSequence a, int aOffset, CharSequence b, int bOffset, int length, boolean ignoreCase) {
        if (aOffset < 0 || bOffset < 0 || aOffset > a.length() - length || bOffset > b.length() - length) {
            return false;
        }
        for (int n = 0; n < length; n++) {
            char x = a.charAt(aOffset + n);
            char y = b.charAt(bOffset + n);
            if (x != y && !(ignoreCase && (Character.toUpperCase(x) == Character.toUpperCase(y)
                    || Character.toLowerCase(x) == Character.toLowerCase(y)))) {
                return false;
            }
        }
        return true;
    }

    /** The text of that range as a String. */
    public static String B(CharSequence text, d_2 range) {
        return text.subSequence(range.a, range.b + 1).toString();
    }
}
