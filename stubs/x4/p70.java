// Plain stand-in for the ad SDK's executors; no network, no UI.
package x4;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class p70 {
    public static final Executor a = Executors.newSingleThreadExecutor();
    public static final Executor b = Executors.newSingleThreadExecutor();
}
