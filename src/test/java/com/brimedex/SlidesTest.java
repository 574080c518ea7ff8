/*
 * Robolectric tests that drive MainActivity through a consultation and check the slide viewer for
 * each document type and for the anatomical illustrations: the header, the thumbnail strip, the
 * large slide and the signals exchanged with the other party through Remote. Images are told apart
 * by the colour of their top-left pixel. The helpers colour, waitForSlide, assertThumbnails and
 * header only read views. Each test opens a consultation, taps a menu entry, card or row, and
 * waits for the expected colour before asserting anything else. setUp reconfigures Glide before
 * every test so that thumbnails keep their pixels.
 */
package com.brimedex;

import static com.brimedex.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brimedex.Activity.MainActivity;
import com.brimedex.Adapters.SlidesAdapter;
import com.brimedex.Adapters.SlidesAnatomicalAdapter;
import com.brimedex.Model.Anatomical;
import com.brimedex.Model.SlidesModel;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.request.RequestOptions;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/**
 * Document slides by type and anatomical illustrations, shown with Glide from the
 * back end's /files/ URLs; the patient's screen follows the specialist's. Each seeded image is a
 * solid colour, so a slide is told by the colour of its bitmap.
 */
@RunWith(RobolectricTestRunner.class)
public class SlidesTest {

    /**
     * Robolectric's legacy graphics (the only mode it has on Linux Arm) decode real pixels but
     * draw nothing on a Canvas, so the centre crop Glide applies to the thumbnails would blank
     * them: the thumbnails are checked untransformed.
     */
    @Before
    public void setUp() {
        freshStart();
        Glide.init(context(), new GlideBuilder().setDefaultRequestOptions(new RequestOptions().dontTransform()));
    }

