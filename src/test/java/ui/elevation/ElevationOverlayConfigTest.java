/*
 * Checks that ElevationOverlayConfig takes its overlay switch and its overlay, accent and surface
 * colours from the theme of the context it is given, and the density from the display metrics.
 * With the app's theme each value matches the app's resources. With a platform theme that sets
 * none of these attributes, the switch is off and every colour is 0.
 */
package ui.elevation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;

import com.galnotor.videofromphotosmusic.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ElevationOverlayConfigTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void readsTheAppThemeOrDefaults() {
        ElevationOverlayConfig config = new ElevationOverlayConfig(new ContextThemeWrapper(app, R.style.AppTheme));
        assertTrue(config.elevationOverlayEnabled);
        assertEquals(app.getResources().getColor(R.color.overlay), config.overlayColor);
        assertEquals(app.getResources().getColor(R.color.accent), config.accentColor);
        assertEquals(app.getResources().getColor(R.color.surface), config.surfaceColor);
        assertEquals(app.getResources().getDisplayMetrics().density, config.density, 0f);

        ElevationOverlayConfig plain = new ElevationOverlayConfig(new ContextThemeWrapper(app, android.R.style.Theme_DeviceDefault));
        assertFalse(plain.elevationOverlayEnabled);
        // An OR of the three colours is 0 only when all three are 0.
        assertEquals(0, plain.overlayColor | plain.accentColor | plain.surfaceColor);
    }
}
