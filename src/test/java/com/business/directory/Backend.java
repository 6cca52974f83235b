package com.business.directory;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.business.directory.server.DirectoryServer;
import com.business.directory.session.AppGlobal;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

/**
 * Test helper: the stand-in back end at the configured server address (one per run), a fresh
 * store and session, and waiting for the app's network calls to land on the main thread.
 */
public final class Backend {

    private static DirectoryServer server;

    private Backend() {
    }

    public static synchronized DirectoryServer start() throws Exception {
        if (server == null) {
            server = new DirectoryServer(AppGlobal.ServerUrl);
        }
        server.publishedVersion = 1;
        Realm.getDefaultInstance().deleteAll();
        RuntimeEnvironment.getApplication().getSharedPreferences("DirectorySession", Context.MODE_PRIVATE).edit().clear().commit();
        return server;
    }

    /** Runs the main looper until the condition holds (10 s at most). */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** The texts that the screen shows, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
