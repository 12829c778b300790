/*
 * Shows the splash screen, then after 200 ms either asks a first-time user to accept the service
 * agreement and privacy policy, or starts polling straight away. SplashHandler checks
 * App.miSplashEnd every 200 ms until it is true, then waits 2000 ms more. It then initialises the
 * analytics and ad SDKs and starts GameActivity with needLogin set. Acceptance is stored as
 * isFirst=false in the mota preferences, so the dialog shows only until it is accepted; declining
 * closes the activity and kills the process.
 */
package com.cylelix.cn.qinghua;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.itwonder.wuziqi.R;
import com.umeng.commonsdk.UMConfigure;
import com.xiaomi.ad.mediation.internal.config.IMediationConfigInitListener;
import com.xiaomi.ad.mediation.mimonew.MIMOAdSdkConfig;
import com.xiaomi.ad.mediation.mimonew.MiMoNewSdk;

public class SplashActivity extends Activity{

    private TextView diy_dialog_msg,diy_dialog_cancle,diy_dialog_ok;
    private static final int SPLASH_TIME_MS = 2000; // 启动画面停留的时常
    private static final int CHECK_INTERVAL_MS = 200; // 检查闪屏是否关闭的间隔
    /**
     * MSG_CHECK_MISPLASH reschedules itself until the flag flips; MSG_FINISH_MY_SPLASH ends the
     * splash and leaves it.
     */
    private static final int MSG_CHECK_MISPLASH = 1000; // 定时检查闪屏的消息
    private static final int MSG_FINISH_MY_SPLASH = 2000; // 自有闪屏结束的消息
    private SharedPreferences sp;
    private boolean isFirst;
    /**
     * Created with no looper argument while the activity is being constructed, so its posts and
     * messages run on the main thread.
     */
    private SplashHandler mHandler = new SplashHandler();

    private App application=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setFullScreen();
        setContentView(R.layout.activity_splash);

