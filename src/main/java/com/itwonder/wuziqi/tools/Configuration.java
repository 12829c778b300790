package com.itwonder.wuziqi.tools;

import com.itwonder.wuziqi.R;

/*
 * 游戏配置：对战模式与棋盘背景
 */
public class Configuration {

    // 对战模式：1 人机对战，2 双人对战
    public static int TYPE;

    // 棋盘背景，按 SharePref.getSpinnerIndex 取用
    public static int[] wuziqi_bg_id = {R.drawable.wuziqi_bg};
}
