/*
 * Sends the real-name HTTP requests and reports each outcome through NetworkCallback. Both request
 * methods start a new thread, so the call returns at once and the callback later runs on that
 * thread. postRegiestHttp issues a GET and checks a "code" field. realNameHttpPost posts the
 * user's name and ID number from UserInfoBean as one encoded form field and checks a "result"
 * field, using the preset connection from getHttpUrlConnection. Both read the reply through
 * is2String; parse and IO errors end in onGetFail.
 */
package com.http;

import com.bean.UserInfoBean;
import com.utlis.MethodUtils;
import com.utlis.MyBase64Utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * http请求聚合类
 */
public class RealNameOkHttpUtils {
    /**
     * volatile lets the double-checked locking in getInstance see a fully built object; without it
     * another thread could read the reference before construction finishes.
     */
    private static volatile RealNameOkHttpUtils instance;

    private RealNameOkHttpUtils() {
    }

    public static RealNameOkHttpUtils getInstance() {

        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both passed the first check from each creating an instance.
        if (instance == null) {
            synchronized (RealNameOkHttpUtils.class) {
                if (instance == null) {
                    instance = new RealNameOkHttpUtils();
                }
            }
        }
        return instance;
    }

    public static void initOkHttpClient() {
    }

    //GET请求，按返回的code回调结果
    public void postRegiestHttp(String urlString, NetworkCallback networkCallback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty URL, or one not starting with "http", ends the thread silently: neither
                // callback is called.
                if (urlString.isEmpty() || !urlString.startsWith("http")) {
                } else {
                    HttpURLConnection conn = null;//声明connection对象
                    try {
                        URL url = new URL(urlString);
                        conn = (HttpURLConnection) url.openConnection();
                        // Only a connect timeout is set here, unlike the POST connection, which
                        // also gets a 5000 ms read timeout.
                        conn.setConnectTimeout(30000);
                        conn.setRequestMethod("GET");
                        conn.setRequestProperty("Content-Type", "Application/json");
                        conn.setRequestProperty("CharSet", "UTF-8");
                        conn.setRequestProperty("Accept-CharSet", "UTF-8");
                        conn.connect();
                        if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                            InputStream inputStream = conn.getInputStream();
                            String json = is2String(inputStream); //得到json格式预接值
                            inputStream.close();
                            try {
                                JSONObject jsonObject = new JSONObject(json);
                                String code = jsonObject.getString("code");
                                String message = jsonObject.getString("message");

                                // Only a code of exactly "1" counts as success; "0" or any other
                                // value gives onGetSuccess(false, message, false). The enterGame
                                // argument is false in both branches.
                                if (code.equals("1")) {
                                    //接口调用成功
                                    networkCallback.onGetSuccess(true, message, false);
                                } else {
                                    //接口调用失败
                                    networkCallback.onGetSuccess(false, message, false);
                                }


                            } catch (JSONException e) {
                                e.printStackTrace();
                                // A reply missing the "code" or "message" key, or the empty string
                                // is2String returns on a read error, also throws JSONException and
                                // lands here.
                                networkCallback.onGetFail();
                            }
                        } else {
                            // A non-200 status, a reply that is not the expected JSON and a failed
                            // connection all reach onGetFail.
                            networkCallback.onGetFail();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        networkCallback.onGetFail();
                    } finally {
                        if (conn != null) {
                            conn.disconnect(); //断开连接
                        }
                    }
                }
            }
        }).start();


    }

    /**
     * Joins lines without their line breaks and trims the ends, so "a\nb\n" becomes "ab". Any read
     * error returns "", which the callers' JSON parse then rejects. The stream is left open for
     * the caller to close.
     */
    public static String is2String(InputStream is) {
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "utf-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line);
            }
            return sb.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Static, unlike postRegiestHttp; it reads the name and ID number from UserInfoBean when the
     * thread runs, not when the method is called.
     */
    public static void realNameHttpPost(NetworkCallback networkCallback) {
        new Thread(new Runnable() {
            public void run() {

                HttpURLConnection httpURLConnection = getHttpUrlConnection(BaseConstant.URL_REAL_NAME);

                String realName = UserInfoBean.getInstance().getRealName();
                String nameId = UserInfoBean.getInstance().getNameId();

                try {
                    //把参数赋值
                    Map<String, String> resultMap = new HashMap<>();
                    resultMap.put("idCard", nameId);
                    resultMap.put("name", realName);

                    // The body goes from map to JSON text, then to bytes and Base64, then is
                    // URL-encoded into the single form field s. URL-encoding matters because
                    // Base64 may hold +, / and =, which form decoding would misread; for example
                    // "ab+/=" becomes "ab%2B%2F%3D".
                    String requestJson = MethodUtils.toJsonStr(resultMap);
                    String encode = MyBase64Utils.encode(requestJson.getBytes());
                    StringBuilder content = new StringBuilder();
                    content.append("s=").append(URLEncoder.encode(encode,"UTF-8"));//转URLEncoder

                    // Getting the output stream opens the connection, so it is already connected
                    // when connect() runs below, and that call has no further effect.
                    BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(
                            httpURLConnection.getOutputStream(), StandardCharsets.UTF_8));
                    writer.write(content.toString());
                    writer.flush();
                    writer.close();
                    httpURLConnection.connect();

                    InputStream inputStream = httpURLConnection.getInputStream();
                    // The status is read but not checked; a non-200 reply usually makes
                    // getInputStream throw, which ends in the IOException branch and onGetFail.
                    httpURLConnection.getResponseCode();
                    String json = is2String(inputStream); //得到json格式预接值

                    inputStream.close();


                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // This reply is checked on "result", not "code" as in the GET; only "1"
                        // counts as success.
                        String result = jsonObject.getString("result");
                        String message = jsonObject.getString("message");

                        if (result.equals("1")) {
                            networkCallback.onGetSuccess(true, message, false);
                        } else {
                            networkCallback.onGetSuccess(false, message, false);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        networkCallback.onGetFail();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    networkCallback.onGetFail();
                } finally {
                    if (httpURLConnection != null) {
                        httpURLConnection.disconnect();
                    }
                }
            }
        }).start();
    }

    /**
     * Both methods are invoked on the request's background thread, so an implementation that
     * touches views has to hand the work to the main thread.
     */
    public interface NetworkCallback<T> {
        void onGetSuccess(boolean success, String callBack, boolean enterGame);

        void onGetFail();
    }

    /**
     * Sets up a POST with 5000 ms connect and read timeouts and a form-encoded content type;
     * setDoOutput(true) is what allows a request body to be written. If opening the connection
     * throws IOException, the error is printed and null is returned.
     */
    public static HttpURLConnection getHttpUrlConnection(String url) {
        HttpURLConnection httpURLConnection = null;
        try {
            httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            httpURLConnection.setRequestProperty("CharSet", "UTF-8");
            httpURLConnection.setRequestProperty("Accept-CharSet", "UTF-8");
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);

        } catch (IOException e) {
            e.printStackTrace();
        }
        return httpURLConnection;
    }

}
