/*
 * Launcher activity that puts the game behind a privacy-consent check and then passes events to
 * the DaldaRaSdkFacade singleton. onCreate either starts at once, when PrivacyManager reports
 * earlier acceptance, or shows a dialog whose two buttons both report to that same PrivacyManager.
 * OnActivityCreate builds the SDK settings from manifest metadata and initialises the facade. The
 * back key, activity results and permission results all go to the same facade.
 */
package com.cocos.game;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.daldara.game.sdk.DaldaRaSdkFacade;
import com.daldara.game.sdk.DaldaRaSdkSetting;
import com.daldara.game.sdk.SDKCallBackListener;
import com.daldara.game.sdk.SDKCallbackListenerNullException;

/**
 * The launcher. A first start asks for privacy consent; the game starts once it is given.
 */
public class AppActivity extends Activity {

    /**
     * Set to the most recently created instance in onCreate, so other code can reach the running
     * activity statically.
     */
    public static AppActivity app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = this;
        // One PrivacyManager both answers whether consent was stored and receives the clicks of
        // both dialog buttons.
        PrivacyManager privacyManager = new PrivacyManager(this);
        if (privacyManager.GetPrivacyAccept()) {
            OnActivityCreate();
            return;
        }
        // Without stored consent nothing starts here; in this class the SDK is initialised only in
        // OnActivityCreate. The dialog cannot be cancelled, so back or an outside tap cannot close
        // it without a choice.
        new AlertDialog.Builder(this)
                .setTitle("隐私政策")
                .setMessage("请阅读并同意隐私政策后进入游戏。")
                .setPositiveButton("同意", privacyManager)
                .setNegativeButton("不同意", privacyManager)
                .setCancelable(false)
                .show();
    }

    /**
     * The game start that consent unlocks: the SDK is initialised with the manifest's settings.
     */
    public void OnActivityCreate() {
        DaldaRaSdkSetting setting = new DaldaRaSdkSetting(CommonUtils.getMetaDataValue(this, "daldara_appid"),
                CommonUtils.getMetaDataValue(this, "daldara_appkey"));
        // init declares SDKCallbackListenerNullException; it is only printed, so the activity
        // stays open with the SDK uninitialised.
        try {
            DaldaRaSdkFacade.getInstance().init(this, setting, new SDKCallBackListener() {
                @Override
                public void callBack(int code, String msg) {
                    CommonUtils.showLogTo("init " + code + " " + msg);
                }
            });
        } catch (SDKCallbackListenerNullException e) {
            e.printStackTrace();
        }
    }

    /**
     * The back key asks the SDK to exit; the activity finishes when the exit succeeds (241).
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is routed to the SDK; every other key keeps the default Activity
        // handling.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // The facade's return value decides whether the back press is consumed; the activity
        // itself finishes only from this callback.
        return DaldaRaSdkFacade.getInstance().handleKeyEvent(this, keyCode, event, new SDKCallBackListener() {
            @Override
            public void callBack(int code, String msg) {
                CommonUtils.showLogTo("exit " + code + " " + msg);
                if (code == 241) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result also reaches the facade after the framework's own handling; permission
        // results below follow the same order.
        DaldaRaSdkFacade.getInstance().handleActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        DaldaRaSdkFacade.getInstance().handlePermissionsResult(this, requestCode, permissions, grantResults);
    }
}
