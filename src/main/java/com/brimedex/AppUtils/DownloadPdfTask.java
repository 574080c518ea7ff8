/*
 * Downloads a URL over HttpURLConnection into a folder on external storage chosen by a type
 * string, while holding a partial wake lock and showing a non-cancellable spinner. onPreExecute
 * takes the lock and shows the dialog on the UI thread. doInBackground writes the response body to
 * a file and returns "Success" or an error string. onPostExecute releases the lock, dismisses the
 * dialog, and then either shows a toast or calls DownloadCallBack with pos. The arguments passed
 * to execute are not read; the URL and file name come from the constructor.
 */
package com.brimedex.AppUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadPdfTask extends AsyncTask<String, Integer, String> {

    public Context context;
    ProgressDialog mProgressDialog;
    PowerManager.WakeLock mWakeLock;

    private DownloadCallBack downloadCallBack;
    int pos;
    private String internalImagePathUri;
    private String name;
    private static final int MEGABYTE = 1024 * 1024;
    private String type = "";

    /**
     * type stays "", so the file is saved in the BrimeDex folder.
     */
    public DownloadPdfTask(Context context, String internalImagePathUri, String name, DownloadCallBack downloadCallBack, int pos) {
        this.context = context;
        this.internalImagePathUri = internalImagePathUri;
        this.name = name;
        this.downloadCallBack = downloadCallBack;
        this.pos = pos;
        mProgressDialog = new ProgressDialog(this.context);
        mProgressDialog.setMessage("Downloading");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
    }

    /**
     * type picks the folder, ignoring case: "" gives BrimeDex, "audio" gives BrimeDexAudio and
     * "video" gives BrimeDexVideo.
     */
    public DownloadPdfTask(Context context, String internalImagePathUri, String type, String name, DownloadCallBack downloadCallBack, int pos) {
        this.context = context;
        this.internalImagePathUri = internalImagePathUri;
        this.name = name;
        this.downloadCallBack = downloadCallBack;
        this.pos = pos;
        this.type = type;
        mProgressDialog = new ProgressDialog(this.context);
        mProgressDialog.setMessage("Downloading");
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.setCancelable(false);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        // A partial wake lock keeps the CPU running if the screen turns off mid-download; both
        // branches of onPostExecute release it.
        mWakeLock.acquire();
        mProgressDialog.show();
    }

    @Override
    protected String doInBackground(String... Url) {

        try {

            URL url = new URL(internalImagePathUri);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.connect();

            // expect HTTP 200 OK, so we don't mistakenly save error report
            // instead of the file
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                // A non-200 reply, such as 404, returns a string starting "Server returned HTTP
                // 404", so nothing is written and onPostExecute takes the failure branch.
                return "Server returned HTTP " + connection.getResponseCode()
                        + " " + connection.getResponseMessage();
            }

            connection.getContentLength();

            // download the file
            InputStream input = connection.getInputStream();


            File mediaStorage = null;

            String dirPath = Environment.getExternalStorageDirectory().getPath();
            if (type.equalsIgnoreCase("")) {
                mediaStorage = new File(dirPath + "/BrimeDex");
            } else if (type.equalsIgnoreCase("audio")) {
                mediaStorage = new File(dirPath + "/BrimeDexAudio");
            } else if (type.equalsIgnoreCase("video")) {
                mediaStorage = new File(dirPath + "/BrimeDexVideo");
            }

            mediaStorage.mkdirs();

            // FileOutputStream truncates by default, so an earlier file with the same name is
            // overwritten.
            File mediaFile = new File(mediaStorage, name);
            FileOutputStream outStream = new FileOutputStream(mediaFile);
            InputStream inputStream = new BufferedInputStream(input);

            byte[] data = new byte[1024];
            int count;

            // read returns -1 at end of stream, which ends the loop; each chunk of up to 1024
            // bytes is written exactly as read.
            while ((count = inputStream.read(data)) > 0) {
                outStream.write(data, 0, count);
            }

            outStream.close();
            inputStream.close();
            connection.disconnect();
        } catch (Exception e) {
            // Any exception here, such as a bad URL or an I/O failure, becomes its toString(),
            // which never equals "Success", so the toast is shown.
            return e.toString();
        }

        try {
            return "Success";
        } catch (Exception e) {
            e.printStackTrace();
            return "Error";
        }
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Log.e("Update: ", String.valueOf(values[0]));
        // Runs only if publishProgress is called, and doInBackground here never calls it.
        mProgressDialog.setIndeterminate(true);
    }

    @Override
    protected void onPostExecute(String result) {
        // Anything but "Success" (an HTTP status line or an exception string from doInBackground)
        // shows the toast; only a finished download goes to the callback.
        if (!result.equalsIgnoreCase("Success")) {
            mWakeLock.release();
            mProgressDialog.dismiss();
            Toast.makeText(context, "Download failed, Please try after some time", Toast.LENGTH_SHORT).show();
        } else {
            mWakeLock.release();
            mProgressDialog.dismiss();
            downloadCallBack.onDownloadComplete(pos);
        }
    }

}
