/*
 * Runs end-to-end consultation scenarios under Robolectric. Each test starts from freshStart,
 * opens appointment 101 as the specialist or the patient through AppDriver, and checks what the
 * HomeFragment and the screen in its content frame show. A Remote joined to session-101 plays the
 * other side: it publishes video, records the signals the app sends, and sends patientView and
 * chngDoctorView signals itself. The small view helpers all read through main, so a test must set
 * it before calling them. VIEWS ties each patientView value to the screen class it opens, and both
 * the menu test and the following test walk it.
 */
package com.brimedex;

import static com.brimedex.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.brimedex.Activity.LoginActivity;
import com.brimedex.Activity.MainActivity;
import com.brimedex.Activity.WelcomeActivity;
import com.brimedex.Fragments.*;
import com.brimedex.Model.MenuItem;
import com.opentok.android.Publisher;
import com.opentok.android.Subscriber;

import java.time.Duration;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

/** The consultation's call, mute, camera, end, recording, side menu and the patient following. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {

    /** patientView data and the screen it opens. */
    private static final Object[][] VIEWS = {
            {"PatientPhysicalRecord", ViewHistoryFragment.class}, {"Diagnosis", ClinicalImpressionFragment.class},
            {"Observation", ObservationFragment.class}, {"Investigation", MedicalInvestigationFragment.class},
            {"Drugs", PrescribeMedicationsFragment.class}, {"SurgicalProcedure", SurgicalProcedureFragment.class},
            {"ReferTherapist", ReferTherapistFragment.class}, {"PateintBloodPressure", BloodPressureFragment.class},
            {"PateintBloodGlucose", BloodGlucoseFragment.class}, {"PateintBloodOxygen", BloodOxygenFragment.class}};

    /**
     * Set by each test, directly or through openFromTheList, before in, text, icon, showing, onIt
     * or onScreen are used. JUnit makes a new instance per test, so it never carries over.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // HomeFragment.mSession and the Constants fields are static, so without this a session or
        // document type from one test would still be set in the next.
        freshStart();
    }

    private <T extends View> T in(int id) {
        // Searches only the HomeFragment's view tree and returns null when the id is absent,
        // unlike AppDriver.view, which asserts.
        return home(main).getView().findViewById(id);
    }

    private String text(int id) {
        return ((TextView) in(id)).getText().toString();
    }

    private int icon(int id) {
        // Gives the resource id the drawable was made from, so icons compare against R.drawable
        // constants, for example microphone_off after one tap.
        return shadowOf(((ImageView) in(id)).getDrawable()).getCreatedFromResId();
    }

    private boolean showing(int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both give false.
        return in(id).getVisibility() == View.VISIBLE;
    }

    private <T extends View> T onIt(int id) {
        // The screen behind this lookup changes whenever a menu entry or a signal replaces the
        // fragment in the content frame.
        return openScreen(main).getView().findViewById(id);
    }

    private boolean onScreen(Class<?> screen) {
        // Needs both the right fragment type and a visible frame, so a hidden frame that still
        // holds that fragment gives false.
        return screen.isInstance(openScreen(main)) && showing(R.id.content_frame);
    }

    private static void toast(String text) {
        // Polls instead of asserting once, because the toast follows a background request or
        // signal; waitFor fails after its time limit.
        waitFor(text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Taps the side menu entry and lets its 150 ms delay pass. */
    private static void menu(int position) {
        // Clicks the list item directly with a null view, so the drawer need not be open, unlike
        // AppDriver.tapMenu.
        MainActivity.menuList.performItemClick(null, position, position);
        // 200 ms is more than the 150 ms delay, so the delayed screen change has run when this
        // returns; AppDriver.idle's 20 ms would not reach it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    /** Waits until no request shows its progress dialog. */
    private static void quiet() {
        // Any dialog still showing, not only a progress dialog, keeps this waiting until waitFor's
        // time limit.
        waitFor("the requests", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
    }

    /** Posts a mode for appointment 101 to the back end as this user, as another client would. */
    private static JSONObject backEnd(String mode, String user, String password, String... keysAndValues) throws Exception {
        // Every request names appointment 101, the seeded Accepted appointment that the tests
        // open.
        JSONObject request = new JSONObject().put("appointmentId", "101");
        // Arguments come as key and value pairs, so ("ArchiveID", archive) adds one entry; an odd
        // count throws ArrayIndexOutOfBoundsException at the last key.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            request.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // backend logs in as this user first and adds the returned UniqueKey to the request.
        return backend(user, password, mode, request);
    }

    @SuppressWarnings("unchecked")
    private Subscriber subscriber() throws Exception {
        // Reflection reaches the private list. Because the first entry is taken, this must be
        // called only once the remote video is shown, or get(0) throws IndexOutOfBoundsException.
        java.lang.reflect.Field field = HomeFragment.class.getDeclaredField("subscriberArrayList");
        field.setAccessible(true);
        return ((List<Subscriber>) field.get(home(main))).get(0);
    }

    @Test
    public void theSpecialistsCallShowsBothVideosAndTellsWhenThePatientLeaves() {
        main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        // Confirms the call joined the session for appointment 101, the same id the Remote below
        // joins.
        assertEquals("session-101", HomeFragment.mSession.toString());
        // The specialist's own camera view is the first child of the specialist container.
        assertSame(home(main).mPublisher.getView(), ((ViewGroup) in(R.id.subscriber_container_Specialist)).getChildAt(0));
        assertEquals("Mr. Meredith Grey", text(R.id.tvH1));
        assertEquals("Mr. Anna Brown", text(R.id.tvFramePatient));
        // The specialist sees the menu button and their own controls but no upload card; the
        // patient test checks the reverse.
        assertTrue(showing(R.id.imgvw_menu) && showing(R.id.llSpecialist) && !showing(R.id.cvUpload));

        Remote patient = new Remote("session-101");
        waitFor("the specialist's stream", () -> patient.streams.size() == 1);
        patient.publish();
        ViewGroup video = in(R.id.subscriber_container_Patient);
        waitFor("the patient's video", () -> video.getChildCount() == 1);
        // Leaving the session makes the app toast and empty the patient container, both checked
        // next.
        patient.session.disconnect();
        toast("Opponent Disconnected");
        assertEquals(0, video.getChildCount());

        in(R.id.imgvw_menu).performClick();
        // drawerLayout and LinOpen are static fields of MainActivity, read without the activity
        // instance.
        DrawerLayout drawer = MainActivity.drawerLayout;
        waitFor("the open menu", () -> {
            drawer.computeScroll();     // what each drawn frame does; Robolectric draws none
            return drawer.isDrawerOpen(MainActivity.LinOpen);
        });
    }

    @Test
    public void thePatientSeesTheDoctorAndTheUploadCardButNoMenu() {
        main = openConsultation(PATIENT, PATIENT_PASSWORD, ACCEPTED);
        // For the patient, the header and frame labels swap roles and take the Dr. title instead
        // of Mr.
        assertEquals("Dr. Anna Brown", text(R.id.tvH1));
        assertEquals("Dr. Meredith Grey", text(R.id.tvFramePatient));
        assertTrue(!showing(R.id.imgvw_menu) && !showing(R.id.llSpecialist) && showing(R.id.cvUpload));
        // Locked closed, so the drawer cannot be swiped open even though its button is hidden.
        assertEquals(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, MainActivity.drawerLayout.getDrawerLockMode(MainActivity.LinOpen));

        Remote specialist = new Remote("session-101");
        specialist.publish();
        ViewGroup video = in(R.id.subscriber_container_Patient);
        waitFor("the specialist's video", () -> video.getChildCount() == 1);
        // The upload card opens the upload screen beside the video; a second tap returns to the video.
        in(R.id.cvUpload).performClick();
        // Runs the work posted to the main looper, such as the fragment change, before the checks.
        idle();
        assertTrue(onScreen(UploadFragment.class) && video.getChildCount() == 0);
        in(R.id.cvUpload).performClick();
        idle();
        assertTrue(!showing(R.id.content_frame) && video.getChildCount() == 1);
    }

    @Test
    public void microphoneSpeakersAndCameraSwitch() throws Exception {
        main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        Remote patient = new Remote("session-101");
        patient.publish();
        // Both conditions are needed: the remote must have the app's stream for the microphone
        // check, and the app must show the remote video before subscriber() is read.
        waitFor("both videos", () -> patient.streams.size() == 1
                && ((ViewGroup) in(R.id.subscriber_container_Patient)).getChildCount() == 1);

        in(R.id.ivRecSpecialist).performClick();
        assertEquals(R.drawable.microphone_off, icon(R.id.ivRecSpecialist));
        // Muting the app's microphone shows on the remote side as a stream without audio.
        assertFalse(patient.streams.get(0).hasAudio());
        in(R.id.ivRecSpecialist).performClick();
        assertTrue(patient.streams.get(0).hasAudio());

        // Taken after both videos are up, so the list already holds its first entry.
        Subscriber subscriber = subscriber();
        // This speaker controls whether the app receives the remote audio; the remote's own stream
        // keeps its audio.
        in(R.id.ivRecPatient).performClick();
        assertEquals(R.drawable.speaker_off, icon(R.id.ivRecPatient));
        assertFalse(subscriber.getSubscribeToAudio());
        in(R.id.ivRecPatient).performClick();
        assertTrue(subscriber.getSubscribeToAudio());
        // The side speaker works once a screen has moved the patient's video to the side.
        menu(2);
        // Lets entry 2's requests finish before the side speaker is tapped.
        quiet();
        in(R.id.ivRecSidePatient).performClick();
        assertEquals(R.drawable.speaker_off, icon(R.id.ivRecSidePatient));
        // The side icon and the main speaker icon drive the same subscriber.
        assertFalse(subscriber.getSubscribeToAudio());
        in(R.id.ivRecSidePatient).performClick();
        assertTrue(subscriber.getSubscribeToAudio());

        Publisher publisher = home(main).mPublisher;
        // Starts on camera 1; each cameraSwitch tap alternates it between 1 and 0.
        assertEquals(1, publisher.getCameraId());
        in(R.id.cameraSwitch).performClick();
        assertEquals(0, publisher.getCameraId());
        in(R.id.cameraSwitch).performClick();
        assertEquals(1, publisher.getCameraId());
    }

    /** With no network as the consultation opens there is no call: the microphone keeps its icon, slides and screens still open. */
    @Test
    public void withoutACallTheMicrophoneKeepsItsIconAndSlidesAndScreensStillOpen() {
        WelcomeActivity welcome = login(SPECIALIST, SPECIALIST_PASSWORD);
        tapRow(welcome.findViewById(R.id.lvAppointment), ACCEPTED);
        // The network goes only after the row tap, so the appointment list has loaded and only the
        // consultation starts offline.
        ConnectivityManager connectivity = context().getSystemService(ConnectivityManager.class);
        // Kept so the network can be restored for the slide and screen requests.
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main = start(MainActivity.class, waitForStarted(welcome));
        // Waiting for this toast confirms the consultation opened without starting a call.
        toast("Internet is not available");
        in(R.id.ivRecSpecialist).performClick();
        // With no call running, the tap leaves the plain microphone icon instead of switching to
        // microphone_off.
        assertEquals(R.drawable.microphone, icon(R.id.ivRecSpecialist));

        // Back online before the slide and screen requests run.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        // This card shows the lvSlides list; tapRow waits until row 1 is laid out.
        in(R.id.cvAnaIllu).performClick();
        tapRow(in(R.id.lvSlides), 1);
        // Entries 9 and 10 open the Observation and Diagnosis screens, as in the menu test's
        // table.
        menu(9);
        waitFor("the observation", () -> onScreen(ObservationFragment.class));
        menu(10);
        waitFor("the diagnosis", () -> onScreen(ClinicalImpressionFragment.class));
        // No session was created at any point, even after the network returned.
        assertTrue(HomeFragment.mSession == null);
    }

    /** Opens appointment 101 from the specialist's list and returns the list. */
    private WelcomeActivity openFromTheList() {
        // Same steps as openConsultation, but this keeps the list activity so it can be resumed
        // after the consultation ends.
        WelcomeActivity welcome = login(SPECIALIST, SPECIALIST_PASSWORD);
        tapRow(welcome.findViewById(R.id.lvAppointment), ACCEPTED);
        main = start(MainActivity.class, waitForStarted(welcome));
        waitFor("the session", () -> HomeFragment.mSession != null && HomeFragment.mSession.getConnection() != null);
        return welcome;
    }

    /** Waits for the consultation to close, returns to the list and sees it reload: 101 is Completed now. */
    private void endsAndTheListReloads(WelcomeActivity welcome) {
        // isFinishing turns true once the consultation has called finish.
        waitFor("the end", main::isFinishing);
        // Robolectric does not bring the list back to the front by itself, so its onResume is
        // called directly to start the reload.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(welcome);
        RecyclerView list = welcome.findViewById(R.id.lvAppointment);
        // Waits for a laid-out first row and for its status text, since the row can show its old
        // status until the reload arrives.
        waitFor("the reloaded list", () -> list.findViewHolderForAdapterPosition(ACCEPTED) != null
                && "Completed".equals(((TextView) list.findViewHolderForAdapterPosition(ACCEPTED)
                .itemView.findViewById(R.id.tvStatus)).getText().toString()));
    }

    @Test
    public void theEndCardAsksThenEndsTheConsultation() {
        WelcomeActivity welcome = openFromTheList();
        in(R.id.cvEndConsu).performClick();
        answer("Do you want to terminate this Consultation?", DialogInterface.BUTTON_NEGATIVE);
        // Lets any request started by the declined dialog finish before checking that the
        // consultation stayed open.
        settle();
        assertFalse(main.isFinishing());
        in(R.id.cvEndConsu).performClick();
        // Confirming ends the consultation the same way the back button does in the test below.
        answer("Do you want to terminate this Consultation?", DialogInterface.BUTTON_POSITIVE);
        endsAndTheListReloads(welcome);
    }

    @Test
    public void theScreenIsKeptOnOnlyWhileTheConsultationIsInFront() {
        WelcomeActivity welcome = login(SPECIALIST, SPECIALIST_PASSWORD);
        tapRow(welcome.findViewById(R.id.lvAppointment), ACCEPTED);
        // Built by hand instead of with start, to keep the controller that drives pause, resume
        // and destroy.
        ActivityController<MainActivity> consultation =
                Robolectric.buildActivity(MainActivity.class, waitForStarted(welcome)).setup();
        // The most recent wake lock is taken to be the consultation's.
        PowerManager.WakeLock screen = ShadowPowerManager.getLatestWakeLock();
        assertTrue(screen.isHeld());
        consultation.pause();
        assertFalse(screen.isHeld());
        consultation.resume();
        assertTrue(screen.isHeld());
        // After the full teardown the lock must end up released, not acquired again on the way.
        consultation.pause().stop().destroy();
        assertFalse(screen.isHeld());
    }

    @Test
    public void backAsksToLeaveAndEndsTheConsultationTheSameWay() {
        WelcomeActivity welcome = openFromTheList();
        // The remote's stream list shows whether the app is still publishing.
        Remote patient = new Remote("session-101");
        waitFor("the specialist's stream", () -> patient.streams.size() == 1);
        main.onBackPressed();
        answer("Do you want to leave this Consultation?", DialogInterface.BUTTON_NEGATIVE);
        settle();
        // Declining leaves both the activity and the outgoing stream in place.
        assertTrue(!main.isFinishing() && patient.streams.size() == 1);
        main.onBackPressed();
        answer("Do you want to leave this Consultation?", DialogInterface.BUTTON_POSITIVE);
        endsAndTheListReloads(welcome);
        // Ending stops publishing, so the remote loses the app's stream.
        assertTrue(patient.streams.isEmpty());

        // The launcher, with the stored login, opens a new list: each appointment shows once.
        RecyclerView again = start(WelcomeActivity.class, waitForStarted(
                Robolectric.buildActivity(LoginActivity.class).setup().get())).findViewById(R.id.lvAppointment);
        // Waits for the first rows, then settle lets any further loads finish so that a repeated
        // load would show up.
        waitFor("the new list", () -> again.getAdapter().getItemCount() > 0);
        settle();
        // 5 is the seeded appointment count; a second load appended to the first would give more
        // rows.
        assertEquals(5, again.getAdapter().getItemCount());
    }

    @Test
    public void recordingStartsAndStopsWithTheArchiveIdAndThePatientIsSignalled() {
        main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        Remote patient = new Remote("session-101");
        // The first tap asks the back end to start a recording; the label change means the request
        // has returned.
        in(R.id.cvStartRecording).performClick();
        waitFor("the start", () -> "Stop Recording".equals(text(R.id.tvStartRec)));
        assertEquals("Recording started.", ShadowToast.getTextOfLatestToast());
        patient.waitForSignal("archivesignal", "start");
        // The second tap stops the recording using the archive id from the start response.
        in(R.id.cvStartRecording).performClick();
        waitFor("the stop", () -> "Start Recording".equals(text(R.id.tvStartRec)));
        // The back end stops only the recording whose id it handed out.
        assertEquals("Recording stopped.", ShadowToast.getTextOfLatestToast());
        patient.waitForSignal("archivesignal", "stop");
    }

    @Test
    public void everyMenuEntryOpensItsScreenWithItsOwnNameAndThePatientIsSignalled() {
        main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        Remote patient = new Remote("session-101");
        // Entries 1 to 15; null: the entry shows document slides. Entry 8 only expands (below).
        Class<?>[] screens = {null, ViewHistoryFragment.class, null, null, null, null, ViewAudioVideoFragment.class, null,
                ObservationFragment.class, ClinicalImpressionFragment.class, MedicalInvestigationFragment.class,
                PrescribeMedicationsFragment.class, SurgicalProcedureFragment.class, ReferTherapistFragment.class,
                RefertSpecialistFragment.class};
        // Positions 1 to 15 read screens at position - 1; position 0, the return to the video, is
        // checked at the end.
        for (int position = 1; position <= 15; position++) {
            Class<?> screen = screens[position - 1];
            // The expected header is the entry's own string resource, so each screen is checked
            // against its menu name.
            String name = main.getString(((MenuItem) MainActivity.menuList.getItemAtPosition(position)).getStringResource());
            if (position != 8) {
                menu(position);
                waitFor(name, () -> name.equals(text(R.id.tvH1)) && (screen == null ? showing(R.id.viewSlides) : onScreen(screen)));
                // Lets the screen's requests finish so their dialogs are gone before the next
                // entry.
                quiet();
                // Only screens listed in VIEWS are checked for a patientView signal; for example
                // entry 9, ObservationFragment, waits for patientView/Observation.
                for (Object[] view : VIEWS) {
                    if (view[1] == screen) {
                        patient.waitForSignal("patientView", (String) view[0]);
                    }
                }
            }
        }

        // Entry 8 expands into three readings instead of opening a screen.
        menu(8);
        // The row is built through the adapter, not found on screen, so its reading views can be
        // clicked directly.
        View row = MainActivity.menuList.getAdapter().getView(8, null, MainActivity.menuList);
        int[] readings = {R.id.tvMenuBloodPressure, R.id.tvMenuBloodGlucose, R.id.tvMenuBloodOxygen};
        for (int i = 0; i < 3; i++) {
            row.findViewById(readings[i]).performClick();
            String name = ((TextView) row.findViewById(readings[i])).getText().toString();
            // VIEWS rows 7, 8 and 9 are pressure, glucose and oxygen, the same order as readings;
            // i = 1 pairs tvMenuBloodGlucose with PateintBloodGlucose.
            Object[] view = VIEWS[7 + i];
            waitFor(name, () -> onScreen((Class<?>) view[1]) && name.equals(text(R.id.tvH1)));
            patient.waitForSignal("patientView", (String) view[0]);
            quiet();
        }

        // Entry 0 returns to the video: the content frame hides and the patient gets
        // chngDoctorView with empty data.
        menu(0);
        assertTrue(showing(R.id.framePatient) && !showing(R.id.content_frame));
        assertEquals("Mr. Meredith Grey", text(R.id.tvH1));
        patient.waitForSignal("chngDoctorView", "");
    }

    @Test
    public void thePatientsScreenFollowsTheSpecialistAndTheBackEndTellsOfRecordings() throws Exception {
        main = openConsultation(PATIENT, PATIENT_PASSWORD, ACCEPTED);
        Remote specialist = new Remote("session-101");
        specialist.publish();
        ViewGroup video = in(R.id.subscriber_container_Patient);
        waitFor("the specialist's video", () -> video.getChildCount() == 1);
        for (Object[] view : VIEWS) {
            // Each signal from the remote switches the patient's screen; quiet keeps one screen's
            // requests from running into the next.
            specialist.session.sendSignal("patientView", (String) view[0]);
            waitFor((String) view[0], () -> onScreen((Class<?>) view[1]));
            quiet();
        }
        // After the last screen the specialist's video is out of its container.
        assertEquals(0, video.getChildCount());
        specialist.session.sendSignal("chngDoctorView", "");
        waitFor("the video", () -> showing(R.id.framePatient) && !showing(R.id.content_frame));
        assertEquals(1, video.getChildCount());

        // The Remote sends no signal here, so both toasts follow from the back end calls alone.
        String archive = backEnd("startArchive", SPECIALIST, SPECIALIST_PASSWORD).getString("Response");
        toast("Doctor has started recording.");
        // Stops by the id that startArchive returned under Response.
        backEnd("stopArchive", SPECIALIST, SPECIALIST_PASSWORD, "ArchiveID", archive);
        toast("Doctor has stopped recording.");
    }

    @Test
    public void savedAndDeletedRecordsReachThePatientAndUploadsReachTheSpecialist() throws Exception {
        main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        Remote patient = new Remote("session-101");
        menu(9);
        waitFor("the observation", () -> onScreen(ObservationFragment.class));
        quiet();
        // Cleared so the wait below sees only the signal sent by Share, not the one from opening
        // the screen.
        patient.signals.clear();
        ((EditText) onIt(R.id.edtobTxt)).setText("Headaches eased.");
        onIt(R.id.btnOBShare).performClick();
        patient.waitForSignal("patientView", "Observation");

        menu(10);
        waitFor("the diagnosis", () -> onScreen(ClinicalImpressionFragment.class)
                && ((RecyclerView) onIt(R.id.lvClinicalImpresssion)).findViewHolderForAdapterPosition(0) != null);
        // Cleared for the same reason as before the share.
        patient.signals.clear();
        ((RecyclerView) onIt(R.id.lvClinicalImpresssion)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.imgDelete).performClick();
        answer("Are you sure you want to delete this?", DialogInterface.BUTTON_POSITIVE);
        // Deleting also sends the Diagnosis view again.
        patient.waitForSignal("patientView", "Diagnosis");
        // Its last row gone, the screen says there is no data.
        assertEquals(View.VISIBLE, onIt(R.id.tvclNoDataFound).getVisibility());

        // Uploaded as the patient straight to the back end, so the specialist's app learns of it
        // without any signal from the Remote.
        backEnd("PatientDocumentUpload", PATIENT, PATIENT_PASSWORD, "typeOFdocument", "3",
                "documentname", "Lipids", "ImageData", "iVBORw0KGgo=", "ext", ".png");
        toast("The patient has uploaded a new document under Results of Laboratory Tests");
    }

    @Test
    public void touchingOutsideAFocusedFieldHidesTheKeyboard() {
        main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        menu(9);
        waitFor("the observation", () -> onScreen(ObservationFragment.class));
        quiet();
        EditText field = onIt(R.id.edtobTxt);
        field.requestFocus();
        shadowOf(main).setCurrentFocus(field);  // Robolectric's Activity reports focus only so
        InputMethodManager keyboard = main.getSystemService(InputMethodManager.class);
        // Shows the keyboard so that its hiding can be observed.
        keyboard.showSoftInput(field, 0);
        int[] at = new int[2];
        field.getLocationInWindow(at);
        // x is the field's horizontal middle in window coordinates.
        int x = at[0] + field.getWidth() / 2;
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, at[1] + field.getHeight() / 2, 0));
        // A touch inside the field keeps the keyboard open.
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
        // y is 10 px below the field's bottom edge (at[1] + height + 10), outside the field, so
        // the keyboard hides.
        main.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, at[1] + field.getHeight() + 10, 0));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}
