/*
 * Fetches SDK settings from a server, applies them, and keeps a periodic refresh going.
 * getInstance builds one shared instance, which also registers a broadcast receiver. fetchSettings
 * skips the call when the last request is too recent, unless forced. In the main process it claims
 * the mFetching flag and runs this object on a single-thread executor; other processes send a
 * broadcast instead. run posts an encrypted device-info body and decrypts the reply when its code
 * is 3. It then stores a signature-checked version, passes the data to the SettingsApplier and
 * broadcasts a notice. The response and failure callbacks clear mFetching, and scheduleNextFetch
 * keeps at most one delayed mScheduledFetch pending on the main handler.
 */
package com.bytedance.sdk.openadsdk.core.config;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.bytedance.sdk.component.adexpress.widget.FlowLightView;
import com.bytedance.sdk.component.base.strings.BroadcastStrings;
import com.bytedance.sdk.component.base.strings.KeyStrings;
import com.bytedance.sdk.component.base.strings.LogStrings;
import com.bytedance.sdk.component.net.NetResponse;
import com.bytedance.sdk.component.net.callback.NetCallback;
import com.bytedance.sdk.component.net.core.CoreKeys;
import com.bytedance.sdk.component.net.core.CoreStrings;
import com.bytedance.sdk.component.net.request.BaseRequest;
import com.bytedance.sdk.component.net.request.PostRequest;
import com.bytedance.sdk.component.net.request.RequestStrings;
import com.bytedance.sdk.component.net.utils.UtilStrings;
import com.bytedance.sdk.component.thread.NamedRunnable;
import com.bytedance.sdk.component.utils.ComponentUtils;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.HashUtils;
import com.bytedance.sdk.component.utils.JsonCrypto;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ProcessUtils;
import com.bytedance.sdk.component.utils.StringTable;
import com.bytedance.sdk.openadsdk.core.ClientInfo;
import com.bytedance.sdk.openadsdk.core.HandlerHolder;
import com.bytedance.sdk.openadsdk.core.InternalContainer;
import com.bytedance.sdk.openadsdk.core.SdkManager;
import com.bytedance.sdk.openadsdk.core.settings.SdkSettingsHelper;
import com.bytedance.sdk.openadsdk.network.NetManager;
import com.bytedance.sdk.openadsdk.url.DeviceIds;
import com.bytedance.sdk.openadsdk.url.SdkEnv;
import com.bytedance.sdk.openadsdk.url.SettingsRecorder;
import com.bytedance.sdk.openadsdk.url.TaskExecutor;
import com.bytedance.sdk.openadsdk.url.UrlParamAppender;
import com.com.bytedance.overseas.sdk.adid.AdIdManager;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Runnable so the single-thread executor can run one network fetch at a time; run is
 * the body of that fetch.
 */
public class SdkSettingsFetcher implements Runnable {

