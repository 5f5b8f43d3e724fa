/*
 * Drives DaldaRaSdkFacade against the NorriRiaManager stub. Each test starts AppActivity past
 * consent, makes facade requests and checks the codes handed to an Answers listener, plus the
 * lines the stub and BRLogger logged. The stub is one instance shared by every test, so reset()
 * puts paid back to false and removes the switch-account listener after each one.
 */
package com.daldara.game.sdk;

import static com.cocos.game.TestSupport.log;
import static org.junit.Assert.*;

import com.cocos.game.AppActivity;
import com.cocos.game.TestSupport;
import com.cocos.game.TestSupport.Answers;
import com.daldara.game.sdk.data.bean.GameRoleInfo;
import com.daldara.game.sdk.platform.PayData;
import com.norriria.usrcck.NorriRiaManager;
import com.norriria.usrcck.units.GCallback;
import com.weltania.android.core.WeltaNiaCore;
import com.weltania.android.data.BRMessage;
import com.weltania.android.utils.BRLogger;
import com.weltania.android.utils.BRUtils;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@RunWith(RobolectricTestRunner.class)
public class SdkChainTest {
    /**
     * JUnit makes a new test instance per method, so each test gets an empty listener; codes keeps
     * the call order.
     */
    private final Answers answers = new Answers();
    private AppActivity activity;
    private DaldaRaSdkFacade sdk;

    @Before
    public void startGame() {
        activity = TestSupport.startGame();
        sdk = DaldaRaSdkFacade.getInstance();
    }

    @After
    public void reset() {
        // Without this, a test that set paid would make payments in later tests answer paid.
        NorriRiaManager.getInstance().setPaid(false);
        sdk.setSwitchAccountCallback(null);
    }

    private static GameRoleInfo role(int uploadType) {
        GameRoleInfo role = new GameRoleInfo();
        role.setUploadType(uploadType);
        role.setRoleId("r1");
        return role;
    }

    private static PayData payData() {
        PayData data = new PayData();
        data.setMoney("0.59");
        data.setProductId("gem60");
        data.setProductCount(1);
        return data;
    }

    @Test
    public void initAnswers101() throws Exception {
        sdk.init(activity, new DaldaRaSdkSetting("id", "key"), answers);
        assertEquals(List.of(101), answers.codes);
    }

    @Test
    public void debugChannelParamEnablesTheChannelSdkLog() throws Exception {
        // The parameter is put in before init so that init sees it; the assertion then looks for
        // the stub's init line under the BstLog tag.
        WeltaNiaCore.getInstance().getSdkData().channelParams.put("HZDebug", "true");
        sdk.init(activity, new DaldaRaSdkSetting("id", "key"), answers);
        assertTrue(log("BstLog").contains("init"));
    }

    @Test
    public void loginAnswers210WithTheUserIdAndShowsTheFloat() throws Exception {
        sdk.login(activity, answers);
        assertEquals(List.of(210), answers.codes);
        // The stub's user id is 10000000 plus a random value below 90000000, so it always has
        // eight digits.
        assertTrue(new JSONObject(answers.msg).getString("userId").matches("\\d{8}"));
        assertTrue(log("NorriRiaManager").contains("float true"));
    }

    @Test
    public void checkRealNameAnswers261() throws Exception {
        sdk.checkRealName(activity, answers);
        assertEquals(List.of(261), answers.codes);
        assertEquals("4", new JSONObject(answers.msg).getString("ageType"));
    }

    @Test
    public void roleUploadMapsTheUploadTypeToARoleEventAndAnswers231() throws Exception {
        // Role upload needs a signed-in user in the stub, so this logs in first with a listener
        // whose answers are not checked.
        sdk.login(activity, new Answers());
        // Upload type t expects events[t - 1]: type 1 gives unknown, 2 online, and so on up to 7,
        // which gives other.
        String[] events = {"unknown", "online", "create", "levelUp", "toParty", "offline", "other"};
        for (int type = 1; type <= events.length; type++) {
            sdk.uploadRoleInfo(activity, role(type), answers);
            assertTrue(log(BRLogger.TAG).contains("\"roleEvent\":\"" + events[type - 1] + "\""));
        }
        // One 231 per upload, seven in all.
        assertEquals(Collections.nCopies(events.length, 231), answers.codes);
    }

