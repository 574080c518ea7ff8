/*
 * Runs a consultation screen: a side drawer with a fixed list of menu entries, and a content area
 * holding one HomeFragment built from the intent's session, appointment, name and opponent extras.
 * A menu tap updates the tapped item's flags and redraws the list. After 150 ms it closes the
 * drawer and calls the HomeFragment method matched to the item's tag, some of them after setting
 * Constants.DOC_TYPE. Back press closes an open drawer or asks whether to leave; confirming posts
 * an "EndConsultation" request, and a "Success" reply disconnects HomeFragment.mSession, sets
 * Constants.endConsu and finishes. A wake lock keeps the screen lit in the foreground, and a touch
 * outside a focused EditText hides the keyboard.
 */
package com.brimedex.Activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.os.StrictMode;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.brimedex.Adapters.MenuAdapter;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Constants;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.Fragments.ClinicalImpressionFragment;
import com.brimedex.Fragments.HomeFragment;
import com.brimedex.Fragments.MedicalInvestigationFragment;
import com.brimedex.Fragments.PrescribeMedicationsFragment;
import com.brimedex.Fragments.ReferTherapistFragment;
import com.brimedex.Fragments.SurgicalProcedureFragment;
import com.brimedex.Model.MenuItem;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;
import com.brimedex.Service.OnUpdateListener;

import org.json.JSONObject;

/**
 * Main Activity contains the Navigation Menu in one side and One Fragment
 * on the Other side at first it shows Home Fragment
 */
public class MainActivity extends AppCompatActivity implements MenuAdapter.AdapterCallback {
    /**
     * Keeps the screen on and bright while this activity is in the foreground: acquired in
     * onCreate and onResume, released in onPause and onDestroy. It is not reference counted, so
     * the two acquires hold it once.
     */
    PowerManager.WakeLock screenLock;
    /**
     * These views are static so that the static closeMenu can reach them. They are null until
     * onCreate assigns them, and each new instance of this activity overwrites them.
     */
    public static DrawerLayout drawerLayout;
    public static LinearLayout LinOpen;
    public static ListView menuList;
    MenuAdapter menuAdapter;

    /**
     * The switch in the click handler compares these values against menuItem.getTag(), not the
     * list position, so they only need to stay distinct from one another.
     */
    private static final int TAG_Zero = -1;
    private static final int TAG_One = 0;
    private static final int TAG_Two = 1;
    private static final int TAG_Three = 2;
    private static final int TAG_Four = 3;
    private static final int TAG_Five = 4;
    private static final int TAG_Six = 5;
    private static final int TAG_Seven = 6;
    private static final int TAG_Eight = 7;
    private static final int TAG_Nine = 8;
    private static final int TAG_Ten = 9;
    private static final int TAG_Eleven = 10;
    private static final int TAG_Twelve = 11;
    private static final int TAG_Thirteen = 12;
    private static final int TAG_Fourteen = 13;
    private static final int TAG_Fifteen = 15;

    /**
     * List position of the currently highlighted entry. It starts at 0, the home entry, which is
     * the only item added with 1 as its fourth argument.
     */
    private int prPos = 0;

