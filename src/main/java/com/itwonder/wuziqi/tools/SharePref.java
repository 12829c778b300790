package com.itwonder.wuziqi.tools;

import android.content.Context;

/*
 * 本地保存的设置
 */
public class SharePref {

    /**
     * The stored index into Configuration.wuziqi_bg_id, 0 when none is stored.
     */
    public static int getSpinnerIndex(Context context) {
        return context.getSharedPreferences("mota", Context.MODE_PRIVATE).getInt("spinnerIndex", 0);
    }
}
