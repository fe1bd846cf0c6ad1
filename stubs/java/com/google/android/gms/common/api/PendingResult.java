// Stand-in for Google Play services' pending result: it never delivers anything to the callback
// set on it.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {

    public void setResultCallback(ResultCallback<? super R> callback) {
    }
}
