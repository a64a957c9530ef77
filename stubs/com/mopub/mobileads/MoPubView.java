// Stand-in for the MoPub ads SDK: the banner view is a plain placeholder that shows "Ad".
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class MoPubView extends TextView {
    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd() {
    }

    public void setAutorefreshEnabled(boolean enabled) {
    }

    public void destroy() {
    }
}