        // The cast requires the application class to be App; the handler later checks this field
        // only for null.
        application= (App) getApplication();
        sp = getSharedPreferences("mota",MODE_PRIVATE);
        // Defaults to true, so a fresh install or cleared data shows the agreement dialog.
        isFirst = sp.getBoolean("isFirst",true);
        // The first decision runs 200 ms after onCreate on the main thread; returning users skip
        // the dialog and go straight to polling.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(isFirst){
                    showDialog();
                }else{
                    mHandler.sendEmptyMessage(MSG_CHECK_MISPLASH);
                }
            }
        }, CHECK_INTERVAL_MS);

    }

    @Override
    protected void onDestroy() {
        // Drops the queued first decision, polls and finish message, so nothing runs after leaving.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public void showDialog(){
        final String content =  getString(R.string.xieyi_content);
        final String fuwu = "《服务协议》";
        final String ys = "《隐私政策》";
        SpannableString mSpannableString = new SpannableString(content);
        UnderlineSpan mUnderlineSpanFuwu = new UnderlineSpan();
        UnderlineSpan mUnderlineSpanYs = new UnderlineSpan();
        // Both titles must appear in xieyi_content, because indexOf returns -1 otherwise and
        // setSpan rejects a negative start. Only the first occurrence is used; for example, a
        // 6-character title at index 10 spans 10 to 16.
        int start_fuwu = content.indexOf(fuwu);
        int start_ys = content.indexOf(ys);
        int end_fuwu=start_fuwu+fuwu.length();
        int end_ys=start_ys+ys.length();
        // Each title gets an underline and a click span over the same range; EXCLUSIVE_EXCLUSIVE
        // keeps text inserted at either edge out of the span.
        mSpannableString.setSpan(mUnderlineSpanFuwu, start_fuwu, end_fuwu, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan_fuwu = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // WebActivity picks its page by this exact title string, so it must match the
                // string checked there.
                Intent mIntent = new Intent(SplashActivity.this, WebActivity.class);
                mIntent.putExtra("title","服务协议");
                SplashActivity.this.startActivity(mIntent);
            }
        };
        mSpannableString.setSpan(clickableSpan_fuwu, start_fuwu, end_fuwu, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mSpannableString.setSpan(mUnderlineSpanYs, start_ys, end_ys, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan_ys = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent mIntent = new Intent(SplashActivity.this, WebActivity.class);
                mIntent.putExtra("title","隐私政策");
                SplashActivity.this.startActivity(mIntent);
            }
        };
        mSpannableString.setSpan(clickableSpan_ys, start_ys, end_ys, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_xieyi, null);
        final Dialog dialogSystem = new Dialog(this, R.style.DiyDialog);
        dialogSystem.setContentView(dialogView);
        // Neither back nor an outside tap closes the dialog, so the user has to press one of the
        // two buttons.
        dialogSystem.setCancelable(false);
        dialogSystem.setCanceledOnTouchOutside(false);
        diy_dialog_msg = dialogView.findViewById(R.id.diy_dialog_msg);
        diy_dialog_cancle = dialogView.findViewById(R.id.diy_dialog_cancle);
        diy_dialog_ok = dialogView.findViewById(R.id.diy_dialog_ok);
        diy_dialog_msg.setText(mSpannableString);
        // LinkMovementMethod lets the clickable spans respond to taps, and the transparent
        // highlight hides the press tint.
        diy_dialog_msg.setMovementMethod(LinkMovementMethod.getInstance());
        diy_dialog_msg.setHighlightColor(Color.TRANSPARENT);

        diy_dialog_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Declining finishes the activity and then kills the process, so isFirst stays
                // true and the dialog shows again at the next launch.
                finish();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        diy_dialog_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // commit writes synchronously before the dialog closes, so acceptance is on disk
                // before polling starts.
                sp.edit().putBoolean("isFirst",false).commit();
                dialogSystem.dismiss();
                // Enters the same polling loop that returning users reach from onCreate.
                mHandler.sendEmptyMessage(MSG_CHECK_MISPLASH);
            }
        });

        dialogSystem.show();
    }


    public void setFullScreen(){
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    private class SplashHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_CHECK_MISPLASH: {
                    // There are three outcomes: flag set means finish in 2000 ms, flag unset means
                    // check again in 200 ms, and no application means finish in 2000 ms. For
                    // example, if the flag turns true 500 ms into polling, the 600 ms check sees
                    // it and the game starts at about 2600 ms.
                    if (application != null && App.miSplashEnd) {
                            sendEmptyMessageDelayed(MSG_FINISH_MY_SPLASH, SPLASH_TIME_MS); // 自有闪屏停留适当的时常后结束自有闪屏
                    }else if(application!=null && !App.miSplashEnd) {
                        // 每隔一段时间查看一次闪屏，等闪屏关掉后关闭自有闪屏
                        sendEmptyMessageDelayed(MSG_CHECK_MISPLASH, CHECK_INTERVAL_MS);
                    }else {
                        sendEmptyMessageDelayed(MSG_FINISH_MY_SPLASH, SPLASH_TIME_MS); // 自有闪屏停留适当的时常后结束自有闪屏
                    }
                    break;
                }
                case MSG_FINISH_MY_SPLASH: {
                    // 初始化SDK并进入游戏界面
                    UMConfigure.init(getApplicationContext(), "YOUR_UMENG_APP_KEY", "Umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
                    MiMoNewSdk.init(getApplicationContext(), "YOUR_MIMO_APP_ID", "Mediation Demo", new MIMOAdSdkConfig.Builder()
                            .setDebug(false)
                            .setStaging(false).build(), new IMediationConfigInitListener() {
                        @Override
                        public void onSuccess() {
                            Log.e("hel","mediation config init success");
                        }

                        @Override
                        public void onFailed(int i) {
                            Log.e("hel","mediation config init failed");
                        }
                    });
                    // needLogin is set to true on every launch that passes through this splash.
                    Intent intent = new Intent(SplashActivity.this, GameActivity.class);
                    intent.putExtra("needLogin", true);
                    startActivity(intent);
                    // finish removes the splash from the back stack, so pressing back in the game
                    // does not return to it.
                    finish();
                    break;
                }
            }
        }
    }
}
