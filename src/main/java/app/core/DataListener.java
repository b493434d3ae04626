package app.core;

/**
 * Receives the result of a server call: a negative code is a failure (-1 also for a network failure).
 */
public interface DataListener {
    void onDataLoaded(int code);
}
