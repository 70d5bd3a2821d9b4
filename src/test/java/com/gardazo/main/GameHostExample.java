/*
 * Runs the whole flow under Robolectric as one test: launch, consent, game activity, then the
 * engine's calls for ads and a purchase, ending with the purchase result.
 */
package com.gardazo.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.gardazo.main.manager.SingletonManager;
import com.taptap.payment.checkout.page.PaymentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the program: Android launches the app, the user agrees to the privacy dialog, and the
 * game engine's part is played in the game activity. Run with: mvn test -Dtest=GameHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameHostExample {
    @Test
    public void run() throws Exception {
        // Sends Log output, LogUtils lines included, to the console.
        ShadowLog.stream = System.out;
        TapTapMainActivity launcher = Robolectric.buildActivity(TapTapMainActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted after the agree tap, so the launcher's started intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records started activities, so the game activity is built from that
        // intent.
        Intent gameIntent = shadowOf(launcher).getNextStartedActivity();
        TapTapGameActivity gameActivity = Robolectric.buildActivity(TapTapGameActivity.class, gameIntent).setup().get();

        // The engine's part: it holds the service and hands in its callbacks.
        TestSupport engine = new TestSupport();
        // The same instance the game activity already created, since the registry is keyed by
        // class.
        TapTapService service = SingletonManager.getInstance(TapTapService.class);
        service.SetAdsCallback(engine);
        service.SetServiceCallback(engine);
        service.InitAds(GameServiceTest.ADS);
        service.LoadRewardAd("2002");
        service.PlayRewardAd();
        service.InitPay(GameServiceTest.CATALOGUE);
        service.OnRequestProducts("[\"gems\",\"coins\"]");
        // order-1 is never marked paid, so, as in GameServiceTest.buyProduct, this buy ends in
        // BuyCallbackFail with ERROR.
        service.OnBuyProduct("{\"productId\":\"gems\",\"orderId\":\"order-1\"}");
        shadowOf(Looper.getMainLooper()).idle();
        // The service opened the checkout on the game activity held by Ego.
        Intent checkout = shadowOf(gameActivity).getNextStartedActivity();
        PaymentActivity screen = Robolectric.buildActivity(PaymentActivity.class, checkout).setup().get();
        // Picks the method whose label contains balance, then answers Sure in the confirm dialog.
        GameServiceTest.click(screen.getWindow().getDecorView(), "balance");
        GameServiceTest.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Sure");
        engine.await("Buy");
    }
}
