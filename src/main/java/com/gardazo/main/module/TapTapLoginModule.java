/*
 * Runs a TapTap login sequence on Android: privacy consent, one-time SDK setup, account login,
 * anti-addiction compliance, an optional license check and finally the game activity. Init reads
 * the config and shows the privacy dialog, whose agree callback calls TapTapLogIn. A login success
 * starts compliance, and the registered compliance callback either hands token data to
 * TapTapService and moves on to the license check, or logs out and restarts the login flow. The
 * held activity, cached account, union id and several flags are shared by these callbacks, so Init
 * must run before TapTapLogIn.
 */
package com.gardazo.main.module;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.gardazo.main.TapTapGameActivity;
import com.gardazo.main.TapTapMainActivity;
import com.gardazo.main.TapTapService;
import com.gardazo.main.datas.LoginSuccessResponseData;
import com.gardazo.main.manager.SingletonManager;
import com.gardazo.main.privacy.PrivacyModule;
import com.gardazo.main.utils.ConfigUtils;
import com.gardazo.main.utils.LogUtils;
import com.gardazo.main.utils.SpUtil;
import com.taptap.sdk.achievement.options.TapTapAchievementOptions;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkBaseOptions;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.license.TapTapLicense;
import com.taptap.sdk.license.TapTapLicenseCallback;
import com.taptap.sdk.login.AccessToken;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One instance carries the whole flow's state. Nothing here clears isTapTapInit, so SDK setup and
 * compliance callback registration happen at most once per instance.
 */
public class TapTapLoginModule {
    private Activity activity;
    /**
     * Null until ReadConfig runs. TapTapLogIn and the compliance callback dereference it without a
     * check.
     */
    private TapTapConfig sConfigModel;

    /**
     * Set only after both the SDK init and AntiInit, so a second TapTapLogIn registers no second
     * compliance callback.
     */
    private boolean isTapTapInit = false;
    private boolean isAchievementInit = false;
    /**
     * Cleared only by Logout, which also lets resumeGameFromLauncherIfNeeded reopen the game after
     * a relaunch.
     */
    private boolean isGameStarted = false; // 防止多次启动游戏
    /**
     * Set when a login or restart cannot run on the current activity;
     * resumePendingLoginFromLauncher consumes it.
     */
    private boolean pendingLoginRestart = false;
    /**
     * Fallback for resolveTapTapAccount when the SDK reports no current account.
     */
    private TapTapAccount cachedTapTapAccount;
    /**
     * Kept so ensureComplianceActive can restart compliance in another activity without a fresh
     * login.
     */
    private String cachedUnionId;
    // ---------------------- 初始入口 ----------------------
    public void Init(Activity activity) {
        this.activity = activity;
        // The config has to be loaded before the dialog, because agreeing calls TapTapLogIn, which
        // reads sConfigModel straight away.
        ReadConfig();
        SpUtil.getInstance().init(activity);
        initPrivacyDialog();  // 隐私弹窗初始化
    }

    // ---------------------- 读取配置 ----------------------
    void ReadConfig() {
        sConfigModel = ConfigUtils.read(activity, "taptap_config.json", TapTapConfig.class);
    }

    // ---------------------- TapTap 登录入口 ----------------------
    public void TapTapLogIn() {
        Activity currentActivity = activity;
        if (currentActivity == null) {
            LogUtils.e("Activity not available for login");
            return;
        }

        // Only the first pass initializes the SDK and registers the compliance callback; later
        // passes, such as restarts, skip both.
        if (!isTapTapInit) {
            Init(currentActivity, sConfigModel.getClientId(), sConfigModel.getClientToken());
            AntiInit();
            isTapTapInit = true;
        }

        LogUtils.d("TapTapLogIn");

        // With automatic logon off, login, compliance and the license check are all skipped and
        // the game starts directly.
        if (sConfigModel.isAutomaticLogon()) {
            StartLogin();
        } else {
            StartUnityActivity();
        }
    }

    // ---------------------- 初始化 TapTapSDK ----------------------
    private void Init(Activity activity, String clientId, String clientToken) {
        LogUtils.d("Init");
        boolean enableLog = sConfigModel.isDebugLog();
        TapTapSdkOptions options = new TapTapSdkOptions(clientId, clientToken, 0);
        options.setEnableLog(enableLog);
        TapTapSdk.init(activity, options, GetOtherOptions());
    }

