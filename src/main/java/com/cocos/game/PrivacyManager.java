/*
 * Handles the answer to a privacy consent dialog, with an instance acting as the dialog's click
 * listener. A negative click ends the process at once. A positive click stores acceptance in the
 * "PlayerPrefs" shared preferences and then starts the game through
 * AppActivity.app.OnActivityCreate(). GetPrivacyAccept reads the same stored flag, so a caller can
 * check it before deciding whether to show the dialog.
 */
package com.cocos.game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.util.Log;

public class PrivacyManager implements DialogInterface.OnClickListener {

    public interface PrivacyCallback {
        void onPrivacyAccepted();

        void onPrivacyRejected(); 
    }

    private final Context context;
    private PrivacyCallback callback;


    public PrivacyManager(Context context) {
        this.context = context;
    }

    @Override 
    public void onClick(DialogInterface dialog, int which) {
        // System.exit(0) does not return, so a negative click never reaches the positive branch or
        // stores anything.
        if (which == DialogInterface.BUTTON_NEGATIVE) {  //点击取消 
            // 用户不同意，退出游戏
            System.exit(0);
        }

        //  点击 确定
        if (which == DialogInterface.BUTTON_POSITIVE) {  
            Log.i("loop_taptap", "隐私弹窗确认");
            // 用户同意，记录同意状态
            SetPrivacyAccept(true);
            
            // 进入游戏
            EnterGame();
        }
    }

    private void EnterGame(){
        Log.i("PrivacyManager", "进入游戏，调用OnActivityCreate");
        AppActivity.app.OnActivityCreate();
    }

    /**
     * apply() writes to disk in the background, but the in-memory value changes at once, so a
     * GetPrivacyAccept call right after sees true.
     */
    private void SetPrivacyAccept(boolean accept) {
        SharedPreferences prefs = context.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("PrivacyAcceptedKey", accept);
        editor.apply();
    } 

    /**
     * Returns false when the key has never been written, so consent is assumed missing until the
     * positive button is clicked.
     */
    boolean GetPrivacyAccept() {
        SharedPreferences prefs = context.getSharedPreferences("PlayerPrefs", Context.MODE_PRIVATE);
        return prefs.getBoolean("PrivacyAcceptedKey", false);
    }
}
