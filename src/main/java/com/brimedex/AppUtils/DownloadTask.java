/*
 * Downloads one object from an S3 bucket with the AWS SDK, authenticated through a Cognito caching
 * credentials provider, into a file on external storage. Its lifecycle matches DownloadPdfTask.
 * onPreExecute takes a partial wake lock and shows a non-cancellable spinner. doInBackground
 * streams the object to disk and returns "Success" or "Error". onPostExecute releases the lock,
 * dismisses the dialog, and then either shows a toast or passes pos to DownloadAmazonCallBack.
 */
package com.brimedex.AppUtils;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.PowerManager;
import android.util.Log;
import android.widget.Toast;

import com.amazonaws.ClientConfiguration;
import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.GetObjectRequest;
import com.amazonaws.services.s3.model.S3Object;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * Fetches S3 object key internalImagePathUri using Cognito credentials and saves it under name in
 * BrimeDexAudioVideo on external storage.
 */
public class DownloadTask extends AsyncTask<String, Integer, String> {

    public Context context;
    ProgressDialog mProgressDialog;
    PowerManager.WakeLock mWakeLock;

    private DownloadAmazonCallBack downloadCallBack;
    int pos;
    private String internalImagePathUri;
    private String name;
    private static final int MEGABYTE = 1024 * 1024;

    /**
     * The ProgressDialog is built here and shown in onPreExecute, so context must be able to host
     * a dialog, such as an Activity.
     */
    public DownloadTask(Context context, String internalImagePathUri, String name, DownloadAmazonCallBack downloadCallBack, int pos) {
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

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                getClass().getName());
        mWakeLock.acquire();
        mProgressDialog.show();
    }

    @Override
    protected String doInBackground(String... Url) {

        try {

            // Credentials come from a Cognito identity pool in EU_WEST_1; the caching provider
            // keeps the identity and credentials on the device, where later tasks can reuse them.
            CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                    context,
                    "YOUR_COGNITO_IDENTITY_POOL_ID", // ID
                    Regions.EU_WEST_1 // Region
            );


            AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);
            // Sets a 14000 ms connection timeout. It applies only through setConfiguration below,
            // because the client has already been built.
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(14000);

            // The endpoint matches the EU_WEST_1 region given to the credentials provider; the
            // system property "s3.endpoint" points it at another host.
            s3.setEndpoint(System.getProperty("s3.endpoint", "https://s3-eu-west-1.amazonaws.com"));
            s3.setConfiguration(conf);

            // getObject throws if the key is missing or access is denied, and the catch block
            // turns that into "Error".
            S3Object object = s3.getObject(
                    new GetObjectRequest("example-media-bucket", internalImagePathUri));


            // Get a file instance for the download location on device
            String dirPath = Environment.getExternalStorageDirectory().getPath();
            File mediaStorage = new File(dirPath + "/BrimeDexAudioVideo");

            // mkdirs returns false when the folder already exists; the result is not checked, so
            // creating the stream below is what fails if the folder cannot be made.
            mediaStorage.mkdirs();


            File mediaFile = new File(mediaStorage, name);

            Log.e("Path ------ ", " " + mediaFile.toString());

            // FileOutputStream truncates by default, so an earlier file with the same name is
            // replaced.
            FileOutputStream outStream = new FileOutputStream(mediaFile);
            //Read the object's content and write it to the file
            InputStream inputStream = new BufferedInputStream(object.getObjectContent());
            byte[] data = new byte[1024];
            int count;

            // The loop stops when read returns -1 at end of stream; each chunk of up to 1024 bytes
            // is written as read.
            while ((count = inputStream.read(data)) > 0) {
                outStream.write(data, 0, count);
            }

            outStream.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure in the block collapses into the single string "Error"; the stack trace
            // goes to the log.
            return "Error";
        }

        return "Success";
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        Log.e("Update: ", String.valueOf(values[0]));

        mProgressDialog.setIndeterminate(true);
    }

    @Override
    protected void onPostExecute(String result) {
        // doInBackground returns only "Error" or "Success", so any other string also counts as
        // success and reaches the callback.
        if (result.equalsIgnoreCase("Error")) {
            mWakeLock.release();
            mProgressDialog.dismiss();
            Toast.makeText(context, "Download failed, Please try after some time", Toast.LENGTH_SHORT).show();
        } else {
            mWakeLock.release();
            mProgressDialog.dismiss();
            downloadCallBack.onDownloadAmazonComplete(pos);
        }
    }


}
