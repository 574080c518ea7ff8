/*
 * Runs one API request on a background thread and hands the parsed reply to a listener on the UI
 * thread. The constructor fixes the mode, endpoint and optional body. doInBackground picks POST or
 * GET through JSONParser by mode, and onPostExecute closes any dialog and calls the listener with
 * a success flag.
 */
package com.brimedex.Service;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import org.json.JSONObject;

/**
 * Runs an API request in the background and reports the JSON result to an {@link OnUpdateListener}.
 * intDialogShow: 1 = POST with progress dialog, 2 = GET with progress dialog, 3 = POST without dialog.
 */
public class GetJsonWithCallBack extends AsyncTask<String, JSONObject, JSONObject> {

    /**
     * Path appended to WebField.BASE_IP to form the request URL; in modes 1 and 2 it must be
     * non-null, since onPreExecute compares it.
     */
    String strApiMode;
    private Context context;
    private int intDialogShow = 0;
    private ProgressDialog progressDialog;
    private OnUpdateListener onUpdateListener;
    private JSONObject jsonObject;

    //--> Default Constructor
    public GetJsonWithCallBack(Context mActivity, int mIntDialogShow, String strApiMode, OnUpdateListener listener) {

        this.onUpdateListener = listener;
        this.strApiMode = strApiMode;
        this.intDialogShow = mIntDialogShow;
        this.context = mActivity;
    }

    //--> Constructor With JSONObject
    public GetJsonWithCallBack(Context mActivity, JSONObject jsonObject, int mIntDialogShow, String strApiMode, OnUpdateListener listener) {

        this.onUpdateListener = listener;
        // Body posted in modes 1 and 3; the first constructor leaves it null, so those modes need
        // this constructor.
        this.jsonObject = jsonObject;
        this.strApiMode = strApiMode;
        this.intDialogShow = mIntDialogShow;
        this.context = mActivity;
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();

        // Built for every mode but shown only in modes 1 and 2, and not cancelable, so it stays
        // until onPostExecute dismisses it.
        progressDialog = new ProgressDialog(context);
        if (intDialogShow == 1 || intDialogShow == 2) {
            if (strApiMode.equalsIgnoreCase("startArchive")) {
                progressDialog.setMessage("Please wait");
            } else if (strApiMode.equalsIgnoreCase("stopArchive")) {
                progressDialog.setMessage("Please wait");
            } else {
                progressDialog.setMessage("Loading");
            }

            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    @Override
    protected JSONObject doInBackground(String... params) {

        JSONParser jsonParser = null;
        // Shadows the field of the same name; it stays null for any mode other than 1, 2 or 3 or
        // when the request throws, which the listener sees as failure.
        JSONObject jsonObject = null;
        try {
            jsonParser = new JSONParser();
            if (intDialogShow == 1) {   //POST with JSON body
                jsonObject = jsonParser.getJSONFromUrl(WebField.BASE_IP + strApiMode, this.jsonObject);
            } else if (intDialogShow == 2) {    //GET with API String
                jsonObject = jsonParser.getJsonData(WebField.BASE_IP + strApiMode);
            } else if (intDialogShow == 3) {
                jsonObject = jsonParser.getJSONFromUrl(WebField.BASE_IP + strApiMode, this.jsonObject);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    protected void onPostExecute(JSONObject jsonObject) {
        super.onPostExecute(jsonObject);
        // The dialog is dismissed before the listener runs, so a listener that throws cannot
        // leave it on screen.
        if (intDialogShow == 1 || intDialogShow == 2) {
            progressDialog.dismiss();
        }
        try {

            // isLoaded is true exactly when a parsed object came back.
            if (jsonObject != null) {
                onUpdateListener.onUpdateComplete(jsonObject, true);
            } else {
                onUpdateListener.onUpdateComplete(jsonObject, false);
            }

        } catch (Exception e) {
            // If the listener threw, it is called again with false, so it can get two calls for
            // one request.
            onUpdateListener.onUpdateComplete(jsonObject, false);
            e.printStackTrace();
        }
    }
}
