/*
 * Reward-ad events; in the tests a full play reports Complete before Closed.
 */
package com.gardazo.main.callback;

/**
 * Implemented by the game engine to hear about reward ads.
 */
public interface IAdsCallback {
    void Loaded();

    void FailedLoad(String error);

    void Closed();

    void Complete();

    void FailedPlay(String error);
}
