/*
 * Plays the game engine's side in tests: each ad and service callback is appended to calls as a
 * readable string. Helpers reset the app's module singletons and poll the main looper until an
 * expected callback arrives.
 */
package com.gardazo.main;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.gardazo.main.callback.IAdsCallback;
import com.gardazo.main.callback.IServiceCallback;
import com.gardazo.main.manager.SingletonManager;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/** The game engine's part in tests: records each callback as "Name" or "Name: value". */
public class TestSupport implements IAdsCallback, IServiceCallback {
    /**
     * Copy-on-write lets await iterate while a callback on another thread appends, without
     * ConcurrentModificationException.
     */
    public final List<String> calls = new CopyOnWriteArrayList<>();

    void record(String call) {
        calls.add(call);
        System.out.println("callback " + call);
    }

    /** Clears the modules a previous test of the class made; the app starts them anew. */
    static void forgetModules() throws Exception {
        // Depends on SingletonManager keeping a static Map named instances; a rename or a
        // non-static field fails here.
        Field field = SingletonManager.class.getDeclaredField("instances");
        field.setAccessible(true);
        ((Map<?, ?>) field.get(null)).clear();
    }

    /** Runs main-thread work until a callback starting with prefix arrives, for at most 5 s. */
    String await(String prefix) throws InterruptedException {
        // 250 rounds of a 20 ms sleep give the 5 s limit, plus the time spent idling. The first
        // matching call in arrival order wins.
        for (int i = 0; i < 250; i++) {
            // Idling first lets callbacks posted to the main thread run before each scan.
            shadowOf(Looper.getMainLooper()).idle();
            for (String call : calls) {
                if (call.startsWith(prefix)) return call;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no " + prefix + " in " + calls);
    }

    @Override public void Loaded() { record("Loaded"); }
    @Override public void FailedLoad(String error) { record("FailedLoad: " + error); }
    @Override public void Closed() { record("Closed"); }
    @Override public void Complete() { record("Complete"); }
    @Override public void FailedPlay(String error) { record("FailedPlay: " + error); }
    @Override public void InitCallbackSuccess() { record("InitCallbackSuccess"); }
    @Override public void LoginCallbackSuccess(String json) { record("LoginCallbackSuccess: " + json); }
    @Override public void LoginCallbackFail(String error) { record("LoginCallbackFail: " + error); }
    @Override public void ProductsCallback(String json) { record("ProductsCallback: " + json); }
    @Override public void BuyCallbackSuccess(String json) { record("BuyCallbackSuccess: " + json); }
    @Override public void BuyCallbackFail(String error) { record("BuyCallbackFail: " + error); }
    @Override public void RestoreCallback(String json) { record("RestoreCallback: " + json); }
}
