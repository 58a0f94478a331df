// Stand-in for the Google Mobile Ads SDK, which is not rebuilt here: a banner View for layouts
// that takes its request and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        // The test banner has nothing to show.
    }
}
