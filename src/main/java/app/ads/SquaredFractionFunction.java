/*
 * The gain curve for the fade-in: with f = (t + offset) / duration it returns f squared, so the
 * gain rises from 0 to 1 across the fade. For example, f = 0.5 gives 0.25.
 */
package app.ads;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.LongRef;

public final class SquaredFractionFunction extends Lambda implements Function1 {
    public final long duration;
    public final LongRef offsetRef;

    public SquaredFractionFunction(LongRef offsetRef, long duration) {
        super(1);
        this.offsetRef = offsetRef;
        this.duration = duration;
    }

    @Override
    public final Object invoke(Object obj) {
        double fraction = (((double) ((Number) obj).longValue()) + ((double) this.offsetRef.element)) / ((double) this.duration);
        return Double.valueOf(fraction * fraction);
    }
}
