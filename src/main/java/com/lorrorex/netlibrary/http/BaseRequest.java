package com.lorrorex.netlibrary.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.lorrorex.netlibrary.okgolibs.OkGoHelper;
import com.lorrorex.netlibrary.okgolibs.json.ResponseParser;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import d.ae;

/**
 * One HTTP request on OkHttp: the url, headers, parameters and body are collected through the
 * chained setters, then {@link #execute(ResponseCallback)} (or its other names enqueue, send,
 * request) sends it on OkHttp's own threads. The reply body is parsed into the class given to the
 * constructor by {@link ResponseParser} (String, JSONObject and JSONArray as they are, any other
 * class with the shared Gson); the callback runs on the Android main thread.
 * <p>
 * How the parameters travel:
 * <ul>
 * <li>GET (ClassRequest, UrlRequest, StringRequest): added to the url's query;</li>
 * <li>POST (MapClassRequest, MapClassRequestBase, MapRequest): as a multipart form when files were
 * added, else as a JSON body (application/json) when one was set, the parameters then going into the
 * query, else as an url-encoded form.</li>
 * </ul>
 * The headers given to {@link OkGoHelper#init} come first, then those of this request.
 *
 * @param <T> type of the parsed response
 */
public class BaseRequest<T> extends NetRequest<T> {

    protected static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType OCTET = MediaType.parse("application/octet-stream");

    protected String url;
    protected final String method;
    protected final Class<?> responseClass;
    protected final Map<String, String> headers = new LinkedHashMap<>();
    protected final Map<String, String> params = new LinkedHashMap<>();
    protected final List<FilePart> files = new ArrayList<>();
    protected String jsonBody;
    protected Object tag;
    protected Context context;
    /** Set for a download: the reply is written to this file instead of being parsed. */
    protected File downloadFile;

    /** Set while a form runs through {@link #params(Map)}, so that the hook's own addParams stores. */
    private boolean inParamsHook;
    private boolean paramsHookCalled;
    private volatile boolean canceled;
    private volatile Call call;

    protected BaseRequest(String url, String method, Class<?> responseClass) {
        this.url = url;
        this.method = method;
        this.responseClass = responseClass;
    }

    // ---------------------------------------------------------------- tags

    @Override
    public BaseRequest<T> setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    public BaseRequest<T> tag(Object tag) {
        return setTag(tag);
    }

    public BaseRequest<T> withTag(Object tag) {
        return setTag(tag);
    }

    /** Ties the request to its owner (a presenter or a screen): the owner is its tag. */
    public BaseRequest<T> attach(Object owner) {
        return setTag(owner);
    }

    public Object getTag() {
        return tag;
    }

    public BaseRequest<T> setContext(Context context) {
        this.context = context;
        return this;
    }

    // ---------------------------------------------------------------- url, headers, params

    public BaseRequest<T> url(String url) {
        this.url = url;
        return this;
    }

    public String getUrl() {
        return url;
    }

    /** Sets a header; a second call with the same name replaces the value. */
    public BaseRequest<T> addHeader(String name, String value) {
        if (name != null && value != null) {
            headers.put(name, value);
        }
        return this;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    /**
     * Adds the entries of the map; entries with a null key or value are left out. Like every form that
     * adds a map, it goes through {@link #params(Map)}, the hook where the signed requests add their
     * signature and session headers.
     */
    public BaseRequest<T> addParams(Map<String, String> map) {
        if (!inParamsHook) {
            inParamsHook = true;
            paramsHookCalled = true;
            try {
                return params(map);
            } finally {
                inParamsHook = false;
            }
        }
        if (map != null) {
            for (Map.Entry<String, String> e : map.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    params.put(e.getKey(), e.getValue());
                }
            }
        }
        return this;
    }

    public BaseRequest<T> addParams(String name, String value) {
        if (name != null && value != null) {
            params.put(name, value);
        }
        return this;
    }

    /** Replaces all parameters with the map's. */
    public BaseRequest<T> setParams(Map<String, String> map) {
        params.clear();
        return addParams(map);
    }

