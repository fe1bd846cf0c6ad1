// Stand-in for the Google Mobile Ads library's ad listener: only the "ad closed" event, which
// does nothing unless overridden.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
