/*
 * Bridges the WeltaNiaChannel operations to the NorriRiaManager SDK singleton. Each operation
 * (init, login, role upload, payment, logout, exit, floating view) forwards to the SDK. The
 * GCallback installed in onInit routes SDK results back to the base class's success and failure
 * hooks. The constructor registers the instance as its own lifecycle listener, so Activity events
 * and results are also forwarded to the SDK. The uid saved on a successful login is reused when
 * signing each payment, so a payment made before any login signs an empty uid.
 */
package com.weltania.android.platform;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.weltania.android.bean.WeltaNiaPay;
import com.weltania.android.bean.WeltaNiaRole;
import com.weltania.android.bean.WeltaNiaState;
import com.weltania.android.event.BRLifecycleListener;
import com.weltania.android.utils.BRJson;
import com.weltania.android.utils.BRLogger;
import com.weltania.android.utils.BRUtils;
import com.norriria.usrcck.NorriRiaManager;
import com.norriria.usrcck.model.GameRoleData;
import com.norriria.usrcck.model.OrderInfo;
import com.norriria.usrcck.units.BstLog;
import com.norriria.usrcck.units.GCallback;

import java.util.Arrays;

public class BR77GuaiChannel extends WeltaNiaChannel implements BRLifecycleListener {

    final static String TAG = "77Guai";
    final static String FLAG = "br77g";

    /**
     * Holds the uid from the latest sdk_login_success. It starts empty, is not cleared by either
     * logout callback, and is read by generationPaySign.
     */
    private String userId = "";

    public BR77GuaiChannel() {
        super();
        // Registers itself as a lifecycle listener so that the Activity and result overrides below
        // can be invoked.
        addOnLifecycleListener(this);
        BRLogger.d("WELTANIA.CHANNEL: %s", TAG);
    }

    @Override
    protected void setSdkCode(String pluginFlag, String sdkFlag) {
        // Ignores both arguments and always registers with FLAG and the fixed sdk flag string.
        super.setSdkCode(FLAG, "br77g_sdk");
    }

    @Override
    public void onInit(WeltaNiaState state) {
        BRLogger.d("onInit...start...");
        // SDK debug logging is turned on only when the HZDebug param, which defaults to "false",
        // is formatted as true.
        if (BRUtils.fmtBool(getParams("HZDebug", "false"))) {
            BstLog.enable();
        }
        // Registers the GCallback through which the SDK reports init, login, logout and payment
        // outcomes. Each outcome is forwarded to the matching inherited hook.
        NorriRiaManager.getInstance().init(getActivity(), new GCallback() {
            //初始化SDK回调
            @Override
            public void sdk_init_success() {
                BRLogger.d("");
                // The qualified super call invokes the inherited hook from inside the anonymous
                // class.
                BR77GuaiChannel.super.onInitSuccess();
            }
            @Override
            public void sdk_init_fail() {
                BRLogger.d("");
                // Passes an empty reason because this SDK callback provides none.
                BR77GuaiChannel.super.onInitFailure("");
            }
            //登陆回调
            @Override
            public void sdk_login_success(String uid) {
                BRLogger.d("%s", uid);
                // The uid is stored before the base class is notified, so anything triggered from
                // the success hook already signs with it.
                userId = uid;
                BR77GuaiChannel.super.onLoginSuccess(userId);
            }
            @Override
            public void sdk_login_fail(int status, String message) {
                BRLogger.d("%d %s", status, message);
                // Only the message is forwarded; the status code is just logged.
                BR77GuaiChannel.super.onLoginFailure(message);
            }
            //注销回调
            @Override
            public void sdk_logout() {
                BRLogger.d("");
                BR77GuaiChannel.super.onLogoutSuccess();
            }
            @Override
            public void relogin() {
                BRLogger.d("");
                // A relogin request from the SDK is reported exactly like a logout.
                BR77GuaiChannel.super.onLogoutSuccess();
            }
            //支付回调
            @Override
            public void sdk_recharge_success(String s) {
                BRLogger.d("%s", s);
                // The SDK's success payload is only logged and is not passed on.
                BR77GuaiChannel.super.onPaymentSuccess();
            }
            @Override
            public void sdk_recharge_fail(int code, String message) {
                BRLogger.d("%d %s", code, message);
                BR77GuaiChannel.super.onPaymentFailure(message);
            }

            //未使用的回调
            @Override
            public void show_sdk_webview(){}
            @Override
            public void show_float_view(String json){}
            @Override
            public void js_create_order_success_callback(String s) {}
            @Override
            public void exit_app(){}
            @Override
            public void hide_sdk_loginwindow(){}
            @Override
            public void close_sdk_rechargewindow(){}
            @Override
            public void show_sdk_webview_width(int width){}
        });
        BRLogger.d("onInit....end....");
    }

