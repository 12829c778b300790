// Stand-in for the Xiaomi ad mediation SDK (not served here): no ad network, so no load fails and nothing makes this error.
package com.xiaomi.ad.mediation;

public class MMAdError {
}
