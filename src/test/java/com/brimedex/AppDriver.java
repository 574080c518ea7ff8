package com.brimedex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.brimedex.Activity.LoginActivity;
import com.brimedex.Activity.MainActivity;
import com.brimedex.Activity.WelcomeActivity;
import com.brimedex.AppUtils.Constants;
import com.brimedex.Fragments.HomeFragment;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.Session;
import com.opentok.android.Stream;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubbackend.StubBackend;

/** Drives the app under Robolectric against the stub back end, as a user would. */
public final class AppDriver {

    public static final String SPECIALIST = "dr.grey";
    public static final String SPECIALIST_PASSWORD = "grey2026";
    public static final String PATIENT = "anna";
    public static final String PATIENT_PASSWORD = "anna2026";
    /** Seeded appointment list positions: 101 Accepted, 102 Not Attended, 103 Cancelled. */
    public static final int ACCEPTED = 0;
    public static final int NOT_ATTENDED = 1;
    public static final int CANCELLED = 2;

    private AppDriver() {
    }

    /** The back end with its seed data, no video sessions, and the app's shared statics cleared. */
    public static void freshStart() {
        StubBackend.start();
        System.clearProperty("stub.data");
        StubBackend.reset();
        Session.reset();
        Constants.DOC_TYPE = "";
        Constants.endConsu = false;
        HomeFragment.mSession = null;
    }

    /** Reseeds the back end from a copy of its seed data that this function changes. */
    public static void reseed(UnaryOperator<String> change) throws IOException {
        Path data = Files.createDirectories(Paths.get("target", "stub-data-test"));
        String seed = new String(Files.readAllBytes(Paths.get("stubs/backend/data/seed.json")), StandardCharsets.UTF_8);
        Files.write(data.resolve("seed.json"), change.apply(seed).getBytes(StandardCharsets.UTF_8));
        System.setProperty("stub.data", data.toString());
        StubBackend.reset();
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs what is due on the main looper, letting 20 ms pass so that frames and delays run. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Idles the main looper until the condition holds; background requests run meanwhile. */
    public static void waitFor(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets background requests that nobody waits for finish. */
    public static void settle() {
        for (int i = 0; i < 30; i++) {
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static Intent waitForStarted(Activity activity) {
        final Intent[] next = new Intent[1];
        waitFor("an activity started by " + activity.getClass().getSimpleName(),
                () -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Fills the launcher's login form and taps Login; returns the launcher. */
    public static LoginActivity submitLogin(String user, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.edtUserName)).setText(user);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        return login;
    }

    /** Logs in at the launcher and returns the appointment list it opens, once loaded. */
    public static WelcomeActivity login(String user, String password) {
        LoginActivity login = submitLogin(user, password);
        WelcomeActivity welcome = start(WelcomeActivity.class, waitForStarted(login));
        RecyclerView list = welcome.findViewById(R.id.lvAppointment);
        waitFor("the appointment list", () -> list.getAdapter().getItemCount() > 0
                || welcome.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        return welcome;
    }

    /** The view of a row of a RecyclerView, once it is laid out. */
    public static View rowView(RecyclerView list, int position) {
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void tapRow(RecyclerView list, int position) {
        rowView(list, position).performClick();
    }

    /** Logs in, taps the appointment at this list position and returns the consultation, connected. */
    public static MainActivity openConsultation(String user, String password, int position) {
        WelcomeActivity welcome = login(user, password);
        tapRow(welcome.findViewById(R.id.lvAppointment), position);
        MainActivity main = start(MainActivity.class, waitForStarted(welcome));
        waitFor("the session to connect",
                () -> HomeFragment.mSession != null && HomeFragment.mSession.getConnection() != null);
        return main;
    }

    public static HomeFragment home(MainActivity main) {
        return (HomeFragment) main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** The screen open in the consultation's content frame. */
    public static Fragment openScreen(MainActivity main) {
        return home(main).getChildFragmentManager().findFragmentById(R.id.content_frame);
    }

    public static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    /** Checks the message of the dialog on screen and taps one of its buttons. */
    public static void answer(String message, int button) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(button).performClick();
        idle();
    }

    /** The other participant of a consultation: a second stand-in session with the same id. */
    public static class Remote implements Session.SessionListener, Session.SignalListener {
        public final Session session;
        public final List<String> signals = new ArrayList<>();
        public final List<Stream> streams = new ArrayList<>();
        public Publisher publisher;

        public Remote(String sessionId) {
            session = new Session.Builder(context(), "45764872", sessionId).build();
            session.setSessionListener(this);
            session.setSignalListener(this);
            session.connect("remote-token");
            waitFor("the remote side to connect", () -> session.getConnection() != null);
        }

        public void publish() {
            publisher = new Publisher.Builder(context()).build();
            publisher.setName("Remote");
            session.publish(publisher);
            idle();
        }

        /** Waits until a signal of this type with this data has arrived from the app. */
        public void waitForSignal(String type, String data) {
            waitFor("signal " + type + "/" + data, () -> signals.contains(type + "/" + data));
        }

        @Override
        public void onSignalReceived(Session session, String type, String data, Connection connection) {
            if (!connection.getConnectionId().equals(session.getConnection().getConnectionId())) {
                signals.add(type + "/" + data);
            }
        }

        @Override
        public void onConnected(Session session) {
        }

        @Override
        public void onDisconnected(Session session) {
        }

        @Override
        public void onStreamReceived(Session session, Stream stream) {
            streams.add(stream);
        }

        @Override
        public void onStreamDropped(Session session, Stream stream) {
            streams.remove(stream);
        }

        @Override
        public void onError(Session session, OpentokError error) {
        }
    }

    /** Runs this change of an adapter and returns how many rows it announced as inserted. */
    public static int inserted(RecyclerView.Adapter<?> adapter, Runnable change) {
        int[] rows = {0};
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int start, int count) {
                rows[0] += count;
            }
        });
        change.run();
        return rows[0];
    }

    /** Taps an entry of the list dialog on screen (AlertDialog.Builder.setItems). */
    public static void chooseItem(String item) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView items = dialog.getListView();
        for (int i = 0; i < items.getCount(); i++) {
            if (item.equals(items.getItemAtPosition(i).toString())) {
                items.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        fail("no entry " + item);
    }

    /** Asks the back end directly as this user (logging in first), for what a test can't see on screen. */
    public static JSONObject backend(String user, String password, String mode, JSONObject request) throws Exception {
        JSONObject login = new JSONObject().put("UserName", user).put("Password", password);
        request.put("UniqueKey", new JSONObject(new String(fetch(StubBackend.start() + "Login", login), "UTF-8"))
                .getJSONObject("Response").getString("UniqueKey"));
        return new JSONObject(new String(fetch(StubBackend.start() + mode, request), "UTF-8"));
    }

    /** The body of a GET, or of a POST of this JSON when it is not null. */
    public static byte[] fetch(String url, JSONObject post) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (post != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            connection.getOutputStream().write(post.toString().getBytes("UTF-8"));
        }
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = connection.getInputStream()) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        return body.toByteArray();
    }

    /** Opens the specialist's side menu with its button and taps the entry at this position. */
    public static void tapMenu(MainActivity main, int position) {
        main.findViewById(R.id.imgvw_menu).performClick();
        ListView menu = main.findViewById(R.id.menu_list);
        menu.setSelection(position);
        waitFor("menu entry " + position, () -> menu.getFirstVisiblePosition() <= position
                && menu.getLastVisiblePosition() >= position);
        menu.performItemClick(menu.getChildAt(position - menu.getFirstVisiblePosition()), position, position);
    }
}
