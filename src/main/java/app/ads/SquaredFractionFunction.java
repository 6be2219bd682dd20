package app.ads;

import q8.l_2;
import r8.f_2;
import r8.j_2;

public final class SquaredFractionFunction extends f_2 implements l_2 {
    public final long duration;
    public final j_2 offsetRef;

    public SquaredFractionFunction(j_2 offsetRef, long duration) {
        super(1);
        this.offsetRef = offsetRef;
        this.duration = duration;
    }

    @Override
    public final Object c(Object obj) {
        // The gain is ((t + offset) / duration)^2. For example, t = 0, offset = 250 and duration =
        // 500 give 0.25.
        double fraction = (((double) ((Number) obj).longValue()) + ((double) this.offsetRef.q)) / ((double) this.duration);
        return Double.valueOf(fraction * fraction);
    }
}
