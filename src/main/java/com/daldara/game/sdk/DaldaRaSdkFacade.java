/*
 * A lazily built singleton that reaches WeltaNiaApi in two ways. In its constructor it uses
 * reflection to pull two parameter maps out of the SDK's internal data. At run time it forwards
 * requests to the SDK. Each request method stores its listener in a per-kind field before calling
 * the SDK. The SDK reports back through the BREventListener methods, and init registers this
 * instance as that listener, so those events arrive only after init has run. A newer request of
 * the same kind replaces the stored listener, so only the latest listener hears the result.
 */
package com.daldara.game.sdk;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.bean.WeltaNiaUser;
import com.weltania.android.core.WeltaNiaApi;
import com.weltania.android.event.BREventListener;
import com.weltania.android.utils.BRHashMap;
import com.weltania.android.utils.BRLogger;
import com.weltania.android.utils.BRUtils;
import com.daldara.game.sdk.data.bean.GameRoleInfo;
import com.daldara.game.sdk.platform.PayData;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

/**
 * Adapts the game's SDK calls to WeltaNiaApi. Each request stores its listener, and the matching
 * onXxxFinished event answers it with a numeric result code.
 */
public class DaldaRaSdkFacade implements BREventListener {
    /**
     * volatile makes double-checked locking in getInstance work, because another thread cannot see
     * a reference to an instance whose constructor has not finished.
     */
    private static volatile DaldaRaSdkFacade instance;

    /**
     * Calls getSdkCore on the API, then getSdkData on the result. setAccessible lets it reach
     * these methods and the fields even when they are not public. If any step throws, the error is
     * logged and a toast is shown, but the instance is still created with the empty maps.
     */
    private DaldaRaSdkFacade(){
        try {
            /***************** 获取SDK的配置参数 *****************/
            WeltaNiaApi sdkApi = WeltaNiaApi.getInstance();
            Method m_sdkCore = WeltaNiaApi.class.getDeclaredMethod("getSdkCore");
            m_sdkCore.setAccessible(true);
            Object sdkCore = m_sdkCore.invoke(sdkApi);

            Method m_sdkData = sdkCore.getClass().getDeclaredMethod("getSdkData");
            m_sdkData.setAccessible(true);
            Object sdkData = m_sdkData.invoke(sdkCore);

            // A map holding "Sign" goes only to sdkSignParams, even if it also holds
            // "channelCode". If several fields match the same key, the last one in
            // getDeclaredFields order wins.
            for (Field field : sdkData.getClass().getDeclaredFields()) {
                field.setAccessible(true);// 该属性可以访问
                Object obj = field.get(sdkData);
                if (obj instanceof BRHashMap) {// 该属性是这个类型
                    if (((BRHashMap) obj).containsKey("Sign")) {
                        sdkSignParams = (BRHashMap) obj;
                    } else if (((BRHashMap) obj).containsKey("channelCode")) {
                        channelParams = (BRHashMap) obj;
                    }
                    BRLogger.d("%s", obj);
                }
            }
        }catch (Throwable e){
            BRLogger.w(e, "获取SDK参数错误");
            BRUtils.longToast("游戏环境异常，进入失败");
        }
    }

    /**
     * The second null check inside the lock stops two threads that both saw null from each running
     * the reflective constructor.
     */
    public static DaldaRaSdkFacade getInstance(){
        if(instance == null){
            synchronized (DaldaRaSdkFacade.class){
                if(instance == null){
                    instance = new DaldaRaSdkFacade();
                }
            }
        }
        return instance;
    }

