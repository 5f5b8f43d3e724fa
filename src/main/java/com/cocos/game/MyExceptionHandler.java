/*
 * Uncaught-exception handler that logs one line and then passes the crash on to the default
 * handler that existed when it was built. It also holds an inner AsyncTask that sends a GET
 * request to a URL and turns the response, status code or IO error into a log line and a result
 * string.
 */
package com.cocos.game;

import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class MyExceptionHandler implements Thread.UncaughtExceptionHandler {

    private Thread.UncaughtExceptionHandler defaultExceptionHandler;

    public MyExceptionHandler() {
        // Must be constructed before being installed as the default handler; built afterwards it
        // would capture itself and recurse. A default handler also has to exist already, since
        // uncaughtException always delegates to it.
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        CommonUtils.showLogTo("截获到了日志");
        // 调用默认的异常处理程序
        defaultExceptionHandler.uncaughtException(t, e);

    }

    /**
     * Non-static inner class, so each instance needs an enclosing handler (handler.new
     * MyAsyncTask()); run it with the URL as the single argument.
     */
    public class MyAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... params) {
            String urlString = params[0];
            HttpURLConnection connection = null;
            try {
                URL url = new URL(urlString);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setConnectTimeout(5000);

                // getResponseCode sends the request; only a 200 has its body read, and any other
                // code, e.g. 404, is appended to the same log prefix and returned.
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
                    StringBuilder response = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();
                    CommonUtils.showLogTo("上报日志回包" + response.toString());
                    return response.toString();
                } else {
                    CommonUtils.showLogTo("上报日志回包" + responseCode);
                    return "上报日志回包 " + responseCode;
                }
            } catch (IOException e) {
                e.printStackTrace();
                CommonUtils.showLogTo("上报日志回包 " + e.getMessage());
                return "上报日志回包 " + e.getMessage();
            } finally {
                // Also closes the response stream that a failed read left open.
                if (connection != null) {
                    connection.disconnect();
                }
            }
        }

        /**
         * The result is not used here; the outcome shows only through the log lines written in
         * doInBackground.
         */
        @Override
        protected void onPostExecute(String result) {
        }
    }
}
