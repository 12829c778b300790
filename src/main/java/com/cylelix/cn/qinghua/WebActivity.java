/*
 * Shows one of two bundled HTML pages chosen by the title extra, with the title displayed above
 * it. 服务协议 loads fuwu.html and 隐私政策 loads yinsizc_wuziqi.html from assets; any other title leaves
 * the WebView empty. Tapping the back image finishes the activity.
 */
package com.cylelix.cn.qinghua;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.itwonder.wuziqi.R;

public class WebActivity extends Activity{

    private ImageView about_backImage;
    private TextView title;
    private WebView webview;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen();
        setContentView(R.layout.activity_web);

        about_backImage = findViewById(R.id.about_backImage);
        title = findViewById(R.id.title);
        webview = findViewById(R.id.webview);
        // Pages that do not declare their own charset are decoded as GBK.
        webview.getSettings().setDefaultTextEncodingName("gbk") ;
        Intent intent = getIntent();
        String titleName = intent.getStringExtra("title");
        title.setText(titleName);
        // titleName must not be null here; SplashActivity always passes one of the two exact
        // titles matched below.
        if(titleName.equals("服务协议")){
            webview.loadUrl("file:///android_asset/fuwu.html");
        }else if(titleName.equals("隐私政策")){
            webview.loadUrl("file:///android_asset/yinsizc_wuziqi.html");
        }

        about_backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Applies the same immersive and short-edge cutout setup as the other activities, and onCreate
     * calls it before setContentView.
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

}
