/*
 * Robolectric tests drive the app's upload form and its audio-and-video screens, then check the
 * results both on screen and by querying the back end directly. Upload tests open appointment 101
 * as the patient, pick a spinner type and choose a file through a dialog and a picker activity,
 * then assert on toasts and on document counts. The picker's result is handed back to MainActivity
 * by hand. Media tests open the specialist's menu entry 7, tap each row's icon once to download
 * and again to open, and check the intent that starts. JUnit runs setUp before every test, and the
 * helpers share the main and form fields, so openUpload or openAudioVideo must run before the
 * helpers that read them.
 */
package com.brimedex;

import static com.brimedex.AppDriver.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.easyvideoplayer.EasyVideoPlayer;
import com.brimedex.Activity.MainActivity;
import com.brimedex.Activity.MyPlayerActivity;
import com.brimedex.Adapters.AudioVideoAdapter;
import com.brimedex.Fragments.ObservationFragment;
import com.brimedex.Fragments.UploadFragment;
import com.brimedex.Fragments.ViewAudioVideoFragment;
import com.brimedex.Model.AudioVideoFile;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The patient's upload of a record; the appointment's audio and video files; playing a video. */
@RunWith(RobolectricTestRunner.class)
public class UploadAndMediaTest {

    /**
     * Set by openUpload or openAudioVideo; choose reads the picker request and feeds its result
     * back through this activity's shadow.
     */
    private MainActivity main;
    /**
     * Root view of the upload fragment, captured once that fragment is the open screen;
     * selectType, choose and tap look their views up here, so openUpload must run first.
     */
    private View form;

    @Before
    public void setUp() {
        // Runs before every test; the fixed counts asserted below, such as nine documents in all
        // or three letters after an upload, assume each test starts from the same data.
        freshStart();
    }

