// Stand-in for the Cast SDK's TextTrackStyle (the stand-in receiver shows no captions).
package com.google.android.gms.cast;

public final class TextTrackStyle {
}