    /** The hook of the parameter forms; the signed requests override it. */
    public BaseRequest<T> params(Map<String, String> map) {
        return addParams(map);
    }

    /** Adds the parameters; the signed requests sign them first. */
    public BaseRequest<T> withParams(Map<String, String> map) {
        return params(map);
    }

    public Map<String, String> getParams() {
        return params;
    }

    // ---------------------------------------------------------------- bodies

    /** Sends the text as a JSON body. */
    public BaseRequest<T> setJsonBody(String json) {
        this.jsonBody = json;
        return this;
    }

    public BaseRequest<T> setJsonBody(JSONObject json) {
        return setJsonBody(json == null ? null : json.toString());
    }

    public BaseRequest<T> withJsonBody(String json) {
        return setJsonBody(json);
    }

    public BaseRequest<T> withJsonBody(JSONObject json) {
        return setJsonBody(json);
    }

    public BaseRequest<T> setBody(String json) {
        return setJsonBody(json);
    }

    public BaseRequest<T> setBody(JSONObject json) {
        return setJsonBody(json);
    }

    public BaseRequest<T> withBody(String json) {
        return setJsonBody(json);
    }

    public BaseRequest<T> withBody(JSONObject json) {
        return setJsonBody(json);
    }

    /** Sends the map as a JSON object body. */
    public BaseRequest<T> withBody(Map<String, String> map) {
        return setJsonBody(map == null ? null : new JSONObject(map));
    }

    public String getJsonBody() {
        return jsonBody;
    }

    /** Adds a file part; the request then goes as a multipart form. */
    public BaseRequest<T> addFile(String name, File file) {
        if (name != null && file != null) {
            files.add(new FilePart(name, file));
        }
        return this;
    }

    public BaseRequest<T> addFiles(String name, List<File> list) {
        if (list != null) {
            for (File f : list) {
                addFile(name, f);
            }
        }
        return this;
    }

    // ---------------------------------------------------------------- sending

    public <R> NetRequest<R> execute(ResponseCallback<R> callback) {
        start(callback);
        @SuppressWarnings("unchecked")
        NetRequest<R> handle = (NetRequest<R>) (NetRequest<?>) this;
        return handle;
    }

    public <R> NetRequest<R> enqueue(ResponseCallback<R> callback) {
        return execute(callback);
    }

    public <R> NetRequest<R> send(ResponseCallback<R> callback) {
        return execute(callback);
    }

    public <R> NetRequest<R> request(ResponseCallback<R> callback) {
        return execute(callback);
    }

