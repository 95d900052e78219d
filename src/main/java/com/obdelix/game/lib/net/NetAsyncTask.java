/*
 * Runs a single form POST on the AsyncTask background thread and delivers the outcome on the main
 * thread through ObdeLixGameCallback. doInBackground returns the body text or null, and null is
 * the only failure signal that onPostExecute checks. As with any AsyncTask, each instance can be
 * executed only once.
 */
package com.obdelix.game.lib.net;

import android.content.Context;
import android.os.AsyncTask;

import com.obdelix.game.lib.callback.ObdeLixGameCallback;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * POSTs the pairs form-encoded to the URL off the main thread, then answers on the main thread:
 * onObdeLixGameSucess with the body on HTTP 200, onObdeLixGameFailure on any other status or an
 * I/O error.
 */
public class NetAsyncTask extends AsyncTask<Void, Void, String> {

    private final String url;
    private final List<NameValuePair> pairs;
    private final ObdeLixGameCallback callback;

    /**
     * The pairs list is read later, on the background thread, so it must not change after
     * execute().
     */
    public NetAsyncTask(Context context, String url, List<NameValuePair> pairs,
                        ObdeLixGameCallback callback) {
        this.url = url;
        this.pairs = pairs;
        this.callback = callback;
    }

    @Override
    protected String doInBackground(Void... params) {
        HttpURLConnection connection = null;
        try {
            // Builds name=value pairs joined by "&", with both sides URL-encoded in UTF-8. For
            // example, account "a b" and password "x&y" give account=a+b&password=x%26y.
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : pairs) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // A null value is sent as an empty field rather than as the text "null".
                String value = pair.getValue() == null ? "" : pair.getValue();
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Ten seconds each for connecting and for reading. A timeout raises an IOException,
            // which ends in onObdeLixGameFailure.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // setDoOutput and the headers must be set before getOutputStream, because that call
            // opens the connection.
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(form.toString().getBytes("UTF-8"));
            out.close();
            // Any status other than 200, including other 2xx codes, counts as failure, and its
            // body is not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Reads to the end of the stream in 4096-byte chunks, holding the whole body in
            // memory.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            // Decoded as UTF-8 whatever charset the response declares.
            return body.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // connection is still null if building the form or creating the URL threw.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // An empty 200 body is "", not null, so it still counts as success.
        if (result != null) {
            callback.onObdeLixGameSucess(result);
        } else {
            callback.onObdeLixGameFailure();
        }
    }
}
