package com.business.directory;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.business.directory.connection.ApiConnection;
import com.business.directory.connection.ApplicationSingleton;
import com.business.directory.model.ValidateOtpResponse;
import com.business.directory.server.DirectoryServer;
import com.business.directory.session.AppGlobal;
import com.business.directory.session.SessionManager;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import io.realm.Realm;

import static org.robolectric.Shadows.shadowOf;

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
        server.load();
        server.codes.clear();
        server.requests.clear();
        server.down = false;
        Realm.getDefaultInstance().deleteAll();
        new SessionManager(RuntimeEnvironment.getApplication()).logoutUser();
        return server;
    }

    /** Signs in as the app does (code request, then the code) and keeps the session. */
    public static void login(String phone) {
        ApiConnection.login("device", phone, "+91", "").blockingFirst();
        ValidateOtpResponse tokens = ApiConnection.submitOtp(phone, server.codes.get(phone)).blockingFirst();
        SessionManager session = new SessionManager(RuntimeEnvironment.getApplication());
        session.createLoginSession(tokens.getAccess_token(), tokens.getRefresh_token());
        session.setValuesSession("LoginNumber", phone);
        ApplicationSingleton.setAuthKey(tokens.getAccess_token());
    }

    /** Each row of the list as the texts it shows, joined by a space. */
    public static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            rows.add(text(holder.itemView));
        }
        return rows;
    }

    /** The texts that a view (attached or not) shows, joined by a space. */
    public static String text(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts, false);
        return String.join(" ", texts);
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

    /** The next screen that the app starts, once it has started one (the splash waits 2 s). */
    public static Intent nextScreen() throws InterruptedException {
        Intent[] next = new Intent[1];
        await(() -> {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next[0] != null;
        });
        return next[0];
    }

    /** The texts that the screen shows, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts, true);
        return texts;
    }

    private static void collect(View view, List<String> texts, boolean attached) {
        if (attached ? !view.isShown() : view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, attached);
            }
        }
    }
}
