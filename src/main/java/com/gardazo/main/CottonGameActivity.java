/*
 * Activity base that, on creation, publishes itself through Ego and then builds or reuses the
 * subclass's service by class.
 */
package com.gardazo.main;

import android.app.Activity;
import android.os.Bundle;

import com.gardazo.main.manager.SingletonManager;

/**
 * The activity the game engine runs in. It registers itself in Ego and creates the service that
 * the engine calls.
 */
public abstract class CottonGameActivity extends Activity {

    protected abstract Class<? extends BaseService> createService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the service is made, so a service constructor can already reach the activity.
        Ego.setActivity(this);
        SingletonManager.getInstance(createService());
    }
}
