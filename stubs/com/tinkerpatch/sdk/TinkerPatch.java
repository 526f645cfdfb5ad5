// Stand-in for the TinkerPatch platform SDK (not served). Tinker itself is real; this only keeps the
// settings the app makes and reports that no patch is installed, since there is no patch server.
package com.tinkerpatch.sdk;

import com.tencent.tinker.lib.listener.PatchListener;
import com.tencent.tinker.lib.patch.AbstractPatch;
import com.tencent.tinker.lib.reporter.LoadReporter;
import com.tencent.tinker.lib.reporter.PatchReporter;
import com.tencent.tinker.lib.service.AbstractResultService;
import com.tencent.tinker.loader.app.ApplicationLike;
import com.tinkerpatch.sdk.server.callback.ConfigRequestCallback;
import com.tinkerpatch.sdk.server.callback.RollbackCallBack;
import com.tinkerpatch.sdk.server.callback.TinkerPatchRequestCallback;
import com.tinkerpatch.sdk.tinker.callback.ResultCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TinkerPatch {

    private static TinkerPatch sInstance;

    private final ApplicationLike applicationLike;
    private boolean reflectLibrary;
    private boolean rollbackOnScreenOff;
    private boolean restartOnScreenOff;
    private int fetchPatchIntervalHours;
    private int fetchConfigIntervalHours;
    private String appChannel;
    private final List<String> ignoredChannels = new ArrayList<>();
    private final Map<String, String> conditions = new HashMap<>();
    private ResultCallBack resultCallBack;
    private RollbackCallBack rollbackCallBack;

    private TinkerPatch(ApplicationLike applicationLike) {
        this.applicationLike = applicationLike;
    }

    public static TinkerPatch init(ApplicationLike applicationLike) {
        synchronized (TinkerPatch.class) {
            if (sInstance == null) {
                sInstance = new TinkerPatch(applicationLike);
            }
        }
        return sInstance;
    }

    public static TinkerPatch init(TinkerPatch tinkerPatch) {
        synchronized (TinkerPatch.class) {
            if (sInstance == null) {
                sInstance = tinkerPatch;
            }
        }
        return sInstance;
    }

    public static TinkerPatch with() {
        if (sInstance == null) {
            throw new IllegalStateException("TinkerPatch is not initialized");
        }
        return sInstance;
    }

    public ApplicationLike getApplicationLike() {
        return applicationLike;
    }

    public TinkerPatch reflectPatchLibrary() {
        // This and each setter below only store a value that nothing in this stub reads; the
        // library acts on these settings.
        reflectLibrary = true;
        return this;
    }

    public TinkerPatch setPatchRollbackOnScreenOff(boolean rollback) {
        rollbackOnScreenOff = rollback;
        return this;
    }

    public TinkerPatch setPatchRestartOnSrceenOff(boolean restart) {
        restartOnScreenOff = restart;
        return this;
    }

    public TinkerPatch setFetchPatchIntervalByHours(int hours) {
        fetchPatchIntervalHours = hours;
        return this;
    }

    public TinkerPatch setFetchDynamicConfigIntervalByHours(int hours) {
        fetchConfigIntervalHours = hours;
        return this;
    }

    public TinkerPatch setAppChannel(String channel) {
        appChannel = channel;
        return this;
    }

    public TinkerPatch addIgnoreAppChannel(String channel) {
        ignoredChannels.add(channel);
        return this;
    }

    public TinkerPatch setPatchCondition(String key, String value) {
        conditions.put(key, value);
        return this;
    }

    public TinkerPatch setPatchResultCallback(ResultCallBack callBack) {
        resultCallBack = callBack;
        return this;
    }

    public TinkerPatch setPatchRollBackCallback(RollbackCallBack callBack) {
        rollbackCallBack = callBack;
        return this;
    }

    /** No patch server: nothing to fetch. */
    public TinkerPatch fetchPatchUpdate(boolean immediately) {
        // The flag is ignored; the library asks its patch server for an update here.
        return this;
    }

    /** No patch server: nothing to poll. */
    public TinkerPatch fetchPatchUpdateAndPollWithInterval() {
        return this;
    }

    /** No patch server: the dynamic configuration is empty. */
    public TinkerPatch fetchDynamicConfig(ConfigRequestCallback callback, boolean immediately) {
        if (callback != null) {
            // The callback runs at once, on the caller's thread, with an empty map, whereas the
            // library answers after a request to its server.
            callback.onSuccess(new HashMap<String, String>());
        }
        return this;
    }

    /** No patch has been installed. */
    public Integer getPatchVersion() {
        return null;
    }

    public static class Builder {
        private final ApplicationLike applicationLike;
        private PatchListener listener;
        private LoadReporter loadReporter;
        private PatchReporter patchReporter;
        private Class<? extends AbstractResultService> resultServiceClass;
        private AbstractPatch upgradePatch;
        private TinkerPatchRequestCallback patchRequestCallback;

        public Builder(ApplicationLike applicationLike) {
            this.applicationLike = applicationLike;
        }

        public Builder listener(PatchListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder loadReporter(LoadReporter loadReporter) {
            this.loadReporter = loadReporter;
            return this;
        }

        public Builder patchReporter(PatchReporter patchReporter) {
            this.patchReporter = patchReporter;
            return this;
        }

        public Builder resultServiceClass(Class<? extends AbstractResultService> serviceClass) {
            this.resultServiceClass = serviceClass;
            return this;
        }

        public Builder upgradePatch(AbstractPatch upgradePatch) {
            this.upgradePatch = upgradePatch;
            return this;
        }

        public Builder patchRequestCallback(TinkerPatchRequestCallback callback) {
            this.patchRequestCallback = callback;
            return this;
        }

        public TinkerPatch build() {
            // All components set on the builder are dropped and only the ApplicationLike reaches
            // the new instance; it becomes the shared one only through init(TinkerPatch).
            return new TinkerPatch(applicationLike);
        }
    }
}
