/*
 * Process-wide HTTP helper over OkHttp that builds form, multipart, JSON and plain GET requests,
 * sends them asynchronously or blocking, and screens text responses by parsing their JSON
 * status_code before passing them on. The asynchronous paths wrap the caller's Callback in a
 * CallBackWithUi bound to an optional Activity and post results to a main-thread Handler; get
 * alone delivers network failures on OkHttp's callback thread. Every request uses one lazily built
 * client, whose cookie jar stores cookies as JSON in SmartPref. The single instance, the Handler
 * and a fixed thread pool are created together on first access to the holder class.
 */
package com.dorvitix.reciteword.utils.okhttp;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.CacheDiskUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.dorvitix.reciteword.Common;
import com.dorvitix.reciteword.Config;
import com.dorvitix.reciteword.pref.SmartPref;
import com.dorvitix.reciteword.utils.GsonUtil;
import com.dorvitix.reciteword.utils.MyCallBack;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

public class OkHttpManager {

    /**
     * Built on the first getClient call and reused after that; every request method reaches it
     * through getClient.
     */
    private OkHttpClient mOkHttpClient;

    //**********************************************单例模式*****************************************************
    private OkHttpManager() {
    }

    /**
     * Initialization-on-demand holder: the JVM initializes this class, and so all three fields,
     * the first time any of them is used, for example by the first getInstance or getMainHandler
     * call.
     */
    private static class SingletonHolder {
        static OkHttpManager ins = new OkHttpManager();
        /**
         * Bound to the main Looper, so runnables posted to it run on the UI thread, where Toasts
         * are shown and caller callbacks can touch views.
         */
        static Handler mainHandler = new Handler(Looper.getMainLooper());
        static ExecutorService fixedThreadPool = Executors.newFixedThreadPool(Config.FIXED_POOL_SIZE);
    }

    public static OkHttpManager getInstance() {
        return SingletonHolder.ins;
    }

    //**********************************************post*****************************************************

    public void post(String url, Callback callback) {
        post(url, Collections.<String, String>emptyMap(), callback);
    }

    public void post(Activity activity, String url, Callback callback) {
        post(activity, url, Collections.<String, String>emptyMap(), callback);
    }

    /**
     * @param url      http请求
     * @param keyValue 键值对
     * @param callback 当前Request的的Call回调，直接在本回调中处理此Response
     */
    public void post(String url, Pair<String, String> keyValue, Callback callback) {
        post(null, url, keyValue, callback);
    }

    /**
     * keyValue must not be null, because its first and second fields are read directly; the pair
     * becomes a form body with a single entry.
     */
    public void post(Activity activity, String url, Pair<String, String> keyValue, Callback callback) {
        HashMap<String, String> map = new HashMap<>();
        map.put(keyValue.first, keyValue.second);
        post(activity, url, map, callback);
    }

    public void post(String url, Map<String, String> params, Callback callback) {
        post(null, url, params, callback);
    }

    /**
     * Every Map-based post overload ends here. A null activity means the callback is not tied to
     * any page.
     */
    public void post(Activity activity, String url, Map<String, String> params, Callback callback) {
        newCallByEnqueue(activity, callback, createRequest(url, params));
    }

    /**
     * Carries OkHttp's background results to the caller on the main thread. A network failure or a
     * failed JSON check shows a Toast and then calls callback.onFailure; a passing response calls
     * callback.onResponse. If callback is null, the request still runs but nothing is delivered.
     */
    private void newCallByEnqueue(Activity activity, final Callback callback, Request request) {
        getClient().newCall(request).enqueue(new CallBackWithUi(activity) {
            @Override
            public void onFailure(final Call call, final IOException e) {
                if (callback != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.showShort("网络异常");
                            callback.onFailure(call, e);
                        }
                    });
                }
            }

