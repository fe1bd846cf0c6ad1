// Stand-in for Google Play services' API entry: a plain token that GoogleApiClient.Builder takes.
package com.google.android.gms.common.api;

public class Api {
}
