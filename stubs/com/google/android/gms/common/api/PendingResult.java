// Stand-in for Google Play services' pending result. The stand-in calls finish at once, so the
// result is ready: a callback gets it straight away and await does not block.
package com.google.android.gms.common.api;

public class PendingResult<R extends Result> {
    private final R result;

    public PendingResult(R result) {
        this.result = result;
    }

    public R await() {
        return result;
    }

    public void setResultCallback(ResultCallback<? super R> callback) {
        callback.onResult(result);
    }
}
