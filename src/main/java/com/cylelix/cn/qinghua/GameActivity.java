/*
 * Lets the player pick computer or two-player mode, stores it in Configuration.TYPE, and opens
 * MainActivity only after the permission check run through GameActivityPermissionsDispatcher. The
 * dispatcher calls back into requestPermission, multiDenied or multiNeverAsk.
 */
package com.cylelix.cn.qinghua;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Toast;

import com.itwonder.wuziqi.R;
import com.itwonder.wuziqi.tools.Configuration;

/*
 * 选择对战模式，取得权限后进入五子棋界面
 */
public class GameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        findViewById(R.id.game_renjiButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(1);
            }
        });
        findViewById(R.id.game_shuangrenButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(2);
            }
        });
    }

    private void choose(int type) {
        // Set before the request, so the mode is in place whether MainActivity opens on the click
        // or later from the permission result.
        Configuration.TYPE = type;
        GameActivityPermissionsDispatcher.requestPermissionWithPermissionCheck(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forward, a grant made in the system dialog would never reach
        // requestPermission; the tests expect results with other request codes to be ignored.
        GameActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void requestPermission() {
        startActivity(new Intent(this, MainActivity.class));
    }

    void multiDenied() {
        Toast.makeText(this, R.string.permission_denied, Toast.LENGTH_SHORT).show();
    }

    void multiNeverAsk() {
        Toast.makeText(this, R.string.permission_never_ask, Toast.LENGTH_LONG).show();
    }
}
