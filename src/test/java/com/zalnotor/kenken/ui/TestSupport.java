package com.zalnotor.kenken.ui;

import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.zalnotor.kenken.huawei.R;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.robolectric.RuntimeEnvironment;

/** Shared by the tests and the start example: the looper loop and the ad-config stand-in server. */
public final class TestSupport {
    /** Runs the paused main looper until done holds; work on other threads (Rx, OkHttp, the generator) posts back to it. */
    public static void idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The ad-config stand-in: serves the files under stubs/ on the port that R.string.ad_config_base_url names. */
    public static MockWebServer startConfigServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                Path file = Paths.get("stubs", request.getPath().substring(1)).normalize();
                try {
                    return new MockResponse().setBody(new String(Files.readAllBytes(file), "UTF-8"));
                } catch (Exception e) {
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        Uri base = Uri.parse(RuntimeEnvironment.getApplication().getString(R.string.ad_config_base_url));
        server.start(base.getPort());
        return server;
    }
}
