package com.dorvalio.sdk;

/**
 * Events of a splash ad, reported by an ISplashSdk.
 */
public interface ISplashListener {
    void onClick();

    void onPresent();

    void onDismiss();

    void onError(String msg);

    void onTick(long millisLeft);
}
