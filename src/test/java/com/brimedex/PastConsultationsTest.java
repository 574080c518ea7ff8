/*
 * Covers the Past Online Consultations screen of a consultation: opening it from its card, the
 * list of earlier consultations or its no-data text, downloading and then opening a consultation's
 * PDF report, and listing, downloading, playing and deleting its recordings. Private helpers tap
 * the card or a row icon and read views by adapter position, so a row must be bound and laid out
 * before it is read. Seed rewrites with reseed() change what the back end answers, before or after
 * the list loads. The last test records in one consultation and then checks that recording in the
 * next appointment's past list.
 */
package com.brimedex;

import static com.brimedex.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimedex.Activity.MainActivity;
import com.brimedex.Activity.MyPlayerActivity;
import com.brimedex.Activity.WelcomeActivity;
import com.brimedex.Adapters.RecordAdapter;
import com.brimedex.Fragments.HomeFragment;
import com.brimedex.Fragments.PastConsultationsFragment;
import com.brimedex.Fragments.ViewHistoryFragment;
import com.brimedex.Model.Recordings;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Past online consultations, their PDF reports and recordings. */
@RunWith(RobolectricTestRunner.class)
public class PastConsultationsTest {

    @Before
    public void setUp() {
        freshStart();
    }

    /** Taps the Past Online Consultations card and waits for the list or its no-data text. */
    private static RecyclerView openPast(MainActivity main) {
        main.findViewById(R.id.cvPastOnline).performClick();
        // idle() runs the click's fragment transaction before openScreen() reads the current
        // screen.
        idle();
        PastConsultationsFragment past = (PastConsultationsFragment) openScreen(main);
        RecyclerView list = past.getView().findViewById(R.id.lvMedicalInvestigation);
        // findViewHolderForAdapterPosition(0) is non-null only once row 0 is bound and laid out,
        // which row() relies on when the list is returned.
        waitFor("the past consultations", () -> list.findViewHolderForAdapterPosition(0) != null
                || past.getView().findViewById(R.id.tvmiNoDataFound).getVisibility() == View.VISIBLE);
        return list;
    }

    private static View row(RecyclerView list, int position, int id) {
        // Works only for laid-out positions; a row without a view holder makes this throw a
        // NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    private static int icon(View image) {
        // Returns the drawable resource the icon was created from, which tells the download icon
        // from the eyes icon shown once a file exists.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** Taps a row's recordings icon and returns the list of the dialog it opens. */
    private static RecyclerView recordings(RecyclerView past, int position) {
        // The first idle() lets the click show the dialog; the second runs work pending after it
        // appears, so callers can read its rows.
        row(past, position, R.id.ivpcRecordings).performClick();
        idle();
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.lvRecordings);
        idle();
        return list;
    }

    private static File external(String path) {
        // Downloaded reports and recordings are looked for under external storage.
        return new File(Environment.getExternalStorageDirectory(), path);
    }

    @Test
    public void theListShowsEachPastConsultationsDateAndHighlightsTheCard() {
        MainActivity main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        RecyclerView list = openPast(main);
        // The pair of the accepted appointment has two completed earlier consultations, listed
        // newest first: 20/11 before 16/10.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("20/11/2026", ((TextView) row(list, 0, R.id.tvpcDate)).getText().toString());
        assertEquals("16/10/2026", ((TextView) row(list, 1, R.id.tvpcDate)).getText().toString());
        // The card's label takes the header_bg color while its screen is open.
        assertEquals(main.getResources().getColor(R.color.header_bg),
                ((TextView) main.findViewById(R.id.tvPastOnline)).getCurrentTextColor());
    }

    /** The list shown again from the consultation's back stack can be left again. */
    @Test
    public void theListShownAgainFromTheBackStackCanBeLeftAgain() {
        MainActivity main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        openPast(main);
        // Two passes. The first pops back to the past list and checks its two rows; the second
        // leaves that reshown list for the history screen again.
        for (int i = 0; i < 2; i++) {
            // Entry 2 of the side menu opens ViewHistoryFragment, as the wait below checks.
            tapMenu(main, 2);
            waitFor("the history", () -> openScreen(main) instanceof ViewHistoryFragment);
            if (i == 0) {
                // Screens are pushed on the home fragment's child back stack, so popping it brings
                // back the past list.
                home(main).getChildFragmentManager().popBackStackImmediate();
                assertEquals(2, ((RecyclerView) openScreen(main).getView()
                        .findViewById(R.id.lvMedicalInvestigation)).getAdapter().getItemCount());
            }
        }
    }

