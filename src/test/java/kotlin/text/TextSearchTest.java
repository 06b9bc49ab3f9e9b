/*
 * Unit tests that call DelimiterFinder and RangeSubstring directly. find turns DelimiterFinder's
 * (position, length) pair into a "p,l" string, so each case is a one-line assertion.
 */
package kotlin.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;

import java.util.Arrays;

import kotlin.Pair;
import kotlin.ranges.IntRange;

public class TextSearchTest {

    /** (position, length) as "p,l", or null for no match. */
    static String find(CharSequence text, int start, boolean ignoreCase, String... strings) {
        Pair found = (Pair) new DelimiterFinder(Arrays.asList(strings), ignoreCase).invoke(text, start);
        return found == null ? null : found.getFirst() + "," + found.getSecond();
    }

    @Test
    public void findsTheFirstStringAndCutsARange() {
        // "ef" is listed first, but "cd" starts earlier at 2, so the earliest position beats list
        // order.
        assertEquals("2,2", find("abcdef", 0, false, "ef", "cd"));
        assertEquals("bcd", new RangeSubstring("abcdef").invoke(new IntRange(1, 3)));
    }

    @Test
    public void singleStringCaseSensitivePath() {
        // One string without ignoreCase takes the indexOf path; starting at 3 skips the "cd" at 2
        // and finds the one at 4.
        assertEquals("4,2", find("abcdcd", 3, false, "cd"));
        // That path is case-sensitive, so "CD" is not found in "abcd".
        assertNull(find("abcd", 0, false, "CD"));
    }

    @Test
    public void listPathForStringAndOtherReceivers() {
        // Both receivers run the same cases, since a String is compared through regionMatches and
        // other sequences through regionMatchesImpl.
        for (CharSequence text : new CharSequence[]{"abcdef", new StringBuilder("abcdef")}) {
            assertEquals("3,1", find(text, 1, false, "x", "d"));
            assertEquals("2,2", find(text, 0, true, "CD"));
            // The start of -3 is clamped to 0, where "a" matches even though "b" is listed first.
            assertEquals("0,1", find(text, -3, false, "b", "a"));
            assertEquals("5,1", find(text, 0, false, "x", "f"));
            assertNull(find(text, 0, false, "x", "y"));
            // From index 4 only "ef" remains, which holds neither "a" nor "b".
            assertNull(find(text, 4, false, "a", "b"));
        }
    }

    @Test
    public void firstListedStringWinsAtAPosition() {
        assertEquals("0,1", find("ab", 0, false, "a", "ab"));
        assertEquals("0,2", find("ab", 0, false, "ab", "a"));
    }

    @Test
    public void nullReceiverIsRefused() {
        try {
            find(null, 0, false, "a");
            fail();
        } catch (NullPointerException e) {
            // The message names the checked parameter, "$receiver".
            assertTrue(e.getMessage().contains("$receiver"));
        }
        try {
            new RangeSubstring("abc").invoke(null);
            fail();
        } catch (NullPointerException e) {
            assertTrue(e.getMessage().contains("it"));
        }
    }
}
