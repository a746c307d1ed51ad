/*
 * Tests quality selection on MainActivity while nothing is purchased. Tapping HIGH should open the
 * paywall fragment, send no ChangeQuality and leave the quality label unchanged. LOW should switch
 * at once, and a stored HIGH should come back as MEDIUM. Each test polls a subscription to the
 * PlayerActionHub's quality changes, opened in setUp before any activity exists, to see which
 * messages were sent. The app is launched once first so stations exist, and services are stopped
 * after each test.
 */
package net.garvedex.radiotape.presentation.cabinet.paywall;

import static org.junit.Assert.*;

import android.databinding.DataBindingUtil;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import kotlinx.coroutines.experimental.channels.ReceiveChannel;
import net.garvedex.radiotape.App;
import net.garvedex.radiotape.AppRun;
import net.garvedex.radiotape.R;
import net.garvedex.radiotape.data.pipeline.player_actions.ChangeQuality;
import net.garvedex.radiotape.data.pipeline.player_actions.PlayerActionHub;
import net.garvedex.radiotape.data.pipeline.player_actions.Quality;
import net.garvedex.radiotape.databinding.ActivityMainBinding;
import net.garvedex.radiotape.databinding.FragmentPaywallBinding;
import net.garvedex.radiotape.domain.settings.SettingsInteractor;
import net.garvedex.radiotape.presentation.cabinet.MainActivity;
import net.garvedex.radiotape.presentation.service.PlayerService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.DKodein;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypesKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Quality choice on the main screen: HIGH is behind the purchase check (unpaid here), LOW/MEDIUM switch. */
@RunWith(RobolectricTestRunner.class)
public class QualityPaywallTest {
    private DKodein kodein;
    private ReceiveChannel<ChangeQuality> hub;

    @Before
    public void setUp() throws Exception {
        AppRun.startApp(); // the first launch seeds the stations
        kodein = KodeinAwareKt.getDirect((App) RuntimeEnvironment.getApplication());
        // Subscribed before the activity starts, so a message sent while it is being created, as
        // in the stored-HIGH test, is still received.
        hub = kodein.Instance(TypesKt.TT(PlayerActionHub.class), null).subscribeToQualityChange().openSubscription();
    }

    @After
    public void tearDown() {
        AppRun.stopServices();
    }

    /** MainActivity with the PlayerService its media browser binds to, created as Android creates it. */
    private MainActivity start() {
        // The service must be bindable before setup, because the activity's creation binds to it.
        AppRun.bindableService(PlayerService.class);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static ActivityMainBinding binding(MainActivity activity) {
        // The main layout is the content view's first child, and its data binding is fetched from
        // it.
        return DataBindingUtil.getBinding(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
    }

    private static Fragment paywall(MainActivity activity) {
        // The paywall is looked up by its class's simple name as the tag; null means it is closed.
        return activity.getSupportFragmentManager().findFragmentByTag(PaywallFragment.class.getSimpleName());
    }

    @Test
    public void highQualityOpensPaywallAndBackClosesIt() throws Exception {
        MainActivity activity = start();
        ActivityMainBinding main = binding(activity);
        // Kept so the test can show the quality label does not change when HIGH is refused.
        CharSequence before = main.tvHQ.getText();

        main.tvHighQuality.performClick();
        assertTrue(AppRun.waitFor(() -> paywall(activity) != null && paywall(activity).getView() != null));
        FragmentPaywallBinding wall = DataBindingUtil.getBinding(paywall(activity).getView());
        assertNotNull(wall.getViewModel());
        // Applies pending bindings now, so the visibilities read next reflect the view model.
        wall.executePendingBindings();
        // no store here: unpaid, no prices, so the error shows and the purchase buttons are hidden
        assertEquals(View.VISIBLE, wall.networkError.getVisibility());
        assertEquals(View.GONE, wall.monthlySubscription.getVisibility());
        // A short real wait and then a drained looper give any late quality message time to reach
        // the channel before poll.
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        // poll returns null when nothing is queued, meaning no quality change was sent.
        assertNull(hub.poll());
        assertEquals(before, main.tvHQ.getText());

        // Back should remove the paywall without finishing the activity.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertNull(paywall(activity));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tapOnTheWallClosesPaywall() throws Exception {
        MainActivity activity = start();
        binding(activity).tvHighQuality.performClick();
        assertTrue(AppRun.waitFor(() -> paywall(activity) != null && paywall(activity).getView() != null));

        // A click on the paywall's root view counts as a tap outside its content.
        paywall(activity).getView().performClick();
        ShadowLooper.idleMainLooper();
        assertNull(paywall(activity));
    }

    @Test
    public void lowQualitySwitchesDirectly() throws Exception {
        MainActivity activity = start();
        ActivityMainBinding main = binding(activity);

        main.tvLowQuality.performClick();
        ChangeQuality[] got = new ChangeQuality[1];
        // The first polled message is kept across later polls, because poll removes it. The wait
        // passes only once that message exists and the label shows the low-quality string.
        assertTrue(AppRun.waitFor(() -> (got[0] = got[0] != null ? got[0] : hub.poll()) != null
                && activity.getString(R.string.sc_radio_list_lq).contentEquals(main.tvHQ.getText())));
        assertEquals(Quality.LOW, got[0].getQuality());
        assertNull(paywall(activity));
    }

    @Test
    public void storedHighQualityIsLoweredToMediumWithoutPurchase() throws Exception {
        // HIGH is stored before the activity is created, so the activity sees it at startup.
        kodein.Instance(TypesKt.TT(SettingsInteractor.class), null).saveQuality(Quality.HIGH);
        MainActivity activity = start();
        ActivityMainBinding main = binding(activity);

        ChangeQuality[] got = new ChangeQuality[1];
        // Without a purchase, the expected outcome is a MEDIUM message and the medium-quality
        // label.
        assertTrue(AppRun.waitFor(() -> (got[0] = got[0] != null ? got[0] : hub.poll()) != null
                && activity.getString(R.string.sc_radio_list_mq).contentEquals(main.tvHQ.getText())));
        assertEquals(Quality.MEDIUM, got[0].getQuality());
    }
}
