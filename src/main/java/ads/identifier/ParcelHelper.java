package ads.identifier;

/**
 * Holds the constant the proxy reads; it carries no behaviour.
 */
public final class ParcelHelper {
    public static final int marker = 0;
}
