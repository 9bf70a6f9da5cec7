// Stand-in for the Google Mobile Ads SDK, which no registry reached here serves: only the members
// this app calls. It reaches no network and shows no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** A plain view where the banner would be; its layout gives it size and colour. */
public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        System.out.println("AdView: banner ad loaded (stand-in)");
    }
}
