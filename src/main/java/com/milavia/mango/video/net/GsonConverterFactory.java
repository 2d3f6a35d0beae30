/*
 * A Retrofit converter factory that parses replies with Gson after decrypting their data field,
 * and writes request objects as UTF-8 JSON. When retcode is "200" and data is non-empty, the reply
 * converter runs ApiClient.decryptParams on data and puts the result back as an array, object or
 * string. It then parses the rewritten JSON with the adapter for the declared type. Other replies
 * are parsed as they came.
 */
package com.milavia.mango.video.net;

import android.text.TextUtils;

import com.milavia.mango.video.util.DebugLogger;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * 自定义的Gson转换工厂类
 */
public class GsonConverterFactory extends Converter.Factory {

    public static GsonConverterFactory create() {
        return create(new Gson());
    }

    public static GsonConverterFactory create(Gson gson) {
        return new GsonConverterFactory(gson);
    }

    private final Gson gson;

    private GsonConverterFactory(Gson gson) {
        // Fails at construction, so a null Gson never reaches a converter.
        if (gson == null) {
            throw new NullPointerException("gson == null");
        }
        this.gson = gson;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonRequestBodyConverter(gson, adapter);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new GsonResponseBodyConverter<>(gson, adapter);
    }

    public static class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            // Read fully into a string, because the same text may be parsed twice, first as a
            // JSONObject and then by Gson.
            String body = value.string();

            DebugLogger.log("response ：=====>\n" + body);
            Reader reader = null;
            JsonReader jsonReader = null;
            try {
                JSONObject obj = new JSONObject(body);
                // optString returns an empty string when retcode is missing, so such replies take
                // the pass-through branch.
                String code = obj.optString("retcode");
                String data;
                if (TextUtils.equals(code, "200")) {
                    data = obj.optString("data");
                    if (TextUtils.isEmpty(data)) {
                        reader = new StringReader(body);
                        jsonReader = gson.newJsonReader(reader);
                        return adapter.read(jsonReader);
                    }
                    // 成功时 data 字段为加密内容，解密后替换回原字段
                    String decrypt = ApiClient.decryptParams(data);
                    DebugLogger.log("解密后：=====>\n" + decrypt);
                    // Chosen by the first character: "[" becomes a JSONArray and "{" becomes a
                    // JSONObject; anything else, including text that failed to decrypt, stays a
                    // string.
                    if (decrypt.startsWith("[")) {
                        obj.put("data", new JSONArray(decrypt));
                    } else if (decrypt.startsWith("{")) {
                        obj.put("data", new JSONObject(decrypt));
                    } else {
                        obj.put("data", decrypt);
                    }
                    reader = new StringReader(obj.toString());
                } else {
                    reader = new StringReader(body);
                }
                jsonReader = gson.newJsonReader(reader);
                return adapter.read(jsonReader);
            } catch (JSONException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    reader.close();
                }
                if (jsonReader != null) {
                    jsonReader.close();
                }
            }
            return null;
        }
    }

    public static class GsonRequestBodyConverter<T> implements Converter<T, RequestBody> {

        private static final MediaType MEDIA_TYPE = MediaType.get("application/json; charset=UTF-8");
        private static final Charset UTF_8 = Charset.forName("UTF-8");

        private final Gson gson;
        private final TypeAdapter<T> adapter;

        GsonRequestBodyConverter(Gson gson, TypeAdapter<T> adapter) {
            this.gson = gson;
            this.adapter = adapter;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            // Writes into an okio buffer; closing the JsonWriter flushes the writer before the
            // bytes are taken.
            Buffer buffer = new Buffer();
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter jsonWriter = gson.newJsonWriter(writer);
            adapter.write(jsonWriter, value);
            jsonWriter.close();
            return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
        }
    }
}
