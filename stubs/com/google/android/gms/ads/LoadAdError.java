// Stand-in for the Google Mobile Ads SDK, which no package registry here serves. Ads are not
// rebuilt: a blank ad always loads, and every answer comes later on the main looper.
package com.google.android.gms.ads;

/**
 * Empty here; the SDK's LoadAdError also offers getResponseInfo.
 */
public class LoadAdError extends AdError {
}
