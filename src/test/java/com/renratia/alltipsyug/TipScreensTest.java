/*
 * Robolectric tests drive the tip app's screens with real clicks and check which screen each
 * button opens, turning steps of the flow off through AdConfig's per-screen status strings. open
 * builds an activity and takes it through setup, click presses a view and returns the intent it
 * started (null if none), and assertOpens compares that intent's target class. The AdConfig fields
 * are static and shared by every test, so tests that switch screens "off" rely on screensOn to
 * switch them back afterwards.
 */
package com.renratia.alltipsyug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pesonal.adsdk.AdConfig;
import com.pesonal.adsdk.MyApplication;
import com.renratia.alltipsyug.Vp_Utils.pppggg_Connect;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class TipScreensTest {

    /**
     * Runs after each test: the statuses are static, so a screen turned off in one test would
     * otherwise stay off for the tests that follow.
     */
    @After
    public void screensOn() {
        AdConfig.activity2Status = AdConfig.activity3Status = AdConfig.activity4Status = "on";
        AdConfig.activity5Status = AdConfig.activity6Status = AdConfig.activity7Status = "on";
        AdConfig.exitScreenStatus = "on";
    }

    /**
     * setup() takes the activity through create, start, resume and visible, so its views and click
     * listeners exist before a test touches them.
     */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static <T extends Activity> T open(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /**
     * getNextStartedActivity removes and returns the oldest started intent not yet read, or null
     * when the click started nothing; tests use that null for buttons that only finish a screen.
     */
    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    static void assertOpens(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void applicationTracksTheStartedActivity() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        pppggg_Privacy privacy = open(pppggg_Privacy.class);
        // After setup, MyApplication.currentActivity is expected to hold the activity that was
        // just started.
        assertSame(privacy, MyApplication.currentActivity);
    }

    @Test
    public void privacyNextStoresPassageAndOpensFirstEnabledStep() {
        // With step 2 off, Next must skip straight to step 3, store isFirstTime as true and finish
        // the privacy screen.
        AdConfig.activity2Status = "off";
        pppggg_Privacy_button screen = open(pppggg_Privacy_button.class);
        assertOpens(pppggg_Activity3.class, click(screen, R.id.next));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(screen).getBoolean("isFirstTime", false));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void startOpensNextEnabledStepElseList() {
        assertOpens(pppggg_Activity3.class, click(open(pppggg_Activity2.class), R.id.start));
        // With steps 3 to 5 off, Start must jump past them to step 6; once 6 and 7 are off too,
        // the list is the fallback.
        AdConfig.activity3Status = AdConfig.activity4Status = AdConfig.activity5Status = "off";
        assertOpens(pppggg_Activity6.class, click(open(pppggg_Activity2.class), R.id.start));
        AdConfig.activity6Status = AdConfig.activity7Status = "off";
        assertOpens(pppggg_ListActivity.class, click(open(pppggg_Activity2.class), R.id.start));
    }

    @Test
    public void backRules() {
        pppggg_Activity4 afterStep2 = open(pppggg_Activity4.class);
        // The _back button on step 4 starts nothing and only finishes the screen.
        assertEquals(null, click(afterStep2, R.id._back));
        assertTrue(afterStep2.isFinishing());

        // With steps 2 to 5 off, step 6 comes first in the flow, and its back button opens the
        // exit screen as well as finishing.
        AdConfig.activity2Status = AdConfig.activity3Status = AdConfig.activity4Status = AdConfig.activity5Status = "off";
        pppggg_Activity6 first = open(pppggg_Activity6.class);
        assertOpens(pppggg_Exit.class, click(first, R.id.back));
        assertTrue(first.isFinishing());

        // With every step and the exit screen off, back on the list starts nothing and only
        // finishes.
        AdConfig.activity6Status = AdConfig.activity7Status = AdConfig.exitScreenStatus = "off";
        pppggg_ListActivity list = open(pppggg_ListActivity.class);
        assertEquals(null, click(list, R.id.back));
        assertTrue(list.isFinishing());
    }

    @Test
    public void step3SharesAndRates() {
        pppggg_Activity3 screen = open(pppggg_Activity3.class);
        // The share button wraps an ACTION_SEND intent in a chooser, so the send intent is read
        // from the chooser's EXTRA_INTENT.
        Intent chooser = click(screen, R.id._share);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The shared text must start with the app name and end with the store query for this
        // package.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith(screen.getString(R.string.app_name)));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.renratia.alltipsyug"));
        Intent rate = click(screen, R.id._rate);
        assertEquals("market://details?id=com.renratia.alltipsyug", rate.getDataString());
    }

    @Test
    public void listItemOpensItsTip() {
        // The intent from the third item is replayed through open, so the detail screen is built
        // just as the click would build it and must show the tip3 string.
        Intent tip = click(open(pppggg_ListActivity.class), R.id.txt3);
        assertOpens(pppggg_DataActivity.class, tip);
        pppggg_DataActivity page = open(pppggg_DataActivity.class, tip);
        assertEquals(page.getString(R.string.tip3), ((TextView) page.findViewById(R.id.text)).getText().toString());
    }

    @Test
    public void exitYesAndNo() {
        pppggg_Exit exit = open(pppggg_Exit.class);
        click(exit, R.id.yes);
        assertTrue(exit.isFinishing());

        // With isFirstTime unset, No leads to the privacy button screen; once it is stored as
        // true, No goes to step 2 instead.
        assertOpens(pppggg_Privacy_button.class, click(open(pppggg_Exit.class), R.id.no));
        PreferenceManager.getDefaultSharedPreferences(exit).edit().putBoolean("isFirstTime", true).commit();
        assertOpens(pppggg_Activity2.class, click(open(pppggg_Exit.class), R.id.no));

        // With the boolean extra exit set, No must open pppggg_Connect and finish the exit screen.
        Intent fromVpn = new Intent(exit, pppggg_Exit.class).putExtra("exit", true);
        pppggg_Exit again = open(pppggg_Exit.class, fromVpn);
        assertOpens(pppggg_Connect.class, click(again, R.id.no));
        assertTrue(again.isFinishing());
    }

    @Test
    public void promoStripAndPopupOpenTheStore() {
        pppggg_Activity7 screen = open(pppggg_Activity7.class);
        String store = "market://details?id=" + AdConfig.promoPackage;
        // Step 7 shows a promo dialog as it starts; getLatestAlertDialog returns the most recent
        // dialog shown.
        AlertDialog popup = ShadowAlertDialog.getLatestAlertDialog();
        popup.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog delivers its button listener through a Handler message, so the main looper is
        // idled before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(store, shadowOf(screen).getNextStartedActivity().getDataString());

        ViewGroup content = screen.findViewById(android.R.id.content);
        // The promo strip is taken as the content frame's last child, so it must be added after
        // the layout's own views.
        TextView strip = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertTrue(strip.getText().toString().contains(AdConfig.promoPackage));
        strip.performClick();
        assertEquals(store, shadowOf(screen).getNextStartedActivity().getDataString());
    }
}
