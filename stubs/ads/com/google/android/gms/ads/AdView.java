// Stand-in for the Google Mobile Ads banner view, which is not served here: a plain view
// that shows no ad and asks no ad service.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest adRequest) {
		Log.d("AdView", "banner requested (stand-in: no ad content)");
	}
}
