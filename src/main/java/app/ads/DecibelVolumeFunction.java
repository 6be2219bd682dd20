/*
 * The gain curve for the fade-out: with f = (t + offset) / duration it returns -0.5 × log10 f. So
 * f = 0.01 gives 1.0, f = 0.1 gives 0.5, f = 1 gives 0, and f = 0 gives positive infinity.
 */
package app.ads;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref.LongRef;

public final class DecibelVolumeFunction extends Lambda implements Function1 {
    public final long duration;
    public final LongRef offsetRef;

    @Override
    public final Object invoke(Object obj) {
        double fraction = (((double) ((Number) obj).longValue()) + ((double) this.offsetRef.element)) / ((double) this.duration);
        return Double.valueOf(Math.log(fraction) / Math.log(10.0d) * 20.0d / -40.0d);
    }

    public DecibelVolumeFunction(LongRef offsetRef, long duration) {
        super(1);
        this.offsetRef = offsetRef;
        this.duration = duration;
    }
}
