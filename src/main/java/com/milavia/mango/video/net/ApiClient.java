/*
 * Builds, encrypts and signs requests to the video API, and turns replies into ResultCallback
 * calls. buildRequest merges caller params into common device fields, encrypts that JSON with
 * AES/CBC, and signs the ciphertext with HMAC-SHA256 keyed by the secret plus a timestamp. It
 * returns headers and a body for a VideoApi method, which enqueue runs, routing every outcome to
 * onSuccess or onFailure. decryptParams reverses the encryption and is called by
 * GsonConverterFactory on reply data. The Retrofit instance and the VideoApi proxy are created
 * lazily once and kept in unsynchronized static fields.
 */
package com.milavia.mango.video.net;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Pair;

import com.milavia.mango.video.listener.Callback;
import com.milavia.mango.video.entity.PlayInfo;
import com.milavia.mango.video.entity.Video;
import com.milavia.mango.video.util.DebugLogger;
import com.milavia.mango.video.util.DeviceUtils;
import com.milavia.mango.video.util.JsonUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ApiClient {

    /**
     * Created on first getApi call and shared by all callers.
     */
    private static VideoApi api;

    private static Retrofit retrofit;

    private static <T> T createService(final Class<T> serviceClass) {
        if (retrofit == null) {
            Retrofit.Builder builder = new Retrofit.Builder();
            // The system property mango.api.baseUrl, when set, replaces the default base URL.
            builder.baseUrl(System.getProperty("mango.api.baseUrl", "https://videoapis.yladm.com/"));
            // This is the package's own factory, which decrypts a reply's data field before Gson
            // parses it.
            builder.addConverterFactory(GsonConverterFactory.create());
            // Replies reach the callbacks on the main thread, where they touch views.
            builder.callbackExecutor(new Handler(Looper.getMainLooper())::post);

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(30, TimeUnit.SECONDS);
            httpClient.readTimeout(30, TimeUnit.SECONDS);
            httpClient.retryOnConnectionFailure(true);
            builder.client(httpClient.build());
            retrofit = builder.build();
        }
        return retrofit.create(serviceClass);
    }

    /**
     * Encrypts the UTF-8 bytes with the key and IV below, then Base64-encodes them with DEFAULT
     * flags, which add line breaks and a trailing newline; buildRequest trims the result. Any
     * exception returns an empty string.
     */
    private static String encryptParams(String params) {
        DebugLogger.log("参数加密前: =====>\n" + params);
        try {
            byte[] data = params.getBytes("UTF-8");
            SecretKeySpec key = aesKey();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParam = aesIv();
            cipher.init(Cipher.ENCRYPT_MODE, key, ivParam);
            byte[] result = cipher.doFinal(data);
            return Base64.encodeToString(result, Base64.DEFAULT);
        } catch (Exception ignored) {
            return "";
        }
    }

    /**
     * Cuts or pads the secret to exactly 32 characters, with spaces as padding; a 20-character
     * secret gets 12 spaces. For ASCII text that gives a 32-byte key, which selects AES-256.
     */
    private static SecretKeySpec aesKey() {
        StringBuilder aesKey = new StringBuilder(32);
        aesKey.append("YOUR_APP_SECRET");
        if (aesKey.length() > 32) {
            aesKey.setLength(32);
        }
        if (aesKey.length() < 32) {
            while (aesKey.length() < 32) {
                aesKey.append(" ");
            }
        }

        try {
            byte[] aesKeyBytes = aesKey.toString().getBytes("UTF-8");
            return new SecretKeySpec(aesKeyBytes, "AES");
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static VideoApi getApi() {
        if (api == null) {
            api = createService(VideoApi.class);
        }
        return api;
    }

    /**
     * Cuts or pads the same secret to 16 characters with '0', matching the 16-byte block size that
     * CBC requires for its IV.
     */
    private static IvParameterSpec aesIv() {
        StringBuffer aesIv = new StringBuffer(16);
        aesIv.append("YOUR_APP_SECRET");
        if (aesIv.length() > 16) {
            aesIv.setLength(16);
        }
        if (aesIv.length() < 16) {
            while (aesIv.length() < 16) {
                aesIv.append("0");
            }
        }
        byte[] aesIvBytes = null;
        try {
            aesIvBytes = aesIv.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new IvParameterSpec(aesIvBytes);
    }

    /**
     * HTTP errors, a null body and a non-success retcode all go through onFailure, so callers see
     * a single failure path. On success, onResponse runs before onSuccess receives body.data. Both
     * run on the main thread through the callback executor, and a null callback skips everything.
     */
    public static <T> void enqueue(final Call<ApiResponse<T>> call, final ResultCallback<T> callback) {
        call.enqueue(new retrofit2.Callback<ApiResponse<T>>() {

            @Override
            public void onResponse(Call<ApiResponse<T>> call, Response<ApiResponse<T>> response) {
                if (callback == null) {
                    return;
                }
                if (!response.isSuccessful()) {
                    onFailure(call, new IOException("response_fail"));
                    return;
                }
                ApiResponse<T> body = response.body();
                if (body == null) {
                    onFailure(call, new IOException("response_body_null"));
                    return;
                }
                if (body.isSuccess()) {
                    callback.onResponse(body);
                    callback.onSuccess(body.data);
                } else {
                    // MException carries the server's retcode and retmsg to the caller.
                    onFailure(call, new MException(body.retCode, body.retMsg));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<T>> call, Throwable t) {
                if (callback != null) {
                    boolean retryable = isRetryable(t);
                    callback.onFailure(t, retryable);
                }
            }
        });
    }

    /**
     * Returns false for every throwable, so each failure reaches callers with retryable set to
     * false.
     */
    public static boolean isRetryable(Throwable t) {
        return false;
    }

    /**
     * Caller params are put after the common fields, so a caller key with the same name replaces
     * the common value. The body holds access_key, the ciphertext, sign and timestamp; the headers
     * repeat the key and the timestamp.
     */
    public static Pair<Map<String, String>, RequestBody> buildRequest(Map<String, Object> params) {
        JSONObject commonParams = buildCommonParams();
        if (params != null) {
            Set<Map.Entry<String, Object>> entrySet = params.entrySet();
            Iterator<Map.Entry<String, Object>> iterator = entrySet.iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, Object> entry = iterator.next();
                try {
                    commonParams.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        Map<String, Object> requestParam = new HashMap<>();
        requestParam.put("access_key", "YOUR_ACCESS_KEY");
        String encryptParams = encryptParams(commonParams.toString());
        encryptParams = encryptParams.trim();
        requestParam.put("params", encryptParams);

        // One timestamp feeds both the signature key and the headers, so the receiver can rebuild
        // the key from the header value.
        long timestamp = System.currentTimeMillis();
        // The HMAC key is the secret followed by the millisecond timestamp as decimal digits. It
        // signs the trimmed ciphertext, and the Base64 result is trimmed of its trailing newline.
        requestParam.put("sign", hmacSha256("YOUR_APP_SECRET" + timestamp, encryptParams).trim());
        requestParam.put("timestamp", timestamp);

        Map<String, String> header = new HashMap<>();
        header.put("X-YL-KEY", "YOUR_ACCESS_KEY");
        header.put("X-YL-TIMESTAMP", "" + timestamp);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), JsonUtils.toJson(requestParam));
        return new Pair<>(header, requestBody);
    }

    /**
     * 公共参数
     */
    private static JSONObject buildCommonParams() {
        JSONObject object = new JSONObject();
        try {
            object.put("udid", DeviceUtils.getUdid());
            object.put("sver", "2019-08-01");
            object.put("prid", 9);
            object.put("pkg_name", "com.milavia.mango.video");
            object.put("ip", "");
            object.put("ver", "1.0.0");
            object.put("mac", "");
            object.put("imei", "");
            object.put("imeimd5", "");
            object.put("idfa", "");
            object.put("model", "");
            object.put("brand", "");
            object.put("adid", "");
            object.put("nt", "");
            object.put("telecom", "");
            // Screen size is sent as fixed values, whatever the device is.
            object.put("w", "1280");
            object.put("h", "720");
            object.put("os_ver", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * getBytes() here uses the platform default charset. Any exception leaves the empty string as
     * the result.
     */
    private static String hmacSha256(String keyStr, String content) {
        Mac mac;
        String encoded = "";
        try {
            mac = Mac.getInstance("HmacSHA256");
            SecretKeySpec secretKey = new SecretKeySpec(keyStr.getBytes(), "HmacSHA256");
            mac.init(secretKey);
            byte[] sign = mac.doFinal(content.getBytes());
            encoded = Base64.encodeToString(sign, Base64.DEFAULT);
        } catch (Exception ignored) {
        }
        return encoded;
    }

    /**
     * Inverse of encryptParams, using the same key and IV, with Base64 flag 0 (DEFAULT). Malformed
     * Base64, wrong padding or any other exception returns an empty string.
     */
    public static String decryptParams(String result) {
        try {
            byte[] base64Data = Base64.decode(result, 0);
            SecretKeySpec key = aesKey();
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            IvParameterSpec ivParam = aesIv();
            cipher.init(Cipher.DECRYPT_MODE, key, ivParam);
            byte[] decryptBytes = cipher.doFinal(base64Data);
            return new String(decryptBytes, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Calls the callback only with a non-empty list; an empty or null list and any failure never
     * reach it.
     */
    public static void fetchRelation(String id, final Callback<List<Video>> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Pair<Map<String, String>, RequestBody> pair = buildRequest(params);
        Call<ApiResponse<List<Video>>> call = getApi().fetchRelation(pair.first, pair.second);
        ResultCallback<List<Video>> resultCallback = new ResultCallback<List<Video>>() {
            @Override
            public void onResponse(ApiResponse<List<Video>> message) {
                ResponseUtils.dispatch(this, message);
            }

            @Override
            public void onSuccess(List<Video> data) {
                if (data == null || data.isEmpty()) {
                    return;
                }
                if (callback != null) {
                    callback.onResult(data);
                }
            }

            @Override
            public void onFailure(Throwable t, boolean retryable) {

            }
        };
        enqueue(call, resultCallback);
    }

    /**
     * Answers the callback once per reply: the first item's uri on success, or an empty string for
     * an empty list or a failure. VideoFragment relies on this to stop play when no URL comes.
     */
    public static void fetchPlayUrl(String id, final Callback<String> callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        Pair<Map<String, String>, RequestBody> pair = buildRequest(params);
        ResultCallback<List<PlayInfo>> resultCallback = new ResultCallback<List<PlayInfo>>() {
            @Override
            public void onResponse(ApiResponse<List<PlayInfo>> message) {
                ResponseUtils.dispatch(this, message);
            }

            @Override
            public void onSuccess(List<PlayInfo> data) {
                if (callback != null) {
                    String result = "";
                    if (data != null && !data.isEmpty()) {
                        // Only the first PlayInfo is used; any further entries are ignored.
                        result = data.get(0).uri;
                    }
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Throwable t, boolean retryable) {
                if (callback != null) {
                    callback.onResult("");
                }
            }
        };
        Call<ApiResponse<List<PlayInfo>>> call = getApi().fetchPlay(pair.first, pair.second);
        enqueue(call, resultCallback);
    }
}