    /**
     * Reads pixel (0,0) and masks off alpha so the result compares with the 24-bit literals in the
     * tests: an opaque 0xffc82828 becomes 0xc82828. Any drawable that is not a BitmapDrawable,
     * such as a placeholder or nothing yet, gives 0, which the helpers treat as not loaded; a
     * truly black image would read the same way.
     */
    private static int colour(ImageView view) {
        return view.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) view.getDrawable()).getBitmap().getPixel(0, 0) & 0xffffff : 0;
    }

    /** Waits until the large slide shows the image of this colour and the progress bar is gone. */
    private static void waitForSlide(MainActivity main, int rgb) {
        ImageView slide = main.findViewById(R.id.ivSlide);
        // Both parts must hold together, so a stale slide of the right colour still under a
        // spinner keeps the wait going; the label prints the colour in hex, so 0xdcc828 reads
        // "slide dcc828".
        waitFor("slide " + Integer.toHexString(rgb), () -> colour(slide) == rgb
                && main.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    /** Waits until the strip shows this many thumbnails, loaded, and checks their colours in order. */
    private static void assertThumbnails(MainActivity main, Integer... rgbs) {
        RecyclerView strip = main.findViewById(R.id.lvSlides);
        // Refilled on every check, so after waitFor returns it holds the last list observed, which
        // is what the final assertion compares.
        List<Integer> shown = new ArrayList<>();
        waitFor(rgbs.length + " thumbnails", () -> {
            shown.clear();
            for (int i = 0; i < strip.getAdapter().getItemCount(); i++) {
                // Rows not laid out yet give a null holder and are recorded as 0, which keeps the
                // wait going instead of failing.
                RecyclerView.ViewHolder row = strip.findViewHolderForAdapterPosition(i);
                shown.add(row == null ? 0 : colour(row.itemView.findViewById(R.id.ivSlide)));
            }
            // Only the count and loading are waited on; order is checked afterwards, so a wrong
            // order fails at once rather than timing out.
            return shown.size() == rgbs.length && !shown.contains(0);
        });
        // rgbs is an Integer array, so Arrays.asList yields a List of Integer that equals shown
        // element by element; an int array would wrap as a single element and never match.
        assertEquals(Arrays.asList(rgbs), shown);
    }

    private static String header(MainActivity main) {
        return ((TextView) main.findViewById(R.id.tvH1)).getText().toString();
    }

    @Test
    public void eachDocumentTypeShowsItsHeaderThumbnailsAndFirstSlide() {
        MainActivity main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        Remote patient = new Remote("session-101");
        patient.publish();
        // entries, headers and images are parallel arrays indexed by t: menu entry 4 expects the
        // header "Results of Laboratory Tests" and the thumbnails 0x3caa3c then 0x28a0a0, the
        // first of which is the large slide.
        int[] entries = {1, 3, 4, 5, 6};
        String[] headers = {"Referral Letter", "Scanned Medical Records", "Results of Laboratory Tests",
                "X-rays, MRI, CT, US Scans", "Misc Images ECG, Skin Lesion etc"};
        Integer[][] images = {{0xc82828, 0xe67828}, {0xdcc828}, {0x3caa3c, 0x28a0a0}, {0x2850c8}, {0x8232be}};
        for (int t = 0; t < entries.length; t++) {
            tapMenu(main, entries[t]);
            waitForSlide(main, images[t][0]);
            assertEquals(headers[t], header(main));
            assertThumbnails(main, images[t]);
            assertEquals(View.VISIBLE, main.findViewById(R.id.viewSlides).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.llNoData).getVisibility());
            // The signal carries the position of the type, not the menu entry: t=2 taps entry 4
            // and expects "3", matching the patient test where "3" shows laboratory results.
            patient.waitForSignal("patientDocumentView", String.valueOf(t + 1));
        }
    }

    @Test
    public void withoutDocumentsOrIllustrationsTheNoDataPanelShows() {
        // With a NOT_ATTENDED consultation the no-data panel is expected inside viewSlides while
        // the llSlides strip stays hidden.
        MainActivity main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, NOT_ATTENDED);
        View slides = main.findViewById(R.id.viewSlides);
        View noData = main.findViewById(R.id.llNoData);
        tapMenu(main, 1);
        waitFor("the no-data panel", () -> noData.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, slides.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.llSlides).getVisibility());
        assertEquals("Referral Letter", header(main));

        // Entry 0 returns to the dashboard, where viewSlides is gone; the anatomical card is
        // clicked from there.
        tapMenu(main, 0);
        waitFor("the dashboard", () -> slides.getVisibility() == View.GONE);
        main.findViewById(R.id.cvAnaIllu).performClick();
        waitFor("the no-data panel", () -> slides.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals("Anatomical Illustrations", header(main));
    }

    @Test
    public void anatomicalIllustrationsShowTheirImagesHighlightTheCardAndFollowATap() {
        MainActivity main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        Remote patient = new Remote("session-101");
        main.findViewById(R.id.cvAnaIllu).performClick();
        waitForSlide(main, 0xbe2878);
        // The value matches the consultation used throughout, session-101 and appointment 101.
        patient.waitForSignal("anatomicalView", "101");
        assertEquals("Anatomical Illustrations", header(main));
        assertThumbnails(main, 0xbe2878, 0x787878, 0x8c643c);
        // A highlighted card has a white background on both the inner layout and the text, with
        // the text drawn in header_bg.
        int white = main.getResources().getColor(R.color.white);
        assertEquals(white, ((ColorDrawable) main.findViewById(R.id.cvAnaIlluInner).getBackground()).getColor());
        TextView card = main.findViewById(R.id.tvAnaIllu);
        assertEquals(white, ((ColorDrawable) card.getBackground()).getColor());
        assertEquals(main.getResources().getColor(R.color.header_bg), card.getCurrentTextColor());

        // Row 2 is the third thumbnail, 0x8c643c, and the patient is sent the same zero-based
        // index, "2".
        tapRow(main.findViewById(R.id.lvSlides), 2);
        waitForSlide(main, 0x8c643c);
        patient.waitForSignal("patientSlideAdvnc", "2");

        // Another view takes the highlight off.
        tapMenu(main, 1);
        waitForSlide(main, 0xc82828);
        // With the highlight removed, the card's text colour returns to white.
        assertEquals(main.getResources().getColor(R.color.white), card.getCurrentTextColor());
    }

    @Test
    public void aSpecialistsTapOnADocumentThumbnailShowsItAndTellsThePatient() {
        MainActivity main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        Remote patient = new Remote("session-101");
        tapMenu(main, 4);
        waitForSlide(main, 0x3caa3c);
        // Row 1 of laboratory results is 0x28a0a0, so the patient is expected to receive "1".
        tapRow(main.findViewById(R.id.lvSlides), 1);
        waitForSlide(main, 0x28a0a0);
        patient.waitForSignal("patientSlideAdvnc", "1");
    }

    @Test
    public void thePatientsScreenFollowsTheSpecialistsTypeAnatomicalViewAndSlide() {
        MainActivity main = openConsultation(PATIENT, PATIENT_PASSWORD, ACCEPTED);
        Remote specialist = new Remote("session-101");
        specialist.publish();
        specialist.session.sendSignal("patientDocumentView", "3");
        waitForSlide(main, 0x3caa3c);
        assertEquals("Results of Laboratory Tests", header(main));
        assertThumbnails(main, 0x3caa3c, 0x28a0a0);
        specialist.session.sendSignal("patientSlideAdvnc", "1");
        waitForSlide(main, 0x28a0a0);

        // The patient's own taps move nothing.
        tapRow(main.findViewById(R.id.lvSlides), 0);
        // After settling, the large slide must still show the slide the specialist chose, and no
        // "patientSlideAdvnc/0" may appear in the specialist's received signals.
        settle();
        assertEquals(0x28a0a0, colour(main.findViewById(R.id.ivSlide)));
        assertFalse(specialist.signals.contains("patientSlideAdvnc/0"));

        // After the anatomical view, slide signals move the anatomical images.
        specialist.session.sendSignal("anatomicalView", "101");
        waitForSlide(main, 0xbe2878);
        assertEquals("Anatomical Illustrations", header(main));
        // Index 2 now selects the third anatomical image, 0x8c643c, not a document slide.
        specialist.session.sendSignal("patientSlideAdvnc", "2");
        waitForSlide(main, 0x8c643c);
    }

    @Test
    public void aDocumentThePatientUploadsAppearsInItsTypesSlides() throws Exception {
        MainActivity main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        tapMenu(main, 3);
        waitForSlide(main, 0xdcc828);

        // A 16 by 16 image filled with opaque 0xff1e90ff, which colour() reads back as 0x1e90ff.
        Bitmap image = Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
        image.eraseColor(0xff1e90ff);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        // typeOFdocument "2" is the second document type, shown under menu entry 3, whose only
        // slide was 0xdcc828.
        JSONObject upload = new JSONObject().put("appointmentId", "101")
                .put("typeOFdocument", "2").put("documentname", "Ultrasound").put("ext", ".png")
                .put("ImageData", Base64.encodeToString(png.toByteArray(), Base64.DEFAULT));
        assertEquals("Successfully added your document.", backend(PATIENT, PATIENT_PASSWORD, "PatientDocumentUpload", upload).getString("Response"));

        // Tapping the entry again reloads the list; the upload is expected after the existing
        // slide.
        tapMenu(main, 3);
        assertThumbnails(main, 0xdcc828, 0x1e90ff);
    }

    @Test
    public void slideAdaptersAnnounceEveryAddedRow() {
        // Each adapter starts with an empty list, so a two-item addAll is expected to be announced
        // as exactly two inserted rows.
        SlidesAdapter slides = new SlidesAdapter(context(), new ArrayList<>(), null);
        assertEquals(2, inserted(slides, () -> slides.addAll(Arrays.asList(new SlidesModel(), new SlidesModel()))));
        SlidesAnatomicalAdapter anatomical = new SlidesAnatomicalAdapter(context(), new ArrayList<>(), null);
        assertEquals(2, inserted(anatomical, () -> anatomical.addAll(Arrays.asList(new Anatomical(), new Anatomical()))));
    }
}
