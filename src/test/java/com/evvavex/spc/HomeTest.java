/*
 * Robolectric tests of the home screens. They check that every kind button on MainActivity starts
 * SteelPriceActivity carrying the matching SteelCate, and that the agreement and policy links open
 * their screens. They also check that the account-cancel button (tv_zhzx) deletes local data only
 * when the remembered number is the one registered on a StubServer. The server field is filled by
 * loggedInWithData or left null, and the @After method stops it after each test.
 */
package com.evvavex.spc;

import static com.evvavex.spc.ServerTestSupport.await;
import static com.evvavex.spc.ServerTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.evvavex.spc.model.Client;
import com.evvavex.spc.model.SteelCate;
import com.evvavex.spc.model.SteelShop;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private StubServer server;

    @After
    public void stopServer() {
        // Tests that build no server leave the field null, so stop, which also clears the server
        // system properties, runs only when one was started.
        if (server != null) ServerTestSupport.stop(server);
    }

    @Test
    public void eachKindButtonOpensItsCalculator() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] buttons = {R.id.fgtv, R.id.ygtv, R.id.bgtv, R.id.gbtv, R.id.hwbtv, R.id.ygangtv, R.id.lwgtv,
                R.id.jgtv, R.id.llgtv, R.id.cxgtv, R.id.hxgtv, R.id.cgtv, R.id.gzgtv, R.id.caigtv, R.id.zdytv};
        String[] names = {"方管", "圆管", "扁铁", "钢板", "花纹钢板", "圆钢", "螺纹钢", "角钢", "六棱钢", "C型钢",
                "H型钢", "槽钢", "工字钢", "彩钢", "自定义"};
        // The two arrays pair up by index, so buttons[i] must open a calculator whose SteelCate is
        // named names[i]. getNextStartedActivity also removes the intent it returns, so each pass
        // sees only its own click.
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(SteelPriceActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(names[i], ((SteelCate) intent.getSerializableExtra("cate")).getCateName());
        }
        // The H-beam intent is then given to a real SteelPriceActivity to check that its title is
        // a fixed prefix joined to the kind's name.
        main.findViewById(R.id.hxgtv).performClick();
        SteelPriceActivity calculator = Robolectric.buildActivity(SteelPriceActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        assertEquals("钢材计算器--H型钢", calculator.getSupportActionBar().getTitle());
    }

    @Test
    public void theAgreementAndPolicyLinksOpenTheirScreens() {
        SteelCateListActivity home = Robolectric.buildActivity(SteelCateListActivity.class).setup().get();
        home.findViewById(R.id.tv_yhxy).performClick();
        assertEquals(UserPolicyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tv_yszc).performClick();
        assertEquals(PrivacyPolicyActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Registers 13800000001 on a server that reports version "1.0", remembers the given number
     * with autologin on, and saves one Client and one SteelShop row. Passing a number other than
     * the registered one is how the unknown-account test is set up.
     */
    private MainActivity loggedInWithData(String number) throws Exception {
        server = ServerTestSupport.start("1.0");
        ServerTestSupport.register(server, "13800000001", "secret");
        // commit writes synchronously, so the values are stored before MainActivity is built
        // below.
        RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                .putString("Username", number).putBoolean("autologin", true).commit();
        ClientTest.client("华东钢材", "张三", "13800000001");
        SteelShop line = new SteelShop();
        line.setSort("方管");
        line.save();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void cancellingTheLoggedInAccountDeletesItsDataAndOpensLogin() throws Exception {
        MainActivity main = loggedInWithData("13800000001");
        main.findViewById(R.id.tv_zhzx).performClick();
        // nextStarted waits for the cancel call, which answers on another thread, before the
        // intent is read.
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertFalse(server.hasAccount("13800000001"));
        assertTrue(DataSupport.findAll(SteelShop.class).isEmpty());
        assertTrue(DataSupport.findAll(Client.class).isEmpty());
        SharedPreferences sp = main.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
        assertFalse(sp.getBoolean("autologin", false));
        assertTrue(main.isFinishing());
    }

    @Test
    public void anAnswerThatComesAfterTheHomeClosedStillSignsOut() throws Exception {
        // A bare loopback socket on a free port lets the test hold the app's cancel request open.
        // The activity is destroyed before the answer is written by hand. The Content-Length of 12
        // is the length of {"status":1}.
        try (ServerSocket account = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            System.setProperty("spc.account.server", "http://127.0.0.1:" + account.getLocalPort());
            RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE).edit()
                    .putString("Username", "13800000001").putBoolean("autologin", true).commit();
            controller.get().findViewById(R.id.tv_zhzx).performClick();
            try (Socket call = account.accept()) {
                // The home screen is closed while the request is still waiting, so the answer
                // below arrives after it is gone.
                controller.pause().stop().destroy();
                call.getOutputStream().write(("HTTP/1.1 200 OK\r\nContent-Length: 12\r\nConnection: close\r\n\r\n"
                        + "{\"status\":1}").getBytes("UTF-8"));
            } finally {
                // The property is cleared in finally so that a failed accept or write does not
                // point later tests at a closed port.
                System.clearProperty("spc.account.server");
            }
            SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("userinfo", Context.MODE_PRIVATE);
            // await idles the main looper, so anything the late answer posts gets to run before
            // autologin is checked.
            await(() -> !sp.getBoolean("autologin", false));
        }
    }

    @Test
    public void cancellingAnUnknownAccountDeletesNothing() throws Exception {
        MainActivity main = loggedInWithData("13900000000");
        main.findViewById(R.id.tv_zhzx).performClick();
        await(() -> server.served("/zxAccount") == 1);
        // The server counts the request before the app has read its answer. The sleep gives the
        // answer time to arrive, and the idle runs what it posted, so the checks below see the
        // outcome and not the earlier state.
        Thread.sleep(100);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertTrue(server.hasAccount("13800000001"));
        assertEquals(1, DataSupport.findAll(SteelShop.class).size());
        assertEquals(1, DataSupport.findAll(Client.class).size());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }
}