    @Override
    public void onLogin(boolean auto) {
        BRLogger.d("onLogin...start...%s", String.valueOf(auto));
        // The auto flag is only logged; the SDK login window is shown either way.
        NorriRiaManager.getInstance().SdkShowLogin();
        BRLogger.d("onLogin....end....");
    }

    @Override
    public void onUpRole(WeltaNiaState state, WeltaNiaRole role) {
        BRLogger.d("onUpRole...start...%s", BRJson.toJson(role));
        // 调用SDK上报角色信息的接口
        GameRoleData roleData = new GameRoleData();
        // Every field goes through fmtNull. The balance gets "0" as its fallback argument, and
        // party role id and profession id are always fmtNull(null).
        roleData.setServerId(fmtNull(role.getServerId()));//服务器ID
        roleData.setServerName(fmtNull(role.getServerName()));//服务器名称
        roleData.setRoleId(fmtNull(role.getRoleId()));//角色ID
        roleData.setRoleName(fmtNull(role.getRoleName()));//角色名称
        roleData.setRoleLevel(fmtNull(role.getRoleLevel()));//角色等级
        roleData.setRoleBalance(fmtNull(role.getBalance(), "0"));//游戏币
        roleData.setPartyRoleId(fmtNull(null));//角色帮会ID
        roleData.setRolePower(fmtNull(role.getRolePower()));//角色战力
        roleData.setVipLevel(fmtNull(role.getVipLevel()));//VIP等级
        // Any gender other than male or female, including null, maps to the unknown label.
        roleData.setRoleGender(role.getGender() == WeltaNiaRole.Gender.male ? "男" : ( role.getGender() == WeltaNiaRole.Gender.female ? "女" : "未知"));//角色性别
        roleData.setPartyName(fmtNull(role.getPartyName()));//帮会名称
        roleData.setProfessionId(fmtNull(null));//角色职业ID
        roleData.setProfession(fmtNull(role.getProfession()));//角色职业
        // The friend list is always sent as an empty JSON array.
        roleData.setFriendList("[]");//游戏好友列表
        // A null role event also falls through to the final branch.
        if (role.getRoleEvent() == WeltaNiaRole.Event.online) {
            //角色登入事件传“2”
            roleData.setEventName("2");
        } else if (role.getRoleEvent() == WeltaNiaRole.Event.offline) {
            //角色登出事件传“99”
            roleData.setEventName("99");
        } else {
            //其他事件传“4”
            roleData.setEventName("4");
        }
        // Upload errors are reported through onUpRoleFailure instead of being thrown. No success
        // hook is called here.
        try {
            NorriRiaManager.getInstance().SdkUploadGameRoleInfo(roleData);
        } catch (Throwable t) {
            t.printStackTrace();
            super.onUpRoleFailure(t);
        }
        BRLogger.d("onUpRole....end....");
    }

    @Override
    public void onPayment(WeltaNiaState state, WeltaNiaPay pay) {
        BRLogger.d("onPayment...start...%s", BRJson.toJson(pay));
        // 支付时携带的角色信息
        GameRoleData roleData = new GameRoleData();
        // Role fields are filled exactly as in onUpRole, but taken from the pay object and tagged
        // with event "10".
        roleData.setServerId(fmtNull(pay.getServerId()));//服务器ID
        roleData.setServerName(fmtNull(pay.getServerName()));//服务器名称
        roleData.setRoleId(fmtNull(pay.getRoleId()));//角色ID
        roleData.setRoleName(fmtNull(pay.getRoleName()));//角色名称
        roleData.setRoleLevel(fmtNull(pay.getRoleLevel()));//角色等级
        roleData.setRoleBalance(fmtNull(pay.getBalance(), "0"));//游戏币
        roleData.setPartyRoleId(fmtNull(null));//角色帮会ID
        roleData.setRolePower(fmtNull(pay.getRolePower()));//角色战力
        roleData.setVipLevel(fmtNull(pay.getVipLevel()));//VIP等级
        roleData.setRoleGender(pay.getGender() == WeltaNiaRole.Gender.male ? "男" : ( pay.getGender() == WeltaNiaRole.Gender.female ? "女" : "未知"));//角色性别
        roleData.setPartyName(fmtNull(pay.getPartyName()));//帮会名称
        roleData.setProfessionId(fmtNull(null));//角色职业ID
        roleData.setProfession(fmtNull(pay.getProfession()));//角色职业
        roleData.setFriendList("[]");//游戏好友列表
        roleData.setEventName("10");//充值事件
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(pay.getOrderNum());//游戏订单号
        // The price is converted by fmtInt and divided by 100, so a price that formats to 1999
        // gives an amount of 19.99.
        order.setAmount(BRUtils.fmtInt(pay.getProductPrice()) / 100d);//商品金额 单位：元
        order.setCount(BRUtils.fmtInt(pay.getProductCount()));//商品个数
        order.setGoodsID(fmtNull(pay.getProductId()));//商品ID
        order.setGoodsName(fmtNull(pay.getCurrencyName()));//商品名称
        order.setGoodsDesc(fmtNull(pay.getProductDesc()));//商品描述
        // The game order number is sent both as the order id and as the pass-through extras.
        order.setExtrasParams(fmtNull(pay.getOrderNum()));//透传参数，传游戏订单号
        // This one timestamp string is both sent to the SDK and included in the signature, so the
        // two always match.
        String ts = ""+System.currentTimeMillis();
        // SDK errors are reported as onPaymentFailure. In this class, onPaymentSuccess is called
        // only from sdk_recharge_success in the init callback.
        try {
            NorriRiaManager.getInstance().SdkShowRecharge(roleData, order, ts,
                    generationPaySign(roleData, order, ts));
        } catch (Throwable t) {
            t.printStackTrace();
            super.onPaymentFailure(t);
        }
        BRLogger.d("onPayment....end....");
    }