    @Test
    public void payPricesInHundredthsSignsTheOrderAndAnswersUnpaidThenPaid() throws Exception {
        Answers login = new Answers();
        sdk.login(activity, login);
        sdk.pay(activity, payData(), answers);
        // Money 0.59 goes out as a price of 59 hundredths in the logged order data, while the
        // stub's recharge line still shows the amount as 0.59.
        assertTrue(log(BRLogger.TAG).contains("\"productPrice\":\"59\""));
        Matcher recharge = Pattern.compile("order=(\\d+) amount=0.59 ts=(\\d+) sign=([0-9a-f]{32})")
                .matcher(log("NorriRiaManager"));
        assertTrue(recharge.find());
        // Rebuilds the signature from the keys in alphabetical order joined as key=value with &,
        // then the pay key appended with no separator, hashed with BRUtils.getLongMd5. The order
        // number and timestamp are read back from the stub's log, and the uid comes from the login
        // answer.
        assertEquals(BRUtils.getLongMd5("amount=59&app_id=77001&cporder=" + recharge.group(1) + "&timestamp="
                + recharge.group(2) + "&uid=" + new JSONObject(login.msg).getString("userId") + "local-pay-key"),
                recharge.group(3));
        NorriRiaManager.getInstance().setPaid(true);
        sdk.pay(activity, payData(), answers);
        // The first payment is unpaid and answers 222; after setPaid(true) the second answers 223.
        // The login went to its own listener, so no 210 appears here.
        assertEquals(List.of(222, 223), answers.codes);
    }

    @Test
    public void logoutAnswers271OrTellsTheSwitchAccountListener215() throws Exception {
        // With no switch-account listener set, logout answers 271 on the given listener. Once one
        // is set, the second logout goes to that listener as 215 and adds nothing to answers.
        sdk.logout(activity, answers);
        assertTrue(log("NorriRiaManager").contains("float false"));
        Answers switched = new Answers();
        sdk.setSwitchAccountCallback(switched);
        sdk.logout(activity, answers);
        assertEquals(List.of(271), answers.codes);
        assertEquals(List.of(215), switched.codes);
    }

    @Test
    public void channelFailuresReachTheListener() throws Exception {
        sdk.logout(activity, new Answers());
        // After logout the stub throws 未登录 on role upload and on payment; the facade turns these
        // into the failure answers 232 and 222, and msg keeps the last message.
        sdk.uploadRoleInfo(activity, role(2), answers);
        sdk.pay(activity, payData(), answers);
        assertEquals("未登录", answers.msg);
        sdk.login(activity, answers);
        // The stub keeps the facade's GCallback in a private field with no getter, so reflection
        // fetches it to send a login failure with code -1, which the facade passes on as 211.
        Field callback = NorriRiaManager.class.getDeclaredField("callback");
        callback.setAccessible(true);
        ((GCallback) callback.get(NorriRiaManager.getInstance())).sdk_login_fail(-1, "取消登录");
        assertEquals(List.of(232, 222, 210, 211), answers.codes);
    }

    @Test
    public void channelCodeComesFromTheChannel() {
        assertEquals("br77g", DaldaRaSdkFacade.getChannelCode());
    }

    @Test
    @Config(application = DaldaRaApplication.class)
    public void daldaRaApplicationStartsTheSdk() {
        assertTrue(WeltaNiaCore.getInstance().getApplication() instanceof DaldaRaApplication);
        assertTrue(log("NorriRiaManager").contains("resume"));
    }

    @Test
    public void messagesTellWhetherTheyCanBeSentOrAreFromTheSystem() {
        BRMessage send = BRMessage.createSend("hi");
        assertTrue(send.canSend() && send.outgoing && !send.isSystem());
        BRMessage system = BRMessage.createSystem("notice");
        assertTrue(system.isSystem() && !system.canSend());
        assertFalse(new BRMessage().canSend());
    }
}
