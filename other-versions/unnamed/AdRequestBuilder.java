/*
 * Gathers the details of one ad request under the object's own lock, then turns them into a single
 * AdRequest. Each setter stores one value and returns this, so calls can be chained. captureState
 * samples the connection type, screen orientation and start time, and recordElapsedTime stamps the
 * end time. build() fills in whichever of these was never captured, then hands the builder to the
 * AdRequest constructor. The debug tag, exception hash and first stack line are stored only while
 * the AD_DEBUG_ENABLED flag is true; otherwise they stay empty strings.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.TextUtils;

import java.util.List;
import java.util.Objects;

public final class AdRequestBuilder implements AdRequestBuilderApi {
    public String appId;
    public String appName;
    public boolean built;
    public byte requestType;
    public long startTimeMillis;
    /**
     * -1 means no end time has been recorded yet; build() checks for a negative value to decide
     * whether to stamp one.
     */
    public long lastEndTimeMillis;
    public boolean testMode;
    public byte orientation;
    public int connectionType;
    public String token;
    public String sessionId;
    public int audience;
    public String stackTraceFirstLine;
    public String exceptionHash;
    public String debugTag;
    /**
     * Set only by captureState; build() uses it to tell whether start state still has to be
     * sampled.
     */
    public boolean initialized;
    public final Context context;
    public final int flags;

    public AdRequestBuilder(Context context, int adUnitId) {
        this.startTimeMillis = 0L;
        this.lastEndTimeMillis = -1L;
        this.testMode = false;
        // 2 is also the orientation value captureState keeps when resources or configuration are
        // null, while a successful read gives 3 or 4.
        this.requestType = (byte) 2;
        this.orientation = (byte) 2;
        this.connectionType = 0;
        this.appId = "";
        this.appName = "";
        this.token = "";
        this.sessionId = "";
        this.audience = 2;
        this.stackTraceFirstLine = "";
        this.exceptionHash = "";
        this.debugTag = "";
        this.built = false;
        this.initialized = false;
        this.context = context;
        // The constructor's adUnitId argument is kept under the name flags.
        this.flags = adUnitId;
    }

    @Override // unnamed.AdRequestBuilderApi
    public final AdRequestBuilderApi setDebugTag(String tag) {
        synchronized (this) {
            // When the debug flag is off the tag is dropped silently and the builder is still
            // returned.
            if (((Boolean) AdServices.settings.flagRegistry.get(Flags.AD_DEBUG_ENABLED)).booleanValue()) {
                this.debugTag = tag;
            }
        }
        return this;
    }

    @Override // unnamed.AdRequestBuilderApi
    public final AdRequestBuilderApi setSessionId(String sessionId) {
        synchronized (this) {
            this.sessionId = sessionId;
        }
        return this;
    }

    @Override // unnamed.AdRequestBuilderApi
    public final AdRequestBuilderApi captureStartState() {
        captureState();
        return this;
    }

    @Override // unnamed.AdRequestBuilderApi
    public final AdRequestBuilderApi setTestMode(boolean testMode) {
        synchronized (this) {
            this.testMode = testMode;
        }
        return this;
    }

    @Override // unnamed.AdRequestBuilderApi
    public final AdRequestBuilderApi setErrorInfo(Throwable throwable) {
        String firstLine;
        synchronized (this) {
            if (((Boolean) AdServices.settings.flagRegistry.get(Flags.AD_DEBUG_ENABLED)).booleanValue()) {
                // The whole stack trace is hashed with SHA-256, and a null hash result is stored
                // as an empty string.
                String hash = HashUtil.hash(ThrowableUtil.toStackTrace(throwable), "SHA-256");
                if (hash != null) {
                    firstLine = hash;
                } else {
                    firstLine = "";
                }
                this.exceptionHash = firstLine;
                String stackTrace = ThrowableUtil.toStackTrace(throwable);
                TextSplitter on = TextSplitter.on(new SingleCharMatcher('\n'));
                Objects.requireNonNull(stackTrace);
                // The trace is split on newlines and only the first piece, the exception's own
                // line, is kept; requireNonNull throws if the trace text is null.
                this.stackTraceFirstLine = (String) ((IterableOwner) on.strategy).iterator(on, stackTrace).next();
            }
        }
        return this;
    }

    @Override // unnamed.AdRequestBuilderApi
    public final synchronized boolean isInitialized() {
        return this.initialized;
    }

    @Override // unnamed.AdRequestBuilderApi
    public final AdRequestBuilderApi recordEndTime() {
        recordElapsedTime();
        return this;
    }

    @Override // unnamed.AdRequestBuilderApi
    public final AdRequestBuilderApi setAppInfo(MediationRequest options) {
        synchronized (this) {
            // An empty or null app id leaves the earlier value in place, so a later call never
            // blanks it out.
            String appId = ((TextBody) options.body).appId;
            if (!TextUtils.isEmpty(appId)) {
                this.appId = appId;
            }
            // The first part with a non-empty name wins; if the list is empty or every name is
            // empty, appName keeps its previous value.
            for (TextPart textPart : (List<TextPart>) options.parts) {
                String name = textPart.name;
                if (!TextUtils.isEmpty(name)) {
                    this.appName = name;
                    break;
                }
            }
            return this;
        }
    }

    @Override // unnamed.AdRequestBuilderApi
    public final AdRequestBuilderApi applyBinderInfo(AdSessionInfo adSessionInfo) {
        synchronized (this) {
            IBinder iBinder = adSessionInfo.binder;
            // The binder's id and label overwrite values set by setAppInfo when they are
            // non-empty, so the call made last decides which app id and name are kept.
            if (iBinder != null) {
                SessionBinder sessionBinder = (SessionBinder) iBinder;
                String id = sessionBinder.id;
                if (!TextUtils.isEmpty(id)) {
                    this.appId = id;
                }
                String label = sessionBinder.label;
                if (!TextUtils.isEmpty(label)) {
                    this.appName = label;
                }
            }
        }
        return this;
    }

    @Override // unnamed.AdRequestBuilderApi
    public final boolean hasToken() {
        // Null and empty tokens both count as no token.
        return !TextUtils.isEmpty(this.token);
    }

    @Override // unnamed.AdRequestBuilderApi
    public final AdRequestBuilderApi setRequestType(int i) {
        synchronized (this) {
            // The int is narrowed to a byte, so values outside -128..127 wrap around, for example
            // 300 is stored as 44.
            this.requestType = (byte) i;
        }
        return this;
    }

    @Override // unnamed.AdRequestBuilderApi
    public final AdRequestBuilderApi setToken(String token) {
        synchronized (this) {
            this.token = token;
        }
        return this;
    }

    public final synchronized void captureState() {
        DeviceInfoHelper deviceInfoHelper = GlobalServices.INSTANCE.deviceInfo;
        Context context = this.context;
        this.connectionType = deviceInfoHelper.getConnectionType(context);
        Resources resources = context.getResources();
        int orientationCode = 2;
        if (resources != null) {
            Configuration configuration = resources.getConfiguration();
            if (configuration != null) {
                // Configuration.ORIENTATION_LANDSCAPE is 2 and maps to 4; portrait and undefined
                // both map to 3.
                orientationCode = configuration.orientation == 2 ? 4 : 3;
            }
        }
        this.orientation = (byte) orientationCode;
        // elapsedRealtime counts from boot and ignores wall-clock changes, so start and end times
        // can be subtracted safely.
        this.startTimeMillis = SystemClock.elapsedRealtime();
        this.initialized = true;
    }

    @Override // unnamed.AdRequestBuilderApi
    public final AdRequest build() {
        AdRequest adRequest;
        synchronized (this) {
            // A builder yields at most one request: the first call sets built, and every later
            // call returns null.
            if (this.built) {
                adRequest = null;
            } else {
                this.built = true;
                if (!this.initialized) {
                    captureState();
                }
                // An end time set earlier through recordEndTime is kept; only a missing one is
                // stamped here, at build time.
                if (this.lastEndTimeMillis < 0) {
                    recordElapsedTime();
                }
                adRequest = new AdRequest(this);
            }
        }
        return adRequest;
    }

    public final synchronized void recordElapsedTime() {
        // Throws if the global services singleton has not been set up.
        Objects.requireNonNull(GlobalServices.INSTANCE);
        this.lastEndTimeMillis = SystemClock.elapsedRealtime();
    }

    @Override // unnamed.AdRequestBuilderApi
    public final AdRequestBuilderApi setAudience(int audience) {
        synchronized (this) {
            this.audience = audience;
        }
        return this;
    }
}
