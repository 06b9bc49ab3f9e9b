/*
 * Searches a character sequence, from a start index, for the nearest occurrence of any string in a
 * list, returning a Pair of the match position and the matched string's length, or null when none
 * is found. With case-sensitive matching and exactly one string it relies on indexOf. Otherwise it
 * visits each position from the start up to the sequence length and, at each position, tries the
 * strings in list order, so at a given position the earliest listed match wins. The list and the
 * case flag are fixed by the constructor and read on every call.
 */
package kotlin.text;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntProgression;
import kotlin.ranges.IntRange;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

/**
 * Two-argument function over a character sequence and a start index, searching for any of the held
 * strings; ignoreCase selects case-insensitive comparison.
 */
public final class DelimiterFinder extends Lambda implements Function2 {
    /**
     * Elements are cast to String when used; their order decides which string wins when several
     * match at the same position.
     */
    public final List delimiters;
    public final boolean ignoreCase;

    public DelimiterFinder(List delimiters, boolean ignoreCase) {
        // Arity 2 matches the two-argument invoke below.
        super(2);
        this.delimiters = delimiters;
        this.ignoreCase = ignoreCase;
    }

    // Finds the first of the strings at or after the given index and pairs its position with its length.
    @Override
    public Object invoke(Object o, Object o1) {
        CharSequence charSequence = (CharSequence) o;
        // The second argument must be a Number; its int value is the start position.
        int currentIndex = ((Number) o1).intValue();
        Intrinsics.checkNotNullParameter(charSequence, "$receiver");
        List strings = this.delimiters;
        boolean ignoreCase = this.ignoreCase;
        Pair result = null;
        Pair match;
        found: {
            // Case-sensitive search for a single string takes this branch; a non-negative result
            // from indexOf is taken as the match position, a negative one as no match.
            if (!ignoreCase && strings.size() == 1) {
                Intrinsics.checkNotNullParameter(strings, "$this$single");
                Intrinsics.checkNotNullParameter(strings, "$this$single");
                int size = strings.size();
                if (size == 0) {
                    throw new NoSuchElementException("List is empty.");
                }
                if (size != 1) {
                    throw new IllegalArgumentException("List has more than one element.");
                }
                String string = (String) strings.get(0);
                // Example: "a--b" with the list ["--"] from index 0 finds position 1, so the call
                // returns Pair(1, 2).
                int index = StringsKt.indexOf(charSequence, string, currentIndex, false);
                if (index >= 0) {
                    Integer position = index;
                    match = new Pair<>(position, string);
                } else {
                    match = null;
                }
            } else {
                // A negative start is clamped to 0 so scanning begins at the first character.
                if (currentIndex < 0) {
                    currentIndex = 0;
                }
                // Positions are visited from the start up to the last index inclusive, stepping by
                // the step; a start already past that bound gives no match.
                IntProgression indices = new IntRange(currentIndex, charSequence.length());
                // String receivers are compared through regionMatches, other sequences through
                // regionMatchesImpl; both are asked whether the candidate's full length matches at
                // currentIndex.
                if (charSequence instanceof String) {
                    int last = indices.getLast();
                    int step = indices.getStep();
                    // An IntRange always has step 1, so this reduces to checking that the start is
                    // not past the end.
                    if (step >= 0 ? currentIndex <= last : currentIndex >= last) {
                        while (true) {
                            Iterator iterator = strings.iterator();
                            Object element;
                            String candidate;
                            // Tries each string at the current position; a string longer than the
                            // remaining text cannot match there. An empty string matches at once
                            // with length 0.
                            do {
                                if (!iterator.hasNext()) {
                                    element = null;
                                    break;
                                }
                                element = iterator.next();
                                candidate = (String) element;
                            } while (!StringsKt.regionMatches(candidate, 0, (String) charSequence, currentIndex, candidate.length(), ignoreCase));
                            // element is null only when every string failed at this position.
                            String matched = (String) element;
                            if (matched != null) {
                                Integer position = currentIndex;
                                // Example: "a;b,c" with [",", ";"] from 0: position 0 matches
                                // neither, position 1 matches ";", giving Pair(1, ";").
                                match = new Pair<>(position, matched);
                                break found;
                            }
                            // Stops after the last position has been tried; an empty list fails at
                            // every position and ends here with no match.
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
                    int last = indices.getLast();
                    int step = indices.getStep();
                    // Same scan as the String branch, for other CharSequence types.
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
                            } while (!StringsKt.regionMatchesImpl(candidate, 0, charSequence, currentIndex, candidate.length(), ignoreCase));
                            String matched = (String) element;
                            if (matched != null) {
                                Integer position = currentIndex;
                                match = new Pair<>(position, matched);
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
        // The matched string is replaced by its length, e.g. Pair(1, ";") becomes Pair(1, 1).
        if (match != null) {
            Object position = match.getFirst();
            Integer length = ((String) match.getSecond()).length();
            result = new Pair<>(position, length);
        }
        // Null when nothing matched from the start position onward.
        return result;
    }
}
