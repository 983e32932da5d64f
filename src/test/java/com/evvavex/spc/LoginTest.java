/*
 * Robolectric tests of LoginActivity and RegisterActivity against a StubServer. They cover the
 * version check made when the login screen opens, the empty-field errors, logging in and being
 * remembered, automatic login on later openings, and the results of registering, including an
 * unreachable server. Each test starts the server through login or registerScreen, which set the
 * system properties the app reads for its server address. The app gets its answers on other
 * threads, so tests either await a server count or a started activity, or sleep and idle the main
 * looper before asserting that nothing happened.
 */
package com.evvavex.spc;

import static com.evvavex.spc.ServerTestSupport.await;
import static com.evvavex.spc.ServerTestSupport.nextStarted;
import static com.evvavex.spc.ServerTestSupport.register;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private StubServer server;

    @After
    public void stopServer() {
        // Every test here starts a server through login or registerScreen, so server is set when
        // this runs.
        ServerTestSupport.stop(server);
    }

    /**
     * Waits until the version check has reached the server once, so each test begins after the
     * screen's opening call. The version given is the one the server reports as newest.
     */
    private LoginActivity login(String version) throws Exception {
        server = ServerTestSupport.start(version);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> server.served("/springMVC1/versionbj") == 1);
        return login;
    }

    /**
     * Fills the number and password fields and presses login. This is the only way the tests send
     * a login call.
     */
    private static void type(LoginActivity login, String number, String password) {
        ((EditText) login.findViewById(R.id.login_edit_account)).setText(number);
        ((EditText) login.findViewById(R.id.login_edit_pwd)).setText(password);
        login.findViewById(R.id.login_btn_login).performClick();
    }

    @Test
    public void aNewerVersionOnTheServerOpensTheDownloadInABrowser() throws Exception {
        // The server reports "1.1", and login then opens a browser on the server's download path.
        LoginActivity login = login("1.1");
        Intent browser = nextStarted(login);
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(server.address() + "/springMVC1/downloadFile/download", browser.getDataString());
    }

    @Test
    public void theSameVersionStays() throws Exception {
        LoginActivity login = login("1.0");
        // The sleep lets the version answer arrive and the idle runs its callback. With "1.0"
        // nothing is started and the title stays the login title.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());
        assertEquals("用户登录", login.getSupportActionBar().getTitle());
    }

    @Test
    public void emptyNumberOrPasswordShowsItsErrorAndSendsNothing() throws Exception {
        LoginActivity login = login("1.0");
        type(login, "", "secret");
        assertEquals("手机号不能为空", ((EditText) login.findViewById(R.id.login_edit_account)).getError());
        type(login, "13800000001", "");
        assertEquals("密码不能为空", ((EditText) login.findViewById(R.id.login_edit_pwd)).getError());
        // The sleep gives a stray login call time to reach the server before the count of 0 is
        // checked.
        Thread.sleep(100);
        assertEquals(0, server.served("/springMVC1/login"));
    }

    @Test
    public void aRegisteredNumberLogsInAndIsRemembered() throws Exception {
        LoginActivity login = login("1.0");
        register(server, "13800000001", "secret");
        // A wrong password reaches the server once but starts no screen. Only the second attempt,
        // with the right password, opens MainActivity and stores the number with autologin on.
        type(login, "13800000001", "wrong");
        await(() -> server.served("/springMVC1/login") == 1);
        Thread.sleep(100);
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, "13800000001", "secret");
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        assertEquals("13800000001", sp.getString("Username", ""));
        assertTrue(sp.getBoolean("autologin", false));
    }

    @Test
    public void anUnknownNumberAndTheRegisterButtonOpenRegistration() throws Exception {
        LoginActivity login = login("1.0");
        // An unregistered number sends the user to RegisterActivity with isnew "1". The register
        // button on a fresh login screen opens it without any server call, so no await is needed
        // there.
        type(login, "13800000009", "secret");
        Intent register = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), register.getComponent().getClassName());
        assertEquals("1", register.getStringExtra("isnew"));

        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn_register).performClick();
        assertEquals(RegisterActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onceLoggedInOpeningCountsTheLoginAndGoesStraightToMain() throws Exception {
        LoginActivity login = login("1.0");
        register(server, "13800000001", "secret");
        type(login, "13800000001", "secret");
        nextStarted(login);
        assertEquals(1, server.loginCount("13800000001"));

        // Once logged in, a new login screen starts MainActivity during setup, passing the stored
        // number and password as extras, and finishes itself. It then logs in again in the
        // background, which takes the server's count from 1 to 2.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent main = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("13800000001", main.getStringExtra("username"));
        assertEquals("secret", main.getStringExtra("password"));
        assertTrue(again.isFinishing());
        await(() -> server.loginCount("13800000001") == 2);
    }

    /**
     * The server is started only once, so an account registered on one register screen is still
     * known to the next screen in the same test.
     */
    private RegisterActivity registerScreen(Intent intent) throws Exception {
        if (server == null) server = ServerTestSupport.start("1.0");
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    /**
     * Fills number, password and confirmation, then presses the confirm button.
     */
    private static void fill(RegisterActivity screen, String number, String password, String again) {
        ((EditText) screen.findViewById(R.id.resetpwd_edit_name)).setText(number);
        ((EditText) screen.findViewById(R.id.resetpwd_edit_pwd_old)).setText(password);
        ((EditText) screen.findViewById(R.id.resetpwd_edit_pwd_new)).setText(again);
        screen.findViewById(R.id.register_btn_sure).performClick();
    }

    @Test
    public void registerChecksEachFieldBeforeSending() throws Exception {
        RegisterActivity screen = registerScreen(new Intent());
        assertEquals("用户注册", screen.getSupportActionBar().getTitle());
        // The rules are checked in this order, each with its own toast: empty number, bad phone
        // format, empty password, empty confirmation, passwords that differ. None of these inputs
        // passes, so after 100 ms no account exists.
        fill(screen, "", "a", "a");
        assertEquals("账号不能为空，请填写！", ShadowToast.getTextOfLatestToast());
        fill(screen, "12800000001", "a", "a");
        assertEquals("请输入正确的手机格式！", ShadowToast.getTextOfLatestToast());
        fill(screen, "13800000001", "", "a");
        assertEquals("密码不能为空，请填写！", ShadowToast.getTextOfLatestToast());
        fill(screen, "13800000001", "a", "");
        assertEquals("确认密码不能为空，请填写！", ShadowToast.getTextOfLatestToast());
        fill(screen, "13800000001", "a", "b");
        assertEquals("两次输入密码不一致，请重新输入！", ShadowToast.getTextOfLatestToast());
        Thread.sleep(100);
        assertFalse(server.hasAccount("13800000001"));
    }

    @Test
    public void registerANewNumberThenAKnownOneAndCancel() throws Exception {
        // With isnew "1" the title asks for registration. Success returns to LoginActivity without
        // the iszhuce extra.
        RegisterActivity screen = registerScreen(new Intent().putExtra("isnew", "1"));
        assertEquals("新用户，请先进行如下注册！", screen.getSupportActionBar().getTitle());
        fill(screen, "13800000001", "secret", "secret");
        Intent next = nextStarted(screen);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertNull(next.getStringExtra("iszhuce"));
        assertTrue(server.hasAccount("13800000001"));

        // Registering the same number again returns iszhuce "1", and a login screen built from
        // that intent shows the already-registered title.
        screen = registerScreen(new Intent());
        fill(screen, "13800000001", "secret", "secret");
        next = nextStarted(screen);
        assertEquals("1", next.getStringExtra("iszhuce"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        assertEquals("已是注册用户,请直接登录", login.getSupportActionBar().getTitle());

        screen = registerScreen(new Intent());
        screen.findViewById(R.id.register_btn_cancel).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void registeringWithTheServerUnreachableSaysSo() throws Exception {
        RegisterActivity screen = registerScreen(new Intent());
        // The server is stopped after the screen is built, so the register call fails. The test
        // waits for the network-failure toast and expects no screen to be started.
        server.stop();
        fill(screen, "13800000002", "secret", "secret");
        await(() -> "注册失败，请检查网络！".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
