package com.evvavex.spc;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import stubserver.StubServer;

/** Starts the server stand-in on a free loopback port and points the app's setting at it. */
class ServerTestSupport {

    static StubServer start(String newestVersion) throws Exception {
        StubServer server = new StubServer(0, newestVersion);
        System.setProperty("spc.server", server.address());
        System.setProperty("spc.account.server", server.address());
        return server;
    }

    static void stop(StubServer server) {
        server.stop();
        System.clearProperty("spc.server");
        System.clearProperty("spc.account.server");
    }

    /** Registers an account as RegisterActivity does. */
    static void register(StubServer server, String number, String password) throws Exception {
        Request request = new Request.Builder().url(server.address() + "/springMVC1/register?mName=" + number)
                .post(new FormBody.Builder().add("mPassword", password).build()).build();
        try (Response ignored = new OkHttpClient().newCall(request).execute()) {
            // the account now exists
        }
    }

    /** Runs the main looper until the condition holds: the app's calls answer on other threads. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        if (!condition.getAsBoolean()) throw new AssertionError("timed out");
    }

    /** The next activity that this one starts, once its server call has answered. */
    static Intent nextStarted(Activity activity) throws InterruptedException {
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }
}
