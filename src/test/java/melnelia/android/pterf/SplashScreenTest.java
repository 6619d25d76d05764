/*
 * Checks that the launcher screen starts MainActivityPro as soon as it is set up, without
 * advancing the test clock. It also checks that the screen finishes itself, so Back from the main
 * screen does not return to it.
 */
package melnelia.android.pterf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Start: the launcher screen opens the main screen and leaves the back stack. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

    @Test
    public void launchOpensMainScreenAndFinishes() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivityPro.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }
}
