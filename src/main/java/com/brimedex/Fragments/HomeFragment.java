/*
 * Runs one video consultation between a specialist and a patient. It fetches OpenTok credentials
 * from the backend, connects a session, publishes the local camera into one container and shows
 * each remote stream in another. Most buttons swap content_frame, the slide viewer or the main
 * video into view. On the specialist's device they also send session signals, and onSignalReceived
 * on the patient's device replays them through the same methods, so both screens stay in step. The
 * static mSession and the subscriber lists are shared state, so signal sends outside the session's
 * own callbacks check mSession and the audio toggles check for a subscriber.
 */
package com.brimedex.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.opentok.android.Connection;
import com.opentok.android.OpentokError;
import com.opentok.android.Publisher;
import com.opentok.android.PublisherKit;
import com.opentok.android.Session;
import com.opentok.android.Stream;
import com.opentok.android.Subscriber;
import com.opentok.android.SubscriberKit;
import com.brimedex.Activity.BaseFragmentForTab;
import com.brimedex.Activity.MainActivity;
import com.brimedex.Adapters.SlidesAdapter;
import com.brimedex.Adapters.SlidesAnatomicalAdapter;
import com.brimedex.AppUtils.Applog;
import com.brimedex.AppUtils.ClickableFrameLayout;
import com.brimedex.AppUtils.ConnectivityDetector;
import com.brimedex.AppUtils.Constants;
import com.brimedex.AppUtils.Fonts;
import com.brimedex.AppUtils.SessionManager;
import com.brimedex.Model.Anatomical;
import com.brimedex.Model.SlidesModel;
import com.brimedex.R;
import com.brimedex.Service.GetJsonWithCallBack;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import uk.co.senab.photoview.PhotoView;

/**
 * Listens for session, signal, publisher, subscriber and archive events of the OpenTok SDK, so all
 * call state and every UI reaction to it live in this one fragment.
 */
public class HomeFragment extends BaseFragmentForTab implements Session.SessionListener, Session.SignalListener, PublisherKit.PublisherListener, SubscriberKit.SubscriberListener, Session.ArchiveListener {
    /**
     * Inflated layout, kept across view recreation. onCreateView inflates and initialises only
     * while this is null, and later calls only rebind the same view.
     */
    View v;
    Unbinder unbinder, unbinder1;
    /**
     * Public and static, so the session outlives this instance and is reachable while set. It is
     * built in initializeSession and set back to null in stopSession, and every send outside the
     * session callbacks checks it for null first.
     */
    public static Session mSession;
    /**
     * Local camera stream. initializePublisher creates it, onConnected publishes it once the
     * session connects, and stopSession destroys it.
     */
    public Publisher mPublisher;
    /**
     * Filled in getData from the GetToken reply by way of SessionManager. mSessionId first holds
     * the sessionId argument and is replaced there.
     */
    private String mApiKey;
    private String mSessionId;
    private String mToken;
    /**
     * Read from the arguments. It is sent with every backend request and compared with the data of
     * an incoming anatomicalView signal.
     */
    private String appointmentId;

    private static final String LOG_TAG = HomeFragment.class.getSimpleName();
    /**
     * The most recently received remote stream's subscriber. Every method that moves video between
     * the main and side containers uses this one.
     */
    private Subscriber mSubscriber;
    /**
     * Main video slot for the remote stream. The layout methods move that view between here and
     * subscriberContainerPatientSide.
     */
    @BindView(R.id.subscriber_container_Patient)
    ClickableFrameLayout subscriberContainerPatient;
    /**
     * Holds the local publisher view on every device, whatever the role, because
     * initializePublisher adds it here unconditionally.
     */
    @BindView(R.id.subscriber_container_Specialist)
    ClickableFrameLayout subscriberContainerSpecialist;
    /**
     * Smaller video slot used while content_frame or the slide viewer takes the main area.
     */
    @BindView(R.id.subscriber_container_Patient_side)
    ClickableFrameLayout subscriberContainerPatientSide;
    @BindView(R.id.ivRecPatient)
    ImageView ivRecPatient;
    @BindView(R.id.ivRecSpecialist)
    ImageView ivRecSpecialist;
    @BindView(R.id.ivRecSidePatient)
    ImageView ivRecSidePatient;
    @BindView(R.id.rlFramePatient)
    RelativeLayout rlFramePatient;
    @BindView(R.id.frame)
    FrameLayout frame;
    @BindView(R.id.rlFrameSpecialist)
    RelativeLayout rlFrameSpecialist;
    @BindView(R.id.scrollView)
    ScrollView scrollView;

    private ProgressDialog progressDialog;
    @BindView(R.id.tvH1)
    TextView tvH1;
    @BindView(R.id.tvStartRec)
    TextView tvStartRec;
    @BindView(R.id.tvEndConsu)
    TextView tvEndConsu;
    @BindView(R.id.tvAnaIllu)
    TextView tvAnaIllu;
    @BindView(R.id.tvPastOnline)
    TextView tvPastOnline;
    @BindView(R.id.tvPrevOutgoing)
    TextView tvPrevOutgoing;
    @BindView(R.id.tvUpload)
    TextView tvUpload;
    @BindView(R.id.imgvw_menu)
    ImageView imgvwMenu;
    @BindView(R.id.cvStartRecordingInner)
    CardView cvStartRecordingInner;
    @BindView(R.id.cvStartRecording)
    CardView cvStartRecording;
    @BindView(R.id.cvEndConsu)
    CardView cvEndConsu;
    @BindView(R.id.cvAnaIlluInner)
    CardView cvAnaIlluInner;
    @BindView(R.id.cvAnaIllu)
    CardView cvAnaIllu;
    @BindView(R.id.cvPastOnlineInner)
    CardView cvPastOnlineInner;
    @BindView(R.id.cvPastOnline)
    CardView cvPastOnline;
    @BindView(R.id.cvPreOutInner)
    CardView cvPreOutInner;
    @BindView(R.id.cvPreOut)
    CardView cvPreOut;
    @BindView(R.id.cvUpload)
    CardView cvUpload;
    @BindView(R.id.tvFramePatient)
    TextView tvFramePatient;
    @BindView(R.id.tvFrameSpecialist)
    TextView tvFrameSpecialist;
    @BindView(R.id.rlHeader)
    RelativeLayout rlHeader;
    @BindView(R.id.tvFrameSidePatient)
    TextView tvFrameSidePatient;
    @BindView(R.id.rlFrameSidePatient)
    RelativeLayout rlFrameSidePatient;
    @BindView(R.id.frameSidePatient)
    FrameLayout frameSidePatient;
    @BindView(R.id.framePatient)
    FrameLayout framePatient;
    @BindView(R.id.content_frame)
    FrameLayout contentFrame;