    /**
     * The one HomeFragment built in onCreate. Every menu action casts it to HomeFragment, so it
     * must keep that type.
     */
    Fragment homeFragment;
    /**
     * These stay empty strings when the intent lacks the matching extra.
     */
    private String appointmentId = "";
    private String sessionId = "";
    private String name = "";
    private String opponent = "";
    /**
     * Set by onScreenOpened and read by the delete*View methods; each stays null until a screen of
     * its type is reported.
     */
    ClinicalImpressionFragment fragment;
    MedicalInvestigationFragment fragmentm;
    PrescribeMedicationsFragment fragmentpm;
    SurgicalProcedureFragment fragmentsp;
    ReferTherapistFragment fragmentrt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PowerManager pm = (PowerManager)
                getSystemService(Context.POWER_SERVICE);
        // ACQUIRE_CAUSES_WAKEUP turns the screen on at the moment of acquire, rather than only
        // keeping an already lit screen on.
        screenLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "TAG");
        screenLock.setReferenceCounted(false);
        screenLock.acquire();

        // Menu Added
        menuAdapter = new MenuAdapter(this);
        // The first argument is the TAG_ value that the click handler switches on.
        menuAdapter.addItem(new MenuItem(TAG_Zero, 0, R.string.home, 1, false));
        // The order of these calls fixes the list positions: position 2 holds TAG_Two, 4 holds
        // TAG_Four, 5 holds TAG_Five and 8 holds TAG_Eight. The click handler tests those
        // positions directly, so reordering items changes which entry toggles a flag.
        menuAdapter.addItem(new MenuItem(TAG_One, 0, R.string.menu_1, 0, false));
        menuAdapter.addItem(new MenuItem(TAG_Two, 0, R.string.menu_2, 0, false));
        menuAdapter.addItem(new MenuItem(TAG_Three, 0, R.string.menu_3, 0, false));
        menuAdapter.addItem(new MenuItem(TAG_Four, 0, R.string.menu_4, 0, false));
        menuAdapter.addItem(new MenuItem(TAG_Five, 0, R.string.menu_5, 0, false));
        menuAdapter.addItem(new MenuItem(TAG_Six, 0, R.string.menu_6, 0, false));
        menuAdapter.addItem(new MenuItem(TAG_Seven, 0, R.string.menu_7, 0, false));
        menuAdapter.addItem(new MenuItem(TAG_Eight, 0, R.string.menu_8, 0, false));

        menuAdapter.addItem(new MenuItem(TAG_Nine, 0, R.string.menu_9, 0, false));
        menuAdapter.addItem(new MenuItem(TAG_Ten, 0, R.string.menu_10, 0, false));
        menuAdapter.addItem(new MenuItem(TAG_Eleven, 0, R.string.menu_11, 0, false));
        menuAdapter.addItem(new MenuItem(TAG_Twelve, 0, R.string.menu_12, 0, false));
        menuAdapter.addItem(new MenuItem(TAG_Thirteen, 0, R.string.menu_13, 0, false));
        menuAdapter.addItem(new MenuItem(TAG_Fourteen, 0, R.string.menu_14, 0, false));
        menuAdapter.addItem(new MenuItem(TAG_Fifteen, 0, R.string.menu_15, 0, false));

        drawerLayout = findViewById(R.id.drawer_layout);
        LinOpen = findViewById(R.id.LinOpen);
        menuList = findViewById(R.id.menu_list);
        // The adapter is attached before the listener, so a click always finds items to read.
        menuList.setAdapter(menuAdapter);
        menuList.setOnItemClickListener(new MenuItemClickListener());

        // Extras are read here because HomeFragment.newInstance below needs them.
        if (getIntent().getExtras() != null) {
            if (getIntent().hasExtra("appointmentId")) {
                appointmentId = getIntent().getStringExtra("appointmentId");
            }
            if (getIntent().hasExtra("sessionId")) {
                sessionId = getIntent().getStringExtra("sessionId");
            }
            if (getIntent().hasExtra("name")) {
                name = getIntent().getStringExtra("name");
            }
            if (getIntent().hasExtra("opponent")) {
                opponent = getIntent().getStringExtra("opponent");
            }
        }

        // Replace the VM policy with one that has no checks enabled
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            builder.detectFileUriExposure();
        }

        // The first fragment also goes through displayFragment, so it too is added to the back
        // stack.
        homeFragment = HomeFragment.newInstance(sessionId, appointmentId, name, opponent);
        displayFragment(homeFragment);

        // For a user stored as "Patient" in any letter case, the drawer is locked closed and
        // cannot be swiped open.
        if (SessionManager.getUser(getApplicationContext()).equalsIgnoreCase("Patient")) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Initializing Fragment here
     *
     * @param fragment
     */
    public void displayFragment(Fragment fragment) {
        // Swaps the content_frame container to the given fragment and records the change on the
        // back stack; commit runs asynchronously. onBackPressed never calls super, so the back
        // button does not pop these entries.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.replace(R.id.content_frame, fragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Retakes the lock that onPause released. Because the lock is not reference counted, this
        // acquire right after the one in onCreate does not stack.
        screenLock.acquire();
        // The drawer is closed on every resume, so the content area is showing when the activity
        // returns to the foreground.
        closeMenu();
    }

    @Override
    protected void onPause() {
        super.onPause();
        screenLock.release();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. Only with the drawer closed does it offer to leave the
        // consultation; the activity never finishes directly from here.
        if (drawerLayout.isDrawerOpen(LinOpen)) {
            closeMenu();
        } else {
            // Both user types get the same leave dialog.
            if (SessionManager.getUser(getApplicationContext()).equalsIgnoreCase("Specialist")) {
                endConsulationDialog();
            } else {
                endConsulationDialog();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        screenLock.release();
    }

    /**
     * To End consultation here
     */
    private void endConsulationDialog() {
        // Only "Yes" goes on to end the consultation; "No" just dismisses the dialog and the
        // activity stays open.
        AlertDialog alertDialog = new AlertDialog.Builder(MainActivity.this).create();
        alertDialog.setMessage("Do you want to leave this Consultation?");
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        EndConsultation();
                    }
                });
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }

    /**
     * Sends the session's unique key and appointmentId in a GetJsonWithCallBack request named
     * "EndConsultation". The activity finishes only when the reply arrives and its "Message"
     * equals "Success", ignoring case. Any other reply, or an exception such as a missing
     * "Message" key, is printed and leaves the screen open.
     */
    private void EndConsultation() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getApplicationContext())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(getApplicationContext()));
                jsonObject.put("appointmentId", appointmentId);
                Applog.e("Json Req", "" + jsonObject);

                GetJsonWithCallBack getJsonWithCallBack = new GetJsonWithCallBack(MainActivity.this, jsonObject,
                        1, "EndConsultation", new OnUpdateListener() {
                    @Override
                    public void onUpdateComplete(JSONObject jsonObject, boolean isReceived) {
                        try {
                            if (isReceived) {
                                if (jsonObject.getString("Message").equalsIgnoreCase("Success")) {
                                    if (HomeFragment.mSession != null) {
                                        // The session is disconnected before finish so the call
                                        // does not outlive this screen.
                                        HomeFragment.mSession.disconnect();
                                    }
                                    Constants.endConsu = true;
                                    finish();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                getJsonWithCallBack.execute();
            } else {
                // Offline, no request is sent; only a toast is shown and the consultation stays
                // open.
                Toast.makeText(getApplicationContext(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the LinOpen panel of the drawer.
     */
    public void openMenu() {
        drawerLayout.openDrawer(LinOpen);
    }

    /**
     * Static so it can be called without an instance; it needs onCreate to have set drawerLayout
     * and LinOpen first.
     */
    public static void closeMenu() {
        drawerLayout.closeDrawer(LinOpen);
    }

    /**
     * Handles taps on menu entries. It updates the item flags at once and defers the navigation to
     * a delayed Runnable.
     */
    private final class MenuItemClickListener implements android.widget.AdapterView.OnItemClickListener {
        public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {

            final MenuItem menuItem = menuAdapter.getItem(position);
            // Fetched before prPos changes, so this is the previously highlighted item.
            final MenuItem menuItem1 = menuAdapter.getItem(prPos);

            // Tapping the highlighted item again changes nothing here. For example, with prPos 0,
            // a tap at 3 sets item 3's flag to 1 and item 0's to 0, and prPos becomes 3.
            if (position != prPos) {
                menuItem.setIsClick(1);
                menuItem1.setIsClick(0);
                prPos = position;
            }

            // The record, video and audio toggles key on list position rather than tag, so they
            // follow the addItem order in onCreate.
            if (position == 2) {
                if (menuItem.isRecord()) {
                    menuItem.setRecord(false);
                } else {
                    menuItem.setRecord(true);
                }
            }

            if (position == 4) {
                if (menuItem.isVideo()) {
                    menuItem.setVideo(false);
                } else {
                    menuItem.setVideo(true);
                }
            }

            if (position == 5) {
                if (menuItem.isAudio()) {
                    menuItem.setAudio(false);
                } else {
                    menuItem.setAudio(true);
                }
            }

            // Only the item at position 8 is set expanded. Any other tap clears the flag on the
            // tapped item alone, so position 8 keeps its expanded state.
            if (position == 8) {
                menuItem.setExpand(true);

            } else {
                menuItem.setExpand(false);
            }
            // Redraws the list so the new highlight and flags show before the action runs.
            menuAdapter.notifyDataSetChanged();
            // onItemClick runs on the main thread, so this Handler runs the action there 150 ms
            // later.
            Handler mHandler = new Handler();
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The switch is on the item's tag. Tags One and Three to Six set DOC_TYPE to
                    // "1" through "5" before calling checkViewTypeAtWelcome, and every branch
                    // closes the drawer and clears the highlighted text first.
                    switch (menuItem.getTag()) {
                        case TAG_Zero:
                            closeMenu();
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).showDashBoardView();
                            }
                            break;
                        case TAG_One:
                            closeMenu();
                            Constants.DOC_TYPE = "1";
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).checkViewTypeAtWelcome();
                            }
                            break;
                        case TAG_Two:  //View Basic History
                            closeMenu();
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).fragViewBasicHistory(sessionId, appointmentId);
                            }
                            break;
                        case TAG_Three:
                            closeMenu();
                            Constants.DOC_TYPE = "2";
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).checkViewTypeAtWelcome();
                            }
                            break;
                        case TAG_Four:
                            closeMenu();
                            Constants.DOC_TYPE = "3";
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).checkViewTypeAtWelcome();
                            }
                            break;
                        case TAG_Five:
                            closeMenu();
                            Constants.DOC_TYPE = "4";
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).checkViewTypeAtWelcome();
                            }
                            break;
                        case TAG_Six:
                            closeMenu();
                            Constants.DOC_TYPE = "5";
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).checkViewTypeAtWelcome();
                            }
                            break;
                        // DOC_TYPE is set to "6" here as well, although this branch calls
                        // fragVideoAudio instead of checkViewTypeAtWelcome.
                        case TAG_Seven: // video & audio calling
                            closeMenu();
                            Constants.DOC_TYPE = "6";
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).fragVideoAudio(appointmentId);
                            }
                            break;
                        case TAG_Nine:
                            closeMenu();
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).fragObservations(sessionId, appointmentId);
                            }
                            break;
                        case TAG_Ten:
                            closeMenu();
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).fragClinical(sessionId, appointmentId);
                            }
                            break;
                        case TAG_Eleven:
                            closeMenu();
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).fragMedicalInvestigation(sessionId, appointmentId);
                            }
                            break;
                        case TAG_Twelve:
                            closeMenu();
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).fragPrescribeMedications(sessionId, appointmentId);
                            }
                            break;
                        case TAG_Thirteen:
                            closeMenu();
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).fragSurgicalProcedure(sessionId, appointmentId);
                            }
                            break;
                        case TAG_Fourteen:
                            closeMenu();
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).fragTherapy(sessionId, appointmentId);
                            }
                            break;
                        case TAG_Fifteen:
                            closeMenu();
                            if (homeFragment != null) {
                                ((HomeFragment) homeFragment).hideHighLightedText();
                                ((HomeFragment) homeFragment).fragReferToSpecialist(sessionId, appointmentId);
                            }
                            break;
                        // TAG_Eight has no case, so a tap on its item only updates the highlight
                        // and the expanded flag.
                        default:
                            break;
                    }
                }
            }, 150);
        }
    }

    @Override
    public void onMethodCallback(String position) {
        // Receives a string from MenuAdapter. "1", "2" and "3" open the blood pressure, glucose
        // and oxygen screens; any other value does nothing.
        if (position.equalsIgnoreCase("1")) {
            fragBloodPressure();
        }

        if (position.equalsIgnoreCase("2")) {
            fragBloodGlucose();
        }

        if (position.equalsIgnoreCase("3")) {
            fragBloodOxygen();
        }
    }

    /**
     * Forwards to HomeFragment's unClickFragUpload when the home fragment exists.
     */
    public void goToHomeOnUpload() {
        if(homeFragment != null) {
            ((HomeFragment) homeFragment).unClickFragUpload();
        }
    }

    /**
     * Each of these three methods closes the drawer, then passes the appointmentId to the
     * HomeFragment method of the same name.
     */
    public void fragBloodPressure() {
        closeMenu();
        if (homeFragment != null) {
            ((HomeFragment) homeFragment).fragBloodPressure(appointmentId);
        }
    }

    public void fragBloodGlucose() {
        closeMenu();
        if (homeFragment != null) {
            ((HomeFragment) homeFragment).fragBloodGlucose(appointmentId);
        }
    }

    public void fragBloodOxygen() {
        closeMenu();
        if (homeFragment != null) {
            ((HomeFragment) homeFragment).fragBloodOxygen(appointmentId);
        }
    }

    /**
     * HomeFragment reports each screen it opens, so that the delete*View methods reach it.
     */
    public void onScreenOpened(Fragment screen) {
        if (screen instanceof ClinicalImpressionFragment) {
            fragment = (ClinicalImpressionFragment) screen;
        } else if (screen instanceof MedicalInvestigationFragment) {
            fragmentm = (MedicalInvestigationFragment) screen;
        } else if (screen instanceof PrescribeMedicationsFragment) {
            fragmentpm = (PrescribeMedicationsFragment) screen;
        } else if (screen instanceof SurgicalProcedureFragment) {
            fragmentsp = (SurgicalProcedureFragment) screen;
        } else if (screen instanceof ReferTherapistFragment) {
            fragmentrt = (ReferTherapistFragment) screen;
        }
    }

    /**
     * These do nothing until HomeFragment has opened the matching screen.
     */
    public void deleteMedicinView() {
        if (fragmentpm != null) {
            fragmentpm.delete();
        }
    }

    public void deleteView() {
        if (fragment != null) {
            fragment.delete();
        }
    }

    public void deleteInvestView() {
        if (fragmentm != null) {
            fragmentm.delete();
        }
    }

    public void deleteSurgiView() {
        if (fragmentsp != null) {
            fragmentsp.delete();
        }
    }

    public void deleteReferView() {
        if (fragmentrt != null) {
            fragmentrt.delete();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The check runs only on ACTION_DOWN, before dispatch. super is always called, so the
        // touch still reaches its target view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideKeyboard(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // v is non-null here because isShouldHideKeyboard returns true only for a non-null
                // EditText.
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is an EditText and the touch lies outside its bounds in
     * window coordinates. For example, a field at left 40, top 200, 300 wide and 60 high spans x
     * 40 to 340 and y 200 to 260. A touch at (100, 230) keeps the keyboard; a touch at (100, 300),
     * or one exactly on an edge such as x = 40, hides it.
     */
    public boolean isShouldHideKeyboard(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //get InputField location in window
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // if touch was inside the InputField do not close Keyboard
                return false;
            } else {
                // close keyboard if touch was outside the InputField
                return true;
            }
        }
        // if no InputField has focus there is no need to close the keyboard
        return false;
    }
}
