/*
 * Test helpers shared by the SDK tests. A test calls start in setup and triggers an action, then
 * calls settle so that background requests and their main-thread answers have run. It then reads
 * what the local platform server recorded, through last or PlatformServer.received.
 */
package com.obdelix.game.platform;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.webkit.WebView;

import com.obdelix.game.lib.net.UrlManager;
import com.telmerel.sdk.utils.WebViewActivity;
import com.zenvora.zxqy.uc.R;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.robolectric.Robolectric;

/** What the tests share: the platform stand-in, waiting for requests, and the payment page. */
public final class Harness {

    public static void start() throws IOException {
        PlatformServer.start();
        // The server stays up between tests, so the static swop is reset here to 1, the web-page
        // route, in case an earlier test changed it.
        PlatformServer.setSwop(1);
    }

    /** Finishes every request started so far, and those their answers start, and runs their answers. */
    public static void settle() throws InterruptedException {
        for (int round = 0; round < 3; round++) {
            CountDownLatch done = new CountDownLatch(1);
            // The serial executor runs tasks in order, so this latch only opens once every task
            // queued before it is done. Idling the main looper then runs the callbacks those tasks
            // posted. Three rounds cover an answer that starts a request whose answer starts one
            // more.
            AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);
            done.await(10, TimeUnit.SECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    public static Map<String, String> last(String address) {
        List<Map<String, String>> received = PlatformServer.received(address);
        // Throws when nothing has been sent to that address yet.
        return received.get(received.size() - 1);
    }

    /** Opens the payment page that intent asks for; the page then reports paid or not paid. */
    public static WebViewActivity pay(Intent intent, boolean paid) {
        assertEquals(WebViewActivity.class.getName(), intent.getComponent().getClassName());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(intent.getStringExtra("url"), shadowOf(webView).getLastLoadedUrl());
        // Hands the page's WebViewClient the result address that the server's page button loads,
        // with paid 1 or 0, as if the user had finished paying there.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                UrlManager.PAY_RESULT_URL + "?paid=" + (paid ? 1 : 0));
        return page;
    }
}
