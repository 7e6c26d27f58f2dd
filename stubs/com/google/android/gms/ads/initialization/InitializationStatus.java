// Stand-in for Google Mobile Ads' com.google.android.gms.ads.initialization.InitializationStatus: the
// callers only receive it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
