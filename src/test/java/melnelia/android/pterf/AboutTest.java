/*
 * Drives the About screen under Robolectric and checks each outward action it fires: the version
 * label, the two market links, the toast when nothing can open a market link, the feedback mail
 * inside a chooser, and Up. Started intents are read from the activity's shadow instead of being
 * launched, so every check stays inside this one activity.
 */
package melnelia.android.pterf;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** About: version, market links with their fallback, feedback mail and Up. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private About about;

    @Before
    public void setUp() {
        // setup() runs create, start and resume, so views and click listeners exist before a test
        // touches them. A fresh instance per test keeps started intents from leaking between
        // tests.
        about = Robolectric.buildActivity(About.class).setup().get();
    }

    @Test
    public void showsVersionAndOpensMarketLinks() {
        // The version here and in the mail subject below must change together with the app's
        // version.
        assertEquals("Версия 2.9.3", ((TextView) about.findViewById(R.id.textVersion)).getText().toString());

        about.findViewById(R.id.rate).performClick();
        Intent rate = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=melnelia.android.pterf", rate.getDataString());

        about.findViewById(R.id.pro).performClick();
        assertEquals("market://details?id=melnelia.android.pterfpro",
                shadowOf(about).getNextStartedActivity().getDataString());
    }

    @Test
    public void marketLinkWithoutHandlerShowsToast() {
        // With activity checks on, Robolectric throws ActivityNotFoundException for an intent that
        // nothing resolves. This test passes only if About catches that and shows a toast instead.
        shadowOf(about.getApplication()).checkActivities(true);

        about.findViewById(R.id.rate).performClick();

        assertNull(shadowOf(about).getNextStartedActivity());
        assertEquals("Приложение Google Play не найдено", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackSendsMailInChooser() {
        about.findViewById(R.id.feedback).performClick();

        Intent chooser = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the real mail intent in EXTRA_INTENT, so the recipient and subject
        // are read from that inner intent.
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, email.getAction());
        assertArrayEquals(new String[]{"support@app.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("ПТЭ РФ 2.9.3", email.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void upFinishes() {
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }
}
