package com.brimedex.Service;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * Performs HTTP requests and parses their JSON responses
 * </p>
 */
public class JSONParser {

    /**
     * These fields persist across calls on one instance. Each call clears json and jObj first, so
     * a call whose request or parse fails returns null, never the previous call's result.
     */
    InputStream is = null;
    JSONObject jObj = null;
    String json = "";


    /*
     * POST request
     * */

    public JSONObject getJSONFromUrl(String strUrl, JSONObject jsonObject) {
        json = "";
        jObj = null;

        try {
            URL url = new URL(strUrl);
            Log.e("Resquest Url POST", "" + strUrl);

            // setDoOutput(true) makes the HTTP connection send a POST.
            URLConnection connection = url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            // Connect and read each time out after 30 * 1000 ms = 30 s. A timeout is an
            // IOException caught below.
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setUseCaches(false);

            //add request header
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setRequestProperty("X-Authorizationkey", "YOUR_AUTHORIZATION_KEY");
            // Headers must be set before connect().
            connection.connect();

            DataOutputStream dataOutputStream = new DataOutputStream(connection.getOutputStream());
            // The body is sent as UTF-8, so names with accents arrive whole.
            dataOutputStream.write(jsonObject.toString().getBytes("UTF-8"));
            dataOutputStream.flush();

            /******** GET JSONResponse and CONVERT it to String */
            BufferedReader bufferedReader =
                    new BufferedReader(new InputStreamReader(connection.getInputStream()));
            StringBuilder dataBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                // readLine strips line endings, so "\n" is re-added after each line.
                dataBuilder.append(line + "\n");
            }
            dataOutputStream.close();
            bufferedReader.close();
            json = dataBuilder.toString();
        } catch (SocketException exc) {
            exc.printStackTrace();
        } catch (MalformedURLException exc) {
            exc.printStackTrace();
        } catch (IOException exc) {
            exc.printStackTrace();
        }

        try {
            jObj = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("response", "" + jObj);
        return jObj;
    }


    /*
     * GET Request
     * */
    public JSONObject getJsonData(String strURL) {
        json = "";
        jObj = null;

        try {
            // defaultHttpClient
            final DefaultHttpClient client = new DefaultHttpClient();

            // get http request
            HttpGet get = new HttpGet(strURL);

            Log.e("Resquest Url GET", "" + strURL);

            // Add request header
            get.setHeader("Content-Type", "application/json");
            get.setHeader("Accept", "application/json");
            get.setHeader("Authorization", "Token YOUR_API_TOKEN");
            final BasicResponseHandler handler = new BasicResponseHandler();
            // BasicResponseHandler throws for status 300 and above, so error bodies are never
            // parsed.
            try {
                json = client.execute(get, handler);
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
            }
            client.getConnectionManager().shutdown();

            try {
                // On a parse failure jObj stays null.
                jObj = new JSONObject(json);

                Log.e("JSON ", "Response " + jObj);
            } catch (JSONException e1) {

            }
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return jObj;

    }
}
