// Stand-in for Google Play services' result type: a marker for what a PendingResult delivers.
package com.google.android.gms.common.api;

public interface Result {
}
