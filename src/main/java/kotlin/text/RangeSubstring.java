package kotlin.text;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.ranges.IntRange;

/**
 * Maps each range it receives to that part of the held character sequence, through substring.
 */
public final class RangeSubstring extends Lambda implements Function1 {
    public final CharSequence input;

    public RangeSubstring(CharSequence charSequence) {
        super(1);
        this.input = charSequence;
    }

    @Override
    public Object invoke(Object o) {
        IntRange range = (IntRange) o;
        Intrinsics.checkNotNullParameter(range, "it");
        return StringsKt.substring(this.input, range);
    }
}
