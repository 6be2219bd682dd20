package app.ads;

import q8.l_2;
import r8.f_2;
import r8.j_2;

public final class DecibelVolumeFunction extends f_2 implements l_2 {
    public final long duration;
    public final j_2 offsetRef;

    @Override
    public final Object c(Object obj) {
        double fraction = (((double) ((Number) obj).longValue()) + ((double) this.offsetRef.q)) / ((double) this.duration);
        // The result is -0.5 * log10(fraction). A fraction of 1 gives 0, and a fraction of 0.01
        // gives 1.0.
        return Double.valueOf(Math.log(fraction) / Math.log(10.0d) * 20.0d / -40.0d);
    }

    public DecibelVolumeFunction(j_2 offsetRef, long duration) {
        super(1);
        this.offsetRef = offsetRef;
        this.duration = duration;
    }
}