    // ---------------------- 其他init参数 ----------------------
    private TapTapSdkBaseOptions[] GetOtherOptions() {
        List<TapTapSdkBaseOptions> list = new ArrayList<>();

        // 防沉迷系统
        TapTapComplianceOptions options = new TapTapComplianceOptions(false, true);
        list.add(options);

        // 成就系统
        if (sConfigModel.isSupportAchievement()) {
            TapTapAchievementOptions achievementOptions = new TapTapAchievementOptions(true);
            list.add(achievementOptions);
        }

        // The array holds the compliance options alone, or compliance plus achievement options
        // when achievements are enabled in the config.
        return list.toArray(new TapTapSdkBaseOptions[0]);
    }

    // ---------------------- 执行登录逻辑 ----------------------
    private void StartLogin() {
        // Resolving also refreshes the cache from the SDK. An existing account skips the login
        // screen and goes straight to compliance.
        if (resolveTapTapAccount() != null) {
            LogUtils.d("TapTapLogIn: reuse cached TapTap account");
            LoginSuccess();
            return;
        }
        Login();
    }

    // ---------------------- 登录 ----------------------
    public void Login() {
        LogUtils.d("Login");
        // A finishing or destroyed activity cannot host the login screen, so the flag lets a later
        // launcher resume retry.
        if (!hasUsableActivity()) {
            LogUtils.e("TapTapLoginModule: skip login, activity is not usable");
            pendingLoginRestart = true;
            return;
        }

        String[] permissions = {"public_profile"};
        TapTapLogin.loginWithScopes(activity, permissions, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount tapTapAccount) {
                cacheTapTapAccount(tapTapAccount);
                LogUtils.d("loginWithScopes LoginSuccess");
                LoginSuccess();
            }

            @Override
            public void onFail(TapTapException tapTapException) {
                // A null exception falls back to a generic message, so the service always receives
                // a non-null string.
                reportLoginFailure(tapTapException != null ? tapTapException.getMessage() : "TapTap login failed");
                // After a failure or cancel, the login host is closed only when it is
                // TapTapMainActivity and is still usable.
                finishLoginHostIfNeeded();
            }

            @Override
            public void onCancel() {
                reportLoginFailure("TapTap login cancelled");
                finishLoginHostIfNeeded();
            }
        });
    }

    // ---------------------- 登录成功逻辑 ----------------------
    void LoginSuccess() {
        // The game does not start here; it starts only from the compliance callback's code 500
        // path.
        StartCheckCompliance();
    }

    // ---------------------- 初始化防沉迷 ----------------------
    private void AntiInit() {
        TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
            @Override
            public void onComplianceResult(int code, Map<String, ?> extra) {
                // Code 500, logged as unrestricted, is the only path that continues toward the
                // game. The other listed codes all log out and restart login.
                switch (code) {
                    case 500: {
                        Log.d("TapTap-AntiAddiction", "玩家未受到限制，正常进入游戏");
                        LogUtils.d("TapTapCompliance LoginSuccess");

                        TapTapAccount account = resolveTapTapAccount();
                        AccessToken accessToken = account != null ? account.getAccessToken() : null;

                        // 没有 accessToken 时重新走登录流程
                        if (accessToken == null) {
                            LogUtils.e("TapTapCompliance LoginSuccess but account/accessToken is null");
                            restartLoginFlow("missing access token after compliance login");
                            return;
                        }

                        LogUtils.d("TapTapCompliance LoginSuccess include token details for third-party login");
                        LoginSuccessResponseData successResponseData = new LoginSuccessResponseData();

                        // With third-party login, the token fields and client id go to the success
                        // callback right away. Otherwise the empty data object goes to
                        // SetSuccessResponseData.
                        if (sConfigModel.isSupportThirdPartyLogin()) {
                            successResponseData.putExtra("kid", accessToken.getKid());
                            successResponseData.putExtra("tokenType", accessToken.getTokenType());
                            successResponseData.putExtra("macKey", accessToken.getMacKey());
                            successResponseData.putExtra("macAlgorithm", accessToken.getMacAlgorithm());
                            successResponseData.putExtra("clientId", sConfigModel.getClientId());

                            SingletonManager.getInstance(TapTapService.class).LoginCallbackSuccess(successResponseData);
                        } else {
                            SingletonManager.getInstance(TapTapService.class).SetSuccessResponseData(successResponseData);
                        }

                        // The license check runs only after the token data has been handed off.
                        // This is the only caller.
                        StartCheckLicense();
                        break;
                    }
                    case 1050:
                        Log.d("TapTap-AntiAddiction", "用户当前时间无法进行游戏，此时用户只能退出游戏或切换账号");
                        restartLoginFlow("compliance duration limit");
                        break;
                    case 1030:
                        Log.d("TapTap-AntiAddiction", "用户当前时间无法进行游戏，此时用户只能退出游戏或切换账号");
                        restartLoginFlow("compliance period restrict");
                        break;
                    case 1001:
                        Log.d("TapTap-AntiAddiction", "用户点击切换账号，游戏应返回到登录页");
                        restartLoginFlow("compliance switch account");
                        break;
                    case 9002:
                        Log.d("TapTap-AntiAddiction", "实名过程中点击了关闭实名窗，游戏可重新开始防沉迷认证");
                        restartLoginFlow("compliance real name stopped");
                        break;
                    case 1000:
                        Log.d("TapTap-AntiAddiction", "退出防沉迷认证及检查，当开发者调用 Exit 接口时或用户认证信息无效时触发，游戏应返回到登录页");
                        restartLoginFlow("compliance exited");
                        break;
                    case 1200:
                        Log.d("TapTap-AntiAddiction", "数据请求失败，游戏需检查当前设置的应用信息是否正确及判断当前网络连接是否正常");
                        restartLoginFlow("compliance network or client error");
                        break;
                    // Unknown codes only log. Nothing is restarted and the game is not started, so
                    // the flow stays where it is.
                    default:
                        LogUtils.e("TapTapCompliance unknown result code: " + code);
                        break;
                }
            }
        });
    }

    // ---------------------- 启动防沉迷系统 ----------------------
    private void StartCheckCompliance() {
        // A null activity stops the flow with no restart and no pending flag.
        if (activity == null) {
            return;
        }

        TapTapAccount account = resolveTapTapAccount();
        if (account != null) {
            String unionId = account.getUnionId();
            // The id is cached even when it is empty. ensureComplianceActive then declines to
            // restart compliance with it.
            cachedUnionId = unionId;
            if (unionId == null || unionId.isEmpty()) {
                LogUtils.e("TapTapCompliance missing unionId, cannot start compliance");
                restartLoginFlow("missing unionId before compliance startup");
                return;
            }
            TapTapCompliance.startup(activity, unionId);
        } else {
            LogUtils.d("请登录");
            restartLoginFlow("missing TapTap account before compliance startup");
        }
    }

    // ---------------------- 启动正版授权检查 ----------------------
    private void StartCheckLicense() {
        if (activity == null) {
            return;
        }

        // Paid builds reach the game only through a license success callback. Free builds start it
        // at once.
        if (sConfigModel.isPay()) {
            LicenseHelperCheck(activity);
        } else {
            StartUnityActivity();
        }
    }

    // ---------------------- 检查商品权益信息 ----------------------
    private void LicenseHelperCheck(Activity activity) {
        // A new callback is registered on every check, and only success is handled, so any other
        // outcome leaves the game unstarted.
        TapTapLicense.registerLicenseCallback(new TapTapLicenseCallback() {
            @Override
            public void onLicenseSuccess() {
                StartUnityActivity();
            }
        });
        TapTapLicense.checkLicense(activity, true);
    }

    private void initPrivacyDialog() {
        PrivacyModule.getInstance().showPrivacyDialog(activity, new PrivacyModule.PrivacyDialogCallback() {
            @Override
            public void onAgree() {
                // 用户同意后继续登录流程
                TapTapLogIn();
            }

            @Override
            public void onDisagree() {
            }
        });
    }

    // ---------------------- 启动 Unity Activity ----------------------
    void StartUnityActivity() {
        // Repeated triggers, for example two code 500 results, open the game activity only once
        // until Logout clears the flag.
        if (isGameStarted) {
            LogUtils.d("已经进入游戏");
            return;
        }
        isGameStarted = true;
        LogUtils.d("StartGame 进入游戏");
        activity.startActivity(new Intent(activity, TapTapGameActivity.class));
    }

    /**
     * Returns true only after it has started the game activity. False means the game never started
     * here or no activity is held.
     */
    public boolean resumeGameFromLauncherIfNeeded() {
        if (!isGameStarted || activity == null) {
            return false;
        }

        LogUtils.d("TapTapLoginModule: launcher relaunch, route to game activity");
        activity.startActivity(new Intent(activity, TapTapGameActivity.class));
        return true;
    }

    /**
     * The flag is cleared before TapTapLogIn, so a restart during that login can set it again
     * without being lost.
     */
    public boolean resumePendingLoginFromLauncher() {
        if (!pendingLoginRestart) {
            return false;
        }

        pendingLoginRestart = false;
        LogUtils.d("TapTapLoginModule: launcher resumed, continue pending login flow");
        TapTapLogIn();
        return true;
    }

    /**
     * 更新Activity引用 - 用于多Activity场景下保持合规功能正常
     */
    public void updateActivity(Activity newActivity) {
        // A null argument is ignored, so the module never drops its last known activity.
        if (newActivity != null) {
            this.activity = newActivity;
            LogUtils.d("TapTapLoginModule: Activity已更新为 " + newActivity.getClass().getSimpleName());
        }
    }

    /**
     * 确保合规服务在新Activity中正常工作
     */
    public void ensureComplianceActive(Activity activity) {
        // Acts only after SDK init and only for a different activity. Compliance is restarted only
        // when a non-empty union id was cached earlier.
        if (activity != null && isTapTapInit && this.activity != activity) {
            this.activity = activity;
            // 重新激活防沉迷系统
            if (cachedUnionId != null && !cachedUnionId.isEmpty()) {
                LogUtils.d("TapTapLoginModule: 在新Activity中重新激活防沉迷");
                TapTapCompliance.startup(activity, cachedUnionId);
            }
        }
    }

    private void cacheTapTapAccount(TapTapAccount account) {
        cachedTapTapAccount = account;
        if (account != null) {
            cachedUnionId = account.getUnionId();
        }
    }

    private TapTapAccount resolveTapTapAccount() {
        // The SDK's account wins and overwrites the cache. The cached account is returned only
        // when the SDK reports none, and it is null after Logout.
        TapTapAccount current = TapTapLogin.getCurrentTapAccount();
        if (current != null) {
            cacheTapTapAccount(current);
            return current;
        }
        return cachedTapTapAccount;
    }

    private void clearCachedAccount() {
        cachedTapTapAccount = null;
        cachedUnionId = null;
    }

    private void reportLoginFailure(String message) {
        LogUtils.e("TapTapLoginModule: " + message);
        SingletonManager.getInstance(TapTapService.class).LoginCallbackFail(message);
    }

    private void restartLoginFlow(String reason) {
        LogUtils.d("TapTapLoginModule: restart login flow, reason=" + reason);
        // Logout first clears the cached account and isGameStarted, so the next pass cannot reuse
        // the old account and can start the game again.
        Logout();
        pendingLoginRestart = true;
        // The flag stays true while no usable activity is held, so a later
        // resumePendingLoginFromLauncher can pick the restart up.
        if (!hasUsableActivity()) {
            LogUtils.d("TapTapLoginModule: defer login restart until launcher is active");
            return;
        }

        // Already on the main activity, the module logs in again in place and drops the pending
        // flag.
        if (activity instanceof TapTapMainActivity) {
            pendingLoginRestart = false;
            TapTapLogIn();
            return;
        }

        // From any other activity, the main activity is brought to the top and the current one is
        // finished. The flag stays true for the main activity's resume to consume.
        Intent relaunch = new Intent(activity, TapTapMainActivity.class);
        relaunch.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(relaunch);
        activity.finish();
    }

    private boolean hasUsableActivity() {
        // Usable means non-null, not finishing and not destroyed. Login and the restart need all
        // three.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    private void finishLoginHostIfNeeded() {
        // Only the main activity is finished on failure; a game activity that is hosting the flow
        // is left open.
        if (activity instanceof TapTapMainActivity && hasUsableActivity()) {
            activity.finish();
        }
    }

    // ---------------------- 登出 ----------------------
    public void Logout() {
        LogUtils.d("TapTapLoginModule: logout");
        // Resetting here lets StartUnityActivity open the game again after a fresh login.
        isGameStarted = false; // 重置游戏状态
        clearCachedAccount();
        TapTapLogin.logout();
    }
}
