/*
 * Hosts the gomoku board. onCreate binds the layout's views, sets the background picked by the
 * saved spinner index, hands the status text and panel to the Chessboard, and wires the start and
 * quit buttons. The start button and the restart menu item share one rule: Configuration.TYPE
 * chooses between StartGame and StartInGame. The public static app field exposes the live
 * instance. showChapingAD loads an interstitial, shows it as soon as it arrives, and restores
 * immersive mode when it is closed.
 */
package com.cylelix.cn.qinghua;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.itwonder.wuziqi.R;
import com.itwonder.wuziqi.tools.Configuration;
import com.itwonder.wuziqi.tools.SharePref;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMAdFullScreenInterstitial;
import com.xiaomi.ad.mediation.fullscreeninterstitial.MMFullScreenInterstitialAd;

/*
 * 五子棋界面，负责界面初始化、开始与重新开始游戏以及插屏广告
 */
public class MainActivity extends Activity {

    /**
     * Set to the latest instance in onCreate and cleared when that instance is destroyed.
     */
    public static MainActivity app;
    // 外部游戏界面
    private Chessboard gameView;

    private Button startButton,quxiaoButton;
    private TextView coutentText;
    private LinearLayout mainLLayout;
    private FrameLayout mianFLayout;
    private MMAdFullScreenInterstitial mVerFullScreenInterstitialAd;
    private MMFullScreenInterstitialAd mmInterstitialAd;

    // **************************** 初始化游戏界面 ****************************
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.five_game_view);
        app = this;
        // 获取界面游戏组件
        gameView=findViewById(R.id.snake);
        mainLLayout=findViewById(R.id.main_mainLLayout);
        startButton=findViewById(R.id.main_startButton);
        quxiaoButton=findViewById(R.id.main_quxiaoButton);
        coutentText=findViewById(R.id.main_coutentText);
        mianFLayout=findViewById(R.id.main_mianFLayout);
        // The background is looked up in wuziqi_bg_id by the stored spinner index; an index
        // outside that array throws here, before the board is set up.
        mianFLayout.setBackgroundResource(Configuration.wuziqi_bg_id[SharePref.getSpinnerIndex(this)]);

        // Gives the board the status text and the panel holding the buttons, before either
        // listener below can start a game.
        gameView.setTextView(coutentText,mainLLayout);
        // 设置界面监听事件
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A TYPE other than 1 or 2 makes the button do nothing.
                if(Configuration.TYPE == 1){
                    gameView.StartGame();
                }else if(Configuration.TYPE == 2){
                    gameView.StartInGame();
                }
            }
        });
        quxiaoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.this.finish();
            }
        });
        // The interstitial object is built once here, and every later showChapingAD call reuses it
        // for a new load.
        initInterstitialAdparams();
    }

    // ************************************** 实现上下文菜单，设置刷新 **************************************
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // 加载菜单文件
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only restart_item is handled here, using the same TYPE choice as the start button;
        // returning true marks it consumed, and other items fall through to the default handling.
        switch (item.getItemId()) {
            case R.id.restart_item:
                if(Configuration.TYPE == 1){
                    gameView.StartGame();
                }else if(Configuration.TYPE == 2){
                    gameView.StartInGame();
                }
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the immersive flags each time the activity returns to the front, and reports
        // the resume to MobclickAgent, paired with the onPause report below.
        setFullScreen();
        MobclickAgent.onResume(this);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check keeps a newer instance's reference intact when an older instance is destroyed
        // after it.
        if (app == this) {
            app = null;
        }
    }

    /**
     * Each call starts a fresh load; nothing appears until the load callback delivers an ad, and a
     * failed load is only logged.
     */
    public void showChapingAD(){
        loadImgAd();
    }

    /**
     * Hides the status and navigation bars in sticky immersive mode and lays content out behind
     * them; on Android 9 and later it also sets the window's cutout mode to short edges.
     */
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


    /**********************************插屏广告*****************************/

    protected void initInterstitialAdparams(){
        mVerFullScreenInterstitialAd =
                new MMAdFullScreenInterstitial(MainActivity.this, "YOUR_INTERSTITIAL_SLOT_ID");
        mVerFullScreenInterstitialAd.onCreate();

    }

    private void loadImgAd(){
        MMAdConfig adConfig = new MMAdConfig();
        //可选：设置插屏视频是否支持deeplink跳转
        adConfig.supportDeeplink = true;

        // Asks for a portrait ad at 1080 by 1920, the same size for both image and view.
        adConfig.imageHeight = 1920;
        adConfig.imageWidth = 1080;
        adConfig.viewWidth = 1080;
        adConfig.viewHeight =1920;
        adConfig.setInsertActivity(this);
        mVerFullScreenInterstitialAd.load(adConfig, new MMAdFullScreenInterstitial.FullScreenInterstitialAdListener() {
            @Override
            public void onFullScreenInterstitialAdLoadError(MMAdError mmAdError) {
                Log.e("hel","MMAdError: "+mmAdError);
            }

            @Override
            public void onFullScreenInterstitialAdLoaded(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                Log.e("hel","MMFullScreenInterstitialAd: "+mmFullScreenInterstitialAd);
                // A null ad in the success callback is ignored; otherwise it is stored in
                // mmInterstitialAd, which showInterstitialAd reads.
                if(mmFullScreenInterstitialAd != null){
                    mmInterstitialAd = mmFullScreenInterstitialAd;
                    showInterstitialAd();
                }
            }
        });
    }


    /**
     * 展示插屏广告
     *
     */
    private void showInterstitialAd() {
        //设置广告事件监听
        mmInterstitialAd.setInteractionListener(new MMFullScreenInterstitialAd.FullScreenInterstitialAdInteractionListener() {
            @Override
            public void onAdRenderFail(MMFullScreenInterstitialAd mmFullScreenInterstitialAd, int code, String s) {

            }
            @Override
            public void onAdShown(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }
            @Override
            public void onAdClicked(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }
            @Override
            public void onAdVideoComplete(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }
            @Override
            public void onAdVideoSkipped(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {

            }
            @Override
            public void onAdClosed(MMFullScreenInterstitialAd mmFullScreenInterstitialAd) {
                setFullScreen();
            }
        });
        //展示广告
        mmInterstitialAd.showAd(MainActivity.this);
    }
}