    /**
     * The lifecycle hooks from here through onConfigChanged have empty bodies.
     */
    public void onResume(Activity activity) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }

    public void onPause() {

    }

    public void onStart(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onDestroy(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onBackPressed(Activity activity) {

    }

    public void onAttach(Activity activity) {

    }

    public void onConfigChanged(Activity activity) {

    }

    /**
     * setEventListener comes before onInit, so the SDK's onInitFinished can reach this instance
     * and its stored initCallback. setting must not be null, because its getters are called
     * directly.
     */
    public void init(Activity activity, DaldaRaSdkSetting setting, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        initCallback = listener;
        WeltaNiaApi.getInstance().setEventListener(this);
        WeltaNiaApi.getInstance().onInit(setting.getAppid(), setting.getAppkey());
    }

    public void login(Activity activity, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        loginWithCallback(activity, listener);
    }

    /**
     * A second login before the first finishes replaces loginCallback, so only the newer listener
     * gets onLoginFinished's result.
     */
    public void loginWithCallback(Activity activity, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        loginCallback = listener;
        WeltaNiaApi.getInstance().onLogin();
    }

    /**
     * Does not contact the SDK. It answers synchronously with code 261 and a fixed JSON object
     * holding ageType and msg. A null listener throws NullPointerException here.
     */
    public void checkRealName(Activity activity, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        JSONObject retObj = new JSONObject();
        try {
            retObj.put("ageType", "4");
            retObj.put("msg", "检测成功(内容已无效，可忽略该接口返回内容)");
        }catch (Throwable e){
            BRLogger.w(e);
        }
        listener.callBack(261, retObj.toString());
    }

    public void uploadRoleInfo(Activity activity, GameRoleInfo roleInfo, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        roleCallback = listener;

        WeltaNiaRole role = new WeltaNiaRole();

        // Upload types 1 to 6 map to SDK role events, and every other value, including 0 and
        // negatives, becomes Event.other.
        switch (roleInfo.getUploadType()){
            case 1:
                role.setRoleEvent(WeltaNiaRole.Event.unknown);
                break;

            case 2:
                role.setRoleEvent(WeltaNiaRole.Event.online);
                break;

            case 3:
                role.setRoleEvent(WeltaNiaRole.Event.create);
                break;

            case 4:
                role.setRoleEvent(WeltaNiaRole.Event.levelUp);
                break;

            case 5:
                role.setRoleEvent(WeltaNiaRole.Event.toParty);
                break;

            case 6:
                role.setRoleEvent(WeltaNiaRole.Event.offline);
                break;

            default:
                role.setRoleEvent(WeltaNiaRole.Event.other);
                break;
        }

        // Gender is always unknown, and party id and profession are fixed text. The party name and
        // the other fields come from roleInfo.
        role.setGender(WeltaNiaRole.Gender.unknown);
        // Concatenating with "" turns numeric values into strings, because WeltaNiaRole takes
        // strings.
        role.setBalance(roleInfo.getBalance() + "");
        role.setCreateTime(roleInfo.getRoleCTime() + "");
        role.setPartyId("无");
        role.setPartyName(roleInfo.getPartyName());
        role.setProfession("无");
        role.setReincarnation(roleInfo.getReincarnation());
        role.setRoleId(roleInfo.getRoleId());
        role.setRoleLevel(roleInfo.getRoleLevel());
        role.setRoleName(roleInfo.getRoleName());
        role.setRolePower(roleInfo.getFightingCapacity());
        role.setServerId(roleInfo.getServerId());
        role.setServerName(roleInfo.getServerName());
        role.setVipLevel(roleInfo.getRoleVip());

        // The result comes back through onUpRoleFinished to roleCallback.
        WeltaNiaApi.getInstance().onUpRole(role);
    }

    public void pay(Activity activity, PayData payData, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        payCallback = listener;

        WeltaNiaPay pay = new WeltaNiaPay();
        pay.setExchangeRate(payData.getExchangeRate() + "");
        pay.setBalance(payData.getBalance() + "");
        pay.setCurrencyName(payData.getCurrencyName());
        pay.setExtInfo(payData.getExtInfo());
        pay.setPartyName(payData.getPartyName());
        pay.setProductCount(payData.getProductCount() + "");
        pay.setProductDesc(payData.getProductDec());
        pay.setProductId(payData.getProductId());
        pay.setProductName(payData.getProductName());
        // The price goes to the SDK in hundredths of the money unit, rounded to the nearest. For
        // example, money "0.59" becomes "59". A value that is not a number makes Float.valueOf throw.
        pay.setProductPrice(Math.round(BRUtils.fmtFloat(Float.valueOf(payData.getMoney())) * 100) + "");
        pay.setRoleId(payData.getRoleId());
        pay.setRoleLevel(payData.getRoleLevel());
        pay.setRoleName(payData.getRoleName());
        pay.setServerId(payData.getServerId());
        pay.setServerName(payData.getServerName());
        pay.setVipLevel(payData.getRoleVip());

        // The result comes back through onPayFinished: 223 on success, 222 otherwise.
        WeltaNiaApi.getInstance().onPay(pay);
    }

    /**
     * The outcome may go to switchAccountCallback instead of this listener; see onLogoutFinished.
     */
    public void logout(Activity activity, SDKCallBackListener listener) throws SDKCallbackListenerNullException {
        logoutCallback = listener;
        WeltaNiaApi.getInstance().onLogout();
    }

    /**
     * Forwards activity results to the SDK unchanged.
     */
    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        WeltaNiaApi.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    public void handlePermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        WeltaNiaApi.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Once set, this listener takes priority in onLogoutFinished. The shown code never clears it,
     * so later logout results no longer reach logoutCallback.
     */
    public void setSwitchAccountCallback(SDKCallBackListener listener) {
        switchAccountCallback = listener;
    }

    @Override
    public void onProtocolEnd(WeltaNiaState weltaNiaState) {

    }

    /**
     * Each handler from here on has the same shape. It skips the call when its stored listener
     * fails BRUtils.isNotEmpty; otherwise it passes the state message with a success or failure
     * code. Here the codes are 101 for success and 103 for failure.
     */
    @Override
    public void onInitFinished(WeltaNiaState state) {
        if (BRUtils.isNotEmpty(initCallback)) {
            if (state.isSuccess()) {
                initCallback.callBack(101, state.getMsg());
            } else {
                initCallback.callBack(103, state.getMsg());
            }
        }
    }

    /**
     * On success the listener gets 210 with a JSON object of msg, userId and token. If building
     * that object throws, it falls back to 211, the same code as a failed login. user is read only
     * on success.
     */
    @Override
    public void onLoginFinished(WeltaNiaState state, WeltaNiaUser user) {
        if (BRUtils.isNotEmpty(loginCallback)) {
            if (state.isSuccess()) {
                try {
                    JSONObject retObj = new JSONObject();

                    retObj.put("msg", state.getMsg());
                    retObj.put("userId", user.getUid());
                    retObj.put("token", user.getToken());

                    loginCallback.callBack(210, retObj.toString());
                }catch (Throwable e){
                    BRLogger.w(e);
                    loginCallback.callBack(211, state.getMsg());
                }
            } else {
                loginCallback.callBack(211, state.getMsg());
            }
        }
    }

    @Override
    public void onPayFinished(WeltaNiaState state, WeltaNiaPay pay) {
        if (BRUtils.isNotEmpty(payCallback)) {
            if (state.isSuccess()) {
                payCallback.callBack(223, state.getMsg());
            } else {
                payCallback.callBack(222, state.getMsg());
            }
        }
    }

    @Override
    public void onUpRoleFinished(WeltaNiaState state, WeltaNiaRole roleObj) {
        if (BRUtils.isNotEmpty(roleCallback)) {
            if (state.isSuccess()) {
                roleCallback.callBack(231, state.getMsg());
            } else {
                roleCallback.callBack(232, state.getMsg());
            }
        }
    }

    /**
     * With a switch-account listener present, only a successful logout is reported (215) and
     * failures are dropped. Otherwise logoutCallback gets 271 or 272.
     */
    @Override
    public void onLogoutFinished(WeltaNiaState state) {
        if(BRUtils.isNotEmpty(switchAccountCallback)){ // 有切换账号回调
            if(state.isSuccess()){
                switchAccountCallback.callBack(215, state.getMsg());
            }
        }else if (BRUtils.isNotEmpty(logoutCallback)) {
            if (state.isSuccess()) {
                logoutCallback.callBack(271, state.getMsg());
            } else {
                logoutCallback.callBack(272, state.getMsg());
            }
            // Cleared after one use, unlike the other listeners, so a second logout event does not
            // reach an old listener.
            logoutCallback = null;
        }
    }

    /**
     * Answers the listener stored by handleKeyEvent: 241 on success, 242 on failure.
     */
    @Override
    public void onExitFinished(WeltaNiaState state) {
        if (BRUtils.isNotEmpty(exitCallback)) {
            if (state.isSuccess()) {
                exitCallback.callBack(241, state.getMsg());
            } else {
                exitCallback.callBack(242, state.getMsg());
            }
        }
    }

    /**
     * A null event becomes a back key-down and KEYCODE_UNKNOWN becomes back, so a call with
     * neither starts the exit flow. Both paths return true, so every key passed here is reported
     * as consumed.
     */
    public boolean handleKeyEvent(Activity activity, int keyCode, KeyEvent event, SDKCallBackListener callback) {
        if(event == null){
            event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        }
        if(keyCode == KeyEvent.KEYCODE_UNKNOWN){
            keyCode = KeyEvent.KEYCODE_BACK;
        }

        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            exitCallback = callback;
            WeltaNiaApi.getInstance().onExit();    // 退出结果见onExitFinished
            return true;
        }
        return true;
    }

    /**
     * Each field holds the listener of the latest request of its kind and stays set after its
     * answer, except logoutCallback.
     */
    private SDKCallBackListener initCallback = null;
    private SDKCallBackListener loginCallback = null;
    private SDKCallBackListener roleCallback = null;
    private SDKCallBackListener payCallback = null;
    private SDKCallBackListener logoutCallback = null;
    private SDKCallBackListener switchAccountCallback = null;
    private SDKCallBackListener exitCallback = null;

    /**
     * Field initializers run before the constructor body, so these maps are empty rather than null
     * when reflection fails or finds no matching field.
     */
    private BRHashMap sdkSignParams = new BRHashMap();
    private BRHashMap channelParams = new BRHashMap();

    public static String logTag = "DaldaRaSdk";

    /**
     * Calls getInstance, so the first call may run the reflective constructor. If get returns
     * null, String.valueOf yields the text "null" instead of throwing.
     */
    public static String getChannelCode() {
        BRHashMap channelParams = getInstance().channelParams;
        return String.valueOf(channelParams.get("channelCode"));
    }
}
