// Stand-in for the MoPub ads SDK: ad failure reasons.
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
