/*
 * Drives login, the welcome screen's appointment list, logout and exit through AppDriver's static
 * helpers, against data the tests can rewrite with reseed(). Each test starts with freshStart(),
 * then logs in or submits the login form and checks toasts, started intents and their extras,
 * dialogs and the stored session. Server replies arrive asynchronously, so checks that depend on
 * them wait with waitFor() on a condition such as the spinner stopping or a toast's text. The last
 * test uses the appointments adapter directly, with no screen.
 */
package com.brimedex;

import static com.brimedex.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.brimedex.Activity.LoginActivity;
import com.brimedex.Activity.MainActivity;
import com.brimedex.Activity.WelcomeActivity;
import com.brimedex.Adapters.AppointmentsAdapter;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.Model.Appointments;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.JSONParser;
import com.brimedex.Service.WebField;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Log in, the appointment list, log out and exit. */
@RunWith(RobolectricTestRunner.class)
public class LoginAndAppointmentsTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from what freshStart() sets up rather than
        // from what the previous test left.
        freshStart();
    }

    /**
     * Looks the id up inside the row view at this adapter position; the view must be a TextView,
     * or the cast fails.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        return ((TextView) rowView(list, position).findViewById(id)).getText().toString();
    }


    @Test
    public void loginShowsTheSpecialistsAppointments() {
        WelcomeActivity welcome = login(SPECIALIST, SPECIALIST_PASSWORD);
        RecyclerView list = view(welcome, R.id.lvAppointment);
        // The seeded specialist has five appointments, and row 0 is the accepted one between
        // Meredith Grey and Anna Brown.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("Anna Brown", rowText(list, 0, R.id.tvPatient));
        assertEquals("Meredith Grey", rowText(list, 0, R.id.tvSpecialist));
        assertEquals("18-12-2026", rowText(list, 0, R.id.tvDate));
        assertEquals("09:30", rowText(list, 0, R.id.tvTime));
        assertEquals("Accepted", rowText(list, 0, R.id.tvStatus));
        // Only the absence of the password key in the session preferences is checked; other stored
        // values are not constrained here.
        assertFalse(context().getSharedPreferences("BrimeDex_Session", 0).contains(SessionManager.KEY_PASS));
    }

    @Test
    public void wrongPasswordOrEmptyFieldStaysOnTheLoginScreen() {
        // A wrong password is refused by the server, so its toast arrives later and must be waited
        // for; the empty-field toasts below appear at once, with no request.
        LoginActivity login = submitLogin(SPECIALIST, "wrong");
        waitFor("the refusal", () -> "Invalid user name or password.".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        // Each empty-field case fills the other field, so each message is tied to exactly one
        // missing value.
        submitLogin(SPECIALIST, "");
        assertEquals("Please enter password", ShadowToast.getTextOfLatestToast());
        submitLogin("", SPECIALIST_PASSWORD);
        assertEquals("Please enter user name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void swipeRefreshReloadsWithoutDoublingRows() {
        WelcomeActivity welcome = login(SPECIALIST, SPECIALIST_PASSWORD);
        RecyclerView list = view(welcome, R.id.lvAppointment);
        // Called directly, as a swipe would. If the reload appended to the old rows instead of
        // replacing them, the count would be ten rather than five.
        welcome.onRefresh();
        waitFor("the reload", () -> !welcome.swipeRefreshLayout.isRefreshing());
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void openAppointmentsOpenTheConsultationWithIdsAndNames() {
        WelcomeActivity welcome = login(SPECIALIST, SPECIALIST_PASSWORD);
        // Refreshing first means the taps below hit rows bound by the reloaded adapter, not the
        // ones filled at login.
        welcome.onRefresh();
        waitFor("the reload", () -> !welcome.swipeRefreshLayout.isRefreshing());
        RecyclerView list = view(welcome, R.id.lvAppointment);

        // ACCEPTED, NOT_ATTENDED and CANCELLED are AppDriver's row positions for those statuses.
        // The accepted row passes the appointment id, its session id, the logged-in specialist as
        // name and the patient as opponent.
        tapRow(list, ACCEPTED);
        Intent intent = shadowOf(welcome).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("101", intent.getStringExtra("appointmentId"));
        assertEquals("session-101", intent.getStringExtra("sessionId"));
        assertEquals("Meredith Grey", intent.getStringExtra("name"));
        assertEquals("Anna Brown", intent.getStringExtra("opponent"));

        // A not-attended appointment still opens the consultation; only its id is checked.
        tapRow(list, NOT_ATTENDED);
        assertEquals("102", shadowOf(welcome).getNextStartedActivity().getStringExtra("appointmentId"));

        // A cancelled appointment starts no activity and shows a toast instead.
        tapRow(list, CANCELLED);
        assertNull(shadowOf(welcome).getNextStartedActivity());
        assertEquals("Appointment is cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aUserWithoutAppointmentsSeesTheNoDataText() throws Exception {
        // tom can log in but has no appointments in the seed, so the no-data text is shown and the
        // list is hidden.
        WelcomeActivity welcome = login("tom", "tom2026");
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.tvNoDataFound).getVisibility());
        assertEquals(View.GONE, welcome.findViewById(R.id.lvAppointment).getVisibility());

        // Once tom has an appointment, a refresh shows the list in place of the text.
        reseed(seed -> seed.replace("\"Id\": \"103\", \"Specialist\": \"dr.grey\", \"Patient\": \"anna\"",
                "\"Id\": \"103\", \"Specialist\": \"dr.grey\", \"Patient\": \"tom\""));
        welcome.onRefresh();
        waitFor("the reload", () -> !welcome.swipeRefreshLayout.isRefreshing());
        // One row, because the rewritten seed now names tom as the patient of appointment 103.
        assertEquals(1, ((RecyclerView) welcome.findViewById(R.id.lvAppointment)).getAdapter().getItemCount());
        assertEquals(View.GONE, welcome.findViewById(R.id.tvNoDataFound).getVisibility());
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.lvAppointment).getVisibility());
    }

    @Test
    public void aRefreshTheServerRefusesStopsSpinning() {
        WelcomeActivity welcome = login(SPECIALIST, SPECIALIST_PASSWORD);
        // Replacing the stored unique key makes the next request carry a key the server refuses;
        // the spinner must still stop on that refusal.
        SessionManager.setUniqueKey(context(), "expired");
        welcome.onRefresh();
        waitFor("the refusal to stop the spinner", () -> !welcome.swipeRefreshLayout.isRefreshing());
    }

    @Test
    public void aFailedRequestNeitherBlocksTheScreenNorReturnsTheLastReply() throws Exception {
        JSONObject login = new JSONObject().put("UserName", SPECIALIST).put("Password", SPECIALIST_PASSWORD);
        JSONParser parser = new JSONParser();
        assertEquals("Success", parser.getJSONFromUrl(WebField.BASE_IP + "Login", login).getString("Message"));
        assertNull(parser.getJSONFromUrl("http://127.0.0.1:1/Login", login));
        // A successful call just before the failing GET, so a parser that kept its last reply
        // would hand it back instead of null.
        parser.getJSONFromUrl(WebField.BASE_IP + "Login", login);
        assertNull(parser.getJsonData("http://127.0.0.1:1/GetAppointment"));

        // A listener that throws leaves no progress dialog on screen.
        WelcomeActivity welcome = login(SPECIALIST, SPECIALIST_PASSWORD);
        // With the same login body the reply succeeds, so status is true and the listener throws
        // inside the callback.
        new GetJsonWithCallBack(welcome, login, 1, "Login", (result, status) -> {
            if (status) {
                throw new IllegalStateException("listener failed");
            }
        }).execute();
        // Every dialog shown so far is checked, not only the latest, so any one still showing
        // keeps the wait going.
        waitFor("the dialog to go", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    @Test
    public void logoutReturnsToTheLoginScreenAndTheNextStartAsksAgain() {
        WelcomeActivity welcome = login(SPECIALIST, SPECIALIST_PASSWORD);
        // While logged in, the launcher goes straight to the list.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());

        welcome.findViewById(R.id.ivLogout).performClick();
        // answer() is given the dialog's message and the button to press; POSITIVE confirms the
        // logout.
        answer("Do you want to logout?", DialogInterface.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());

        // A fresh launch after logout starts no activity and shows the login form, so no logged-in
        // session is left.
        LoginActivity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNull(shadowOf(next).getNextStartedActivity());
        assertEquals(View.VISIBLE, next.findViewById(R.id.edtUserName).getVisibility());
    }

    @Test
    public void backAsksBeforeExiting() {
        WelcomeActivity welcome = login(SPECIALIST, SPECIALIST_PASSWORD);
        // NEGATIVE leaves the activity running. A second back press opens the same question again,
        // and POSITIVE finishes the activity.
        welcome.onBackPressed();
        answer("Are you sure you want to exit the application?", DialogInterface.BUTTON_NEGATIVE);
        assertFalse(welcome.isFinishing());

        welcome.onBackPressed();
        answer("Are you sure you want to exit the application?", DialogInterface.BUTTON_POSITIVE);
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void appointmentsAdapterAnnouncesEveryAddedRow() {
        AppointmentsAdapter adapter = new AppointmentsAdapter(context(), "", new ArrayList<>(), null);
        // inserted() returns how many rows the adapter announced as inserted while addAll ran; two
        // rows are added, so two are expected.
        assertEquals(2, inserted(adapter, () -> adapter.addAll(Arrays.asList(new Appointments(), new Appointments()))));
    }
}