    //SlidesDocLetter--------------------------------------------------------------------------------
    @BindView(R.id.lvSlides)
    RecyclerView lvSlides;
    /**
     * Large zoomable viewer that Glide fills with the selected document slide or anatomical image.
     */
    @BindView(R.id.ivSlide)
    PhotoView ivSlide;
    /**
     * Document slides for the current DOC_TYPE, appended by loadSlides. The patient's signal
     * handler checks whether this list is empty to decide that a slide index refers to anatomical
     * images instead.
     */
    private ArrayList<SlidesModel> slidesModelArrayList = new ArrayList<>();
    private SlidesAdapter adapter;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.viewSlides)
    ScrollView viewSlides;
    @BindView(R.id.llSpecialist)
    LinearLayout llSpecialist;
    @BindView(R.id.llSlides)
    LinearLayout llSlides;
    @BindView(R.id.llNoData)
    LinearLayout llNoData;

    private SlidesAnatomicalAdapter slidesAnatomicalAdapter;
    /**
     * Anatomical images, filled by loadSlidesAnatomicalIllustrations and indexed by
     * changeAnatomicalImage.
     */
    private ArrayList<Anatomical> slidesAnatomicalArrayList = new ArrayList<>();

    /**
     * Mute flags for the three audio buttons, each true while muted. Each flag follows only its
     * own button, even though both speaker buttons act on the same first subscriber.
     */
    private boolean isSpecialistAudio = false;
    private boolean isPatientAudio = false;
    private boolean isPatientSideAudio = false;
    /**
     * True from a successful startArchive reply until a successful stopArchive reply. The
     * recording card calls start or stop according to it.
     */
    private boolean isRecord = false;

    /**
     * Archive id from the startArchive reply, sent back with stopArchive. It is set in the same
     * step that makes isRecord true, so stopRecording, which runs only while isRecord is true,
     * always sends the id of the last started archive.
     */
    private String archiveID = "";
    private String type = "";
    /**
     * Labels shown in the header and the video frames. decideUser and showDashBoardView add a
     * title prefix chosen by role.
     */
    private String name, opponent;


    /**
     * Stores the four values under the keys that onCreateView reads back. The sessionId value is
     * later replaced by the one the GetToken reply returns.
     */
    public static HomeFragment newInstance(String sessionId, String appointmentId, String name, String opponent) {

        HomeFragment fragment = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("sessionId", sessionId);
        bundle.putString("appointmentId", appointmentId);
        bundle.putString("name", name);
        bundle.putString("opponent", opponent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup runs once per instance. The argument reads, role-based layout, listeners and token
        // request happen only on the first call, and later calls return the cached v.
        try {
            if (v == null) {
                v = inflater.inflate(R.layout.fragment_home, container, false);
                unbinder = ButterKnife.bind(this, v);
                mSessionId = getArguments().getString("sessionId");
                appointmentId = getArguments().getString("appointmentId");
                name = getArguments().getString("name");
                opponent = getArguments().getString("opponent");

                // The arguments are read first because decideUser shows name and opponent. getData
                // comes last because its reply adds the publisher view to an already bound
                // container.
                decideUser();
                setView();                // sets up the video container click handlers
                setTypeFace();
                setListener();
                getData();                // fetches the session token from the api
            }
        } catch (Exception e) {
            // Any failure during setup is only logged, and execution continues to the bind below.
            e.printStackTrace();
        }
        // This bind must also run when v is reused, because onDestroyView unbinds the latest
        // binding and clears the bound fields.
        unbinder1 = ButterKnife.bind(this, v);       // binds the views
        return v;
    }

    /**
     * Compares the stored role with "Specialist" ignoring case. A specialist gets the side menu
     * and the specialist panel, and any other role gets the upload card instead. The same test
     * then picks the Mr. or Dr. prefix for the header and the two video labels.
     */
    private void decideUser() {
        if (SessionManager.getUser(getActivity()).equalsIgnoreCase("Specialist")) {
            imgvwMenu.setVisibility(View.VISIBLE);
            llSpecialist.setVisibility(View.VISIBLE);
            cvUpload.setVisibility(View.GONE);
        } else {
            imgvwMenu.setVisibility(View.GONE);
            llSpecialist.setVisibility(View.GONE);
            cvUpload.setVisibility(View.VISIBLE);
        }

        if (SessionManager.getUser(getActivity()).equalsIgnoreCase("Specialist")) {
            tvH1.setText("Mr. " + name);
            tvFrameSpecialist.setText("You");
            tvFramePatient.setText("Mr. " + opponent);
            tvFrameSidePatient.setText("Mr. " + opponent);
        } else {
            tvH1.setText("Dr. " + name);
            tvFrameSpecialist.setText(R.string.you);
            tvFramePatient.setText("Dr. " + opponent);
            tvFrameSidePatient.setText("Dr. " + opponent);
        }
    }

    /**
     * Wires every card and audio button. The handlers only read fields when tapped, so they may
     * fire before the session exists, and then the audio toggles change nothing.
     */
    private void setListener() {
        imgvwMenu.setOnClickListener(v -> ((MainActivity) getActivity()).openMenu());
        cvAnaIllu.setOnClickListener(v -> setAnatomicalIllustrations());
        cvEndConsu.setOnClickListener(v -> endConsulationDialog());
        frameSidePatient.setOnClickListener(v -> showDashBoardView());
        // Picks start or stop from isRecord, which changes only when the backend replies Success.
        cvStartRecording.setOnClickListener(v -> {
            if (!isRecord) {
                startRecording();
            } else {
                stopRecording();
            }
        });

        cvPastOnline.setOnClickListener(v -> fragPastConsulations(appointmentId));
        // The scroll waits one second so that the preview fragment, committed just below, has been
        // laid out before the scroll view jumps to its end.
        cvPreOut.setOnClickListener(v -> {
            scrollView.postDelayed(new Runnable() {
                public void run() {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                }
            }, 1000);
            fragPreviewCorrespondence("", appointmentId);
        });
        // Acts as a toggle. When the upload fragment is showing in content_frame, a tap returns to
        // the full video view instead of opening it again.
        cvUpload.setOnClickListener(v -> {

            Fragment fragment = getChildFragmentManager().findFragmentById(R.id.content_frame);
            if (fragment instanceof UploadFragment && contentFrame.getVisibility() == View.VISIBLE) {
                unClickFragUpload();
            } else {
                fragUploadRecords(appointmentId);
            }
        });

        // toggles hearing the opponent's audio
        ivRecPatient.setOnClickListener(v -> {
            // A tap changes nothing until the main container shows a video and a subscriber
            // exists. Muting stops receiving the first subscriber's audio rather than changing
            // device volume.
            if (!isPatientAudio) {
                if (subscriberContainerPatient.getChildCount() != 0 && !subscriberArrayList.isEmpty()) {
                    ivRecPatient.setImageResource(R.drawable.speaker_off);
                    isPatientAudio = true;
                    subscriberArrayList.get(0).setSubscribeToAudio(false);
                }
            } else {
                if (subscriberContainerPatient.getChildCount() != 0 && !subscriberArrayList.isEmpty()) {
                    subscriberArrayList.get(0).setSubscribeToAudio(true);
                    isPatientAudio = false;
                    ivRecPatient.setImageResource(R.drawable.speaker);
                }
            }
        });

        // toggles the local microphone
        ivRecSpecialist.setOnClickListener(v -> {
            // The icon, the flag and published audio change only once the publisher view is in the
            // specialist container, which initializePublisher adds.
            if (!isSpecialistAudio) {
                if (subscriberContainerSpecialist.getChildCount() != 0) {
                    ivRecSpecialist.setImageResource(R.drawable.microphone_off);
                    isSpecialistAudio = true;
                    mPublisher.setPublishAudio(false);
                }
            } else {
                if (subscriberContainerSpecialist.getChildCount() != 0) {
                    ivRecSpecialist.setImageResource(R.drawable.microphone);
                    isSpecialistAudio = false;
                    mPublisher.setPublishAudio(true);
                }
            }
        });

        ivRecSidePatient.setOnClickListener(v -> {
            // The icon, the flag and the subscribed audio change only when the side container
            // holds a view and a subscriber exists.
            if (!isPatientSideAudio) {
                if (subscriberContainerPatientSide.getChildCount() != 0 && !subscriberArrayList.isEmpty()) {
                    ivRecSidePatient.setImageResource(R.drawable.speaker_off);
                    isPatientSideAudio = true;
                    subscriberArrayList.get(0).setSubscribeToAudio(false);
                }
            } else {
                if (subscriberContainerPatientSide.getChildCount() != 0 && !subscriberArrayList.isEmpty()) {
                    ivRecSidePatient.setImageResource(R.drawable.speaker);
                    isPatientSideAudio = false;
                    subscriberArrayList.get(0).setSubscribeToAudio(true);
                }
            }
        });

    }

    /**
     * Asks the backend to start an archive for this appointment. Only a Success message flips
     * isRecord, inverts the card colours to white with header_bg text and keeps the returned id.
     * Failed shows a toast, and any other message or a failed call changes nothing. Without a
     * connection only a toast is shown.
     */
    private void startRecording() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(getActivity()));
                jsonObject.put("appointmentId", appointmentId);
                Applog.e("Json Req", "appointmentId: " + appointmentId);
                GetJsonWithCallBack callBack = new GetJsonWithCallBack(getActivity(), jsonObject, 1, "startArchive",
                        (response, status) -> {
                            if (status) {
                                try {
                                    if (response.getString("Message").equalsIgnoreCase("Success")) {
                                        isRecord = true;
                                        cvStartRecordingInner.setBackgroundColor(getResources().getColor(R.color.white));
                                        tvStartRec.setBackgroundColor(getResources().getColor(R.color.white));
                                        tvStartRec.setTextColor(getResources().getColor(R.color.header_bg));
                                        tvStartRec.setText("Stop Recording");
                                        // Kept for stopRecording, which sends it as ArchiveID.
                                        archiveID = response.getString("Response");
                                        Toast.makeText(getActivity(), "Recording started.", Toast.LENGTH_SHORT).show();
                                    } else if (response.getString("Message").equalsIgnoreCase("Failed")) {
                                        Toast.makeText(getActivity(), "Recording failed.", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                callBack.execute();
            } else {
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirror of startRecording for stopArchive. It sends the archive id kept from the start reply,
     * and on Success restores the header_bg background, white text and the start label.
     */
    private void stopRecording() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(getActivity()));
                jsonObject.put("appointmentId", appointmentId);
                jsonObject.put("ArchiveID", archiveID);
                Applog.e("Json Req", "appointmentId: " + appointmentId);
                GetJsonWithCallBack callBack = new GetJsonWithCallBack(getActivity(), jsonObject, 1, "stopArchive",
                        (response, status) -> {
                            if (status) {
                                try {
                                    if (response.getString("Message").equalsIgnoreCase("Success")) {
                                        isRecord = false;
                                        cvStartRecordingInner.setBackgroundColor(getResources().getColor(R.color.header_bg));
                                        tvStartRec.setBackgroundColor(getResources().getColor(R.color.header_bg));
                                        tvStartRec.setTextColor(getResources().getColor(R.color.white));
                                        tvStartRec.setText("Start Recording");
                                        Toast.makeText(getActivity(), "Recording stopped.", Toast.LENGTH_SHORT).show();
                                    } else if (response.getString("Message").equalsIgnoreCase("Failed")) {
                                        Toast.makeText(getActivity(), "Recording failed.", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                callBack.execute();
            } else {
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before EndConsultation. No only closes the dialog, so nothing is sent.
     */
    private void endConsulationDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(
                getActivity()).create();
        alertDialog.setMessage("Do you want to terminate this Consultation?");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes",
                (dialog, which) -> {
                    dialog.dismiss();
                    EndConsultation();
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No",
                (dialog, which) -> dialog.dismiss());
        // Showing Alert Message
        alertDialog.show();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder1.unbind();
    }

    /**
     * Applies the same typeface to the five card labels. tvUpload keeps the layout's font.
     */
    private void setTypeFace() {
        tvStartRec.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvEndConsu.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvAnaIllu.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvPastOnline.setTypeface(Fonts.setMyriadpro(getActivity()));
        tvPrevOutgoing.setTypeface(Fonts.setMyriadpro(getActivity()));
    }

    /**
     * Posts EndConsultation for this appointment. On Success it sets the shared Constants.endConsu
     * flag and finishes the host activity. That teardown destroys this fragment and so reaches
     * stopSession through onDestroy. Any other reply leaves the call running.
     */
    private void EndConsultation() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(getActivity()));
                jsonObject.put("appointmentId", appointmentId);
                Applog.e("Json Req", "appointmentId: " + appointmentId);
                GetJsonWithCallBack callBack = new GetJsonWithCallBack(getActivity(), jsonObject, 1, "EndConsultation",
                        (response, status) -> {
                            try {
                                if (status) {
                                    if (response.getString("Message").equalsIgnoreCase("Success")) {
                                        Constants.endConsu = true;
                                        getActivity().finish();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                callBack.execute();
            } else {
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches the OpenTok credentials and is the only place where the session and publisher are
     * started. With no connection, or on any reply other than Success, the screen stays without
     * video.
     */
    private void getData() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(getActivity()));
                jsonObject.put("appointmentId", appointmentId);
                Applog.e("Json Req", "appointmentId: " + appointmentId);
                GetJsonWithCallBack callBack = new GetJsonWithCallBack(getActivity(), jsonObject, 1, "GetToken",
                        (response, status) -> {
                            try {
                                if (status) {
                                    if (response.getString("Message").equalsIgnoreCase("Success")) {
                                        JSONObject jsonObject1 = response.getJSONObject("Response");
                                        String apiKey = jsonObject1.getString("ApiKey");
                                        String sessionID = jsonObject1.getString("SessionId");
                                        String token = jsonObject1.getString("Token");
                                        // Saved first and then read back, so the three fields hold
                                        // exactly what SessionManager stored.
                                        SessionManager.saveData(getActivity(), apiKey, sessionID, token);
                                        mApiKey = SessionManager.getAPiKey(getActivity());
                                        mSessionId = SessionManager.getSession(getActivity());
                                        mToken = SessionManager.getToken(getActivity());
                                        // Not cancelable, so Back cannot close it before the
                                        // publisher stream exists. onStreamCreated dismisses it, or
                                        // the session's or publisher's onError.
                                        progressDialog = new ProgressDialog(getActivity());
                                        progressDialog.setMessage("Loading");
                                        progressDialog.setCancelable(false);
                                        progressDialog.show();
                                        // The session is built and its connect is requested before
                                        // the publisher exists. onConnected publishes only when
                                        // mPublisher is set, so the local stream goes out only if
                                        // the next call has created it by then.
                                        initializeSession();
                                        initializePublisher();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                callBack.execute();
            } else {
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps DOC_TYPE "1" to "6" to a header string, and any other value leaves the header
     * unchanged. The slides are reloaded in every case, and for these six values loadSlides also
     * sends the matching patientDocumentView signal.
     */
    public void checkViewTypeAtWelcome() {
        if (Constants.DOC_TYPE.equalsIgnoreCase("1")) {
            tvH1.setText(getResources().getString(R.string.menu_1));
        } else if (Constants.DOC_TYPE.equalsIgnoreCase("2")) {
            tvH1.setText(getResources().getString(R.string.menu_3));
        } else if (Constants.DOC_TYPE.equalsIgnoreCase("3")) {
            tvH1.setText(getResources().getString(R.string.menu_4));
        } else if (Constants.DOC_TYPE.equalsIgnoreCase("4")) {
            tvH1.setText(getResources().getString(R.string.menu_5));
        } else if (Constants.DOC_TYPE.equalsIgnoreCase("5")) {
            tvH1.setText(getResources().getString(R.string.menu_6));
        } else if (Constants.DOC_TYPE.equalsIgnoreCase("6")) {
            tvH1.setText(getResources().getString(R.string.menu_7));
        }
        setVideoReferralLetter();
    }

    /**
     * Highlights one card by inverting its colours. Only "past", "ana" and "pre" are known, and
     * any other key does nothing. Callers clear all highlights first, so at most one card stays
     * highlighted.
     */
    private void showHighlightedText(String type) {
        switch (type) {
            case "past":
                cvPastOnlineInner.setBackgroundColor(getResources().getColor(R.color.white));
                tvPastOnline.setBackgroundColor(getResources().getColor(R.color.white));
                tvPastOnline.setTextColor(getResources().getColor(R.color.header_bg));
                break;
            case "ana":
                cvAnaIlluInner.setBackgroundColor(getResources().getColor(R.color.white));
                tvAnaIllu.setBackgroundColor(getResources().getColor(R.color.white));
                tvAnaIllu.setTextColor(getResources().getColor(R.color.header_bg));
                break;
            case "pre":
                cvPreOutInner.setBackgroundColor(getResources().getColor(R.color.white));
                tvPrevOutgoing.setBackgroundColor(getResources().getColor(R.color.white));
                tvPrevOutgoing.setTextColor(getResources().getColor(R.color.header_bg));
                break;
        }

    }

    /**
     * Restores the header_bg background and white text on the three cards that can be highlighted.
     */
    public void hideHighLightedText() {
        cvAnaIlluInner.setBackgroundColor(getResources().getColor(R.color.header_bg));
        tvAnaIllu.setBackgroundColor(getResources().getColor(R.color.header_bg));
        tvAnaIllu.setTextColor(getResources().getColor(R.color.white));

        cvPastOnlineInner.setBackgroundColor(getResources().getColor(R.color.header_bg));
        tvPastOnline.setBackgroundColor(getResources().getColor(R.color.header_bg));
        tvPastOnline.setTextColor(getResources().getColor(R.color.white));

        cvPreOutInner.setBackgroundColor(getResources().getColor(R.color.header_bg));
        tvPrevOutgoing.setBackgroundColor(getResources().getColor(R.color.header_bg));
        tvPrevOutgoing.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns to the main video layout. Only a specialist sends chngDoctorView, which makes the
     * patient's device run this same method. The patient then takes the else branch and sends
     * nothing back.
     */
    public void showDashBoardView() {
        try {
            if (SessionManager.getUser(getActivity()).equalsIgnoreCase("Specialist")) {
                hideHighLightedText();
                if (mSession != null) {
                    mSession.sendSignal("chngDoctorView", "");
                }
                frameSidePatient.setVisibility(View.GONE);
                viewSlides.setVisibility(View.GONE);
                framePatient.setVisibility(View.VISIBLE);
                contentFrame.setVisibility(View.GONE);
                if (SessionManager.getUser(getActivity()).equalsIgnoreCase("Specialist")) {
                    tvH1.setText("Mr. " + name);
                    tvFrameSpecialist.setText("You");
                    tvFramePatient.setText("Mr. " + opponent);
                    tvFrameSidePatient.setText("Mr. " + opponent);
                } else {
                    tvH1.setText("Dr. " + name);
                    tvFrameSpecialist.setText(R.string.you);
                    tvFramePatient.setText("Dr. " + opponent);
                    tvFrameSidePatient.setText("Dr. " + opponent);
                }
                // If no stream has arrived, mSubscriber is null, this throws, and the catch ends
                // the method after the layout has already switched. The view is removed from the
                // side container before it is added to the main one, because a view can have only
                // one parent.
                if (mSubscriber.getView() != null) {
                    subscriberContainerPatientSide.removeAllViews();
                    if (subscriberContainerPatient != null) {
                        subscriberContainerPatient.addView(mSubscriber.getView());
                    }
                }
            } else {
                frameSidePatient.setVisibility(View.GONE);
                viewSlides.setVisibility(View.GONE);
                framePatient.setVisibility(View.VISIBLE);
                contentFrame.setVisibility(View.GONE);
                if (mSubscriber.getView() != null) {
                    subscriberContainerPatientSide.removeAllViews();
                    if (subscriberContainerPatient != null) {
                        subscriberContainerPatient.addView(mSubscriber.getView());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other frag methods, this shows content_frame in place of the main video and moves
     * the subscriber into the side container. It then signals the patient which screen to show,
     * when a session exists, and replaces the child fragment.
     */
    public void fragObservations(String mSessionId, String appointmentId) {
        try {
            hideHighLightedText();
            viewSlides.setVisibility(View.GONE);
            framePatient.setVisibility(View.GONE);
            contentFrame.setVisibility(View.VISIBLE);
            tvH1.setText(getResources().getString(R.string.menu_9));
            setSidePatientView();
            if (mSession != null) {
                mSession.sendSignal("patientView", "Observation");
            }
            displayFragment(ObservationFragment.newInstance(mSessionId, appointmentId));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opened from the card. It highlights that card, shows the side frame and sends no signal, but
     * it does not move the subscriber view into the side container.
     */
    private void fragPastConsulations(String appointmentId) {
        try {
            hideHighLightedText();
            showHighlightedText("past");
            frameSidePatient.setVisibility(View.VISIBLE);
            viewSlides.setVisibility(View.GONE);
            framePatient.setVisibility(View.GONE);
            contentFrame.setVisibility(View.VISIBLE);
            tvH1.setText(getResources().getString(R.string.past_online));
            displayFragment(PastConsultationsFragment.newInstance(appointmentId));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The PateintBloodPressure signal sent here is matched by onSignalReceived on the patient's
     * device, which calls this same method. Unlike fragObservations it does not call
     * setSidePatientView, so the side frame keeps its previous state. The try catches only a
     * missing string resource.
     */
    public void fragBloodPressure(String appointmentId) {
        try {
            hideHighLightedText();
            viewSlides.setVisibility(View.GONE);
            framePatient.setVisibility(View.GONE);
            contentFrame.setVisibility(View.VISIBLE);
            tvH1.setText(getResources().getString(R.string.bld_one));
            if (mSession != null) {
                mSession.sendSignal("patientView", "PateintBloodPressure");
            }
            displayFragment(BloodPressureFragment.newInstance(appointmentId));
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as fragBloodPressure with the PateintBloodGlucose signal. It has no try block,
     * so a missing string resource propagates to the caller, which on the patient's device is the
     * catch in onSignalReceived.
     */
    public void fragBloodGlucose(String appointmentId) {
        hideHighLightedText();
        viewSlides.setVisibility(View.GONE);
        framePatient.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        tvH1.setText(getResources().getString(R.string.bld_two));
        if (mSession != null) {
            mSession.sendSignal("patientView", "PateintBloodGlucose");
        }
        displayFragment(BloodGlucoseFragment.newInstance(appointmentId));
    }

    /**
     * Same pattern for blood oxygen. The patient's handler answers PateintBloodOxygen by calling
     * this method.
     */
    public void fragBloodOxygen(String appointmentId) {
        hideHighLightedText();
        viewSlides.setVisibility(View.GONE);
        framePatient.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        tvH1.setText(getResources().getString(R.string.bld_three));
        if (mSession != null) {
            mSession.sendSignal("patientView", "PateintBloodOxygen");
        }
        displayFragment(BloodOxygenFragment.newInstance(appointmentId));
    }

    /**
     * Sends PatientPhysicalRecord, which the patient's handler maps back to this method with its
     * own mSessionId. Both devices then open ViewHistoryFragment for the same appointment, with
     * the video moved to the side frame.
     */
    public void fragViewBasicHistory(String sessionId, String appointmentId) {
        hideHighLightedText();
        viewSlides.setVisibility(View.GONE);
        framePatient.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        tvH1.setText(getResources().getString(R.string.menu_2));
        setSidePatientView();
        if (mSession != null) {
            mSession.sendSignal("patientView", "PatientPhysicalRecord");
        }

        displayFragment(ViewHistoryFragment.newInstance(sessionId, appointmentId));
    }

    /**
     * The Diagnosis signal pairs with this method on the patient's device, which opens
     * ClinicalImpressionFragment there too.
     */
    public void fragClinical(String sessionId, String appointmentId) {
        hideHighLightedText();
        viewSlides.setVisibility(View.GONE);
        framePatient.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        tvH1.setText(getResources().getString(R.string.menu_10));
        setSidePatientView();
        if (mSession != null) {
            mSession.sendSignal("patientView", "Diagnosis");
        }
        displayFragment(ClinicalImpressionFragment.newInstance(sessionId, appointmentId));
    }

    /**
     * The Investigation signal pairs with this method on the patient's device. Here the slide
     * viewer is hidden before the highlights are cleared, and that order has no effect on the
     * result.
     */
    public void fragMedicalInvestigation(String sessionId, String appointmentId) {
        viewSlides.setVisibility(View.GONE);
        hideHighLightedText();
        framePatient.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        tvH1.setText(getResources().getString(R.string.menu_11));
        setSidePatientView();
        if (mSession != null) {
            mSession.sendSignal("patientView", "Investigation");
        }
        displayFragment(MedicalInvestigationFragment.newInstance(sessionId, appointmentId));
    }

    /**
     * The Drugs signal pairs with this method on the patient's device.
     */
    public void fragPrescribeMedications(String sessionId, String appointmentId) {
        viewSlides.setVisibility(View.GONE);
        hideHighLightedText();
        framePatient.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        tvH1.setText(getResources().getString(R.string.menu_12));
        setSidePatientView();
        if (mSession != null) {
            mSession.sendSignal("patientView", "Drugs");
        }
        displayFragment(PrescribeMedicationsFragment.newInstance(sessionId, appointmentId));
    }

    /**
     * The SurgicalProcedure signal pairs with this method on the patient's device.
     */
    public void fragSurgicalProcedure(String sessionId, String appointmentId) {
        hideHighLightedText();
        viewSlides.setVisibility(View.GONE);
        framePatient.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        tvH1.setText(getResources().getString(R.string.menu_13));
        setSidePatientView();
        if (mSession != null) {
            mSession.sendSignal("patientView", "SurgicalProcedure");
        }

        displayFragment(SurgicalProcedureFragment.newInstance(sessionId, appointmentId));
    }

    /**
     * The ReferTherapist signal pairs with this method on the patient's device.
     */
    public void fragTherapy(String sessionId, String appointmentId) {
        hideHighLightedText();
        viewSlides.setVisibility(View.GONE);
        framePatient.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        tvH1.setText(getResources().getString(R.string.menu_14));
        setSidePatientView();
        if (mSession != null) {
            mSession.sendSignal("patientView", "ReferTherapist");
        }
        displayFragment(ReferTherapistFragment.newInstance(sessionId, appointmentId));
    }

    /**
     * No signal is sent, so the patient screen does not follow this one.
     */
    public void fragReferToSpecialist(String sessionId, String appointmentId) {
        hideHighLightedText();
        viewSlides.setVisibility(View.GONE);
        framePatient.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        tvH1.setText(getResources().getString(R.string.menu_15));
        setSidePatientView();
        displayFragment(RefertSpecialistFragment.newInstance(sessionId, appointmentId));
    }

    /**
     * Called on the patient's device when patientDocumentView carries "6", instead of the slide
     * viewer that the values 1 to 5 reload. It sends no signal itself, and the video moves to the
     * side frame.
     */
    public void fragVideoAudio(String appointmentId) {
        hideHighLightedText();
        viewSlides.setVisibility(View.GONE);
        framePatient.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        frameSidePatient.setVisibility(View.VISIBLE);
        setSidePatientView();
        tvH1.setText(getResources().getString(R.string.menu_7));
        displayFragment(ViewAudioVideoFragment.newInstance(appointmentId));
    }

    /**
     * Used by the card handler with an empty sessionId, and only appointmentId reaches
     * PreviewCorrespondFragment. Like fragPastConsulations, it highlights its card and shows the
     * side frame without moving the video.
     */
    public void fragPreviewCorrespondence(String sessionId, String appointmentId) {
        hideHighLightedText();
        showHighlightedText("pre");
        frameSidePatient.setVisibility(View.VISIBLE);
        viewSlides.setVisibility(View.GONE);
        framePatient.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        tvH1.setText(getResources().getString(R.string.pre_out));
        displayFragment(PreviewCorrespondFragment.newInstance(appointmentId));
    }

    /**
     * Opens the upload screen and moves the video into the side container. The view is added only
     * while that container is empty, so a second call does not add it again. With no subscriber
     * yet, the side frame stays empty.
     */
    private void fragUploadRecords(String appointmentId) {
        frameSidePatient.setVisibility(View.VISIBLE);
        viewSlides.setVisibility(View.GONE);
        framePatient.setVisibility(View.GONE);
        contentFrame.setVisibility(View.VISIBLE);
        setHeightDynamic(subscriberContainerPatientSide);
        if (mSubscriber != null && mSubscriber.getView() != null) {
            subscriberContainerPatient.removeAllViews();
            if (subscriberContainerPatientSide.getChildCount() == 0) {
                subscriberContainerPatientSide.addView(mSubscriber.getView());
            }
        }
        tvH1.setText(getResources().getString(R.string.str_upload));
        displayFragment(UploadFragment.newInstance(appointmentId));
    }

    /**
     * Reverses fragUploadRecords by hiding content_frame and the side frame and moving the
     * subscriber view back to the main container. The upload fragment stays in content_frame,
     * which is why the card handler also checks that frame's visibility.
     */
    public void unClickFragUpload() {
        frameSidePatient.setVisibility(View.GONE);
        viewSlides.setVisibility(View.GONE);
        framePatient.setVisibility(View.VISIBLE);
        contentFrame.setVisibility(View.GONE);
        if (mSubscriber != null && mSubscriber.getView() != null) {
            subscriberContainerPatientSide.removeAllViews();
            if (subscriberContainerPatient != null) {
                subscriberContainerPatient.addView(mSubscriber.getView());
            }
        }
    }

    /**
     * Shows the side frame and moves mSubscriber's view into it, clearing both containers first so
     * the view has no other parent. With no stream yet, mSubscriber is null and the catch stops
     * the method once the frame is visible.
     */
    public void setSidePatientView() {
        try {
            frameSidePatient.setVisibility(View.VISIBLE);
            setHeightDynamic(subscriberContainerPatientSide);
            if (mSubscriber.getView() != null) {
                subscriberContainerPatient.removeAllViews();
                if (subscriberContainerPatientSide != null) {
                    subscriberContainerPatientSide.removeAllViews();
                    subscriberContainerPatientSide.addView(mSubscriber.getView());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the document slides for Constants.DOC_TYPE. The list is cleared before the new
     * adapter and request because loadSlides appends to it. Only a specialist can advance by
     * tapping, and the tapped index is sent, when a session exists, so the patient shows the same
     * slide.
     */
    public void setVideoReferralLetter() {
        if (!slidesModelArrayList.isEmpty()) {
            slidesModelArrayList.clear();
        }

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        lvSlides.setLayoutManager(layoutManager2);
        lvSlides.setHasFixedSize(true);

        adapter = new SlidesAdapter(getActivity(), slidesModelArrayList, new SlidesAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, SlidesModel slide) {
                Applog.e("USer", ":" + SessionManager.getUser(getActivity()));
                if (!slidesModelArrayList.isEmpty() && SessionManager.getUser(getActivity()).equalsIgnoreCase("Specialist")) {
                    progressBar.setVisibility(View.VISIBLE);
                    if (mSession != null) {
                        mSession.sendSignal("patientSlideAdvnc", position + "");
                    }
                    // Both listener methods return false, which lets Glide go on to set the result
                    // or error into ivSlide. The listener only hides the spinner when loading ends
                    // either way.
                    Glide.with(getActivity()).load(slide.getImageUrl()).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(ivSlide);
                }
            }
        });
        lvSlides.setAdapter(adapter);
        loadSlides();
    }

    /**
     * Switches the shared strip and viewer to anatomical images. Unlike document slides, any role
     * other than Patient can advance them by tapping. The tapped index goes out as
     * patientSlideAdvnc, and the patient applies it through changeAnatomicalImage because its
     * document list has been cleared by then.
     */
    public void setAnatomicalIllustrations() {
        tvH1.setText(getResources().getString(R.string.ana_illu));
        // Cleared because loadSlidesAnatomicalIllustrations appends to this list, so a reload
        // would otherwise repeat every image.
        if (!slidesAnatomicalArrayList.isEmpty()) {
            slidesAnatomicalArrayList.clear();
        }

        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        lvSlides.setLayoutManager(layoutManager2);
        lvSlides.setHasFixedSize(true);

        slidesAnatomicalAdapter = new SlidesAnatomicalAdapter(getActivity(), slidesAnatomicalArrayList, new SlidesAnatomicalAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Anatomical anatomical) {
                if (!slidesAnatomicalArrayList.isEmpty() && !SessionManager.getUser(getActivity()).equalsIgnoreCase("Patient")) {
                    progressBar.setVisibility(View.VISIBLE);
                    if (mSession != null) {
                        mSession.sendSignal("patientSlideAdvnc", position + "");
                    }
                    Glide.with(getActivity()).load(anatomical.getImageName()).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            progressBar.setVisibility(View.GONE);
                            return false;
                        }
                    }).into(ivSlide);
                }
            }
        });
        lvSlides.setAdapter(slidesAnatomicalAdapter);
        loadSlidesAnatomicalIllustrations();
    }

    /**
     * Each call adds a back stack entry, so Back steps through earlier child screens first. commit
     * is asynchronous, so the new fragment may not be attached yet when
     * MainActivity.onScreenOpened receives it. The cast assumes the host is MainActivity.
     */
    public void displayFragment(Fragment mFragment) {
        FragmentTransaction ft1 = getChildFragmentManager().beginTransaction();
        ft1.addToBackStack(null);
        ft1.replace(R.id.content_frame, mFragment);
        ft1.commit();
        ((MainActivity) getActivity()).onScreenOpened(mFragment);
    }

    /**
     * Shows the slide viewer beside the side video. On a patient's device the subscriber view is
     * added only when the side container is empty. For other roles it is added after the main
     * container is cleared, without that check.
     */
    private void setUpSlidesViews() {
        try {
            frameSidePatient.setVisibility(View.VISIBLE);
            viewSlides.setVisibility(View.VISIBLE);
            framePatient.setVisibility(View.GONE);
            contentFrame.setVisibility(View.GONE);
            setHeightDynamic(subscriberContainerPatientSide);
            if (mSubscriber.getView() != null) {
                subscriberContainerPatient.removeAllViews();
                if (SessionManager.getUser(getActivity()).equalsIgnoreCase("Patient")) {
                    if (subscriberContainerPatientSide.getChildCount() == 0) {
                        subscriberContainerPatientSide.addView(mSubscriber.getView());
                    }
                } else {
                    if (subscriberContainerPatientSide != null) {
                        subscriberContainerPatientSide.addView(mSubscriber.getView());
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showPatientLeftView() {
        setHeightDynamic(subscriberContainerPatientSide);
        if (mSubscriber.getView() != null) {
            subscriberContainerPatient.removeAllViews();
            if (subscriberContainerPatientSide != null) {
                subscriberContainerPatientSide.addView(mSubscriber.getView());
            }
        }
    }

    /**
     * The patient is told to switch before the request is made. Each reply item holds its image
     * under AnatomicalConditions.ImageName, and the first image is shown at once. An empty array
     * shows the slide layout with the no-data panel. "Response" is read before the message check,
     * so a reply without it is dropped by the catch.
     */
    private void loadSlidesAnatomicalIllustrations() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(getActivity()));
                jsonObject.put("appointmentId", appointmentId);
                if (mSession != null) {
                    mSession.sendSignal("anatomicalView", appointmentId);
                }
                Applog.e("Json Req", "appointmentId: " + appointmentId);
                GetJsonWithCallBack callBack = new GetJsonWithCallBack(getActivity(), jsonObject, 1, "GetAnatomical",
                        (response, status) -> {
                            try {
                                if (status) {
                                    JSONArray jsonArray = response.getJSONArray("Response");
                                    if (response.getString("Message").equalsIgnoreCase("Success")) {
                                        this.type = "";
                                        try {
                                            hideHighLightedText();
                                            showHighlightedText("ana");
                                            // For a non-empty reply, the rows are appended, the
                                            // adapter is refreshed and the first image is loaded
                                            // before the layout switches.
                                            if (jsonArray.length() != 0) {
                                                llSlides.setVisibility(View.VISIBLE);
                                                llNoData.setVisibility(View.GONE);

                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i).getJSONObject("AnatomicalConditions");
                                                    Anatomical anatomical = new Anatomical();
                                                    anatomical.setImageName(jsonObject1.getString("ImageName"));
                                                    slidesAnatomicalArrayList.add(anatomical);
                                                }
                                                slidesAnatomicalAdapter.notifyDataSetChanged();

                                                if (!slidesAnatomicalArrayList.isEmpty()) {
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    Glide.with(getActivity()).load(slidesAnatomicalArrayList.get(0).getImageName()).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                            progressBar.setVisibility(View.GONE);
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                            progressBar.setVisibility(View.GONE);
                                                            return false;
                                                        }
                                                    }).into(ivSlide);
                                                }
                                                // Both outcomes end in setUpSlidesViews, so the side
                                                // video sits beside either the strip or the no-data
                                                // panel.
                                                setUpSlidesViews();
                                            } else {
                                                llSlides.setVisibility(View.GONE);
                                                llNoData.setVisibility(View.VISIBLE);
                                                setUpSlidesViews();
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                callBack.execute();
            } else {
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the documents of type Constants.DOC_TYPE. For "1" to "6", the same value goes out
     * as documentType and, when a session exists, as a patientDocumentView signal, so the
     * patient's device loads the same set. Any other value sends neither. Each reply item's
     * Document field becomes one slide, and the first one is shown at once.
     */
    private void loadSlides() {
        try {
            if (ConnectivityDetector.isConnectingToInternet(getActivity())) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("UniqueKey", SessionManager.getUniqueKey(getActivity()));
                jsonObject.put("appointmentId", appointmentId);
                if (Constants.DOC_TYPE.equalsIgnoreCase("1")) {
                    jsonObject.put("documentType", "1");
                    if (mSession != null) {
                        mSession.sendSignal("patientDocumentView", "1");
                    }
                } else if (Constants.DOC_TYPE.equalsIgnoreCase("2")) {
                    jsonObject.put("documentType", "2");
                    if (mSession != null) {
                        mSession.sendSignal("patientDocumentView", "2");
                    }
                } else if (Constants.DOC_TYPE.equalsIgnoreCase("3")) {
                    jsonObject.put("documentType", "3");
                    if (mSession != null) {
                        mSession.sendSignal("patientDocumentView", "3");
                    }
                } else if (Constants.DOC_TYPE.equalsIgnoreCase("4")) {
                    jsonObject.put("documentType", "4");
                    if (mSession != null) {
                        mSession.sendSignal("patientDocumentView", "4");
                    }
                } else if (Constants.DOC_TYPE.equalsIgnoreCase("5")) {
                    jsonObject.put("documentType", "5");
                    if (mSession != null) {
                        mSession.sendSignal("patientDocumentView", "5");
                    }
                } else if (Constants.DOC_TYPE.equalsIgnoreCase("6")) {
                    jsonObject.put("documentType", "6");
                    if (mSession != null) {
                        mSession.sendSignal("patientDocumentView", "6");
                    }
                }
                Applog.e("Json Req", "appointmentId: " + appointmentId);
                GetJsonWithCallBack callBack = new GetJsonWithCallBack(getActivity(), jsonObject, 1, "GetPatientDocuments",
                        (response, status) -> {
                            try {
                                if (status) {
                                    // Read before the Message check, so a reply without a Response
                                    // array throws and is only logged.
                                    JSONArray jsonArray = response.getJSONArray("Response");
                                    if (response.getString("Message").equalsIgnoreCase("Success")) {
                                        this.type = "";
                                        try {
                                            if (jsonArray.length() != 0) {

                                                llSlides.setVisibility(View.VISIBLE);
                                                llNoData.setVisibility(View.GONE);

                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                                    SlidesModel slidesModel = new SlidesModel();
                                                    slidesModel.setImageUrl(jsonObject1.getString("Document"));
                                                    slidesModelArrayList.add(slidesModel);
                                                }
                                                adapter.notifyDataSetChanged();

                                                if (!slidesModelArrayList.isEmpty()) {
                                                    Applog.e("URL", ":" + slidesModelArrayList.get(0).getImageUrl());
                                                    Applog.e("Size", ":" + slidesModelArrayList.size());
                                                    progressBar.setVisibility(View.VISIBLE);
                                                    Glide.with(getActivity()).load(slidesModelArrayList.get(0).getImageUrl()).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                                                        @Override
                                                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                                            progressBar.setVisibility(View.GONE);
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                                            progressBar.setVisibility(View.GONE);
                                                            return false;
                                                        }
                                                    }).into(ivSlide);
                                                }
                                                setUpSlidesViews();
                                            } else {
                                                // The empty case sets the layout directly instead of
                                                // calling setUpSlidesViews, so the subscriber view
                                                // is not moved into the side container.
                                                llSlides.setVisibility(View.GONE);
                                                llNoData.setVisibility(View.VISIBLE);
                                                progressBar.setVisibility(View.GONE);
                                                frameSidePatient.setVisibility(View.VISIBLE);
                                                viewSlides.setVisibility(View.VISIBLE);
                                                framePatient.setVisibility(View.GONE);
                                                contentFrame.setVisibility(View.GONE);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();

                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        });
                callBack.execute();
            } else {
                Toast.makeText(getActivity(), "Internet is not available", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Width is MATCH_PARENT, which is -1. Dividing -1 by 1 gives -1 again, so the height is
     * MATCH_PARENT too and the container fills its parent in both directions.
     */
    private void setHeightDynamic(ClickableFrameLayout subscriberContainer) {
        ViewGroup.LayoutParams layoutParams = subscriberContainer.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = layoutParams.width / 1;
        subscriberContainer.setLayoutParams(layoutParams);
    }

    /**
     * Sets the starting audio icons and makes a tap on each video container toggle its overlay.
     * The specialist and side overlays switch between VISIBLE and INVISIBLE and keep their space,
     * while the patient overlay switches with GONE.
     */
    private void setView() {
        ivRecPatient.setImageResource(R.drawable.speaker);
        ivRecSpecialist.setImageResource(R.drawable.microphone);
        ivRecSidePatient.setImageResource(R.drawable.speaker);
        rlFramePatient.setVisibility(View.GONE);

        rlFrameSpecialist.setVisibility(View.INVISIBLE);
        subscriberContainerSpecialist.setOnClickListener(v -> {
            if (subscriberContainerSpecialist != null) {
                if (rlFrameSpecialist.getVisibility() == View.INVISIBLE) {
                    rlFrameSpecialist.setVisibility(View.VISIBLE);
                } else {
                    rlFrameSpecialist.setVisibility(View.INVISIBLE);
                }
            }
        });

        subscriberContainerPatient.setOnClickListener(v -> {
            if (subscriberContainerPatient != null) {
                if (rlFramePatient.getVisibility() == View.VISIBLE) {
                    rlFramePatient.setVisibility(View.GONE);
                } else {
                    rlFramePatient.setVisibility(View.VISIBLE);
                }
            }
        });

        rlFrameSidePatient.setVisibility(View.INVISIBLE);
        subscriberContainerPatientSide.setOnClickListener(v -> {
            if (rlFrameSidePatient.getVisibility() == View.VISIBLE) {
                rlFrameSidePatient.setVisibility(View.INVISIBLE);
            } else {
                rlFrameSidePatient.setVisibility(View.VISIBLE);
            }
        });


        // Looked up on v directly rather than bound. The switch does nothing until
        // initializePublisher has created mPublisher.
        ImageView cameraSwitch = v.findViewById(R.id.cameraSwitch);
        cameraSwitch.setOnClickListener(v -> {
            if (mPublisher != null) {
                mPublisher.cycleCamera();
            }
        });
        setHeightDynamic(subscriberContainerSpecialist);
    }

    /**
     * Builds the session from the stored key and id, registers this fragment for session and
     * signal events, and starts connecting with the token. The outcome arrives in onConnected or
     * onError. An exception is only logged.
     */
    private void initializeSession() {
        try {
            mSession = new Session.Builder(getActivity(), mApiKey, mSessionId).build();
            mSession.setSessionListener(this);
            mSession.setSignalListener(this);
            mSession.connect(mToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the local publisher with fill scaling and audio on, named with the user's full name.
     * It sets the voice-call stream volume with flags 0, so no volume UI appears, and places the
     * publisher view in the specialist container.
     */
    private void initializePublisher() {
        try {
            mPublisher = new Publisher.Builder(getActivity()).build();
            mPublisher.setPublisherListener(this);
            mPublisher.getRenderer().setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
            mPublisher.setPublishAudio(true);
            mPublisher.setName(SessionManager.getFullName(getActivity()));
            AudioManager audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, 10, 0);
            subscriberContainerSpecialist.addView(mPublisher.getView());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void logOpenTokError(OpentokError opentokError) {
        Log.e(LOG_TAG, "Error Domain: " + opentokError.getErrorDomain().name());
        Log.e(LOG_TAG, "Error Code: " + opentokError.getErrorCode().name());
    }

    /**
     * Publishes only if the publisher exists, then sends initScreenView across the session.
     */
    @Override
    public void onConnected(Session session) {
        Log.i(LOG_TAG, "Session Connected");
        try {
            if (mPublisher != null) {
                mSession.publish(mPublisher);
                mSession.sendSignal("initScreenView", "initScreenView");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDisconnected(Session session) {
        Log.i(LOG_TAG, "Session Disconnected");
    }

    /**
     * The three lists are appended together in onStreamReceived, so one index refers to the same
     * stream in each. onStreamDropped removes index 0 from all three when the first subscriber
     * leaves.
     */
    ArrayList<String> arrayStreamID = new ArrayList<String>();
    ArrayList<String> arrayNames = new ArrayList<String>();
    ArrayList<Subscriber> subscriberArrayList = new ArrayList<Subscriber>();

    /**
     * Subscribes to every remote stream. mSubscriber is replaced by the newest one while
     * subscriberArrayList keeps arrival order, so with two streams the layout methods move the
     * second while the audio toggles act on the first. Only the first stream that finds the main
     * container empty is shown there.
     */
    @Override
    public void onStreamReceived(Session session, Stream stream) {
        try {
            Log.i(LOG_TAG, "Stream Received");

            Log.e(LOG_TAG, "getStreamId" + stream.getStreamId());
            Log.e(LOG_TAG, "getName" + stream.getSession());
            Log.e(LOG_TAG, "getConnection" + stream.getName());
            Log.e(LOG_TAG, "getCreationTime" + stream.getCreationTime());

            arrayStreamID.add(stream.getSession().toString());
            arrayNames.add(stream.getName());

            mSubscriber = new Subscriber.Builder(getActivity(), stream).build();
            mSubscriber.setSubscriberListener(this);
            mSubscriber.getRenderer().setStyle("STYLE_VIDEO_SCALE", "STYLE_VIDEO_FILL");
            mSession.subscribe(mSubscriber);

            if (!stream.hasAudio()) {
                mSubscriber.setSubscribeToAudio(true);
            }
            if (!stream.hasVideo()) {
                mSubscriber.setSubscribeToVideo(true);
            }
            subscriberArrayList.add(mSubscriber);
            mSubscribers.add(mSubscriber);
            mSubscriberStreams.put(stream, mSubscriber);
            if (subscriberContainerPatient.getChildCount() == 0) {
                Log.e("subscriberPatient", ":");
                subscriberContainerPatient.addView(mSubscriber.getView());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Holds the same subscribers in the same order as subscriberArrayList. The map finds a
     * subscriber from the Stream that onStreamDropped receives.
     */
    private ArrayList<Subscriber> mSubscribers = new ArrayList<Subscriber>();
    private HashMap<Stream, Subscriber> mSubscriberStreams = new HashMap<Stream, Subscriber>();

    /**
     * A stream this fragment never subscribed to returns before the toast. For the first
     * subscriber, the main container is cleared and index 0 is removed from the parallel lists.
     * For any later one, only mSubscribers and the map lose their entries, and mSubscriber keeps
     * its value.
     */
    @Override
    public void onStreamDropped(Session session, Stream stream) {
        try {
            Log.i(LOG_TAG, "Stream Dropped");
            Log.e(LOG_TAG, "getStreamId " + stream.getStreamId());
            Log.e(LOG_TAG, "getName " + stream.getName());
            Log.e(LOG_TAG, "getConnection " + stream.getConnection());
            Log.e(LOG_TAG, "getCreationTime " + stream.getCreationTime());

            Subscriber subscriber = mSubscriberStreams.get(stream);
            if (subscriber == null) {
                return;
            }
            final int position = mSubscribers.indexOf(subscriber);

            mSubscribers.remove(subscriber);
            mSubscriberStreams.remove(stream);

            if (position == 0) {
                Log.i(LOG_TAG, "Stream Dropped @ 2");
                subscriberContainerPatient.removeAllViews();
                subscriberArrayList.remove(position);
                arrayStreamID.remove(position);
                arrayNames.remove(position);
                rlFramePatient.setVisibility(View.GONE);

            }
            Toast.makeText(getActivity(), "Opponent Disconnected", Toast.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * A session error closes the loading dialog so the screen is not left blocked behind it.
     */
    @Override
    public void onError(Session session, OpentokError opentokError) {
        logOpenTokError(opentokError);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * The loading dialog from getData stays up until the local stream exists or the session or
     * publisher reports an error. It is created before initializeSession, so it is already set
     * whenever these callbacks run.
     */
    @Override
    public void onStreamCreated(PublisherKit publisherKit, Stream stream) {
        Log.i(LOG_TAG, "Publisher Stream Created");
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();

        }
    }

    @Override
    public void onStreamDestroyed(PublisherKit publisherKit, Stream stream) {
        Log.i(LOG_TAG, "Publisher Stream Destroyed");
    }

    @Override
    public void onError(PublisherKit publisherKit, OpentokError opentokError) {
        logOpenTokError(opentokError);
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onConnected(SubscriberKit subscriberKit) {
        Log.i(LOG_TAG, "Subscriber Connected");
    }

    @Override
    public void onDisconnected(SubscriberKit subscriberKit) {
        Log.i(LOG_TAG, "Subscriber Disconnected");
    }

    @Override
    public void onError(SubscriberKit subscriberKit, OpentokError opentokError) {
        logOpenTokError(opentokError);
    }

    /**
     * The call is torn down when the fragment itself is destroyed, not when only its view is, so a
     * recreated view keeps the same session.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopSession();
    }

    /**
     * Shows the document slide at the index that a patientSlideAdvnc signal carried and scrolls
     * the strip to it. An index past the end of the list throws, and the exception reaches the
     * catch in onSignalReceived.
     */
    private void changeImage(int position) {
        if (!slidesModelArrayList.isEmpty() && adapter.getItemCount() != 0) {
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(slidesModelArrayList.get(position).getImageUrl()).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(ivSlide);
            lvSlides.scrollToPosition(position);
        }
    }

    /**
     * Same as changeImage for anatomical images. The patient's handler uses this one while the
     * document list is empty.
     */
    private void changeAnatomicalImage(int position) {
        if (!slidesAnatomicalArrayList.isEmpty() && slidesAnatomicalAdapter.getItemCount() != 0) {
            progressBar.setVisibility(View.VISIBLE);
            Glide.with(getActivity()).load(slidesAnatomicalArrayList.get(position).getImageName()).apply(new RequestOptions()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    progressBar.setVisibility(View.GONE);
                    return false;
                }
            }).into(ivSlide);
            lvSlides.scrollToPosition(position);
        }
    }

    @Override
    public void onArchiveStarted(Session session, String s, String s1) {
    }

    @Override
    public void onArchiveStopped(Session session, String s) {
    }

    /**
     * Skips signals from this device's own connection and signals with no connection. A Patient
     * replays the specialist's navigation: slide index, document type, anatomical view, dashboard,
     * recording notices and patientView screen names. A Specialist reacts only to alertDoctor
     * upload notices, and any other role does nothing.
     */
    @Override
    public void onSignalReceived(Session session, String type, String data, Connection connection) {
        String myConnectionId = session.getConnection().getConnectionId();
        Log.e("type", "" + type);
        Log.e("data", "" + data);
        if (connection != null) {
            // Process the signal only if it was sent by another client.
            if (!connection.getConnectionId().equals(myConnectionId)) {
                if (SessionManager.getUser(getActivity()).equalsIgnoreCase("Patient")) {
                    try {
                        // A non-numeric index makes parseInt throw, and the catch below drops the
                        // signal.
                        if (type.equalsIgnoreCase("patientSlideAdvnc")) {
                            if (!slidesModelArrayList.isEmpty()) {
                                changeImage(Integer.parseInt(data));
                            } else {
                                changeAnatomicalImage(Integer.parseInt(data));
                            }

                        }

                        // The type is stored in the shared DOC_TYPE before checkViewTypeAtWelcome
                        // reads it to pick the header and request the same documents. loadSlides
                        // then signals the value back, and the specialist's branch ignores it.
                        if (type.equalsIgnoreCase("patientDocumentView") && data.equalsIgnoreCase("1")) {

                            Constants.DOC_TYPE = "1";
                            checkViewTypeAtWelcome();
                        }
                        if (type.equalsIgnoreCase("patientDocumentView") && data.equalsIgnoreCase("2")) {
                            Constants.DOC_TYPE = "2";
                            checkViewTypeAtWelcome();
                        }
                        if (type.equalsIgnoreCase("patientDocumentView") && data.equalsIgnoreCase("3")) {
                            Constants.DOC_TYPE = "3";
                            checkViewTypeAtWelcome();
                        }
                        if (type.equalsIgnoreCase("patientDocumentView") && data.equalsIgnoreCase("4")) {
                            Constants.DOC_TYPE = "4";
                            checkViewTypeAtWelcome();
                        }
                        if (type.equalsIgnoreCase("patientDocumentView") && data.equalsIgnoreCase("5")) {
                            Constants.DOC_TYPE = "5";
                            checkViewTypeAtWelcome();
                        }
                        // Type 6 opens the audio and video screen instead of the slide viewer.
                        if (type.equalsIgnoreCase("patientDocumentView") && data.equalsIgnoreCase("6")) {
                            Constants.DOC_TYPE = "6";
                            fragVideoAudio(appointmentId);
                        }
                        // Matched only for this appointment. Clearing the document list sends
                        // later patientSlideAdvnc indexes to the anatomical images.
                        if (type.equalsIgnoreCase("anatomicalView") && data.equalsIgnoreCase(appointmentId)) {
                            if (!slidesModelArrayList.isEmpty()) {
                                slidesModelArrayList.clear();
                            }
                            setAnatomicalIllustrations();
                        }
                        if (type.equalsIgnoreCase("chngDoctorView")) {
                            showDashBoardView();
                        }
                        if (type.equalsIgnoreCase("archivesignal")) {
                            if (data.equalsIgnoreCase("start")) {
                                Toast.makeText(mActivity, "Doctor has started recording.", Toast.LENGTH_SHORT).show();
                            }
                            if (data.equalsIgnoreCase("stop")) {
                                Toast.makeText(mActivity, "Doctor has stopped recording.", Toast.LENGTH_SHORT).show();
                            }
                        }
                        // Each name must match, apart from case, the string that a frag method
                        // sends, because each case calls the method that sent it. For example,
                        // PateintBloodOxygen keeps that spelling on both sides.
                        if (type.equalsIgnoreCase("patientView")) {
                            if (data.equalsIgnoreCase("PatientPhysicalRecord")) {
                                fragViewBasicHistory(mSessionId, appointmentId);
                            }
                            if (data.equalsIgnoreCase("Diagnosis")) {
                                fragClinical(mSessionId, appointmentId);
                            }
                            if (data.equalsIgnoreCase("Observation")) {
                                fragObservations(mSessionId, appointmentId);
                            }
                            if (data.equalsIgnoreCase("Investigation")) {
                                fragMedicalInvestigation(mSessionId, appointmentId);
                            }
                            if (data.equalsIgnoreCase("Drugs")) {
                                fragPrescribeMedications(mSessionId, appointmentId);
                            }
                            if (data.equalsIgnoreCase("SurgicalProcedure")) {
                                fragSurgicalProcedure(mSessionId, appointmentId);
                            }
                            if (data.equalsIgnoreCase("ReferTherapist")) {
                                fragTherapy(mSessionId, appointmentId);
                            }
                            if (data.equalsIgnoreCase("PateintBloodPressure")) {
                                fragBloodPressure(appointmentId);
                            }
                            if (data.equalsIgnoreCase("PateintBloodGlucose")) {
                                fragBloodGlucose(appointmentId);
                            }
                            if (data.equalsIgnoreCase("PateintBloodOxygen")) {
                                fragBloodOxygen(appointmentId);
                            }

                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // The data values 1 to 6 pick the upload category named in the toast, and any
                    // other value shows nothing.
                    if (SessionManager.getUser(getActivity()).equalsIgnoreCase("Specialist")) {

                        if (type.equalsIgnoreCase("alertDoctor")) {
                            if (data.equalsIgnoreCase("1")) {
                                Toast.makeText(mActivity, "The patient has uploaded a new document under Referral Letter", Toast.LENGTH_SHORT).show();
                            }
                            if (data.equalsIgnoreCase("2")) {
                                Toast.makeText(mActivity, "The patient has uploaded a new document under Scanned Medical Records", Toast.LENGTH_SHORT).show();
                            }
                            if (data.equalsIgnoreCase("3")) {
                                Toast.makeText(mActivity, "The patient has uploaded a new document under Results of Laboratory Tests", Toast.LENGTH_SHORT).show();
                            }
                            if (data.equalsIgnoreCase("4")) {
                                Toast.makeText(mActivity, "The patient has uploaded a new document under X-rays, MRI, CT, US Scans", Toast.LENGTH_SHORT).show();
                            }
                            if (data.equalsIgnoreCase("5")) {
                                Toast.makeText(mActivity, "The patient has uploaded a new document under Misc Images ECG, Skin Lesion etc", Toast.LENGTH_SHORT).show();
                            }
                            if (data.equalsIgnoreCase("6")) {
                                Toast.makeText(mActivity, "The patient has uploaded a new media file under Audio and Video", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Does nothing if no session was built. The publisher is unpublished before it is destroyed,
     * then the session disconnects and mSession is cleared, so it no longer holds this fragment.
     */
    public void stopSession() {
        if (mSession == null) {
            return;
        }
        if (mPublisher != null) {
            mSession.unpublish(mPublisher);
            mPublisher.destroy();
            mPublisher = null;
        }
        mSession.disconnect();
        mSession = null;
    }
}
