/*
 * Robolectric tests that drive the service as the engine would, with a TestSupport as both
 * callbacks and the game activity as Ego's activity. Each test reads the callback calls recorded
 * in game.calls. Purchases go through the real checkout screen built from the started intent,
 * which then answers its dialog.
 */
package com.gardazo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.gardazo.main.manager.SingletonManager;
import com.taptap.payment.checkout.page.PaymentActivity;
import com.taptap.payment.protocol.TapPaymentServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The game calls the service for reward ads and payments in the game activity. */
@RunWith(RobolectricTestRunner.class)
public class GameServiceTest {
    static final String ADS = "{\"media_id\":\"1001\",\"media_name\":\"game\",\"media_key\":\"key\"}";
    /**
     * Two products and one DLC; chapter2 is only a DLC, which the product query and buy tests rely
     * on.
     */
    static final String CATALOGUE = "{\"products\":[{\"productId\":\"gems\",\"name\":\"Gems\",\"price\":\"6\"},"
            + "{\"productId\":\"coins\",\"name\":\"Coins\",\"price\":\"1\"}],"
            + "\"dlcs\":[{\"productId\":\"chapter2\",\"name\":\"Chapter 2\",\"price\":\"12\"}]}";

    private final TestSupport game = new TestSupport();
    private ActivityController<TapTapGameActivity> gameScreen;
    private TapTapService service;

    @Before
    public void startGame() throws Exception {
        TestSupport.forgetModules();
        // setup() runs onCreate, which sets Ego's activity and creates the service.
        gameScreen = Robolectric.buildActivity(TapTapGameActivity.class).setup();
        service = SingletonManager.getInstance(TapTapService.class);
        service.SetAdsCallback(game);
        service.SetServiceCallback(game);
    }

    static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Matches any view whose text contains the string, ignoring case; found.get(0) throws when
        // nothing matches.
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        // Runs the work the click posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Buys through the checkout screen that the service opens, answering its confirm dialog. */
    private String buy(Runnable order, String answer) throws InterruptedException {
        order.run();
        // Idling lets the checkout start run, so the started intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent checkout = shadowOf(gameScreen.get()).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(PaymentActivity.class, checkout).setup().get();
        click(screen.getWindow().getDecorView(), "balance");
        if (answer == null) {
            // A null answer backs out of the screen instead of answering the dialog.
            screen.onBackPressed();
        } else {
            click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), answer);
        }
        String result = game.await("Buy");
        // Every path, back press included, must finish the checkout screen.
        assertTrue(screen.isFinishing());
        return result;
    }

    @Test
    public void initAdsThenLoadRewardAd() {
        // Before InitAds the load fails; after it, 2002 loads and 0 fails with -1, giving the
        // three calls asserted below.
        service.LoadRewardAd("2002");
        service.InitAds(ADS);
        service.LoadRewardAd("2002");
        service.LoadRewardAd("0");
        assertEquals(List.of("FailedLoad: adNative == null", "Loaded", "FailedLoad: -1"), game.calls);
    }

    @Test
    public void playRewardAdCompletesThenCloses_withoutAdFails() {
        // Playing with nothing loaded reports FailedPlay first; InitAds adds no call, so Loaded is
        // at index 1 and Complete and Closed sit at 2 and 3.
        service.PlayRewardAd();
        service.InitAds(ADS);
        service.LoadRewardAd("2002");
        service.PlayRewardAd();
        assertEquals(List.of("Complete", "Closed"), game.calls.subList(2, 4));
        assertTrue(game.calls.get(0).startsWith("FailedPlay"));

        // With the game activity finished and destroyed, playing again must fail.
        gameScreen.get().finish();
        gameScreen.pause().stop().destroy();
        service.PlayRewardAd();
        assertTrue(game.calls.get(4).startsWith("FailedPlay"));
    }

    @Test
    public void initPayAndRequestProducts() {
        service.InitPay(CATALOGUE);
        // chapter2 is not among the products, so only gems comes back; the DLC query then finds
        // chapter2.
        service.OnRequestProducts("[\"gems\",\"chapter2\"]");
        service.OnRequestDLCProducts("[\"chapter2\"]");
        // Index 0 shows InitPay reporting InitCallbackSuccess before any query.
        assertEquals("InitCallbackSuccess", game.calls.get(0));
        assertEquals("ProductsCallback: [{\"productId\":\"gems\",\"name\":\"Gems\",\"price\":\"6\"}]", game.calls.get(1));
        assertTrue(game.calls.get(2).contains("\"productId\":\"chapter2\""));
    }

    @Test
    public void buyProduct() throws Exception {
        service.InitPay(CATALOGUE);
        // o1 was never marked paid, so the confirm step fails and the game hears ERROR.
        assertTrue(buy(() -> service.OnBuyProduct("{\"productId\":\"gems\",\"orderId\":\"o1\"}"), "Sure").startsWith("BuyCallbackFail: ERROR"));
        game.calls.clear();
        // Marking o2 paid makes the same Sure answer succeed, with a non-empty transactionId after
        // productId and orderId.
        TapPaymentServer.markPaid("o2");
        String paid = buy(() -> service.OnBuyProduct("{\"productId\":\"gems\",\"orderId\":\"o2\"}"), "Sure");
        assertTrue(paid, paid.matches("BuyCallbackSuccess: \\{\"productId\":\"gems\",\"orderId\":\"o2\",\"transactionId\":\".+\"}"));
        game.calls.clear();
        // Backing out and answering Cancel both reach the game as USER_CANCELED.
        assertTrue(buy(() -> service.OnBuyProduct("{\"productId\":\"gems\",\"orderId\":\"o3\"}"), null).startsWith("BuyCallbackFail: USER_CANCELED"));
        game.calls.clear();
        assertTrue(buy(() -> service.OnBuyProduct("{\"productId\":\"gems\",\"orderId\":\"o4\"}"), "Cancel").startsWith("BuyCallbackFail: USER_CANCELED"));

        game.calls.clear();
        // A DLC id sent down the product path fails at once, before any screen opens.
        service.OnBuyProduct("{\"productId\":\"chapter2\",\"orderId\":\"o5\"}");
        assertEquals(List.of("BuyCallbackFail: unknown product: chapter2"), game.calls);
    }

    @Test
    public void boughtDlcIsRestored() throws Exception {
        service.InitPay(CATALOGUE);
        TapPaymentServer.markPaid("o6");
        // The paid DLC purchase is kept, so the restore that follows returns it in the stored
        // array.
        buy(() -> service.OnBuyDLC("{\"productId\":\"chapter2\",\"orderId\":\"o6\"}"), "Sure");
        service.OnRestorePurchase();
        String restored = game.calls.get(game.calls.size() - 1);
        assertTrue(restored, restored.startsWith("RestoreCallback: [{\"productId\":\"chapter2\",\"orderId\":\"o6\""));
    }
}
