// Stand-in for the Xiaomi ad mediation SDK (not served here): no ad network, so the request settings go nowhere.
package com.xiaomi.ad.mediation;

import android.app.Activity;

public class MMAdConfig {

    public boolean supportDeeplink;
    public int imageHeight, imageWidth, viewWidth, viewHeight;

    public void setInsertActivity(Activity activity) {
    }
}
