// Plain stand-in for the ad SDK's initialisation listener; no network, no UI.
package ads;

public interface OnInitializationCompleteListener {
    void onInitializationComplete();
}