    /**
     * Volatile so the double-checked locking in getInstance sees a fully built instance from any
     * thread.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile SdkSettingsFetcher sInstance;
    // 上下文
    private final Context mContext;
    // 线程池
    private final Executor mExecutor;
    // 应用设置
    private final SettingsApplier mSettingsApplier;
    // 获取状态
    private final AtomicBoolean mFetching = new AtomicBoolean(false);
    // 定时拉取任务
    private final Runnable mScheduledFetch = new Runnable() {
        // Fires from the main handler after the delay set by scheduleNextFetch.
        @Override
        public void run() {
            ComponentUtils.debug(UtilStrings.decode(""), UtilStrings.decode(""));
            // Source 2 and not forced, so the interval throttle in fetchSettings still applies and
            // the call may do nothing.
            requestFetch(2);
            // Reschedules even when the fetch was throttled or already running, so the timer never
            // stops; scheduleNextFetch removes any pending copy first, so this does not stack with
            // the repost made when the fetch ends.
            scheduleNextFetch();
        }
    };

    // 初始化
    private SdkSettingsFetcher(SettingsApplier applier) {
        // A null applier falls back to the container settings; getInstance passes those settings
        // anyway.
        mSettingsApplier = applier != null ? applier : InternalContainer.getSettings();
        mContext = InternalContainer.getContext();
        // One worker thread, so fetches never overlap on the executor; mFetching additionally
        // blocks new fetches while a request is still in flight.
        mExecutor = Executors.newSingleThreadExecutor();
        try {
            IntentFilter intentFilter = new IntentFilter();
            String actionKey;
            // The action the receiver listens for depends on whether this instance lives in the
            // main process.
            if (ProcessUtils.isMainProcess(mContext)) {
                actionKey = "";
            } else {
                actionKey = "";
            }
            intentFilter.addAction(CoreStrings.decode(actionKey));
            // The receiver stays registered for the life of the singleton; any registration
            // failure is swallowed so construction always completes.
            mContext.registerReceiver(new SettingsReceiver(), intentFilter);
        } catch (Throwable ignored) {
        }
    }

    // 获取版本
    public static int getStoredSettingsVersion(Context context) {
        // Returns the stored int, or -1 if settings exist but this key is absent; returns -2 when
        // the context is null or neither version key is stored. The value is sent in the request
        // body.
        if (context != null && hasStoredSettings(context)) {
            return PreferenceManager.getDefaultSharedPreferences(context).getInt(KeyStrings.decode(""), -1);
        }
        return -2;
    }

    // 获取实例
    public static SdkSettingsFetcher getInstance() {
        if (sInstance == null) {
            synchronized (SdkSettingsFetcher.class) {
                if (sInstance == null) {
                    sInstance = new SdkSettingsFetcher(InternalContainer.getSettings());
                }
            }
        }
        return sInstance;
    }

    /**
     * Applied to the request body just before it is posted in run.
     */
    private JSONObject encodeJson(JSONObject json) {
        return JsonCrypto.encrypt(json);
    }

