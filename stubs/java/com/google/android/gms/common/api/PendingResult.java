// Stand-in for Google Play services' pending result: it holds the callback set on it and never
// delivers anything.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {

    private ResultCallback<? super R> callback;

    public void setResultCallback(ResultCallback<? super R> callback) {
        this.callback = callback;
    }
}