    @Override
    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /** Builds the OkHttp request of what has been set so far. */
    public Request buildRequest() {
        HttpUrl parsed = HttpUrl.parse(url == null ? "" : url.trim());
        if (parsed == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        boolean get = "GET".equals(method);
        HttpUrl.Builder urlBuilder = parsed.newBuilder();
        RequestBody body = null;
        if (!get) {
            if (!files.isEmpty()) {
                MultipartBody.Builder mb = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, String> e : params.entrySet()) {
                    mb.addFormDataPart(e.getKey(), e.getValue());
                }
                for (FilePart part : files) {
                    mb.addFormDataPart(part.name, part.file.getName(), RequestBody.create(OCTET, part.file));
                }
                body = mb.build();
            } else if (jsonBody != null) {
                for (Map.Entry<String, String> e : params.entrySet()) {
                    urlBuilder.addQueryParameter(e.getKey(), e.getValue());
                }
                body = RequestBody.create(JSON, jsonBody);
            } else {
                FormBody.Builder fb = new FormBody.Builder();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    fb.add(e.getKey(), e.getValue());
                }
                body = fb.build();
            }
        } else {
            for (Map.Entry<String, String> e : params.entrySet()) {
                urlBuilder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder rb = new Request.Builder().url(urlBuilder.build());
        for (Map.Entry<String, String> e : OkGoHelper.getCommonHeaders().entrySet()) {
            rb.header(e.getKey(), e.getValue());
        }
        for (Map.Entry<String, String> e : headers.entrySet()) {
            rb.header(e.getKey(), e.getValue());
        }
        rb.method(method, body);
        if (tag != null) {
            rb.tag(tag);
        }
        return rb.build();
    }

    private <R> void start(final ResponseCallback<R> callback) {
        canceled = false;
        if (!paramsHookCalled) {
            // built with a url, a body or single parameters only: the hook still runs once
            addParams((Map<String, String>) null);
        }
        OkGoHelper.register(this);
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && !canceled) {
                    callback.onStart();
                }
            }
        });
        Request request;
        try {
            request = buildRequest();
        } catch (RuntimeException e) {
            fail(callback, 0, e, false);
            return;
        }
        Call c = OkGoHelper.getClient().newCall(request);
        call = c;
        if (canceled) {
            c.cancel();
        }
        c.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callback, 0, e, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    int code = response.code();
                    if (!response.isSuccessful()) {
                        fail(callback, code, new IOException("HTTP " + code), false);
                        return;
                    }
                    Object result;
                    try {
                        result = downloadFile != null ? download(response, callback) : parse(response);
                    } catch (IOException e) {
                        fail(callback, code, e, false);
                        return;
                    } catch (Exception e) {
                        fail(callback, code, e, true);
                        return;
                    }
                    if (result == null) {
                        fail(callback, code, new IOException("empty reply"), true);
                        return;
                    }
                    succeed(callback, code, result);
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Reads the body as the response class with {@link ResponseParser}: String, JSONObject and
     * JSONArray as they are, any other class with the shared Gson.
     */
    protected Object parse(Response response) throws Exception {
        @SuppressWarnings("unchecked")
        Class<Object> cls = (Class<Object>) (responseClass == null ? String.class : responseClass);
        try {
            return new ResponseParser<>(cls).a(new ae(response));
        } catch (Exception e) {
            throw e;
        } catch (Throwable t) {
            throw new IllegalStateException(t);
        }
    }

    private <R> File download(Response response, final ResponseCallback<R> callback) throws IOException {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        File parent = downloadFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("cannot create " + parent);
        }
        final long total = body.contentLength();
        long done = 0;
        long lastPost = 0;
        byte[] buf = new byte[8192];
        InputStream in = body.byteStream();
        OutputStream out = new FileOutputStream(downloadFile);
        try {
            int n;
            while ((n = in.read(buf)) != -1) {
                if (canceled) {
                    throw new IOException("canceled");
                }
                out.write(buf, 0, n);
                done += n;
                long now = System.currentTimeMillis();
                if (now - lastPost > 200 || (total > 0 && done == total)) {
                    lastPost = now;
                    postProgress(callback, done, total);
                }
            }
        } finally {
            out.close();
            in.close();
        }
        return downloadFile;
    }

    private <R> void postProgress(final ResponseCallback<R> callback, final long done, final long total) {
        post(new Runnable() {
            @Override
            public void run() {
                if (callback != null && !canceled) {
                    callback.onProgress(new com.lzy.a.j.e_2(done, total));
                }
            }
        });
    }

    private <R> void succeed(final ResponseCallback<R> callback, final int code, final Object result) {
        post(new Runnable() {
            @Override
            public void run() {
                OkGoHelper.unregister(BaseRequest.this);
                if (callback != null && !canceled) {
                    @SuppressWarnings("unchecked")
                    R r = (R) result;
                    callback.deliverResult(code, r);
                }
            }
        });
    }

    private <R> void fail(final ResponseCallback<R> callback, final int code, final Throwable e, final boolean parse) {
        post(new Runnable() {
            @Override
            public void run() {
                OkGoHelper.unregister(BaseRequest.this);
                if (callback != null && !canceled) {
                    OkGoHelper.log("request failed: " + url + " " + e);
                    callback.deliverFailure(code, e, parse);
                }
            }
        });
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /** One file of a multipart form. */
    protected static final class FilePart {
        final String name;
        final File file;

        FilePart(String name, File file) {
            this.name = name;
            this.file = file;
        }
    }
}
