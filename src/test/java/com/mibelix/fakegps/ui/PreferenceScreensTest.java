/*
 * Robolectric tests of the Settings and About preference screens, each opened the way a user opens
 * it: Home is built, its menu item clicked, and the screen built from the intent that click
 * started. Rows are tapped through the preference list's adapter, dialogs are answered through the
 * shadow AlertDialog, and the main looper is idled so that posted work runs before the asserts.
 * Settings changes are expected on the shared EventBus as BooleanWrapper, StringValue and
 * LongValue, collected by lists subscribed before each change. The refresh-rate field is checked
 * for its digit filter, its length limit, its floor of 100 and empty input. The ad switch is
 * checked against AppConfig and GlobalDataStore, and About against its version, the market intent
 * and the tips shown on failure.
 */
package com.mibelix.fakegps.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.SwitchPreference;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.mibelix.fakegps.R;
import com.mibelix.fakegps.TestSupport;
import com.mibelix.fakegps.config.AppConfig;
import com.mibelix.fakegps.model.BooleanWrapper;
import com.mibelix.fakegps.model.LongValue;
import com.mibelix.fakegps.model.StringValue;
import com.mibelix.fakegps.util.GlobalDataStore;
import com.mibelix.util.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreferenceScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept by openFromHome so a test can also check Home's own ad view.
     */
    private HomeActivity_ home;

    @After
    public void tearDown() throws Exception {
        TestSupport.reset();
    }

    /** Home, then its menu item, then the activity that item started. */
    private <T extends PreferenceActivity> T openFromHome(Class<T> screen, int menuItem) {
        home = Robolectric.buildActivity(HomeActivity_.class).setup().get();
        shadowOf(home).clickMenuItem(menuItem);
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Confirms that the menu item started the expected screen before that screen is built from
        // the intent.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Runs work posted during setup, such as listeners attached after creation, before the
        // test touches the screen.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A tap on the preference's row in the list. */
    private static void tap(PreferenceActivity activity, String key) {
        Preference preference = activity.findPreference(key);
        // Searches the root adapter for the row holding this preference, because a list click is
        // addressed by position.
        for (int i = 0; i < activity.getPreferenceScreen().getRootAdapter().getCount(); i++) {
            if (activity.getPreferenceScreen().getRootAdapter().getItem(i) == preference) {
                // Only the position is used to pick the preference, so no row view is passed.
                activity.getListView().performItemClick(null, i, i);
                return;
            }
        }
        // Fails loudly when the key has no row, for example a preference that is not on the
        // screen.
        throw new AssertionError("no row for " + key);
    }

    private static void enterRefreshRate(SettingActivity_ settings, String text) {
        // The tap opens the preference's edit dialog; the text is set in its field and the
        // positive button confirms it.
        tap(settings, "refresh_rate");
        EditText editText = ((EditTextPreference) settings.findPreference("refresh_rate")).getEditText();
        editText.setText(text);
        // The latest dialog is the one the tap just opened.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Subscribes a list to one event type on the shared bus; tests create these lists before the
     * change they check.
     */
    private static <T> List<T> events(Class<T> type) {
        List<T> events = new ArrayList<>();
        EventBus.getDefault().toObservable(type).subscribe((Action1<T>) events::add);
        return events;
    }

    @Test
    public void settingsShowToolbarBannerAndPostEachChange() {
        SettingActivity_ settings = openFromHome(SettingActivity_.class, R.id.action_setting);
        View decor = settings.getWindow().getDecorView();
        assertEquals("Settings", ((Toolbar) decor.findViewById(R.id.toolbar)).getTitle().toString());
        // The banner is expected to show on this screen in the default configuration.
        assertEquals(View.VISIBLE, decor.findViewById(R.id.adView).getVisibility());
        List<BooleanWrapper> floats = events(BooleanWrapper.class);
        List<StringValue> styles = events(StringValue.class);
        List<LongValue> rates = events(LongValue.class);

        tap(settings, "is_show_float");
        // The float switch starts on, so one tap is expected to post false.
        assertFalse(floats.get(0).isEnabled());

        tap(settings, "select_mock_style");
        AlertDialog list = ShadowAlertDialog.getLatestAlertDialog();
        // The second item is expected to post the value "network".
        shadowOf(list).clickOnItem(1);
        // The item closes the dialog through a post to its window, which the host does not run.
        list.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("network", styles.get(0).getValue());

        enterRefreshRate(settings, "250");
        // The confirmed text "250" is expected to arrive as 250 milliseconds.
        assertEquals(250, rates.get(0).getMillis());
    }

    @Test
    public void refreshRateTakesDigitsOnlyRefusesUnder100AndEmpty() {
        SettingActivity_ settings = openFromHome(SettingActivity_.class, R.id.action_setting);
        EditTextPreference preference = (EditTextPreference) settings.findPreference("refresh_rate");
        EditText editText = preference.getEditText();
        List<LongValue> rates = events(LongValue.class);

        editText.setText("1234567");
        // Seven digits are cut to five, so the field is expected to limit its length to 5
        // characters.
        assertEquals("12345", editText.getText().toString());
        editText.setText("");
        // Key presses go through the key listener, which is expected to refuse the letter A and
        // accept 7; setText alone would not test this.
        editText.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        editText.onKeyDown(KeyEvent.KEYCODE_7, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7));
        assertEquals("7", editText.getText().toString());

        enterRefreshRate(settings, "50");
        // 50 is under the floor of 100, so a tip is expected, the field is reset to "100", and the
        // stored value keeps its earlier "500".
        assertEquals(app.getString(R.string.refresh_rate_failed_tip), ShadowToast.getTextOfLatestToast());
        assertEquals("100", editText.getText().toString());
        assertEquals("500", preference.getText());
        // A refused value must not post a rate.
        assertTrue(rates.isEmpty());

        enterRefreshRate(settings, "300");
        // Empty input is refused without a tip check: "300" stays stored, and only the accepted
        // 300 posted an event.
        enterRefreshRate(settings, "");
        assertEquals("300", preference.getText());
        assertEquals(1, rates.size());
    }

    @Test
    public void adSwitchMirrorsAppConfigAndWritesBack() throws Exception {
        // Set before the screen opens so the switch starts from the value AppConfig holds.
        AppConfig.getInstance().setHasAdv(false);
        SettingActivity_ settings = openFromHome(SettingActivity_.class, R.id.action_setting);
        SwitchPreference adSwitch = (SwitchPreference) settings.findPreference("switchAdv");
        // The change listener is attached after setup, possibly off the main thread, so the test
        // waits before tapping.
        TestSupport.await(() -> adSwitch.getOnPreferenceChangeListener() != null);
        assertFalse(adSwitch.isChecked());

        tap(settings, "switchAdv");
        // Turning the switch on must update AppConfig, persist has_adv and show this screen's
        // banner.
        assertTrue(AppConfig.getInstance().getHasAdv());
        assertTrue(GlobalDataStore.getInstance(app).getBoolean("has_adv", false));
        assertEquals(View.VISIBLE, settings.getWindow().getDecorView().findViewById(R.id.adView).getVisibility());

        tap(settings, "switchAdv");
        assertFalse(GlobalDataStore.getInstance(app).getBoolean("has_adv", true));
        assertEquals(View.GONE, settings.getWindow().getDecorView().findViewById(R.id.adView).getVisibility());
        // Turning it off must also hide Home's banner, not only the one on this screen.
        assertEquals(View.GONE, home.getWindow().getDecorView().findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void aboutShowsVersionAndOpensTheMarket() {
        AboutActivity_ about = openFromHome(AboutActivity_.class, R.id.action_about);
        assertEquals("About", ((Toolbar) about.getWindow().getDecorView().findViewById(R.id.toolbar)).getTitle().toString());
        assertEquals("1.0", about.findPreference("pVersion").getSummary());

        tap(about, "pFeedback");
        Intent market = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        // Feedback is expected to open the market page for this package through ACTION_VIEW.
        assertEquals("market://details?id=com.mibelix.fakegps", market.getDataString());
    }

    @Test
    public void aboutWithoutMarketOrAdShowsTheTips() throws Exception {
        AboutActivity_ about = openFromHome(AboutActivity_.class, R.id.action_about);
        // With activity checking on, startActivity fails when no activity resolves the intent, as
        // when no market app is installed.
        shadowOf(app).checkActivities(true);

        tap(about, "pFeedback");
        // The failure is expected to show the no-market tip instead.
        TestSupport.await(() -> TestSupport.showsText(app.getString(R.string.praise_no_market)));

        tap(about, "pSupport");
        shadowOf(Looper.getMainLooper()).idle();
        // Support shows a progress dialog that must be closed once the ad attempt fails and its
        // tip is shown.
        assertFalse("the progress dialog is closed", ShadowDialog.getLatestDialog().isShowing());
        TestSupport.await(() -> TestSupport.showsText(app.getString(R.string.thank_support_failed)));
    }
}
