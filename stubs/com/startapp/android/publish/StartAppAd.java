// Stand-in for the StartApp ad SDK, which no registry serves: only the members the activities call. It shows no ads.
package com.startapp.android.publish;

import android.content.Context;

public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onBackPressed() {
    }
}