    /**
     * 生成支付签名
     * @param role  发送角色数据
     * @param order 订单信息
     * @param ts    时间戳
     * @return      签名数据
     */
    private String generationPaySign(GameRoleData role, OrderInfo order, String ts) {
        //拼接参数格式 amount={amount}&app_id={app_id}&cporder={cporder}&timestamp={timestamp}&uid={uid}key
        // 其中的key为HZPayKey参数
        String splitSign = "amount={amount}&app_id={app_id}&cporder={cporder}&timestamp={timestamp}&uid={uid}";
        // The HZPayKey param is appended directly after the uid field with no separator, before
        // any placeholders are replaced.
        String keySign = (String) getParams("HZPayKey", "");
        String mix = splitSign + keySign;
        // Converts the amount back to integer cents, rounding so floating error cannot shift it.
        // For example, 19.99 * 100 is 1998.9999999999998, which rounds to 1999.
        mix = mix.replace("{amount}", Math.round(order.getAmount() * 100)+"");
        // The app_id value comes from getMetaData and defaults to empty.
        mix = mix.replace("{app_id}", getMetaData("app_id", ""));
        mix = mix.replace("{cporder}", order.getCpOrderID());
        mix = mix.replace("{timestamp}", ts);
        // The uid is empty if no login has succeeded yet.
        mix = mix.replace("{uid}", userId);
        return BRUtils.getLongMd5(mix);
    }

    @Override
    public void onLogout(WeltaNiaState state) {
        BRLogger.d("onLogout...start...");
        // The logout outcome comes back through sdk_logout in the init callback.
        NorriRiaManager.getInstance().SdkLogout();
        BRLogger.d("onLogout....end....");
    }

    @Override
    public void onExit() {
        BRLogger.d("onExit...start...");
        // Exit is delegated to the SDK's back-press handling.
        NorriRiaManager.getInstance().onBackPressed();
        BRLogger.d("onExit....end....");
    }

    @Override
    public void onFloating(boolean show) {
        BRLogger.d("onFloating...start...%s", String.valueOf(show));
        // Both branches simply pass show through to showFloat.
        if (show) {
            NorriRiaManager.getInstance().showFloat(true);
        } else {
            NorriRiaManager.getInstance().showFloat(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // Activity creation and state saving are only logged; no SDK call is made for either.
        BRLogger.d("onActivityCreated...start...%s...%s", activity, savedInstanceState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        BRLogger.d("onActivityStarted...start...%s", activity);
        // Every start calls the SDK's onRestart before onStart, including the first start after
        // creation.
        NorriRiaManager.getInstance().onRestart();
        NorriRiaManager.getInstance().onStart();
    }

    @Override
    public void onActivityResumed(Activity activity) {
        BRLogger.d("onActivityResumed...start...%s", activity);
        NorriRiaManager.getInstance().onResume();
    }

    @Override
    public void onActivityPaused(Activity activity) {
        BRLogger.d("onActivityPaused...start...%s", activity);
        NorriRiaManager.getInstance().onPause();
    }

    @Override
    public void onActivityStopped(Activity activity) {
        BRLogger.d("onActivityStopped...start...%s", activity);
        NorriRiaManager.getInstance().onStop();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        BRLogger.d("onActivitySaveInstanceState...start...%s...%s", activity, outState);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        BRLogger.d("onActivityDestroyed...start...%s", activity);
        NorriRiaManager.getInstance().onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        BRLogger.d("onRequestPermissionsResult...start...%d...%s...%s",
                requestCode, Arrays.toString(permissions), Arrays.toString(grantResults));
        // Permission and activity results are forwarded to the SDK unchanged after logging.
        NorriRiaManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BRLogger.d("onActivityResult...start...%d...%d...%s", requestCode, resultCode, data);
        NorriRiaManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onConfiguration(Configuration newConfiguration) {
        BRLogger.d("onConfiguration...start...%s", newConfiguration);
        // Configuration changes are passed to the SDK's activity-configuration handler.
        NorriRiaManager.getInstance().onActivityConfigurationChanged(newConfiguration);
    }
}
