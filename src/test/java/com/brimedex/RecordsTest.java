/*
 * Drives the record screens of a consultation, opened from MainActivity's side menu: basic
 * history, observation notes, the blood readings, and the diagnosis, investigation, medication,
 * surgical procedure and therapy lists, each with a search box fed by a catalogue, a save button
 * and a delete icon per row. The main field is filled lazily by tapMenu(), which logs in as the
 * specialist and opens the accepted appointment the first time, unless a test has already set main
 * itself. screen() waits for a new fragment of the wanted type in the content frame, and the row
 * helpers read views of laid-out rows, so each check follows a wait for the server's reply. Other
 * tests cover screens reshown from the back stack, a reload with no network, scrolling on a tall
 * screen, deletes on shifted rows, and a patient who sees the screens read-only while a Remote
 * specialist switches them.
 */
package com.brimedex;

import static com.brimedex.AppDriver.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brimedex.Activity.MainActivity;
import com.brimedex.Adapters.*;
import com.brimedex.Fragments.*;
import com.brimedex.Model.*;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;
import org.robolectric.shadows.ShadowToast;

/** The consultation's record screens, opened from the specialist's side menu. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {


    /**
     * The consultation activity the helpers work on. JUnit builds a new instance for each test, so
     * it is null at the start of every test until tapMenu() or the test sets it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        freshStart();
    }

    /** Taps side-menu entry n (as the specialist, logging in first) and returns the screen it opens. */
    private View open(int position, Class<? extends Fragment> type) {
        tapMenu(position);
        return screen(type);
    }

    private ListView tapMenu(int position) {
        // Logs in and opens the accepted appointment once; later taps in the same test reuse that
        // activity.
        if (main == null) {
            main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        }
        // menuList is a static field of MainActivity, read from the class rather than through
        // main.
        ListView menu = MainActivity.menuList;
        // performItemClick needs a row view, so getView builds one from the adapter; the position
        // is also passed as the item id.
        menu.performItemClick(menu.getAdapter().getView(position, null, menu), position, position);
        // idle() runs the fragment transaction the click queued.
        idle();
        return menu;
    }

    /** Taps a sub-entry of the menu's Observations group, expanding the group first. */
    private View openReadings(int subEntry, Class<? extends Fragment> type) {
        // Entry 8 is the Observations group; tapping it must leave its sub-menu visible.
        ListView menu = tapMenu(8);
        // The group row is built again from the adapter, so the check sees what the adapter now
        // shows, and the sub-entry is clicked on that rebuilt row.
        View group = menu.getAdapter().getView(8, null, menu);
        assertEquals(View.VISIBLE, group.findViewById(R.id.llMenuSub).getVisibility());
        group.findViewById(subEntry).performClick();
        return screen(type);
    }

    /** Waits for a new screen of this type in the consultation's content frame. */
    private View screen(Class<? extends Fragment> type) {
        // The current fragment is remembered so that opening the same type again still waits for a
        // new instance rather than returning the old one.
        Fragment before = openScreen(main);
        // A non-null view is also required, since callers search the returned view straight away.
        waitFor(type.getSimpleName(), () -> openScreen(main) != before && type.isInstance(openScreen(main))
                && openScreen(main).getView() != null);
        return openScreen(main).getView();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    private static void rows(RecyclerView list, int count) {
        // Waits for an exact count, so the same helper serves growth after a save and shrinkage
        // after a delete.
        waitFor(count + " rows", () -> list.getAdapter().getItemCount() == count);
    }

    /** The texts of these views of a row, joined with "|". */
    private static String row(RecyclerView list, int position, int... ids) {
        // No separator before the first text: views reading Hydrotherapy, Lower back and 0 give
        // Hydrotherapy|Lower back|0.
        StringBuilder texts = new StringBuilder();
        for (int id : ids) {
            texts.append(texts.length() == 0 ? "" : "|").append(text(rowView(list, position), id));
        }
        return texts.toString();
    }

    private static void waitShown(View root, int id) {
        // The id goes into the wait's label, so a timeout names the view it waited for.
        waitFor("view " + id, () -> root.findViewById(id).getVisibility() == View.VISIBLE);
    }

    private static int color(int id) {
        // Resolves a color resource to its ARGB int, for comparison with text colors and resolved
        // theme attributes.
        return ContextCompat.getColor(context(), id);
    }

    /** Types into a catalogue search box, checks its only suggestion and taps it. */
    private static void pick(View root, int id, String typed, String suggestion) {
        AutoCompleteTextView box = root.findViewById(id);
        // The box has no adapter until the catalogue has loaded, so typing earlier would give no
        // suggestions.
        waitFor("the catalogue", () -> box.getAdapter() != null);
        // The box is focused before the text is set, as when a user types into it.
        box.requestFocus();
        box.setText(typed);
        // Exactly one suggestion must match the typed text; for example asth matches only Asthma.
        waitFor("the suggestions", () -> box.getAdapter().getCount() == 1);
        assertEquals(suggestion, box.getAdapter().getItem(0));
        box.showDropDown();
        idle();
        // Selecting through the popup runs the box's item-click path, as a real pick does, and
        // fills the box with the suggestion.
        ShadowListPopupWindow.getLatestListPopupWindow().performItemClick(0);
        assertEquals(suggestion, box.getText().toString());
    }

    /** Taps a row's delete icon, answers Yes and waits for the row to go. */
    private static void delete(RecyclerView list, int position, int icon) {
        // The count is taken before the tap, so the wait expects exactly one row fewer after the
        // confirmation and the back end's reply.
        int count = list.getAdapter().getItemCount();
        rowView(list, position).findViewById(icon).performClick();
        answer("Are you sure you want to delete this?", DialogInterface.BUTTON_POSITIVE);
        rows(list, count - 1);
    }

    /** Confirms the delete of each of these rows at once, before any reply is handled. */
    private static void deleteAtOnce(RecyclerView list, int icon, int... positions) {
        // Every icon is looked up before any click, so each is the view at its position now, not
        // after a removal shifts the rows.
        View[] icons = new View[positions.length];
        for (int i = 0; i < positions.length; i++) {
            icons[i] = rowView(list, positions[i]).findViewById(icon);
        }
        for (View view : icons) {
            // Each confirmation is pressed on the dialog this click has just opened, so both
            // deletes are sent before any reply returns.
            view.performClick();
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
    }

    /** Taps a date field, sets the date in its picker (DialogTheme) and presses OK; returns the field's text. */
    private static String pickDate(View root, int id, int year, int month, int day) {
        root.findViewById(id).performClick();
        // The latest dialog is the picker this tap opened.
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        TypedValue accent = new TypedValue();
        // Resolves colorAccent from the picker's own theme; it must be header_bg.
        dialog.getContext().getTheme().resolveAttribute(android.support.v7.appcompat.R.attr.colorAccent, accent, true);
        assertEquals(color(R.color.header_bg), accent.data);
        // Months are zero-based, as in DatePickerDialog and Calendar.
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The field's text is read after idle(), once the picker's callback has written the chosen
        // date.
        return text(root, id);
    }

    @Test
    public void viewBasicHistoryListsThePhysicalRecord() {
        // Entry 2 opens the basic history, whose seeded physical record has five readings, the
        // first being height.
        RecyclerView list = open(2, ViewHistoryFragment.class).findViewById(R.id.lvViewBasicHistory);
        rows(list, 5);
        assertEquals("Height|168 cm", row(list, 0, R.id.tvrvhIndex, R.id.tvrvhReading));
    }

    @Test
    public void observationNotesLoadAndShareTheEditedText() {
        // Entry 9 opens the observation screen, which loads the saved note into its edit box.
        View v = open(9, ObservationFragment.class);
        waitFor("the saved observation",
                () -> text(v, R.id.edtobTxt).equals("Patient reports occasional headaches in the morning."));
        // Non-ASCII text checks that the note keeps its characters through the back end and back.
        type(v, R.id.edtobTxt, "Headaches eased with café au lait.");
        v.findViewById(R.id.btnOBShare).performClick();
        waitFor("the confirmation", () -> "Successfully sent.".equals(ShadowToast.getTextOfLatestToast()));

        // Reopening makes a new fragment instance, so the shared text has to come back from the
        // back end rather than from the old view.
        View again = open(9, ObservationFragment.class);
        waitFor("the shared text", () -> text(again, R.id.edtobTxt).equals("Headaches eased with café au lait."));
    }

    @Test
    public void theObservationsGroupListsBloodReadings() {
        RecyclerView list = openReadings(R.id.tvMenuBloodPressure, BloodPressureFragment.class)
                .findViewById(R.id.lvBloodPressure);
        // Each reading screen loads its own rows: three blood pressure readings, then two glucose
        // and two oxygen.
        rows(list, 3);
        // Date, systolic/diastolic, pulse and note of row 0, joined by the row helper.
        assertEquals("2026-12-10 08:15:00|128/82|72|Before breakfast",
                row(list, 0, R.id.tvbpDate, R.id.tvbpData, R.id.tvbpPluse, R.id.tvbpNotes));

        // Each call taps group 8 again and asserts that its sub-menu is still shown before picking
        // the next reading.
        list = openReadings(R.id.tvMenuBloodGlucose, BloodGlucoseFragment.class).findViewById(R.id.lvBloodGlucose);
        rows(list, 2);
        assertEquals("2026-12-13 13:30:00|7.9|Two hours after lunch",
                row(list, 1, R.id.tvbgDate, R.id.tvbgData, R.id.tvbgNotes));

        list = openReadings(R.id.tvMenuBloodOxygen, BloodOxygenFragment.class).findViewById(R.id.lvBloodOxygen);
        rows(list, 2);
        assertEquals("2026-12-10 08:25:00|98|At rest", row(list, 0, R.id.tvboDate, R.id.tvboData, R.id.tvboNotes));
    }

    /**
     * Checks the seeded row (if any), saves a catalogue pick with details, then a typed name (stored
     * as typed, not as the last pick), then deletes every row.
     * ids: list, search box, details, save, row name, row details, delete icon, no-data text.
     */
    private void saveAndDeleteAll(int menu, Class<? extends Fragment> type, int[] ids, String seededRow,
            String typed, String picked, String typedName) {
        View v = open(menu, type);
        RecyclerView list = v.findViewById(ids[0]);
        // seeded is 0 or 1, the index where new rows start: with one seeded row the pick lands at
        // 1 and the typed name at 2.
        int seeded = seededRow == null ? 0 : 1;
        if (seeded == 0) {
            // Without a seeded row, the no-data text must be shown before anything is saved.
            waitShown(v, ids[7]);
        } else {
            rows(list, 1);
            assertEquals(seededRow, row(list, 0, ids[4]));
        }
        pick(v, ids[1], typed, picked);
        type(v, ids[2], "Details");
        v.findViewById(ids[3]).performClick();
        rows(list, seeded + 1);
        assertEquals(picked + "|Details", row(list, seeded, ids[4], ids[5]));
        // Both fields are cleared after a save; joining them checks both at once.
        assertEquals("", text(v, ids[1]) + text(v, ids[2]));
        // setText leaves the earlier pick in place unless the screen stores the typed text, which
        // the check below requires.
        type(v, ids[1], typedName);
        type(v, ids[2], "Typed");
        v.findViewById(ids[3]).performClick();
        rows(list, seeded + 2);
        assertEquals(typedName + "|Typed", row(list, seeded + 1, ids[4], ids[5]));
        // Deletes from the highest index down, so each index still exists when it is reached: with
        // seeded 1 that is 2, 1, then 0.
        for (int i = seeded + 1; i >= 0; i--) {
            delete(list, i, ids[6]);
        }
        // With every row gone, the no-data text is shown again.
        assertEquals(View.VISIBLE, v.findViewById(ids[7]).getVisibility());
    }

    @Test
    public void clinicalImpressionSavesAndDeletesDiagnoses() {
        // Entry 10: clinical impression starts with one seeded diagnosis, Essential hypertension.
        saveAndDeleteAll(10, ClinicalImpressionFragment.class, new int[]{R.id.lvClinicalImpresssion,
                R.id.autoSearchClinical, R.id.edtciMore, R.id.btnSaveShare, R.id.tvclDignosis, R.id.tvclMore,
                R.id.imgDelete, R.id.tvclNoDataFound}, "Essential hypertension", "asth", "Asthma",
                "Obstructive sleep apnoea (suspected)");
    }

    @Test
    public void medicalInvestigationsSavesAndDeletesInvestigations() {
        // Entry 11: medical investigations start with one seeded row, HbA1c.
        saveAndDeleteAll(11, MedicalInvestigationFragment.class, new int[]{R.id.lvMedicalInvestigation,
                R.id.autoSearch, R.id.edtmiMore, R.id.btnmiSaveShare, R.id.tvmiInvestigation, R.id.tvmiMore,
                R.id.imgmiDelete, R.id.tvmiNoDataFound}, "HbA1c", "chest", "Chest X-ray",
                "Thyroid function tests");
    }

    @Test
    public void surgicalProcedureSavesAndDeletesProcedures() {
        // Entry 13: seededRow is null, as surgical procedures start empty, so the no-data text is
        // expected first.
        saveAndDeleteAll(13, SurgicalProcedureFragment.class, new int[]{R.id.lvSurgicalProcedure,
                R.id.autoSurgicalPro, R.id.edtspMore, R.id.btnspSaveShare, R.id.tvspSurgical, R.id.tvspMore,
                R.id.imgspDelete, R.id.tvspNoDataFound}, null, "knee", "Knee arthroscopy",
                "Bunion correction");
    }

    @Test
    public void prescribeMedicationsSavesTheNineFieldsWithPickedDatesAndDeletes() {
        // Entry 12 opens the medications form, which starts with no rows.
        View v = open(12, PrescribeMedicationsFragment.class);
        RecyclerView list = v.findViewById(R.id.lvPrescribeMedications);
        waitShown(v, R.id.tvpmNoDataFound);
        pick(v, R.id.autoPrecriptionMedicine, "metf", "Metformin");
        type(v, R.id.edtpmStrength, "500 mg");
        type(v, R.id.edtpmDose, "1 tablet");
        type(v, R.id.edtpmFrequency, "Twice daily");
        type(v, R.id.edtpmRoute, "Oral");
        type(v, R.id.edtpmReason, "Diabetes");
        type(v, R.id.edtpmNotes, "With meals");
        // With 11 for December and 2 for March, the fields show day/month/year without leading
        // zeros: 18/12/2026 and 5/3/2027.
        assertEquals("18/12/2026", pickDate(v, R.id.tvStartDate, 2026, 11, 18));
        assertEquals("5/3/2027", pickDate(v, R.id.tvEndDate, 2027, 2, 5));
        v.findViewById(R.id.btnpmSaveShare).performClick();

        rows(list, 1);
        assertEquals("Metformin|500 mg|1 tablet|Twice daily|Oral|Diabetes|18/12/2026|5/3/2027|With meals",
                row(list, 0, R.id.tvpmrMedicin, R.id.tvpmrStrength, R.id.tvpmrDose, R.id.tvpmrFrequency,
                        R.id.tvpmrRoute, R.id.tvpmrReason, R.id.tvpmrStartDate, R.id.tvpmrEndDate, R.id.tvpmrNotes));
        // After the save, the medicine box and the end date are both cleared.
        assertEquals("", text(v, R.id.autoPrecriptionMedicine) + text(v, R.id.tvEndDate));

        // A typed medicine after a pick is stored as typed.
        type(v, R.id.autoPrecriptionMedicine, "Omeprazole");
        // Every other field, the two date fields included, is filled by setText, bypassing the
        // pickers; only the medicine name is checked afterwards.
        for (int id : new int[]{R.id.edtpmStrength, R.id.edtpmDose, R.id.edtpmFrequency, R.id.edtpmRoute,
                R.id.edtpmReason, R.id.edtpmNotes, R.id.tvStartDate, R.id.tvEndDate}) {
            type(v, id, "x");
        }
        v.findViewById(R.id.btnpmSaveShare).performClick();
        rows(list, 2);
        assertEquals("Omeprazole", row(list, 1, R.id.tvpmrMedicin));

        // Higher index first, so index 0 still exists for the second delete.
        delete(list, 1, R.id.imgpmDelete);
        delete(list, 0, R.id.imgpmDelete);
        assertEquals(View.VISIBLE, v.findViewById(R.id.tvpmNoDataFound).getVisibility());
    }

    @Test
    public void referToTherapistSavesTheStepperCountAndRefusesADuplicate() {
        View v = open(14, ReferTherapistFragment.class);
        RecyclerView list = v.findViewById(R.id.lvReferTherapist);
        waitShown(v, R.id.tvrtNoDataFound);
        pick(v, R.id.autoReferTherapist, "hydro", "Hydrotherapy");
        type(v, R.id.edtrtRegion, "Lower back");
        v.findViewById(R.id.btnrtSaveShare).performClick();
        rows(list, 1);
        // The stepper starts at 0, and that value is saved as the session count.
        assertEquals("Hydrotherapy|Lower back|0", row(list, 0, R.id.tvrtType, R.id.tvrtRegion, R.id.tvrtSession));

        pick(v, R.id.autoReferTherapist, "phys", "Physiotherapy");
        type(v, R.id.edtrtRegion, "Right knee");
        // Three adds and one subtract: 0 + 1 + 1 + 1 - 1 = 2 sessions.
        for (int id : new int[]{R.id.add_btn, R.id.add_btn, R.id.add_btn, R.id.subtract_btn}) {
            v.findViewById(id).performClick();
        }
        v.findViewById(R.id.btnrtSaveShare).performClick();
        rows(list, 2);
        assertEquals("Physiotherapy|Right knee|2", row(list, 1, R.id.tvrtType, R.id.tvrtRegion, R.id.tvrtSession));
        // The counter goes back to 0 after the save.
        assertEquals("0", text(v, R.id.number_counter));

        // A typed new therapy after a pick is no duplicate; a repeat pick is.
        type(v, R.id.autoReferTherapist, "Music therapy");
        type(v, R.id.edtrtRegion, "Whole body");
        v.findViewById(R.id.btnrtSaveShare).performClick();
        rows(list, 3);
        assertEquals("Music therapy", row(list, 2, R.id.tvrtType));

        // A different region, Left knee, is still refused, so the duplicate check goes by therapy
        // type; the count stays at 3.
        pick(v, R.id.autoReferTherapist, "phys", "Physiotherapy");
        type(v, R.id.edtrtRegion, "Left knee");
        v.findViewById(R.id.btnrtSaveShare).performClick();
        waitFor("the refusal", () -> "Data Already Exists".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(3, list.getAdapter().getItemCount());

        // Deleted from the last row down, so each index still exists.
        delete(list, 2, R.id.imgrtDelete);
        delete(list, 1, R.id.imgrtDelete);
        delete(list, 0, R.id.imgrtDelete);
        assertEquals(View.VISIBLE, v.findViewById(R.id.tvrtNoDataFound).getVisibility());
    }

    @Test
    public void referToSpecialistPreviewsTheLetterForTheChosenSpeciality() {
        View v = open(15, RefertSpecialistFragment.class);
        // The home fragment's header title follows the open screen.
        assertEquals("Refer to Specialist", text(home(main).getView(), R.id.tvH1));
        Spinner spinner = v.findViewById(R.id.spReferSpe);
        WebView letter = v.findViewById(R.id.wvReferSpec);
        waitFor("the specialities and the letter",
                () -> spinner.getAdapter() != null && shadowOf(letter).getLastLoadData() != null);
        // Six specialities; before any choice the preview letter is for Cardiology.
        assertEquals(6, spinner.getAdapter().getCount());
        assertTrue(shadowOf(letter).getLastLoadData().data.contains("Referral to Cardiology"));

        // After selecting index 2, the preview button loads the letter for Orthopaedics.
        spinner.setSelection(2);
        idle();
        v.findViewById(R.id.btnrsPreview).performClick();
        waitFor("the letter to Orthopaedics",
                () -> shadowOf(letter).getLastLoadData().data.contains("Referral to Orthopaedics"));
    }

    @Test
    public void theOutgoingCorrespondenceCardShowsTheLetterHighlighted() {
        // main is set directly because this screen is opened from a dashboard card, not from the
        // menu.
        main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        view(main, R.id.cvPreOut).performClick();
        WebView letter = screen(PreviewCorrespondFragment.class).findViewById(R.id.wvPreviewCorres);
        waitFor("the letter", () -> shadowOf(letter).getLastLoadData() != null);
        String html = shadowOf(letter).getLastLoadData().data;
        // The letter must hold both its heading and the seeded diagnosis.
        assertTrue(html, html.contains("Outgoing correspondence") && html.contains("Essential hypertension"));
        // The card's label turns header_bg while its screen is open.
        assertEquals(color(R.color.header_bg), ((TextView) view(main, R.id.tvPrevOutgoing)).getCurrentTextColor());
    }

    /** Each screen shown again by popping the back stack can be used (a save) and then left again. */
    @Test
    public void screensReshownFromTheBackStackWorkAndCanBeLeftAgain() {
        main = openConsultation(SPECIALIST, SPECIALIST_PASSWORD, ACCEPTED);
        view(main, R.id.cvPreOut).performClick();
        screen(PreviewCorrespondFragment.class);
        // Each pass notes the shown screen, opens the history, pops back, checks that the same
        // instance returns, then opens the next entry from that reshown screen.
        for (int next : new int[]{13, 14, 15, 2}) {
            Fragment shown = openScreen(main);
            open(2, ViewHistoryFragment.class);
            home(main).getChildFragmentManager().popBackStackImmediate();
            // Compares identity, not type: the back stack must give back the very fragment that
            // was shown.
            assertTrue(shown == openScreen(main));
            // The reshown surgical screen must also save a typed procedure, starting from no rows.
            if (shown instanceof SurgicalProcedureFragment) {
                type(shown.getView(), R.id.autoSurgicalPro, "Bunion correction");
                shown.getView().findViewById(R.id.btnspSaveShare).performClick();
                rows(shown.getView().findViewById(R.id.lvSurgicalProcedure), 1);
            }
            // Fragment.class accepts any screen, since the wait only needs a new fragment to
            // appear.
            open(next, Fragment.class);
        }
    }

    /** Taps save once per field, expecting that field's toast, then fills it: ids and toasts in turn. */
    private static void firstEmptyField(View v, int save, Object... fieldThenToast) {
        // Even indexes hold field ids and odd ones their toasts. Each save is tapped while that
        // field is still empty, so the pairs must follow the order in which the screen checks its
        // fields.
        for (int i = 0; i < fieldThenToast.length; i += 2) {
            v.findViewById(save).performClick();
            assertEquals(fieldThenToast[i + 1], ShadowToast.getTextOfLatestToast());
            // Any text, here x, is enough to pass that field's check.
            type(v, (Integer) fieldThenToast[i], "x");
        }
    }

    @Test
    public void eachSaveNamesTheFirstEmptyField() {
        View v = open(9, ObservationFragment.class);
        // Waits for the loaded note before clearing it, so the load cannot refill the box
        // afterwards.
        waitFor("the saved observation", () -> !text(v, R.id.edtobTxt).isEmpty());
        type(v, R.id.edtobTxt, "");
        firstEmptyField(v, R.id.btnOBShare, R.id.edtobTxt, "Please enter obervation");
        firstEmptyField(open(10, ClinicalImpressionFragment.class), R.id.btnSaveShare,
                R.id.autoSearchClinical, "Please enter Dignosis", R.id.edtciMore, "Plaese enter more details");
        firstEmptyField(open(11, MedicalInvestigationFragment.class), R.id.btnmiSaveShare,
                R.id.autoSearch, "Please enter Investigation", R.id.edtmiMore, "Plaese enter more details");
        // The medications screen checks dose before strength, and the dates last.
        firstEmptyField(open(12, PrescribeMedicationsFragment.class), R.id.btnpmSaveShare,
                R.id.autoPrecriptionMedicine, "Please enter medicine", R.id.edtpmDose, "Please enter Dose",
                R.id.edtpmFrequency, "Please enter Frequency", R.id.edtpmRoute, "Please enter Route",
                R.id.edtpmStrength, "Please enter Strength", R.id.edtpmNotes, "Please enter Notes",
                R.id.edtpmReason, "Please enter Reason", R.id.tvStartDate, "Please enter Start Date",
                R.id.tvEndDate, "Please enter End Date");
        firstEmptyField(open(13, SurgicalProcedureFragment.class), R.id.btnspSaveShare,
                R.id.autoSurgicalPro, "Please enter Surgical Procedure");
        firstEmptyField(open(14, ReferTherapistFragment.class), R.id.btnrtSaveShare,
                R.id.autoReferTherapist, "Please enter Refer Therapist", R.id.edtrtRegion, "Plaese enter region");
    }

    /** A record screen shown again from the consultation's back stack still checks its form and can be left again. */
    @Test
    public void aRecordScreenShownAgainFromTheBackStackStillWorks() {
        // Each row holds the menu entry, fragment type, field to empty, save button and expected
        // toast.
        Object[][] screens = {{9, ObservationFragment.class, R.id.edtobTxt, R.id.btnOBShare, "Please enter obervation"},
                {10, ClinicalImpressionFragment.class, R.id.autoSearchClinical, R.id.btnSaveShare, "Please enter Dignosis"},
                {11, MedicalInvestigationFragment.class, R.id.autoSearch, R.id.btnmiSaveShare, "Please enter Investigation"},
                {12, PrescribeMedicationsFragment.class, R.id.autoPrecriptionMedicine, R.id.btnpmSaveShare,
                        "Please enter medicine"}};
        for (Object[] screen : screens) {
            open((Integer) screen[0], (Class<? extends Fragment>) screen[1]);    // leaves the last one's view again
            // settle() lets the newly opened screen finish its work before it is left.
            settle();
            open(2, ViewHistoryFragment.class);
            // Popping brings the record screen back, and its form must still validate an empty
            // field.
            home(main).getChildFragmentManager().popBackStackImmediate();
            View v = openScreen(main).getView();
            type(v, (Integer) screen[2], "");
            v.findViewById((Integer) screen[3]).performClick();
            assertEquals(screen[4], ShadowToast.getTextOfLatestToast());
        }
        // Leaves the last reshown screen once more.
        open(2, ViewHistoryFragment.class);
    }

    /** A save whose reload finds no network leaves no rows of the old list on screen. */
    @Test
    public void aSaveWhoseReloadFindsNoNetworkShowsNoOldRows() {
        // Each row holds the menu entry, list, search box, details box and save button.
        int[][] screens = {{10, R.id.lvClinicalImpresssion, R.id.autoSearchClinical, R.id.edtciMore, R.id.btnSaveShare},
                {11, R.id.lvMedicalInvestigation, R.id.autoSearch, R.id.edtmiMore, R.id.btnmiSaveShare}};
        Class<?>[] types = {ClinicalImpressionFragment.class, MedicalInvestigationFragment.class};
        // The shadow lets the test switch the reported active network off and back on.
        ShadowConnectivityManager network = shadowOf(context().getSystemService(ConnectivityManager.class));
        // The current network info is kept, so it can be restored after each screen.
        NetworkInfo online = context().getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        for (int i = 0; i < screens.length; i++) {
            View v = open(screens[i][0], (Class<? extends Fragment>) types[i]);
            RecyclerView list = v.findViewById(screens[i][1]);
            // Makes sure a seeded row is laid out before the save, so there are old rows that
            // could linger.
            rowView(list, 0);
            type(v, screens[i][2], "Typed");
            type(v, screens[i][3], "Details");
            v.findViewById(screens[i][4]).performClick();
            // The network goes right after the save is tapped, so the reload that follows finds
            // none.
            network.setActiveNetworkInfo(null);
            // The adapter empties for the reload, and settle() then lets the failed reload finish.
            waitFor("the save", () -> list.getAdapter().getItemCount() == 0);
            settle();
            assertEquals("Internet is not available", ShadowToast.getTextOfLatestToast());
            // No child views are left either, so no old row stays drawn.
            assertEquals(0, list.getChildCount());
            network.setActiveNetworkInfo(online);
        }
    }

    /** On a tall screen, twenty rows outgrow the space under each form: all are laid out and scrolled to. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    public void everyRowShowsUnderTheFormAndTheScreenScrollsToIt() throws Exception {
        // Twenty rows that have only a Name are given to every record family of consultation 101.
        reseed(seed -> {
            JsonObject data = new JsonParser().parse(seed).getAsJsonObject();
            JsonArray rows = new JsonArray();
            for (int i = 1; i <= 20; i++) {
                rows.add(new JsonParser().parse("{\"Name\": \"Row " + i + "\"}"));
            }
            // The same JsonArray is added to each family and written out separately for each one
            // in toString().
            for (String family : new String[]{"Diagnosis", "Investigation", "Medications", "SurgicalProcedure", "Therapy"}) {
                data.getAsJsonObject("consultations").getAsJsonObject("101").add(family, rows);
            }
            return data.toString();
        });
        Object[][] screens = {{10, ClinicalImpressionFragment.class, R.id.lvClinicalImpresssion, R.id.tvclDignosis},
                {11, MedicalInvestigationFragment.class, R.id.lvMedicalInvestigation, R.id.tvmiInvestigation},
                {12, PrescribeMedicationsFragment.class, R.id.lvPrescribeMedications, R.id.tvpmrMedicin},
                {13, SurgicalProcedureFragment.class, R.id.lvSurgicalProcedure, R.id.tvspSurgical},
                {14, ReferTherapistFragment.class, R.id.lvReferTherapist, R.id.tvrtType}};
        for (Object[] screen : screens) {
            View v = open((Integer) screen[0], (Class<? extends Fragment>) screen[1]);
            RecyclerView list = v.findViewById((Integer) screen[2]);
            // All twenty must load, the last reading Row 20.
            rows(list, 20);
            assertEquals("Row 20", row(list, 19, (Integer) screen[3]));
            // Scrolling by the child's height minus the viewport's height brings the bottom of the
            // content to the bottom of the screen.
            v.scrollTo(0, ((ViewGroup) v).getChildAt(0).getHeight() - v.getHeight());   // the screen's end
            idle();
            // getGlobalVisibleRect returns true only if some part of row 20 is on screen after the
            // scroll.
            assertTrue(screen[1].toString(), rowView(list, 19).getGlobalVisibleRect(new Rect()));
        }
    }

    /** Rows shifted up by removeItem (not rebound), then deleted together: each delete takes its own row. */
    @Test
    public void shiftedRowsDeletedTogetherEachGo() throws Exception {
        reseed(seed -> {
            JsonObject data = new JsonParser().parse(seed).getAsJsonObject();
            // Three rows, A, B and C, for the four families whose rows have delete icons.
            JsonArray rows = new JsonParser().parse("[{\"Name\": \"A\"}, {\"Name\": \"B\"}, {\"Name\": \"C\"}]").getAsJsonArray();
            for (String family : new String[]{"Diagnosis", "Investigation", "SurgicalProcedure", "Therapy"}) {
                data.getAsJsonObject("consultations").getAsJsonObject("101").add(family, rows);
            }
            return data.toString();
        });
        Object[][] screens = {{10, ClinicalImpressionFragment.class, R.id.lvClinicalImpresssion, R.id.imgDelete},
                {11, MedicalInvestigationFragment.class, R.id.lvMedicalInvestigation, R.id.imgmiDelete},
                {13, SurgicalProcedureFragment.class, R.id.lvSurgicalProcedure, R.id.imgspDelete},
                {14, ReferTherapistFragment.class, R.id.lvReferTherapist, R.id.imgrtDelete}};
        for (Object[] screen : screens) {
            RecyclerView list = open((Integer) screen[0], (Class<? extends Fragment>) screen[1]).findViewById((Integer) screen[2]);
            rows(list, 3);
            // getAdapter() is typed as RecyclerView.Adapter, so removeItem is found by reflection
            // on each adapter class. Afterwards A is gone, and B and C sit at 0 and 1 without
            // being rebound.
            list.getAdapter().getClass().getMethod("removeItem", int.class).invoke(list.getAdapter(), 0);
            // Both confirmations go out before either reply; reaching zero rows then means each
            // delete removed its own row.
            deleteAtOnce(list, (Integer) screen[3], 0, 1);
            rows(list, 0);
        }
    }

    /** A record adapter made before its list exists has no rows, and addAll announces every added row. */
    @Test
    public void recordAdaptersCountANullListAsEmptyAndAnnounceEveryAddedRow() {
        Context c = context();
        // A null list counts as zero rows for each of these seven adapters, so their sum is 0.
        assertEquals(0, new BloodPressureAdapter(c, "", null, null).getItemCount()
                + new BloodGlucoseAdapter(c, "", null, null).getItemCount()
                + new BloodOxygenAdapter(c, "", null, null).getItemCount()
                + new ViewBasicHistoryAdapter(c, "", null, null, "101").getItemCount()
                + new ClinicalImpressionAdapter(c, "", null, null, "101").getItemCount()
                + new MedicalInvestigationAdapter(c, "", null, null, "101").getItemCount()
                + new SurgicalProcedureAdapter(c, "", null, null, "101").getItemCount());
        // Each adapter starts on an empty list; adding two items must announce two inserts.
        BloodPressureAdapter bp = new BloodPressureAdapter(c, "", new ArrayList<>(), null);
        assertEquals(2, inserted(bp, () -> bp.addAll(Arrays.asList(new BloodPressure(), new BloodPressure()))));
        BloodGlucoseAdapter bg = new BloodGlucoseAdapter(c, "", new ArrayList<>(), null);
        assertEquals(2, inserted(bg, () -> bg.addAll(Arrays.asList(new BloodGlucose(), new BloodGlucose()))));
        BloodOxygenAdapter bo = new BloodOxygenAdapter(c, "", new ArrayList<>(), null);
        assertEquals(2, inserted(bo, () -> bo.addAll(Arrays.asList(new BloodOxygen(), new BloodOxygen()))));
        ViewBasicHistoryAdapter vh = new ViewBasicHistoryAdapter(c, "", new ArrayList<>(), null, "101");
        assertEquals(2, inserted(vh, () -> vh.addAll(Arrays.asList(new ViewBasicHistory(), new ViewBasicHistory()))));
        ClinicalImpressionAdapter ci = new ClinicalImpressionAdapter(c, "", new ArrayList<>(), null, "101");
        assertEquals(2, inserted(ci, () -> ci.addAll(Arrays.asList(new Clinicalmpression(), new Clinicalmpression()))));
        MedicalInvestigationAdapter mi = new MedicalInvestigationAdapter(c, "", new ArrayList<>(), null, "101");
        assertEquals(2, inserted(mi, () -> mi.addAll(Arrays.asList(new MedicalInvestigations(), new MedicalInvestigations()))));
        SurgicalProcedureAdapter sp = new SurgicalProcedureAdapter(c, "", new ArrayList<>(), null, "101");
        assertEquals(2, inserted(sp, () -> sp.addAll(Arrays.asList(new SurgicalProcedure(), new SurgicalProcedure()))));
        ReferTherapistAdapter rt = new ReferTherapistAdapter(c, "", new ArrayList<>(), null, "101");
        assertEquals(2, inserted(rt, () -> rt.addAll(Arrays.asList(new ReferTherapist(), new ReferTherapist()))));
    }

    /** The specialist (a Remote) switches the patient's screen; returns it with these views checked disabled. */
    private View follow(Remote doctor, String family, Class<? extends Fragment> type, int... disabled) {
        // The Remote's session sends a patientView signal naming a record family, and the
        // patient's app must then show the matching screen.
        doctor.session.sendSignal("patientView", family);
        View v = screen(type);
        for (int id : disabled) {
            // Every listed input must be disabled on the patient's side.
            assertFalse(v.findViewById(id).isEnabled());
        }
        return v;
    }

    /** Taps the first row's delete icon: no dialog opens and the row stays. */
    private static void deleteIgnored(View v, int listId, int icon) {
        RecyclerView list = v.findViewById(listId);
        rows(list, 1);
        // Counts the dialogs shown so far, so a confirmation opened by the tap would raise the
        // count.
        int shown = ShadowDialog.getShownDialogs().size();
        rowView(list, 0).findViewById(icon).performClick();
        // settle() gives any dialog or delete request time to run before the counts are compared.
        settle();
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aPatientSeesTheRecordsReadOnly() {
        // Logged in as the patient this time; main is set here, so screen() watches this activity.
        main = openConsultation(PATIENT, PATIENT_PASSWORD, ACCEPTED);
        // A Remote on session-101, the session id the accepted appointment carries, plays the
        // specialist.
        Remote doctor = new Remote("session-101");
        View notes = follow(doctor, "Observation", ObservationFragment.class, R.id.edtobTxt);
        waitFor("the observation", () -> text(notes, R.id.edtobTxt).startsWith("Patient reports"));
        // For the patient the share button is hidden, not merely disabled.
        assertEquals(View.GONE, notes.findViewById(R.id.btnOBShare).getVisibility());
        View v = follow(doctor, "Diagnosis", ClinicalImpressionFragment.class,
                R.id.autoSearchClinical, R.id.edtciMore, R.id.btnSaveShare);
        deleteIgnored(v, R.id.lvClinicalImpresssion, R.id.imgDelete);
        v = follow(doctor, "Investigation", MedicalInvestigationFragment.class,
                R.id.autoSearch, R.id.edtmiMore, R.id.btnmiSaveShare);
        deleteIgnored(v, R.id.lvMedicalInvestigation, R.id.imgmiDelete);
        follow(doctor, "Drugs", PrescribeMedicationsFragment.class, R.id.autoPrecriptionMedicine, R.id.edtpmDose,
                R.id.edtpmStrength, R.id.edtpmFrequency, R.id.edtpmRoute, R.id.edtpmReason, R.id.tvStartDate,
                R.id.tvEndDate);
        // On the surgical screen only the details box and the save button are checked as disabled.
        follow(doctor, "SurgicalProcedure", SurgicalProcedureFragment.class, R.id.edtspMore, R.id.btnspSaveShare);
        follow(doctor, "ReferTherapist", ReferTherapistFragment.class,
                R.id.autoReferTherapist, R.id.edtrtRegion, R.id.btnrtSaveShare);
    }

    @Test
    public void aPatientWithoutRecordsGetsTheNoDataTexts() throws Exception {
        reseed(seed -> {
            JsonObject data = new JsonParser().parse(seed).getAsJsonObject();
            // Replacing patients with an empty object leaves no patient record, so each screen
            // below shows its no-data text.
            data.add("patients", new JsonObject());
            return data.toString();
        });

        // No login has happened yet; open() logs in as the specialist on its first tap.
        waitShown(open(2, ViewHistoryFragment.class), R.id.tvvbhNoDataFound);
        waitShown(openReadings(R.id.tvMenuBloodPressure, BloodPressureFragment.class), R.id.tvbpNoDataFound);
        waitShown(openReadings(R.id.tvMenuBloodGlucose, BloodGlucoseFragment.class), R.id.tvbgNoDataFound);
        waitShown(openReadings(R.id.tvMenuBloodOxygen, BloodOxygenFragment.class), R.id.tvboNoDataFound);
    }
}
