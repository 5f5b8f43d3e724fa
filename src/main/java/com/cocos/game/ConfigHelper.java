/*
 * Downloads a JSON object of string pairs over HTTPS off the main thread and hands the resulting
 * map to a listener. fetchConfigFromUrl starts a one-shot AsyncTask; doInBackground downloads and
 * parses, keeping any exception in a field, and onPostExecute, on the main thread, reports either
 * that failure or the map. As with any AsyncTask, execute must be called from the main thread.
 */
package com.cocos.game;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class ConfigHelper {

    private static final String TAG = "Syou_Application_Config";

    public interface ConfigFetchListener {
        void onConfigFetched(Map<String, String> configMap);
        void onConfigFetchFailed(Exception exception);
    }

    public static void fetchConfigFromUrl(String configUrl, ConfigFetchListener listener) {
        new ConfigFetchTask(listener).execute(configUrl);
    }

    private static class ConfigFetchTask extends AsyncTask<String, Void, Map<String, String>> {
        private ConfigFetchListener listener;
        private Exception exception;

        ConfigFetchTask(ConfigFetchListener listener) {
            this.listener = listener;
        }

        @Override
        protected Map<String, String> doInBackground(String... strings) {
            String responseContent = "";
            try {
                URL url = new URL(strings[0]);
                // The cast makes a plain http URL fail with ClassCastException, which the catch
                // below reports as a fetch failure.
                HttpsURLConnection connection = (HttpsURLConnection) url.openConnection();
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()))) {
                    StringBuilder builder = new StringBuilder();
                    String mLine;
                    // Lines are joined without separators, which JSON parsing tolerates.
                    while ((mLine = reader.readLine()) != null) {
                        builder.append(mLine);
                    }
                    responseContent = builder.toString();
                } finally {
                    connection.disconnect();
                }
                // Numbers and booleans are read as their text; malformed JSON, or an object or
                // array as a value, is reported as a failure.
                return new Gson().fromJson(responseContent, new TypeToken<Map<String, String>>() {}.getType());
            } catch (Exception e) {
                // Storing the exception lets onPostExecute tell failure from success; an empty
                // body parses to null without error, so the listener then gets
                // onConfigFetched(null).
                exception = e;
                return null;
            }
        }

        @Override
        protected void onPostExecute(Map<String, String> configMap) {
            // With no listener set, both outcomes are dropped silently.
            if (exception != null && listener != null) {
                listener.onConfigFetchFailed(exception);
            } else if (listener != null) {
                listener.onConfigFetched(configMap);
            }
        }
    }
}