    /**
     * Writes under the emulated external storage root and creates missing folders first, so
     * Files.write does not fail on a fresh directory; an existing file is overwritten.
     */
    private static File external(String name, byte[] data) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), data);
        return file;
    }

    /**
     * Reads as the specialist; the tests pass an empty type where they expect the total over all
     * types (nine before any upload).
     */
    private static JSONArray documents(String type) throws Exception {
        return backend(SPECIALIST, SPECIALIST_PASSWORD, "GetPatientDocuments",
                new JSONObject().put("appointmentId", "101").put("documentType", type)).getJSONArray("Response");
    }

    /** The patient opens appointment 101 and taps the Upload card. */
    private void openUpload() {
        main = openConsultation(PATIENT, PATIENT_PASSWORD, ACCEPTED);
        view(main, R.id.cvUpload).performClick();
        // The form view is read only once the upload fragment has become the open screen, not
        // straight after the click.
        waitFor("the upload form", () -> openScreen(main) instanceof UploadFragment);
        form = openScreen(main).getView();
    }

    /**
     * Positions index the spinner entries: 1 is the type later queried as "1", 4 is a type whose
     * refusal lists jpg, jpeg and png, and 6 accepts mp4 or mp3 and is queried as "6".
     */
    private void selectType(int position) {
        ((Spinner) form.findViewById(R.id.spType)).setSelection(position);
        idle();
    }

    /**
     * Choose File, then this entry of its dialog, then the picker's row of this file name; the
     * picker's result goes back to the request the fragment made. Returns the path shown.
     */
    private String choose(String entry, String fileName) throws Exception {
        tap(R.id.cvChooseFile);
        chooseItem(entry);
        // The fragment starts the picker for a result; the recorded request gives both the
        // picker's class and the intent to build it with.
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // Robolectric records started activities without launching them, so the picker is built
        // and set up here from the recorded intent.
        Activity picker = Robolectric.buildActivity(Class.forName(request.intent.getComponent().getClassName())
                .asSubclass(Activity.class), request.intent).setup().get();
        // The file list is reached by position (content frame, its first child, then that child's
        // first child), so a change to the picker's layout breaks this lookup.
        ListView rows = (ListView) ((ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content))
                .getChildAt(0)).getChildAt(0);
        // Every row whose item equals the name is clicked, not just the first; a match needs the
        // item to be an equal String.
        for (int i = 0; i < rows.getCount(); i++) {
            if (fileName.equals(rows.getItemAtPosition(i))) {
                rows.performItemClick(null, i, i);
            }
        }
        // If the click did not finish the picker, for example because no row matched, the test
        // fails here rather than at the path check.
        assertTrue(picker.isFinishing());
        // The picker's code and data go back to MainActivity, matched to the original request by
        // its intent, so the fragment's result handling receives the chosen file.
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
        return ((TextView) form.findViewById(R.id.tvPath)).getText().toString();
    }

    /** A tap on the form; ButterKnife's debouncing listener takes the next tap only once idle. */
    private void tap(int id) {
        form.findViewById(id).performClick();
        idle();
    }

    @Test
    public void uploadSendsThePickedFileAndAlertsTheSpecialist() throws Exception {
        // The bytes open like a PDF header and are compared byte for byte with what the back end
        // serves after the upload.
        byte[] pdf = "%PDF-1.4 referral".getBytes("UTF-8");
        File file = external("Documents/referral.pdf", pdf);
        // Created before the upload so the alertDoctor signal awaited below is seen on the
        // session-101 side.
        Remote specialist = new Remote("session-101");
        openUpload();

        selectType(1);
        // Type 1 is set before the file is chosen; the form must show exactly the path of the file
        // written above.
        assertEquals(file.getPath(), choose("Files", "referral.pdf"));
        ((EditText) form.findViewById(R.id.edtName)).setText("GP letter");
        tap(R.id.cvUpload);
        // Success is recognised only by the toast text, so the test waits until the latest toast
        // matches.
        waitFor("the upload", () -> "Successfully added your document.".equals(ShadowToast.getTextOfLatestToast()));
        // A hidden path label after success shows that the form has reset.
        assertEquals(View.GONE, form.findViewById(R.id.tvPath).getVisibility());
        specialist.waitForSignal("alertDoctor", "1");
        JSONArray letters = documents("1");
        // Three type-1 documents means two were there already; the new upload is expected last, at
        // index 2.
        assertEquals(3, letters.length());
        assertArrayEquals(pdf, fetch(letters.getJSONObject(2).getString("Document"), null));

        // Cancel leaves the form: the home fragment hides the content frame and shows the
        // patient's frame again.
        tap(R.id.cvCancel);
        View home = home(main).getView();
        assertEquals(View.GONE, home.findViewById(R.id.content_frame).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.framePatient).getVisibility());
    }

    @Test
    public void aFileOfTheOtherKindIsRefusedAndAudioGoesUnderAudioAndVideo() throws Exception {
        File video = external("Movies/knee.mp4", new byte[]{1, 2, 3});
        File photo = external("Pictures/rash.jpg", new byte[]{4, 5, 6});
        File audio = external("Music/cough.mp3", new byte[]{7, 8, 9});
        openUpload();

        // The video is chosen while type 6 is set, then the type becomes 4; the refusal follows
        // the type set at upload time, so the image-extension message appears.
        selectType(6);
        assertEquals(video.getPath(), choose("Video", "knee.mp4"));
        selectType(4);
        tap(R.id.cvUpload);
        assertEquals("Please upload files having extensions: jpg, jpeg, png", ShadowToast.getTextOfLatestToast());

        // The reverse case: a jpg uploaded under type 6 is refused with the mp4-or-mp3 message.
        assertEquals(photo.getPath(), choose("Images", "rash.jpg"));
        selectType(6);
        tap(R.id.cvUpload);
        assertEquals("Please upload files having extensions: mp4 or mp3", ShadowToast.getTextOfLatestToast());
        settle();
        // Still nine documents in all after settle, so neither refused file was stored.
        assertEquals(9, documents("").length());

        // The mp3 is uploaded under type 6, left from before, and succeeds, so type 6 takes audio
        // as well as video and its list grows to three.
        assertEquals(audio.getPath(), choose("Audio", "cough.mp3"));
        tap(R.id.cvUpload);
        waitFor("the upload", () -> "Successfully added your document.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, documents("6").length());
    }

    @Test
    public void uploadNeedsATypeAndTheFormWorksWhenReshownFromTheBackStack() throws Exception {
        external("Documents/referral.pdf", "%PDF-1.4".getBytes("UTF-8"));
        Remote specialist = new Remote("session-101");
        openUpload();
        // A file is chosen but no type, so the upload must stop with the type message and store
        // nothing.
        choose("Files", "referral.pdf");
        tap(R.id.cvUpload);
        assertEquals("Please select document type", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals(9, documents("").length());

        // The specialist's patientView signal moves the patient to the observation screen; the
        // wait also needs the latest dialog closed before the back stack is popped.
        specialist.session.sendSignal("patientView", "Observation");
        waitFor("the observation screen", () -> openScreen(main) instanceof ObservationFragment
                && !ShadowDialog.getLatestDialog().isShowing());
        // form is not read again after the pop, so the cancel tap goes to the view captured before
        // the switch.
        home(main).getChildFragmentManager().popBackStackImmediate();
        tap(R.id.cvCancel);
        assertEquals(View.GONE, home(main).getView().findViewById(R.id.content_frame).getVisibility());
    }

    /** The specialist opens "Audio and Video" (menu entry 7) and waits for its list. */
    private RecyclerView openAudioVideo(int appointment) {
        main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, appointment);
        ListView menu = view(main, R.id.menu_list);
        // The row view comes from the adapter itself, and position 7 serves as both position and
        // id.
        menu.performItemClick(menu.getAdapter().getView(7, null, menu), 7, 7);
        waitFor("the audio and video screen", () -> openScreen(main) instanceof ViewAudioVideoFragment);
        View screen = openScreen(main).getView();
        RecyclerView list = screen.findViewById(R.id.lvVideos);
        // The wait ends on either rows or the no-data text, so it serves appointments with media
        // and without.
        waitFor("the files", () -> list.getAdapter().getItemCount() > 0
                || screen.findViewById(R.id.tvNoDataFound).getVisibility() == View.VISIBLE);
        return list;
    }

    /** Taps the row's download / view icon; returns the icon. */
    private static ImageView tapIcon(RecyclerView list, int position) {
        ImageView icon = rowView(list, position).findViewById(R.id.ivDownload);
        icon.performClick();
        return icon;
    }

    private static int iconOf(RecyclerView list, int position) {
        ImageView icon = list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.ivDownload);
        // Robolectric's drawable shadow reports the resource the drawable was created from, which
        // tells the download icon from the view icon.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void specialistDownloadsThenOpensTheAudioAndTheVideo() throws Exception {
        RecyclerView list = openAudioVideo(ACCEPTED);
        assertEquals(2, list.getAdapter().getItemCount());
        AudioVideoAdapter adapter = (AudioVideoAdapter) list.getAdapter();
        File root = Environment.getExternalStorageDirectory();

        for (int row = 0; row < 2; row++) {
            String url = adapter.getAppModel(row).getDocument();
            // A URL ending in .mp4 marks the video. Both kinds are expected to be saved as the row
            // id plus .mp4 under a folder for their kind, e.g. BrimeDexAudio/1009.mp4 for an audio
            // row with id 1009.
            boolean isVideo = url.endsWith(".mp4");
            File file = new File(root, (isVideo ? "BrimeDexVideo/" : "BrimeDexAudio/") + adapter.getAppModel(row).getId() + ".mp4");
            assertEquals(R.drawable.download_white, iconOf(list, row));
            tapIcon(list, row);
            // Copied to an effectively final local because the lambda cannot capture the changing
            // loop variable.
            int position = row;
            // Nothing else marks the end of the download, so the test waits for the icon to switch
            // to eyes_white.
            waitFor("the download", () -> iconOf(list, position) == R.drawable.eyes_white);
            assertEquals("Successfully downloaded.", ShadowToast.getTextOfLatestToast());
            assertArrayEquals(fetch(url, null), Files.readAllBytes(file.toPath()));

            // A second tap on a downloaded row opens the file instead of downloading it again.
            tapIcon(list, row);
            Intent open = shadowOf(main).getNextStartedActivity();
            if (isVideo) {
                assertEquals(MyPlayerActivity.class.getName(), open.getComponent().getClassName());
                assertEquals(file, open.getSerializableExtra("file"));
            } else {
                assertEquals(Intent.ACTION_VIEW, open.getAction());
                assertEquals("audio/*", open.getType());
                assertEquals(Uri.fromFile(file), open.getData());
            }
        }
    }

    @Test
    public void anAppointmentWithoutMediaShowsTheNoDataText() {
        RecyclerView list = openAudioVideo(NOT_ATTENDED);
        assertEquals(View.VISIBLE, openScreen(main).getView().findViewById(R.id.tvNoDataFound).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
    }

    /** The adapter has no rows for a null list, announces every added row, and opens a file of unknown type as audio. */
    @Test
    public void audioVideoAdapterCountsAddsAndOpensAFileOfUnknownTypeAsAudio() {
        // A null list must count zero rows rather than fail.
        assertEquals(0, new AudioVideoAdapter(context(), "", null, null, null).getItemCount());
        AudioVideoFile file = new AudioVideoFile();
        file.setId("7");
        file.setDocument("http://example.org/files/recording");
        // The URL has no extension, and the row is marked downloaded so that the tap opens the
        // file instead of downloading it.
        file.setDownloaded(true);
        // A plain activity hosts the list, so the intent the adapter starts can be read from that
        // activity's shadow.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AudioVideoAdapter adapter = new AudioVideoAdapter(activity, "", new ArrayList<>(), null, null);
        // The same object is added twice and both insertions must be counted, so addAll keeps
        // duplicates.
        assertEquals(2, inserted(adapter, () -> adapter.addAll(Arrays.asList(file, file))));
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        activity.setContentView(list);
        tapIcon(list, 0);
        assertEquals("audio/*", shadowOf(activity).getNextStartedActivity().getType());
    }

    /** A document without a known type is listed too, and the list reshown from the back stack lists each once. */
    @Test
    public void everyDocumentIsListedOnceAlsoWhenReshown() throws Exception {
        // The seed's audio file name loses its extension, so one document has no known type yet
        // must still be listed.
        reseed(seed -> seed.replace("\"consultation-audio.mp3\"", "\"voice-note\""));
        RecyclerView list = openAudioVideo(ACCEPTED);
        assertEquals(2, list.getAdapter().getItemCount());
        ListView menu = view(main, R.id.menu_list);
        // Menu entry 2 leaves the audio and video screen; the wait also needs the latest dialog
        // closed.
        menu.performItemClick(menu.getAdapter().getView(2, null, menu), 2, 2);
        waitFor("another screen", () -> !(openScreen(main) instanceof ViewAudioVideoFragment)
                && !ShadowDialog.getLatestDialog().isShowing());
        home(main).getChildFragmentManager().popBackStackImmediate();
        waitFor("the reload", () -> !ShadowDialog.getLatestDialog().isShowing());
        // The list captured before the switch still counts two after the reload, so reshowing
        // replaces the rows rather than appending them.
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void thePlayerPreparesAndPlaysTheGivenFile() throws Exception {
        File file = external("BrimeDexVideo/1009.mp4", new byte[]{0});
        // Robolectric's media player needs media info registered for this exact data source: a
        // 5000 ms duration and a 100 ms preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context(), Uri.fromFile(file)),
                new ShadowMediaPlayer.MediaInfo(5000, 100));
        // The player reads the File from the "file" extra, the same key the adapter's video intent
        // carries.
        Intent intent = new Intent(context(), MyPlayerActivity.class).putExtra("file", file);
        MyPlayerActivity player = Robolectric.buildActivity(MyPlayerActivity.class, intent).setup().get();
        EasyVideoPlayer view = view(player, R.id.player);
        assertEquals(Uri.fromFile(file), view.getSource());
        // Preparation is delayed, so the test waits for it; nothing in the test calls play, so
        // playing shows that playback started by itself.
        waitFor("the video to be prepared", view::isPrepared);
        assertTrue(view.isPlaying());
    }
}