            @Override
            void onResponseWithUi(final Call call, final Response response) throws IOException {
                // checkResultJson runs on OkHttp's thread and buffers the whole body first, so the
                // main-thread handler below can read the body without further network I/O.
                if (!checkResultJson(call, response)) {
                    if (callback != null)
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("网络数据异常");
                                callback.onFailure(call, new IOException(""));
                            }
                        });
                    return;
                }

                if (callback != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An IOException thrown by the caller's own onResponse is routed
                                // to that caller's onFailure.
                                callback.onResponse(call, response);
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onFailure(call, e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Returns true whenever the body parses to an object with an integer status_code, whatever the
     * value. checkTokenExpired's result is ignored, so even the login-required status passes.
     * Parsing is done on a copy, which leaves the body unread for whoever consumes the response
     * next.
     */
    private boolean checkResultJson(final Call call, Response response) throws IOException {
        final ResponseBody body = response.body();
        if (body == null) {
            return false;
        }
        BufferedSource bufferedSource = body.source();
        // request(Long.MAX_VALUE) keeps reading until the source is exhausted, so the buffer then
        // holds the complete body. Its false result for a shorter body is ignored. The buffer is
        // cloned before readString, because reading the buffer itself would consume the body and
        // leave the callback's later read empty.
        bufferedSource.request(Long.MAX_VALUE);
        Buffer buffer = bufferedSource.getBuffer();
        //response 原始字符串
        String bodyString = buffer.clone().readString(StandardCharsets.UTF_8);
        try {
            if (TextUtils.isEmpty(bodyString)) {
                throw new JsonParseException(call.request().url().toString() + "返回为空");
            }
            // Throws a RuntimeException for a non-object root, a missing key or a non-numeric
            // value, and the catch below turns each of these into false.
            int tokenStatus = GsonUtil.parseString(bodyString).getAsJsonObject().get("status_code").getAsInt();
            checkTokenExpired(tokenStatus);
        } catch (RuntimeException e) {
            // 空串、非JSON、JSON数组或缺少status_code都算数据错误
            LogUtils.e("接口数据解析错误:" + call.request().url() + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Builds a form-encoded POST. A null or empty params map still gives a POST, with an empty
     * form, or with only v when the URL is the app's own API.
     */
    private Request createRequest(String url, Map<String, String> params) {
        FormBody.Builder custom = getCustomBuilder(url, params);
        return new Request.Builder()
                .url(url)
                .post(custom.build())
                .build();
    }

    /**
     * Used only by postBySync when a header map is supplied; the map replaces the builder's
     * headers in one call.
     */
    private Request createRequest(String url, Map<String, String> headers, Map<String, String> params) {
        FormBody.Builder custom = getCustomBuilder(url, params);
        return new Request.Builder()
                .url(url)
                .headers(Headers.of(headers))
                .post(custom.build())
                .build();
    }

    /**
     * Copies params into the form in map iteration order. Only for URLs containing the app's own
     * API prefix does it then append v with the installed versionCode, sending 0 if the package
     * lookup fails. For example, params {word=apple} sent to that API give word=apple plus v,
     * while any other host gets just word=apple.
     */
    private FormBody.Builder getCustomBuilder(String url, Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        // 请求自家接口时附带版本号参数 v
        if (TextUtils.isEmpty(url) || !url.contains("http://app-api.example/")) {
            return builder;
        }
        int versionCode = 0;
        try {
            PackageInfo packageInfo = Utils.getApp().getPackageManager()
                    .getPackageInfo(Utils.getApp().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            LogUtils.w("NameNotFoundException:" + e.getMessage());
        }
        builder.add("v", "" + versionCode);
        return builder;
    }

    //**********************************************get*****************************************************

    public void get(Activity activity, String url, final Callback callback) {
        // Request.Builder defaults to GET, so no method is set.
        final Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = getClient().newCall(request);
        // Unlike newCallByEnqueue, a network failure here calls callback.onFailure directly on
        // OkHttp's callback thread with no Toast. Data-check failures and successes are still
        // posted to the main thread.
        call.enqueue(new CallBackWithUi(activity) {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(call, e);
                }
            }

            @Override
            void onResponseWithUi(final Call call, final Response response) throws IOException {
                if (!checkResultJson(call, response)) {
                    if (callback != null)
                        getMainHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtils.showShort("网络数据异常");
                                callback.onFailure(call, new IOException(""));
                            }
                        });
                    return;
                }
                if (callback != null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                callback.onResponse(call, response);
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onFailure(call, e);
                            }
                        }
                    });
                }
            }
        });
    }

    //**********************************************postFile*****************************************************

    public void postFile(Activity activity, String url, File file, Callback callback) {
        // The whole file is sent as a single octet-stream part named voice_file, carrying the
        // file's own name.
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("voice_file", file.getName(), fileBody);
        // 请求自家接口时附带版本号参数 v
        if (TextUtils.isEmpty(url) || !url.contains("http://app-api.example/")) {
        } else {
            // Reached only for URLs with the app's own API prefix. It repeats getCustomBuilder's
            // lookup, so v is sent as 0 when the package is not found.
            int versionCode = 0;
            try {
                PackageInfo packageInfo = Utils.getApp().getPackageManager()
                        .getPackageInfo(Utils.getApp().getPackageName(), 0);
                versionCode = packageInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtils.w("NameNotFoundException:" + e.getMessage());
            }
            builder.addFormDataPart("v", "" + versionCode);
        }

        // Uses the same enqueue path as the form posts, so results arrive on the main thread with
        // the same Toasts.
        newCallByEnqueue(activity, callback, new Request.Builder()
                .url(url)
                .post(builder.build())
                .build());
    }

    //**********************************************postBySync*****************************************************

    public Response postJsonBySync(String url, String json) {
        // Blocking call: it must not run on the main thread, for example it can be run on
        // getFixedPool. It returns null on an IOException or a failed JSON check; otherwise it
        // returns the open Response, which the caller reads and closes.
        MediaType JSON = MediaType.Companion.parse("application/json;charset=utf-8");
        // Encodes the string with the media type's charset, here UTF-8.
        RequestBody body = RequestBody.create(json, JSON);
        Request request = new Request.Builder().url(url).post(body).build();
        Response response;
        try {
            Call call = getClient().newCall(request);
            response = call.execute();
            if (!checkResultJson(call, response)) {
                return null;
            }
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public Response postBySync(String url) {
        return postBySync(url, null);
    }

    /**
     * This overload checks the JSON result, while the header overload below passes false and skips
     * the check.
     */
    public Response postBySync(String url, Map<String, String> params) {
        return postBySync(url, null, params, true);
    }

    public Response postBySync(String url, Map<String, String> headers, Map<String, String> params) {
        return postBySync(url, headers, params, false);
    }

    /**
     * Uses the header-aware request builder only when headers is non-null. With checkResult false,
     * the raw response is returned whatever its body; with true, a body that fails checkResultJson
     * gives null. An IOException is logged and also gives null, so a null result does not tell a
     * network error apart from a data error.
     */
    public Response postBySync(String url, Map<String, String> headers, Map<String, String> params, boolean checkResult) {
        Request request;
        if (headers == null) {
            request = createRequest(url, params);
        } else {
            request = createRequest(url, headers, params);
        }
        try {
            Call call = getClient().newCall(request);
            Response response = call.execute();
            if (checkResult && !checkResultJson(call, response)) {
                return null;
            }
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Builds the client on the first call, and later calls return the same instance. The logging
     * interceptor keeps its default level, which logs nothing.
     */
    public OkHttpClient getClient() {
        if (mOkHttpClient == null) {
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
            mOkHttpClient = new OkHttpClient().newBuilder()
                    .connectTimeout(Config.CONNECT_TIMEOUT_TS, TimeUnit.MILLISECONDS)
                    .readTimeout(Config.READ_TIMEOUT_TS, TimeUnit.MILLISECONDS)
                    .writeTimeout(Config.WRITE_TIMEOUT_TS, TimeUnit.MILLISECONDS)
                    .addInterceptor(interceptor)
                    .cookieJar(new CookieJar() {

                        // Each call overwrites the single stored entry with the cookies passed in,
                        // whatever the host, so cookies saved from earlier responses are replaced.
                        @Override
                        public void saveFromResponse(HttpUrl httpUrl, List<Cookie> cookies) {
                            //根据实际的业务对cookies保存
                            SmartPref.put("KEY_COOKIE", GsonUtil.getGson().toJson(cookies));
                        }

                        @Override
                        public List<Cookie> loadForRequest(HttpUrl httpUrl) {
                            //读取可用的cookie
                            String cookieJson = SmartPref.getSPUtils().getString("KEY_COOKIE", "");
                            // The list is read back from the JSON that saveFromResponse wrote. A
                            // blank entry leaves cookies null, which is replaced below by an empty
                            // list.
                            List<Cookie> cookies = null;
                            if (!TextUtils.isEmpty(cookieJson))
                                cookies = GsonUtil.getGson().fromJson(cookieJson, new TypeToken<ArrayList<Cookie>>() {
                                }.getType());
                            //防止犯错返回空对象，不能返回 null，如果返回null就会出异常
                            if (cookies == null) {
                                cookies = new ArrayList<>();
                            }
                            //只带上与本次请求的域名、路径相符且未过期的cookie
                            List<Cookie> matched = new ArrayList<>();
                            for (Cookie cookie : cookies) {
                                // matches compares domain, path and the secure flag with the
                                // request URL. expiresAt is compared with the current wall-clock
                                // time in milliseconds, so a stored cookie whose expiry has passed
                                // is left out.
                                if (cookie.matches(httpUrl) && cookie.expiresAt() > System.currentTimeMillis()) {
                                    matched.add(cookie);
                                }
                            }
                            return matched;
                        }
                    })
                    .build();
        }
        return mOkHttpClient;
    }


    //拦截器处理程序数据
    class TokenInterceptor implements Interceptor {

        /**
         * Lets the request proceed, buffers the whole body the same way checkResultJson does, and
         * passes status_code to checkTokenExpired, or 0 when parsing fails. The response is
         * returned unchanged and still readable, because only a clone of the buffer is read.
         */
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            okhttp3.Response response = chain.proceed(chain.request());
            ResponseBody body = response.body();
            if (body != null) {
                BufferedSource bufferedSource = body.source();
                bufferedSource.request(Long.MAX_VALUE);
                Buffer buffer = bufferedSource.getBuffer();
                try {
                    int tokenStatus = GsonUtil.parseString(buffer.clone()
                            .readString(StandardCharsets.UTF_8))
                            .getAsJsonObject().get("status_code").getAsInt();
                    checkTokenExpired(tokenStatus);
                } catch (Exception e) {
                    checkTokenExpired(0);
                }
            }
            return response;
        }
    }

    public static Handler getMainHandler() {
        return SingletonHolder.mainHandler;
    }

    /**
     * On a disk-cache hit keyed by url, onSuccess runs at once on the caller's thread and no
     * request is made. Otherwise the image is downloaded and decoded on OkHttp's thread, and
     * onSuccess or onFail is posted to the main thread. A newly decoded bitmap is written to the
     * cache on the main thread after onSuccess.
     */
    public void loadImage(Activity activity, String url, final MyCallBack<Bitmap> callBack) {
        Bitmap bitmap = CacheDiskUtils.getInstance().getBitmap(url);
        if (bitmap != null) {
            if (callBack != null) {
                callBack.onSuccess(bitmap);
            }
            return; // 缓存中已存在
        }
        Request request = new Request.Builder().url(url).build();
        Call call = getClient().newCall(request);
        call.enqueue(new CallBackWithUi(activity) {
            @Override
            public void onFailure(Call call, IOException e) {
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onFail("");
                        }
                    }
                });
            }

            @Override
            void onResponseWithUi(Call call, Response response) throws IOException {
                //noinspection ConstantConditions
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                // decodeStream returns null for bytes that are not a decodable image, such as an
                // error page, and that case is reported through onFail with an empty message.
                if (bitmap == null) {
                    getMainHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            if (callBack != null) {
                                callBack.onFail("");
                            }
                        }
                    });
                    return;
                }
                getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        if (callBack != null) {
                            callBack.onSuccess(bitmap);
                        }
                        //放入缓存
                        CacheDiskUtils.getInstance().put(url, bitmap);
                    }
                });
            }
        });
    }

    /**
     * 检查是否token过期了
     *
     * @param tokenStatus 服务端返回的状态码，410表示Token已过期
     */
    public boolean checkTokenExpired(int tokenStatus) {
        // Returns true only when the status equals Common.STATUS_CODE_LOGIN_REQUIRED, and posts to
        // the main Handler in that case; every other code returns false.
        if (tokenStatus == Common.STATUS_CODE_LOGIN_REQUIRED) {
            getMainHandler().post(new Runnable() {
                @Override
                public void run() {
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Fixed-size pool whose size comes from Config, created along with the holder; it gives
     * somewhere to run the blocking postBySync and postJsonBySync calls off the main thread.
     */
    public static ExecutorService getFixedPool() {
        return SingletonHolder.fixedThreadPool;
    }
}
