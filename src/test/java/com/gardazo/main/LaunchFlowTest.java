package com.gardazo.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.gardazo.main.manager.SingletonManager;
import com.gardazo.main.module.TapTapConfig;
import com.gardazo.main.module.TapTapLoginModule;
import com.google.gson.Gson;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.login.TapTapLogin;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The launch, consent, sign-in, compliance and licence flow, and the game activity. */
@RunWith(RobolectricTestRunner.class)
public class LaunchFlowTest {
    private final TestSupport game = new TestSupport();

    @Before
    public void newProcess() throws Exception {
        // Clearing first makes getInstance below build a fresh TapTapService. The stub account is
        // static, so logout keeps an earlier test's sign-in from counting as current.
        TestSupport.forgetModules();
        TapTapLogin.logout();
        SingletonManager.getInstance(TapTapService.class).SetServiceCallback(game);
    }

    private static TapTapMainActivity launch() {
        return Robolectric.buildActivity(TapTapMainActivity.class).setup().get();
    }

    private static AlertDialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dismissed dialog stays the latest one, hence the isShowing check.
        return dialog != null && dialog.isShowing() ? (AlertDialog) dialog : null;
    }

    private static void answerPrivacy(int button) {
        // Throws NullPointerException when no dialog is showing. Idling runs the main-thread work
        // the click posted before any assertion looks at the result.
        shownDialog().getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Launches, replaces the config that the launcher read from the asset, and agrees. */
    private static TapTapMainActivity agreeWithConfig(String json) throws Exception {
        TapTapMainActivity launcher = launch();
        // Renaming sConfigModel breaks this reflection. The launch above already loaded the asset
        // config, so swapping it before agreeing makes the steps after consent use this JSON.
        Field field = TapTapLoginModule.class.getDeclaredField("sConfigModel");
        field.setAccessible(true);
        field.set(SingletonManager.getInstance(TapTapLoginModule.class), new Gson().fromJson(json, TapTapConfig.class));
        answerPrivacy(AlertDialog.BUTTON_POSITIVE);
        return launcher;
    }

    private static boolean startedGame(Activity activity) {
        // getNextStartedActivity removes the intent it returns, so each start can be checked only
        // once.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next != null && next.getComponent().getClassName().equals(TapTapGameActivity.class.getName());
    }

    /** Launch, agree and open the game activity that the launcher started. */
    private ActivityController<TapTapGameActivity> playGame() {
        TapTapMainActivity launcher = launch();
        // In a loop after forgetModules the earlier consent remains and no dialog appears, so this
        // step is skipped.
        if (shownDialog() != null) answerPrivacy(AlertDialog.BUTTON_POSITIVE);
        assertTrue(startedGame(launcher));
        // Robolectric only records the started intent, so the game activity is built here.
        return Robolectric.buildActivity(TapTapGameActivity.class).setup();
    }

    @Test
    public void launchShowsPrivacyDialog() {
        launch();
        assertNotNull(shownDialog());
    }

    @Test
    public void agreeSignsInPassesComplianceAndStartsGame_nextLaunchSkipsDialog() throws Exception {
        TapTapMainActivity launcher = launch();
        answerPrivacy(AlertDialog.BUTTON_POSITIVE);
        assertTrue(startedGame(launcher));
        // The stub names the account "union-" plus the client id, so sign-in used the bundled
        // config's id.
        assertEquals("union-your-client-id", TapTapLogin.getCurrentTapAccount().getUnionId());
        assertTrue(game.calls.toString(), game.calls.get(0).contains("\"clientId\":\"your-client-id\""));

        // Modules are rebuilt but the stored consent remains. Reset drops the first dialog, so
        // only a new one could count.
        TestSupport.forgetModules();
        ShadowDialog.reset();
        assertTrue(startedGame(launch()));
        assertNull(shownDialog());
    }

    @Test
    public void disagreeClosesAppAndSavesNothing() throws Exception {
        TapTapMainActivity launcher = launch();
        answerPrivacy(AlertDialog.BUTTON_NEGATIVE);
        assertTrue(launcher.isFinishing());
        assertFalse(startedGame(launcher));

        // The dialog comes back, so refusing stored no consent.
        TestSupport.forgetModules();
        launch();
        assertNotNull(shownDialog());
    }

    @Test
    public void automaticLogonOffStartsGameWithoutSignIn() throws Exception {
        TapTapMainActivity launcher = agreeWithConfig("{\"clientId\":\"c\",\"isAutomaticLogon\":false}");
        assertTrue(startedGame(launcher));
        assertNull(TapTapLogin.getCurrentTapAccount());
    }

    @Test
    public void paidBuildIsRefusedByLicenceCheck() throws Exception {
        TapTapMainActivity launcher = agreeWithConfig("{\"clientId\":\"c\",\"isPay\":true}");
        // The licence stub never reports success, so a paid config must not reach the game.
        assertFalse(startedGame(launcher));
    }

    @Test
    public void failedSignInReportsFailAndFinishesLauncher() throws Exception {
        TapTapMainActivity launcher = agreeWithConfig("{\"clientId\":\"\"}");
        // The stub login's message passes through unchanged.
        assertEquals("LoginCallbackFail: client id is empty", game.calls.get(0));
        assertTrue(launcher.isFinishing());
        assertFalse(startedGame(launcher));
    }

    @Test
    public void complianceCodesRestartLogin_unknownCodeStops() throws Exception {
        // playGame asserts that each code reaches the game. setStartupCode affects only the next
        // startup.
        for (int code : new int[]{1050, 1030, 1001, 9002, 1000, 1200}) {
            TestSupport.forgetModules();
            TapTapCompliance.setStartupCode(code);
            playGame();
        }
        TestSupport.forgetModules();
        TapTapCompliance.setStartupCode(42);
        assertFalse(startedGame(launch()));
    }

    @Test
    public void launcherAgainReturnsToGame_pendingLoginResumes() {
        ActivityController<TapTapGameActivity> gameScreen = playGame();
        // A launch while the game lives finishes itself and reopens the game.
        TapTapMainActivity launcher = launch();
        assertTrue(launcher.isFinishing());
        assertTrue(startedGame(launcher));

        // A real exit defers the login restart that compliance exit asks for to the next launch.
        gameScreen.get().finish();
        // Calling finish() first makes isFinishing true during destroy, which separates a real
        // exit from a recreation.
        gameScreen.pause().stop().destroy();
        launcher = launch();
        assertFalse(launcher.isFinishing());
        assertTrue(startedGame(launcher));
        assertNotNull(TapTapLogin.getCurrentTapAccount());
    }

    @Test
    public void gameActivityResumesComplianceAndLogsOutOnlyOnRealExit() {
        ActivityController<TapTapGameActivity> gameScreen = playGame();
        int logins = game.calls.size();
        launch();
        // Exactly one callback is expected across the launch above and this pause and resume.
        gameScreen.pause().resume();
        assertEquals(logins + 1, game.calls.size());

        // recreate() destroys the activity without finishing it, so the account must survive.
        gameScreen.recreate();
        assertNotNull(TapTapLogin.getCurrentTapAccount());

        gameScreen.get().finish();
        gameScreen.pause().stop().destroy();
        assertNull(TapTapLogin.getCurrentTapAccount());
    }

    @Test
    public void gameLoginSendsTokenFields() {
        playGame();
        // The list is cleared so index 0 answers this call. It is read without idling, so the
        // reply must be recorded before Login returns.
        game.calls.clear();
        SingletonManager.getInstance(TapTapService.class).Login("{}");
        String json = game.calls.get(0);
        assertTrue(json, json.startsWith("LoginCallbackSuccess: "));
        for (String key : new String[]{"kid", "tokenType", "macKey", "macAlgorithm", "clientId"}) {
            assertTrue(json, json.contains("\"" + key + "\""));
        }
    }
}
