/*
 * Robolectric tests that drive MainActivity through tab selection and card clicks, then check the
 * outcome through shadows: the last TextToSpeech instance, every MediaPlayer created, and the
 * intents the activity starts. startApp runs before each test. It makes every media source report
 * a fixed duration and records each player's shadow, so later checks can index players by creation
 * order. The page, tap, handle and assertOpens helpers select tabs, click cards, install resolvers
 * and read started intents.
 */
package com.evrivel.vehiclesounds;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.speech.tts.TextToSpeech;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Web store prefix. Store cards are expected to use it only when no installed app handles
     * market links, except the developer page, which always uses it.
     */
    private static final String PLAY = "https://play.google.com/store/apps/";

    /**
     * Filled in creation order, so index i is the i-th player the activity made; assertPlays and
     * the END checks rely on this.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void startApp() {
        // Each data source reports 2000 ms of media with no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(2000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        // Runs work posted during setup so the pager's fragments exist before any assertion.
        shadowOf(getMainLooper()).idle();
    }

    @Test
    public void startsWithTitleThreeTabsAndFirstPageCards() {
        assertEquals("Vehicle Sounds", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(3, tabs.getTabCount());
        String[] titles = {"Bikes", "Cars", "Others"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
        }
        View page = page(0);
        assertTrue(page.findViewById(R.id.duke_ktm_card).isShown());
        assertTrue(page.findViewById(R.id.kids_learning_app).isShown());
    }

    @Test
    public void soundCardSpeaksItsLabelThenPlaysItsOwnSound() {
        tap(0, R.id.duke_ktm_card);
        assertPlays("Duke Bike", R.raw.duke_ktm, 0);
        tap(0, R.id.bicycle_card);
        // The second tap must end the first player before making a new one, so the bicycle sound
        // is player 1.
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        assertPlays("Bicycle", R.raw.bicycle, 1);

        // Players keep counting across tabs, since each card tap creates exactly one.
        tap(1, R.id.car_alarm_siren_card);
        assertPlays("Car", R.raw.car_alarm_siren, 2);
        tap(2, R.id.long_truck);
        assertPlays("Truck", R.raw.long_truck, 3);
    }

    @Test
    public void switchingTabsPausingAndLeavingStopSpeechAndSound() {
        tap(0, R.id.race_bike_card);
        // Only selecting another tab, with no further click, must end the playing sound.
        page(1);
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());

        tap(1, R.id.taxi_card);
        controller.pause();
        assertTrue(tts().isStopped());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());

        controller.stop().destroy();
        assertTrue(tts().isShutdown());
    }

    @Test
    public void shareOffersTheAppsStoreLink() {
        activity.findViewById(R.id.share_fab).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)
                .contains(PLAY + "details?id=com.evrivel.vehiclesounds"));
    }

    @Test
    public void storeCardsOpenTheStoreApp() {
        // The browser resolves only https, while the store app also resolves market, so market
        // links have somewhere to go.
        handle("com.example.browser", "https");
        handle("com.android.vending", "https", "market");
        // Each of the three pages carries its own copy of these cards, so every position is
        // checked.
        for (int position = 0; position < 3; position++) {
            assertOpens(position, R.id.rate_us_card, "market://details?id=com.evrivel.vehiclesounds", null);
            assertOpens(position, R.id.kids_learning_app, "market://details?id=com.evrivel.kidslearning", null);
            // This link stays on the web but is pinned to the store package.
            assertOpens(position, R.id.other_apps_card, PLAY + "developer?id=CodeFlow+Developers",
                    "com.android.vending");
        }
    }

    @Test
    public void storeCardsFallBackToTheWebWithoutAStore() {
        // Without a market handler the same cards must open plain web links with no package set.
        handle("com.example.browser", "https");
        for (int position = 0; position < 3; position++) {
            assertOpens(position, R.id.rate_us_card, PLAY + "details?id=com.evrivel.vehiclesounds", null);
            assertOpens(position, R.id.kids_learning_app, PLAY + "details?id=com.evrivel.kidslearning", null);
            assertOpens(position, R.id.other_apps_card, PLAY + "developer?id=CodeFlow+Developers", null);
        }
    }

    @Test
    public void textToSpeechInitSetsUsEnglishOnlyOnSuccess() {
        // The listener is called directly, so both init outcomes are tried on the same instance.
        TextToSpeech.OnInitListener onInit = tts().getOnInitListener();
        onInit.onInit(TextToSpeech.ERROR);
        assertNull(tts().getCurrentLanguage());
        assertEquals("onInit: Error in TextToSpeech.", ShadowLog.getLogsForTag("MainActivity").get(0).msg);

        onInit.onInit(TextToSpeech.SUCCESS);
        assertEquals(Locale.US, tts().getCurrentLanguage());
    }

    /** Selects the tab at position, as a user would, and returns its page. */
    private View page(int position) {
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(position).select();
        // Lets the tab change and any fragment creation it posts finish before the page is looked
        // up.
        shadowOf(getMainLooper()).idle();
        // FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>".
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":" + position).getView();
    }

    private void tap(int position, int cardId) {
        page(position).findViewById(cardId).performClick();
        // Advances the clock by the speech delay so work the click posted with that delay, such as
        // starting the sound, runs before assertions.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(AppConfigs.TEXT_TO_SPEECH_DELAY));
    }

    private ShadowTextToSpeech tts() {
        // The most recently created instance, assumed to be the activity's.
        return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
    }

    /**
     * Checks the spoken label, that exactly player + 1 players exist, and that this one is playing
     * the raw resource's URI. For example, ("Bicycle", R.raw.bicycle, 1) needs two players, with
     * the second one started.
     */
    private void assertPlays(String label, int rawId, int player) {
        assertEquals(label, tts().getLastSpokenText());
        assertEquals(player + 1, players.size());
        assertEquals(DataSource.toDataSource("android.resource://com.evrivel.vehiclesounds/" + rawId),
                players.get(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(player).getState());
    }

    /** Installs an app whose activity views the given schemes; any other intent goes unresolved. */
    private void handle(String packageName, String... schemes) {
        // With this set, starting an intent that no installed activity resolves throws, so a
        // missing handler makes the store cards take their web link instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName component = new ComponentName(packageName, packageName + ".View");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        // Implicit startActivity intents only match filters with the default category.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        for (String scheme : schemes) {
            filter.addDataScheme(scheme);
        }
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    private void assertOpens(int position, int cardId, String uri, String packageName) {
        page(position).findViewById(cardId).performClick();
        // Each call consumes one queued intent, so a click that started nothing fails here on
        // null.
        Intent opened = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(uri, opened.getDataString());
        // A null package means the intent was left implicit.
        assertEquals(packageName, opened.getPackage());
    }
}
