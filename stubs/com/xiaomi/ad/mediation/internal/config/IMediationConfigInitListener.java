// Stand-in for the Xiaomi ad mediation SDK (not served here): the result that MiMoNewSdk.init reports.
package com.xiaomi.ad.mediation.internal.config;

public interface IMediationConfigInitListener {
    void onSuccess();

    void onFailed(int code);
}