    // 校验
    private void checkSignature(String resp, Map<String, String> headers) {
        // The version stays 1 when the text is empty or null, headers are null, a header is
        // missing or unparsable, or the signature does not match; it is saved in every case.
        int version = 1;
        try {
            if (!TextUtils.isEmpty(resp) && headers != null) {
                // Header names are lowercased with Locale.US so the lookups below ignore case;
                // null names are skipped, and among names differing only in case the last one
                // iterated wins.
                Map<String, String> lowerHeaders = new HashMap<>();
                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    String key = entry.getKey();
                    if (key == null) {
                        continue;
                    }
                    lowerHeaders.put(key.toLowerCase(Locale.US), entry.getValue());
                }
                // 获取版本
                int headerVersion = Integer.parseInt(lowerHeaders.get(KeyStrings.decode("")));
                // 时间戳
                long timeStamp = Long.parseLong(lowerHeaders.get(KeyStrings.decode("")));
                // 签名
                String signature = lowerHeaders.get(KeyStrings.decode(""));
                // 计算期望的签名
                String expectedSignature = HashUtils.hash(resp + headerVersion + timeStamp);
                // Compared ignoring case, so an upper- or lowercase hex signature both match.
                if (expectedSignature != null && expectedSignature.equalsIgnoreCase(signature)) {
                    version = headerVersion;
                }
            }
        } catch (Throwable e) {
            ComponentUtils.info(KeyStrings.decode(""), "", e);
        }
        SettingsVersionStore.save(version);
    }

    /**
     * Returns an empty string when the context is null or no sign is stored; the value goes into
     * the request body.
     */
    public static String getStoredSign(Context context) {
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context).getString(SdkSettings.SETTINGS_SIGN_KEY, "");
        }
        return "";
    }

    /**
     * Removes one preferences file from the app's data directory if present, then resets the
     * stored settings version whether or not the file existed; every error is ignored.
     */
    public static void clearLegacyStorage() {
        try {
            File prefsDir;
            Context context = InternalContainer.getContext();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                prefsDir = new File(context.getDataDir(), KeyStrings.decode(""));
            } else {
                // Before Android N there is no getDataDir, so the data directory is taken as the
                // grandparent of a database path, which sits under the databases folder.
                prefsDir = new File(context.getDatabasePath(KeyStrings.decode("")).getParentFile().getParentFile(), KeyStrings.decode(""));
            }
            File prefsFile = new File(prefsDir, KeyStrings.decode(""));
            if (prefsFile.exists() && prefsFile.isFile()) {
                // The preferences name is the file name with a suffix removed.
                String prefsName = prefsFile.getName().replace(KeyStrings.decode(""), "");
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    context.deleteSharedPreferences(prefsName);
                } else {
                    // deleteSharedPreferences needs Android N, so older versions clear the
                    // contents and then delete the file directly.
                    context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().clear().apply();
                    FileUtils.delete(prefsFile);
                }
            }
            SettingsVersionStore.reset();
        } catch (Throwable ignored) {
        }
    }

    /**
     * Lets a non-main process ask the main process to fetch; setPackage limits delivery to this
     * app, and the force and source extras are read back in SettingsReceiver.onReceive.
     */
    private static void sendFetchBroadcast(int source, boolean force) {
        Context context = InternalContainer.getContext();
        if (context != null) {
            try {
                Intent intent = new Intent();
                intent.setPackage(context.getPackageName());
                intent.setAction(BroadcastStrings.decode(""));
                intent.putExtra(BroadcastStrings.decode(""), force);
                intent.putExtra(BroadcastStrings.decode(""), source);
                context.sendBroadcast(intent);
            } catch (Throwable e) {
                Log.e(BroadcastStrings.decode(""), BroadcastStrings.decode(""), e);
            }
        }
    }

    private static boolean hasStoredSettings(Context context) {
        if (context != null) {
            SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Integer.MIN_VALUE marks an absent key; stored settings count as present if either of
            // the two version keys exists.
            int versionA = preferences.getInt(KeyStrings.decode(""), Integer.MIN_VALUE);
            int versionB = preferences.getInt(KeyStrings.decode(""), Integer.MIN_VALUE);
            return versionA != Integer.MIN_VALUE || versionB != Integer.MIN_VALUE;
        }
        // A null context reports settings as present, though getStoredSettingsVersion checks for
        // null first.
        return true;
    }

    /**
     * Called by run after a response has been handled, to notify listeners in this app's package.
     */
    static void sendDefaultBroadcast() {
        sendEmptyBroadcast();
    }

    private static void sendEmptyBroadcast() {
        Context context = InternalContainer.getContext();
        if (context != null) {
            try {
                Intent intent = new Intent();
                intent.setPackage(context.getPackageName());
                intent.setAction(LogStrings.decode(""));
                context.sendBroadcast(intent);
            } catch (Throwable e) {
                ComponentUtils.info(LogStrings.decode(""), "", e);
            }
        }
    }

    private boolean isAppIdEmpty() {
        return TextUtils.isEmpty(SdkManager.getInstance().getAppId());
    }

    /**
     * Each put can throw; a failure stops filling the remaining fields but still returns the
     * partly filled object, so the request is sent anyway.
     */
    private JSONObject buildRequestBody() {
        JSONObject deviceInfo = new JSONObject();
        try {
            int appVersion = SdkManager.getInstance().getAppVersion();
            ComponentUtils.debug(RequestStrings.decode(""), RequestStrings.decode("") + InternalContainer.getSettings().isPrivacyDebugUnlock());

            deviceInfo.put(RequestStrings.decode(""), Build.MODEL);
            deviceInfo.put(RequestStrings.decode(""), SdkEnv.getLanguage());

            SdkSettings settings = InternalContainer.getSettings();
            // Privacy-gated fields are added only when the settings allow them.
            if (settings.isPrivacyFieldAllowed(RequestStrings.decode(""))) {
                deviceInfo.put(CoreKeys.decode(""), AdIdManager.getInstance().getAdId());
            }
            deviceInfo.put(RequestStrings.decode(""), appVersion);
            deviceInfo.put(RequestStrings.decode(""), SdkManager.getInstance().getAppName());
            deviceInfo.put(RequestStrings.decode(""), SdkManager.getInstance().getUserData());
            if (settings.isPrivacyFieldAllowed(RequestStrings.decode(""))) {
                deviceInfo.put(CoreKeys.decode(""), DeviceIds.getId());
            }
            deviceInfo.put(RequestStrings.decode(""), NetworkUtils.getNetworkType(mContext));
            deviceInfo.put(RequestStrings.decode(""), 1);
            deviceInfo.put(RequestStrings.decode(""), 1);
            deviceInfo.put(RequestStrings.decode(""), String.valueOf(Build.VERSION.RELEASE));
            deviceInfo.put(RequestStrings.decode(""), RequestStrings.decode(""));
            deviceInfo.put(RequestStrings.decode(""), ClientInfo.getSdkVersion());
            deviceInfo.put(RequestStrings.decode(""), SdkEnv.getTimezone());
            deviceInfo.put(RequestStrings.decode(""), SdkEnv.getScreenSize());
            boolean isAvailable = SdkEnv.isServiceAvailable();
            ComponentUtils.info(RequestStrings.decode(""), RequestStrings.decode("") + isAvailable);
            // Service availability is sent as 1 when available and 2 when not.
            deviceInfo.put(CoreKeys.decode(""), isAvailable ? 1 : 2);
            deviceInfo.put(CoreKeys.decode(""), SdkEnv.getRomVersion());
            deviceInfo.put(CoreKeys.decode(""), Build.MANUFACTURER);
            deviceInfo.put(CoreKeys.decode(""), ClientInfo.getPackageName(mContext));
            String appId = SdkManager.getInstance().getAppId();
            // A null app id leaves this field out, and the secret below becomes an empty string.
            if (appId != null) {
                deviceInfo.put(CoreKeys.decode(""), appId);
            }
            // 请求时间
            long timeStamp = System.currentTimeMillis() / 1000;
            deviceInfo.put(CoreKeys.decode(""), timeStamp);
            // For app id "123" and timestamp 1000 the hashed text is "1231000" followed by a
            // constant.
            String secret = appId != null ? appId.concat(String.valueOf(timeStamp)).concat(CoreKeys.decode("")) : "";
            deviceInfo.put(CoreKeys.decode(""), HashUtils.hash(secret));
            // The stored sign and settings version let the server compare what the client already
            // holds.
            deviceInfo.put(CoreKeys.decode(""), getStoredSign(mContext));
            deviceInfo.put(CoreKeys.decode(""), getStoredSettingsVersion(mContext));
            deviceInfo.put(CoreKeys.decode(""), SettingsRecorder.getStartTime());
            deviceInfo.put(CoreKeys.decode(""), SettingsRecorder.getStartCount());
            deviceInfo.put(CoreKeys.decode(""), CoreKeys.decode(""));
            JSONObject digest = settings.getDigest();
            if (digest != null) {
                deviceInfo.put(CoreKeys.decode(""), digest);
            }
            deviceInfo.put(CoreKeys.decode(""), settings.getDataTime());
        } catch (Exception e) {
            ComponentUtils.info(CoreKeys.decode(""), "", e);
        }
        return deviceInfo;
    }

    /**
     * Normal, non-forced fetch, subject to the interval throttle.
     */
    public void requestFetch(@SdkSettingsHelper.FETCH_REQUEST_SOURCE int source) {
        fetchSettings(source, false);
    }

    public void fetchSettings(@SdkSettingsHelper.FETCH_REQUEST_SOURCE int source, boolean force) {
        try {
            // Without an app id no request or broadcast is made.
            if (isAppIdEmpty()) {
                return;
            }
            long lastFetchTime = InternalContainer.getSettings().getLastReqTime();
            long currentTime = System.currentTimeMillis();
            long delta = InternalContainer.getSettings().getSettingsRequestInterval();
            long passedTime = currentTime - lastFetchTime;
            Log.d(LogStrings.decode(""),
                    LogStrings.decode("")
                            + lastFetchTime
                            + LogStrings.decode("") + passedTime
                            + LogStrings.decode("") + delta
                            + LogStrings.decode("") + force
                            + LogStrings.decode("") + source
            );
            // Throttle: with an interval of 600000 ms and 200000 ms since the last request, the
            // call returns unless forced. lastReqTime is set only after a response is applied, so
            // failed requests do not start a new window.
            if (!force && passedTime < delta) {
                return;
            }
            if (ProcessUtils.isMainProcess(mContext)) {
                // Only one caller wins; a call made while a fetch is in flight only logs and
                // returns.
                if (mFetching.compareAndSet(false, true)) {
                    // The pending fetch is dropped first: every end of this fetch posts the next one.
                    HandlerHolder.getHandler().removeCallbacks(mScheduledFetch);
                    // The fetch continues in run on the executor thread, and mFetching stays set
                    // until a network callback clears it.
                    mExecutor.execute(this);
                    return;
                }
                Log.d(LogStrings.decode(""),
                        LogStrings.decode(""));
                return;
            }
            // 非主进程时通过广播请求拉取
            sendFetchBroadcast(source, force);
        } catch (Throwable e) {
            ComponentUtils.warn(LogStrings.decode(""), LogStrings.decode(""), e);
        }
    }

    /**
     * Only the main process keeps the timer; removing before posting leaves at most one scheduled
     * fetch.
     */
    void scheduleNextFetch() {
        if (!ProcessUtils.isMainProcess(mContext)) {
            return;
        }
        HandlerHolder.getHandler().removeCallbacks(mScheduledFetch);

        // 时间间隔
        long interval = InternalContainer.getSettings().getSettingsRequestInterval();
        ComponentUtils.debug(BroadcastStrings.decode(""), BroadcastStrings.decode("") + interval);
        // The delay reads the interval at scheduling time, so an interval just applied by run
        // takes effect for the very next fetch.
        HandlerHolder.getHandler().postDelayed(mScheduledFetch, interval);
    }

    @Override
    public void run() {
        Log.d(FlowLightView.decode(""),
                FlowLightView.decode(""));
        // With no network the request is skipped, but the timer is rearmed and the flag released
        // so later fetches can run.
        if (!NetworkUtils.isAvailable(mContext)) {
            Log.d(FlowLightView.decode(""),
                    FlowLightView.decode(""));

            scheduleNextFetch();
            mFetching.set(false);
            return;
        }
        ComponentUtils.info(FlowLightView.decode(""), FlowLightView.decode(""));

        // Gathers request size, response code, size and outcome, reported once in whichever
        // callback ends the fetch.
        FetchStats stats = new FetchStats();

        JSONObject requestBody = buildRequestBody();
        PostRequest request = NetManager.getInstance().getClient().newPostRequest();
        try {
            request.setUrl(UrlParamAppender.appendQueryParams(SdkEnv.buildUrl(FlowLightView.decode(""))));
            request.addHeader(FlowLightView.decode(""), SdkEnv.getUserAgent());
        } catch (Exception e) {
            ComponentUtils.info(FlowLightView.decode(""), "", e);
        }

        // The encrypted JSON text is the request body; its size is counted in bytes of the
        // platform default charset.
        String reqStr = encodeJson(requestBody).toString();
        request.setJson(reqStr);
        stats.setRequestSize(reqStr.getBytes().length);
        // Enqueue is asynchronous, so run returns at once while mFetching stays set until
        // onResponse or onFailure.
        request.enqueue(new NetCallback() {
            @Override
            public void onResponse(BaseRequest call, NetResponse response) {
                int resCode = response.getCode();
                stats.setResponseCode(resCode);
                ComponentUtils.debug(CoreKeys.decode(""), CoreKeys.decode("") + resCode);

                String resData = response.getBody();
                // A non-success status or empty body is logged and rescheduled without applying
                // anything.
                if (response.isSuccess() && !TextUtils.isEmpty(resData)) {
                    stats.setResponseSize(resData.getBytes().length);

                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(resData);
                    } catch (JSONException e) {
                        ComponentUtils.info(RequestStrings.decode(""), "", e);
                    }
                    if (jsonObject != null) {
                        int code = jsonObject.optInt(RequestStrings.decode(""), -1);
                        String decryptString = null;
                        JSONObject dataJson;
                        // Code 3 means the payload sits in an encrypted field; if decryption gives
                        // nothing or the result fails to parse, the outer object is applied
                        // instead.
                        if (code == 3) {
                            // 解密
                            decryptString = JsonCrypto.decrypt(jsonObject.optString(RequestStrings.decode("")));
                            if (!TextUtils.isEmpty(decryptString)) {
                                try {
                                    // 转为json
                                    dataJson = new JSONObject(decryptString);
                                } catch (Throwable e) {
                                    ComponentUtils.warn(RequestStrings.decode(""), RequestStrings.decode(""), e);
                                    dataJson = jsonObject;
                                }
                            } else {
                                dataJson = jsonObject;
                            }
                        } else {
                            dataJson = jsonObject;
                        }

                        try {
                            Map<String, String> headers = response.getHeaders();
                            // The signature is checked against the decrypted text; when the code
                            // is not 3, decryptString stays null and version 1 is stored.
                            checkSignature(decryptString, headers);
                        } catch (Throwable e) {
                            ComponentUtils.info(RequestStrings.decode(""), "", e);
                        }

                        try {
                            // The applier's return value is recorded as whether settings were
                            // applied; the request time is then set, starting a new throttle
                            // window.
                            boolean flag = mSettingsApplier.saveData(dataJson);
                            stats.setApplied(flag);
                            stats.setSettingsInfo(InternalContainer.getSettings().getDigest());
                            InternalContainer.getSettings().setLastReqTime(System.currentTimeMillis());
                            ComponentUtils.debug(RequestStrings.decode(""), RequestStrings.decode("") + flag);
                            // If applying throws, the catch below is reached before this line, so
                            // no new fetch is scheduled on that path.
                            scheduleNextFetch();
                        } catch (Throwable e) {
                            ComponentUtils.info(RequestStrings.decode(""), "", e);
                        }

                        // Runs even when applying threw, so the notice and success flag reflect a
                        // parsed response, not a successful apply.
                        sendDefaultBroadcast();
                        stats.setSuccess(true);
                    } else {
                        ComponentUtils.error(RequestStrings.decode(""), RequestStrings.decode(""));
                        scheduleNextFetch();
                    }
                } else {
                    ComponentUtils.error(RequestStrings.decode(""), RequestStrings.decode(""));
                    scheduleNextFetch();
                }

                // Reported once, and the flag is cleared last so no new fetch starts until stats
                // are sent.
                stats.report();
                mFetching.set(false);
            }

            @Override
            public void onFailure(BaseRequest call, IOException e) {
                // Network failure: reschedule, report and release the flag without touching stored
                // settings or the request time.
                ComponentUtils.info(FlowLightView.decode(""), FlowLightView.decode(""), e);
                scheduleNextFetch();
                stats.report();
                mFetching.set(false);
            }
        });

        // Counts the request once it is enqueued, before any response arrives.
        SettingsRecorder.recordRequest();
    }

    /**
     * Handles two actions: a fetch request carrying source (default 0) and force (default false),
     * and a notice that reloads local settings on TaskExecutor.
     */
    private class SettingsReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }
            String action = intent.getAction();
            ComponentUtils.debug(StringTable.decode(""), StringTable.decode("") + action);
            if (StringTable.decode("").equals(action)) {
                int source = intent.getIntExtra(StringTable.decode(""), 0);
                boolean ignoreDelta = intent.getBooleanExtra(StringTable.decode(""), false);
                // The broadcast's force extra maps to the force argument, so a forced request from
                // another process bypasses the interval throttle here.
                fetchSettings(source, ignoreDelta);
            } else if (StringTable.decode("").equals(action)) {
                // Reloading local data runs on a worker via TaskExecutor rather than on the
                // receiver's thread; any exception is logged and dropped.
                TaskExecutor.execute(new NamedRunnable(StringTable.decode("")) {
                    @Override
                    public void run() {
                        try {
                            if (mSettingsApplier != null) {
                                mSettingsApplier.loadLocalData();
                            }
                        } catch (Exception e) {
                            Log.e(CoreStrings.decode(""), "", e);
                        }
                    }
                });
            }
        }
    }
}