    @Test
    public void withoutCompletedConsultationsTheNoDataTextShows() throws Exception {
        // A data folder in which the pair's earlier appointments were cancelled, not completed.
        reseed(seed -> seed.replace("\"Completed\"", "\"Cancelled\""));

        // With every Completed status changed to Cancelled, no earlier consultation qualifies, so
        // the no-data text shows and the list is gone.
        MainActivity main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        RecyclerView list = openPast(main);
        assertEquals(View.VISIBLE, openScreen(main).getView().findViewById(R.id.tvmiNoDataFound).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    @Test
    public void theReportDownloadsThenOpensAndHoldsThatConsultationsRecords() throws Exception {
        MainActivity main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        RecyclerView list = openPast(main);
        // A report not yet on disk shows the download icon.
        assertEquals(R.drawable.download, icon(row(list, 0, R.id.ivpcReport)));

        // The first tap downloads the report; when the success toast appears, the icon has changed
        // to eyes.
        row(list, 0, R.id.ivpcReport).performClick();
        waitFor("the report", () -> "Successfully downloaded.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.eyes, icon(row(list, 0, R.id.ivpcReport)));
        // The file is named after the consultation id, 99 for row 0, in the BrimeDex folder.
        File pdf = external("BrimeDex/99.pdf");
        // PDFBox parses the saved file, so it must be a real PDF holding that consultation's
        // number and diagnosis.
        try (PDDocument doc = Loader.loadPDF(pdf)) {
            String text = new PDFTextStripper().getText(doc);
            assertTrue(text, text.contains("Appointment: 99"));
            assertTrue(text, text.contains("Essential hypertension - Blood pressure above target"));
        }

        // Once the file exists, the same icon opens it with an ACTION_VIEW intent of type
        // application/pdf instead of downloading it again.
        row(list, 0, R.id.ivpcReport).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("application/pdf", open.getType());
        assertEquals(Uri.fromFile(pdf), open.getData());
    }

    @Test
    public void aReportTheServerCannotSendIsNotTakenForADownload() throws Exception {
        MainActivity main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        RecyclerView list = openPast(main);
        // The list has already loaded with report 99 on row 0; rewriting 99 to 97 afterwards
        // leaves that request with nothing to send.
        reseed(seed -> seed.replace("\"99\"", "\"97\""));
        row(list, 0, R.id.ivpcReport).performClick();
        waitFor("the failure", () -> "Download failed, Please try after some time".equals(ShadowToast.getTextOfLatestToast()));
        // The icon stays on download, so the failed reply was not saved as a report.
        assertEquals(R.drawable.download, icon(row(list, 0, R.id.ivpcReport)));
    }

    @Test
    public void aRecordingDownloadsFromS3AndPlays() throws Exception {
        MainActivity main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        RecyclerView dialog = recordings(openPast(main), 0);
        // Row 0's consultation has two recordings, the first named archive-99-1.
        assertEquals(2, dialog.getAdapter().getItemCount());
        assertEquals("archive-99-1", ((TextView) row(dialog, 0, R.id.tvName)).getText().toString());

        row(dialog, 0, R.id.rlDownload).performClick();
        waitFor("the recording", () -> "Successfully downloaded.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(R.drawable.eyes, icon(row(dialog, 0, R.id.ivDownload)));
        // The local file name is the recording name with archive.mp4 appended.
        File file = external("BrimeDexAudioVideo/archive-99-1archive.mp4");
        // ISO-8859-1 maps every byte to one char, so the binary file can be searched for the
        // placeholder text without decoding errors.
        assertTrue(new String(Files.readAllBytes(file.toPath()), StandardCharsets.ISO_8859_1)
                .contains("placeholder recording archive-99-1 of appointment 99"));

        // Tapping the downloaded recording again starts MyPlayerActivity with the same File as a
        // serializable extra.
        row(dialog, 0, R.id.rlDownload).performClick();
        Intent play = shadowOf(main).getNextStartedActivity();
        assertEquals(MyPlayerActivity.class.getName(), play.getComponent().getClassName());
        assertEquals(file, play.getSerializableExtra("file"));
    }

    @Test
    public void deletingARecordingAsksAndRemovesItForGood() {
        MainActivity main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        RecyclerView past = openPast(main);
        // Row 1 is consultation 98, which has one recording.
        RecyclerView list = recordings(past, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(1, list.getAdapter().getItemCount());

        row(list, 0, R.id.rlDelete).performClick();
        answer("Are you sure you want to delete this?", DialogInterface.BUTTON_POSITIVE);
        // The delete goes to the back end, so the row goes away only after its reply.
        waitFor("the row to go", () -> list.getAdapter().getItemCount() == 0);
        // Closes the recordings dialog with its cancel card before it is opened again.
        dialog.findViewById(R.id.cvCancel).performClick();

        // Opened again on the same screen, the dialog does not bring the deleted row back.
        assertEquals(0, recordings(past, 1).getAdapter().getItemCount());
        // The back end no longer lists it: the reopened screen has no recordings for 98.
        row(openPast(main), 1, R.id.ivpcRecordings).performClick();
        // With no recordings left, the tap ends in the no-data toast.
        assertEquals("No data found.", ShadowToast.getTextOfLatestToast());
    }

    /** A recording shifted up by removeItem (not rebound) deletes itself; addAll announces every added row. */
    @Test
    public void aShiftedRecordingDeletesItselfAndAddAllAnnouncesEveryRow() {
        RecyclerView list = recordings(openPast(openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED)), 0);
        RecordAdapter adapter = (RecordAdapter) list.getAdapter();
        // Row 1 moves up to position 0 without being rebound; its delete must still remove it,
        // leaving zero rows.
        adapter.removeItem(0);
        rowView(list, 0).findViewById(R.id.rlDelete).performClick();
        answer("Are you sure you want to delete this?", DialogInterface.BUTTON_POSITIVE);
        waitFor("the row to go", () -> adapter.getItemCount() == 0);

        // A new adapter on an empty list, with null for its other two arguments.
        RecordAdapter fresh = new RecordAdapter(context(), new ArrayList<>(), null, null);
        assertEquals(2, inserted(fresh, () -> fresh.addAll(Arrays.asList(new Recordings(), new Recordings()))));
    }

    @Test
    public void aRecordingMadeInAConsultationIsListedInTheNextOnesPast() {
        WelcomeActivity welcome = login(SPECIALIST, SPECIALIST_PASSWORD);
        RecyclerView appointments = welcome.findViewById(R.id.lvAppointment);
        tapRow(appointments, ACCEPTED);
        // The consultation is built by hand from the intent the welcome screen started, so its
        // lifecycle can be driven to destroy before the next one starts.
        ActivityController<MainActivity> first =
                Robolectric.buildActivity(MainActivity.class, waitForStarted(welcome)).setup();
        // HomeFragment.mSession is static; recording waits until it has a connection.
        waitFor("the session to connect",
                () -> HomeFragment.mSession != null && HomeFragment.mSession.getConnection() != null);
        MainActivity main = first.get();
        // The same card starts and then stops the recording, each step confirmed by its toast.
        main.findViewById(R.id.cvStartRecording).performClick();
        waitFor("the recording", () -> "Recording started.".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.cvStartRecording).performClick();
        waitFor("the stop", () -> "Recording stopped.".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.cvEndConsu).performClick();
        answer("Do you want to terminate this Consultation?", DialogInterface.BUTTON_POSITIVE);
        waitFor("the end", main::isFinishing);
        // The first consultation is paused, stopped and destroyed before the second is started.
        first.pause().stop().destroy();

        tapRow(appointments, NOT_ATTENDED);
        MainActivity next = start(MainActivity.class, waitForStarted(welcome));
        waitFor("the session to connect",
                () -> HomeFragment.mSession != null && HomeFragment.mSession.getConnection() != null);
        RecyclerView past = openPast(next);
        // Three past consultations now: the two seeded ones plus the one just held on 18/12/2026,
        // listed first.
        assertEquals(3, past.getAdapter().getItemCount());
        assertEquals("18/12/2026", ((TextView) row(past, 0, R.id.tvpcDate)).getText().toString());
        RecyclerView list = recordings(past, 0);
        assertEquals(1, list.getAdapter().getItemCount());
        // The recording's name is not set by the seed, so only that it is non-empty is checked.
        assertTrue(((TextView) row(list, 0, R.id.tvName)).getText().length() > 0);
    }
}
