/*
 * Result channel for the service; payloads arrive as JSON strings and failures as a plain message,
 * as BaseService forwards them.
 */
package com.gardazo.main.callback;

/**
 * Implemented by the game engine to hear about init, login and purchases.
 */
public interface IServiceCallback {
    void InitCallbackSuccess();

    void LoginCallbackSuccess(String json);

    void LoginCallbackFail(String error);

    void ProductsCallback(String json);

    void BuyCallbackSuccess(String json);

    void BuyCallbackFail(String error);

    void RestoreCallback(String json);
}
