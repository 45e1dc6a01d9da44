/*
 * Robolectric tests of both sign-in routes and of sign-out. The ERP login uses a verify code that
 * Gateway issues and the test reads back; the SDK login on JDLoginActivity may also demand a
 * picture code. Further tests cover sign-out from the Me page, an expired session and the screens'
 * own input checks. Helpers reach the login from the launcher, fill fields and read the last toast
 * from ToastHud.toast, which is cleared along with the server before each test. Taps that follow
 * one another are spaced past the app's 500 ms repeat guard.
 */
package com.rennomex.service.login;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.jd.rx_net_login_lib.ResourceIds;
import com.jd.rx_net_login_lib.net.ClientInfoProvider;
import com.jd.rx_net_login_lib.net.CommonCookieJar;
import com.jd.rx_net_login_lib.util.PrefsStore;
import com.jd.rx_net_login_lib.ui.ToastHud;
import com.rennomex.service.AppTestBase;
import com.rennomex.service.R;
import com.rennomex.service.activity.JDLoginActivity;
import com.rennomex.service.activity.LoginActivity;
import com.rennomex.service.activity.MainActivity;
import com.rennomex.service.activity.PersonalMeActivity;
import com.rennomex.service.activity.SplashActivity;
import com.rennomex.service.helper.UserSession;
import com.rennomex.service.widget.JDLoginEditText;
import com.rennomex.service.widget.LoginEditText;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;
import standin.Gateway;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestBase {

    /**
     * The gateway address whose cookies the tests read, save and put back through the cookie jars.
     */
    private static final HttpUrl GATEWAY = HttpUrl.get("https://gateway.example/mwp/mobileDispatch");

    @Before
    public void freshServerAndToast() {
        // Resets Gateway's state and drops the last toast, so a message left by an earlier test
        // can't satisfy a wait.
        Gateway.reset();
        ToastHud.toast = null;
    }

    /** Launcher -> Splash -> home, which hands over to the ERP login screen. */
    private static Activity loginFromStart() {
        // Marks the terms as agreed, so the splash goes to the home rather than to the terms
        // screen.
        PrefsStore.putBoolean("isFirstTime", false);
        Activity main = next(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Activity login = next(main);
        assertTrue(login instanceof LoginActivity);
        return login;
    }

    /** The message of the app's last toast. */
    private static String toast() {
        // Empty while no toast has been shown since the reset, so a wait for a message just keeps
        // polling.
        return ToastHud.toast == null ? ""
                : ((TextView) ToastHud.toast.getView().findViewById(ResourceIds.id.message)).getText().toString();
    }

    private static boolean toastShows(String message) {
        return waitUntil(() -> toast().equals(message), 10000);
    }

    private static boolean homeShowsMenu() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.rv_menu);
        // True only when the rebuilt home lays out its menu rows within 10 s and shows a [我的] text
        // among them.
        return waitUntil(() -> grid.getChildCount() > 0, 10000) && texts(main).contains("[我的]");
    }

    private static void erpFields(Activity login, String account, String password) {
        ((LoginEditText) login.findViewById(R.id.loginet_username)).getEtInput().setText(account);
        ((LoginEditText) login.findViewById(R.id.loginet_psw)).getEtInput().setText(password);
    }

    private static void jdLogin(Activity jd, String account, String password, String imageCode) {
        ((JDLoginEditText) jd.findViewById(R.id.jdlet_username)).getEtInput().setText(account);
        ((JDLoginEditText) jd.findViewById(R.id.jdlet_password)).getEtInput().setText(password);
        ((TextView) jd.findViewById(R.id.et_image_verifycode)).setText(imageCode);
        // Keeps this tap more than 500 ms after the previous one, which the app would otherwise
        // drop.
        pause(600);
        jd.findViewById(R.id.login).performClick();
    }

    private static Activity jdLoginFromStart() {
        Activity login = loginFromStart();
        // The link from the ERP login to the SDK login screen.
        login.findViewById(R.id.tv_jd_login).performClick();
        Activity jd = next(login);
        assertTrue(jd instanceof JDLoginActivity);
        return jd;
    }

    /** Signs in with the SDK account zhangsan_jd and brings up the home again. */
    private static Activity jdSignedInHome() {
        Activity jd = jdLoginFromStart();
        jdLogin(jd, "zhangsan_jd", "123456", "");
        // Waits for both the SDK screen to close and the login helper to report a signed-in user.
        assertTrue(waitUntil(() -> jd.isFinishing() && ClientInfoProvider.isLoggedIn(), 10000));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void erpSignInWithVerifyCodeShowsHomeMenuAndWrongCodeShowsServerMessage() {
        Activity login = loginFromStart();
        erpFields(login, "zhangsan", "123456");
        login.findViewById(R.id.btn_verify_code).performClick();
        assertTrue(waitUntil(() -> Gateway.lastVerifyCode("zhangsan") != null, 10000));
        String code = Gateway.lastVerifyCode("zhangsan");
        TextView codeEdit = login.findViewById(R.id.et_verify_code);
        // Any code other than the issued one is wrong, and choosing between two values makes sure
        // of a mismatch: an issued 000000 gets 111111, anything else gets 000000.
        codeEdit.setText(code.equals("000000") ? "111111" : "000000");
        pause(600);
        login.findViewById(R.id.btn_login).performClick();
        assertTrue(toast(), toastShows("验证码错误"));
        // The refused code leaves no ERP account in the session.
        assertEquals("", UserSession.getErp());

        codeEdit.setText(code);
        pause(600);
        login.findViewById(R.id.btn_login).performClick();
        // The right code closes the login screen and stores the user's base info, which is read
        // back here.
        assertTrue(waitUntil(login::isFinishing, 10000));
        assertEquals("张三", UserSession.loadUserBaseInfo().getErpName());
        // A later reply that sets another cookie keeps the session cookie beside it.
        new CommonCookieJar().saveFromResponse(GATEWAY, Collections.singletonList(Cookie.parse(GATEWAY, "theme=dark; Path=/")));
        // The home still loads its menu after the other cookie is saved, which shows that the
        // gateway session cookie survived.
        assertTrue(homeShowsMenu());
    }

    @Test
    public void jdSignInClosesBothScreensAndWrongPasswordShowsSdkMessage() {
        Activity login = loginFromStart();
        login.findViewById(R.id.tv_jd_login).performClick();
        Activity jd = next(login);
        // A wrong password gets the SDK's own refusal message and no sign-in.
        jdLogin(jd, "zhangsan_jd", "654321", "");
        assertTrue(toast(), toastShows("账号或密码不正确"));
        assertFalse(ClientInfoProvider.isLoggedIn());

        jdLogin(jd, "zhangsan_jd", "123456", "");
        // After the sign-in succeeds, both the SDK screen and the ERP login beneath it finish.
        assertTrue(waitUntil(() -> jd.isFinishing() && login.isFinishing(), 10000));
        assertTrue(ClientInfoProvider.isLoggedIn());
        // The SDK reports a pin that differs from the typed account name, while the ERP name comes
        // from the gateway's user info.
        assertEquals("jd_zhangsan", ClientInfoProvider.getLoginHelper().getPin());
        assertEquals("张三", UserSession.loadUserBaseInfo().getErpName());
        assertTrue(homeShowsMenu());
    }

    @Test
    public void jdAccountWithImageCodeShowsThePictureRefreshesItOnTapAndSignsInWithTheCode() {
        Activity jd = jdLoginFromStart();
        ImageView picture = jd.findViewById(R.id.iv_verifyCode);
        // This account needs a picture code: the first try without one is refused by the server,
        // and the picture appears.
        jdLogin(jd, "lisi_jd", "abc123", "");
        assertTrue(toast(), toastShows("请输入验证码"));
        assertTrue(picture.getDrawable() instanceof BitmapDrawable);
        Object first = ((BitmapDrawable) picture.getDrawable()).getBitmap();
        // Once the picture shows, an empty code is refused by the screen itself, so the toast is
        // checked at once with no wait.
        jdLogin(jd, "lisi_jd", "abc123", "");
        assertEquals("请输入图片验证码", toast());

        pause(600);
        // Tapping the picture fetches another one; a different Bitmap object is taken as the
        // refresh.
        picture.performClick();
        assertTrue(waitUntil(() -> ((BitmapDrawable) picture.getDrawable()).getBitmap() != first, 10000));

        // With the code 8888 typed, which the server accepts here, the sign-in succeeds and the
        // session holds the ERP account lisi.
        jdLogin(jd, "lisi_jd", "abc123", "8888");
        assertTrue(toast(), waitUntil(jd::isFinishing, 10000));
        assertTrue(ClientInfoProvider.isLoggedIn());
        assertEquals("lisi", UserSession.getErp());
    }

    @Test
    public void erpSignOutFromMePageEndsTheGatewaySession() {
        Activity me = openMenu(signedInHome("zhangsan", "123456"), "我的");
        assertTrue(me instanceof PersonalMeActivity);
        // The session cookies are kept so they can be put back after sign-out.
        List<Cookie> session = CommonCookieJar.getSessionCookieJar().loadCookies(GATEWAY);
        // Only the first quit call fails: the page stays open, shows the network message, and the
        // user stays signed in.
        Gateway.failNext("diqinGw.erpQuit", 1);
        signOut(me);
        assertTrue(toast(), toastShows("网络异常，请稍后重试"));
        assertFalse(me.isFinishing());
        assertEquals("zhangsan", UserSession.getErp());
        signOut(me);
        // The second sign-out goes through, clearing the base info and closing the page.
        assertTrue(waitUntil(() -> UserSession.loadUserBaseInfo() == null, 10000));
        assertTrue(me.isFinishing());

        // Even with the old session cookie back, the gateway asks for a new sign-in.
        CommonCookieJar.getSessionCookieJar().saveCookies(GATEWAY, session);
        PersonalMeActivity.start(me);
        // The first screen started is the Me page itself; its refused call then hands over to the
        // login.
        assertTrue(next(me) instanceof PersonalMeActivity);
        assertTrue(next(me) instanceof LoginActivity);
    }

    @Test
    public void jdSignOutFromMePageExitsTheSdkLogin() {
        Activity me = openMenu(jdSignedInHome(), "我的");
        signOut(me);
        // Both the SDK login and the saved base info must be gone.
        assertTrue(waitUntil(() -> !ClientInfoProvider.isLoggedIn() && UserSession.loadUserBaseInfo() == null, 10000));
        // A fresh home, with nobody signed in, hands over to the login again.
        assertTrue(next(Robolectric.buildActivity(MainActivity.class).setup().get()) instanceof LoginActivity);
    }

    @Test
    public void jdAccountOpensAWebEntryOnTheSdkHostsThroughTheJumpUrl() throws Exception {
        Activity orders = openMenu(jdSignedInHome(), "销售订单");
        // Waits first for the screen to have its web view, then for the shadow to record a loaded
        // address.
        assertTrue(waitUntil(() -> orders.findViewById(R.id.webview) != null, 10000));
        assertTrue(waitUntil(() -> shadowOf(page(orders)).getLastLoadedUrl() != null, 10000));
        String loaded = shadowOf(page(orders)).getLastLoadedUrl();
        // The loaded address must be the jump URL with a 32-hex-digit wjmpkey and the target page
        // URL-encoded in to; Pattern.quote keeps the dots and percent signs of the encoded target
        // literal.
        assertTrue(loaded, loaded.matches("https://signin\\.example/jump\\?wjmpkey=[0-9a-f]{32}&to="
                + java.util.regex.Pattern.quote(java.net.URLEncoder.encode("https://orders.jd.com/h5/sale-orders.html?status=0", "utf-8"))));
    }

    @Test
    public void expiredSessionClearsUserAndOpensLogin() {
        Activity main = signedInHome("lisi", "abc123");
        // Resetting the server drops the session the home has just signed in with.
        Gateway.reset();
        Activity me = openMenu(main, "我的");
        // Both of the page's calls (user info, role menu) are refused, and each opens the login.
        assertTrue(next(me) instanceof LoginActivity);
        assertTrue(next(me) instanceof LoginActivity);
        // The refusal also clears the saved user.
        assertEquals(null, UserSession.loadUserBaseInfo());
    }

    @Test
    public void emptyAccountOrPasswordIsRefusedByTheScreensOwnCheck() {
        Activity login = loginFromStart();
        // The password is checked when the account is filled: the toast appears at once, with no
        // wait for a server reply.
        erpFields(login, "zhangsan", "");
        login.findViewById(R.id.btn_verify_code).performClick();
        assertEquals("请输入密码", toast());
        erpFields(login, "", "123456");
        pause(600);
        login.findViewById(R.id.btn_verify_code).performClick();
        assertEquals("请输入账号", toast());
        // Neither tap reached the server, so no code was issued for the account.
        assertEquals(null, Gateway.lastVerifyCode("zhangsan"));

        pause(600);
        login.findViewById(R.id.tv_jd_login).performClick();
        Activity jd = next(login);
        // The SDK screen refuses an empty password the same way.
        jdLogin(jd, "zhangsan_jd", "", "");
        assertEquals("请输入密码", toast());
        assertFalse(ClientInfoProvider.isLoggedIn());
    }

    @Test
    public void wrongErpPasswordGetsNoCodeAndTheCodeButtonCountsDownSixtySeconds() {
        Activity login = loginFromStart();
        TextView codeButton = login.findViewById(R.id.btn_verify_code);
        erpFields(login, "zhangsan", "654321");
        // A wrong password gets the server's refusal and no code, and the button stays enabled
        // with its starting label.
        codeButton.performClick();
        assertTrue(toast(), toastShows("账号或密码错误"));
        assertTrue(codeButton.isEnabled());
        assertEquals("获取验证码", codeButton.getText().toString());

        erpFields(login, "zhangsan", "123456");
        pause(600);
        codeButton.performClick();
        // A running countdown shows a label ending in s, and the button stays disabled while it
        // runs.
        assertTrue(waitUntil(() -> codeButton.getText().toString().endsWith("s"), 10000));
        assertFalse(codeButton.isEnabled());
        // Idling 61 s of looper time passes the end of the 60-second countdown without real
        // waiting, and the button returns with its retry label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(codeButton.isEnabled());
        assertEquals("重新获取", codeButton.getText().toString());
    }

    @Test
    public void jdSignInIsUndoneWhenTheGatewayGivesNoUserInfo() {
        Activity jd = jdLoginFromStart();
        // Only the user-info call that follows an SDK sign-in fails; the sign-in is then undone
        // and the SDK screen stays open.
        Gateway.failNext("diqinGw.user.userBaseInfo", 1);
        jdLogin(jd, "zhangsan_jd", "123456", "");
        assertTrue(toast(), toastShows("网络异常，请稍后重试"));
        assertTrue(waitUntil(() -> !ClientInfoProvider.isLoggedIn(), 10000));
        assertFalse(jd.isFinishing());
        assertEquals(null, UserSession.loadUserBaseInfo());
    }
}
