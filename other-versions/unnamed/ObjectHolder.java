/*
 * Implements many unrelated callback and factory interfaces in one class. The kind byte set at
 * construction picks the role, and target holds the object that role works on. Most methods cast
 * target to the type their role expects, so calling a method on a holder built for another role
 * throws ClassCastException. The onLoadStarted, onLoadCompleted, onLoadRetry and onLoadError
 * callbacks share a SteeringTracker target: they act only while it is active, store the latest
 * manifest, schedule reloads on its handlers and report load events. The queue and request paths
 * lock their shared object before changing it.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.SparseArray;
import android.view.View;
import android.webkit.WebView;

import androidx.work.impl.WorkDatabase;

import com.google.android.gms.ads.internal.client.hsdp.HsdpDeepLinkServiceWrapper;

import java.io.IOException;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface;
import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;

public final class ObjectHolder implements ThumbnailQuery, LoaderFactorySource, AssetFetcherFactory, ChildBoundsCallback, CueTimelineApi, ResultHolderTarget, LoadCallback, TreeVisitor, WebViewFactoryAdapter, ScrollStateHost, CommandListener, InsetsListener, StateFactory {
   /**
    * Single-column projection used by queryThumbnail, so the returned cursor carries only the
    * _data column.
    */
   public static final String[] DATA_PROJECTION = {"_data"};
   public final byte kind;
   /**
    * Backing object for the current role. It is not final, and fromContext sets it back to null
    * when callback registration fails.
    */
   public Object target;

   /**
    * Only kinds 6, 8 and 19 get a backing object here. Kind 9 and every other kind leave target
    * null until something assigns it.
    */
   public ObjectHolder(byte kind) {
      this.kind = kind;
      switch (this.kind) {
         case 6:
            this.target = new ArrayDeque(0);
            return;
         case 8:
            this.target = new StateFlowOwner(StateDefaults.INITIAL);
            return;
         case 9:
            this.target = null;
            return;
         case 19:
            this.target = new SparseArray();
         default:
      }
   }

   /**
    * Returns null for a null context, and otherwise a kind-0 holder. When the connectivity service
    * exists, a NetworkCallbackAdapter bound to the holder is registered for default-network
    * changes. If registration throws a RuntimeException, target is cleared under the class-wide
    * lock and the holder is still returned. A missing service also gives a holder with no
    * callback.
    */
   public static ObjectHolder fromContext(Context context) {
      if (context != null) {
         ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
         ObjectHolder holder = new ObjectHolder((byte)0);
         if (manager != null) {
            NetworkCallbackAdapter callback = new NetworkCallbackAdapter(holder, (byte)2);

            try {
               manager.registerDefaultNetworkCallback(callback);
            } catch (RuntimeException e) {
               synchronized (ObjectHolder.class) {
                  holder.target = null;
               }
            }
         }

         return holder;
      } else {
         return null;
      }
   }

   @Override
   public final DataLoader createFactory(LoaderRegistry registry) {
      switch (this.kind) {
         case 4:
            return new ResourceBackedLoader((AssetManager)this.target, this, (byte)0);
         default:
            return new ResourceBackedLoader((Resources)this.target, ResourceOpeners.DEFAULT);
      }
   }

   @Override
   public final void setResultHolder(MessageChannel resultHolder) {
      ((AtomicReference) target).set(resultHolder);
   }

   @Override
   public final void onLoadCompleted(LoadTask task, long elapsedMs, long durationMs, boolean released) {
      ManifestLoadTask manifestTask = (ManifestLoadTask)task;
      SteeringTracker tracker = (SteeringTracker)this.target;
      if (tracker.active) {
         LoadInfo info = SteeringTracker.createLoadInfo(manifestTask, elapsedMs, durationMs);
         LoadEventDispatcher dispatcher = (LoadEventDispatcher)tracker.eventDispatcher;
         dispatcher.getClass();
         dispatcher.dispatchLoadCompleted(info, 8, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
      }
   }

   @Override
   public final void onResult(Object result) {
      TaskState state = (TaskState)this.target;
      TaskResult taskResult = (TaskResult)result;
      state.getClass();
      PendingTask task = taskResult.task;
      if (task == null || task.isComplete()) {
         state.status = 1;
      }
   }

   @Override
   public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
      return (WebViewProviderBoundaryInterface)BoundaryCasts.cast(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) target).createWebView(webView));
   }

   @Override
   public final Object createState() {
      Operation operation = (Operation)this.target;
      return new OperationState((Operation)operation.delegate);
   }

   @Override
   public final int getTopInset(View view) {
      ItemLayoutParams params = (ItemLayoutParams)view.getLayoutParams();
      return view.getTop() - ((ItemLayoutParams)view.getLayoutParams()).decorInsets.top - params.topMargin;
   }

   /**
    * FixedValueSource instances pass through unchanged. Any other source is wrapped with the
    * negated current offset, so an offset of 12 wraps it with -12.
    */
   public final ValueSource wrapSource(ValueSource source) {
      return source instanceof FixedValueSource ? source : new OffsetValueSource(-((OffsetProvider) target).getOffset(), source);
   }

   @Override
   public final int getCount() {
      return ((ItemLayoutManager) target).getPaddingTop();
   }

   @Override
   public final ProfileStoreBoundaryInterface getProfileStore() {
      return (ProfileStoreBoundaryInterface)BoundaryCasts.cast(ProfileStoreBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) target).getProfileStore());
   }

   @Override
   public final StaticsBoundaryInterface getStatics() {
      return (StaticsBoundaryInterface)BoundaryCasts.cast(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) target).getStatics());
   }

   @Override
   public final void onLoadStarted(LoadTask task, long elapsedMs, long durationMs) {
      ManifestLoadTask manifestTask = (ManifestLoadTask)task;
      SteeringTracker tracker = (SteeringTracker)this.target;
      if (tracker.active) {
         SteeringManifest manifest = (SteeringManifest)manifestTask.result;
         // Throws NullPointerException if the task produced no manifest, before any tracker state
         // changes.
         manifest.getClass();
         tracker = (SteeringTracker)this.target;
         tracker.manifest = manifest;
         ((HandlerWrapper) tracker.callbackHandler).post(new TaskRunnable(this, manifest, (byte)6));
         tracker = (SteeringTracker)this.target;
         Uri steeringUri = (Uri)tracker.steeringUri;
         steeringUri.getClass();
         Uri reloadUri = manifest.reloadUri;
         if (reloadUri != null) {
            String reloadString = reloadUri.toString();
            // a relative reload URI is resolved against the current steering URI
            if (reloadString == null || Network.splitUri(reloadString)[0] == -1) {
               reloadUri = Network.resolve(steeringUri.toString(), reloadUri.toString());
            }

            // An absolute reload URI, or the resolved relative one, replaces the steering URI;
            // without a reload URI the current one is kept.
            steeringUri = reloadUri;
         }

         tracker.steeringUri = steeringUri;
         long delayMs = manifest.timeToLiveMs;
         // When the time-to-live holds the sentinel value, the reload waits 300000 ms (five
         // minutes) instead.
         if (delayMs == -9223372036854775807L) {
            delayMs = 300000L;
         }

         HandlerWrapper reloadHandler = (HandlerWrapper)((SteeringTracker)this.target).reloadHandler;
         reloadHandler.getClass();
         tracker = (SteeringTracker)this.target;
         ReloadRunnable reload = new ReloadRunnable(tracker, (byte)0);
         // The type-0 reload runnable runs once after delayMs; each later manifest schedules its
         // own.
         reloadHandler.handler.postDelayed(reload, delayMs);
         tracker = (SteeringTracker)this.target;
         LoadEventDispatcher dispatcher = (LoadEventDispatcher)tracker.eventDispatcher;
         LoadInfo info = SteeringTracker.createLoadInfo(manifestTask, elapsedMs, durationMs);
         dispatcher.getClass();
         dispatcher.dispatchLoadStarted(info, 8, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L);
      }
   }

   @Override
   public final Object collectEntries(CueKey key, Object value, Object extra) {
      ValueHolder holder = (ValueHolder)value;
      Void ignored = (Void)extra;
      HashMap entries = (HashMap) target;
      int start = key.start;
      String path;
      if (key.isEmpty()) {
         path = "/";
      } else {
         StringBuilder builder = new StringBuilder();

         for (int i = start; i < key.end; i++) {
            if (i > start) {
               builder.append("/");
            }

            builder.append(key.segments[i].name);
         }

         path = builder.toString();
      }

      entries.put(path, holder.getValue(true));
      return null;
   }

   @Override
   public final int getScrollRange() {
      ItemLayoutManager manager = (ItemLayoutManager) target;
      return manager.height - manager.getPaddingBottom();
   }

   @Override
   public final void setScrollOffset(int offset) {
      ((ScrollController) target).applyScrollOffset(offset);
   }

   @Override
   public final void dispatchEvent(Object message) {
      CommandQueue queue = (CommandChannel) target;
      Event event = (Event)message;
      synchronized (queue) {
         queue.enqueue(new EventCommand(event, (byte)8));
      }
   }

   @Override
   public final AssetFetcher openAsset(AssetManager manager, String path) {
      return new StreamAssetFetcher(manager, path, (byte)0);
   }

   @Override
   public final String[] getSupportedFeatures2() {
      return ((WebViewProviderFactoryBoundaryInterface) target).getSupportedFeatures();
   }

   @Override
   public final void onLoadRetry(LoadTask task, long elapsedMs, long durationMs, int retryCount) {
      ManifestLoadTask manifestTask = (ManifestLoadTask)task;
      SteeringTracker tracker = (SteeringTracker)this.target;
      if (tracker.active) {
         LoadEventDispatcher dispatcher = (LoadEventDispatcher)tracker.eventDispatcher;
         LoadInfo info = SteeringTracker.createLoadInfo(manifestTask, elapsedMs, durationMs);
         dispatcher.getClass();
         dispatcher.dispatchLoadRetry(info, 8, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L, retryCount);
      }
   }

   @Override
   public final Cursor queryThumbnail(Uri uri) {
      String[] selectionArgs = new String[]{uri.getLastPathSegment()};
      return ((ContentResolver) target).query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI, DATA_PROJECTION, "kind = 1 AND image_id = ?", selectionArgs, null);
   }

   @Override
   public final InsetsSnapshot onApplyInsets(View view, InsetsSnapshot insets) {
      InsetsTarget insetsTarget = (InsetsTarget)this.target;
      insetsTarget.insetLeft = insets.getLeft();
      insetsTarget.insetTop = insets.getTop();
      insetsTarget.insetRight = insets.getRight();
      insetsTarget.applyInsets();
      return insets;
   }

   @Override
   public final View getChildAt(int index) {
      return ((ItemLayoutManager) target).getChildAt(index);
   }

   @Override
   public final void restoreState(Bundle state) {
      ((ScrollController) target).applyRestoredState(state);
   }

   @Override
   public final int getBottomInset(View view) {
      ItemLayoutParams params = (ItemLayoutParams)view.getLayoutParams();
      return view.getBottom() + ((ItemLayoutParams)view.getLayoutParams()).decorInsets.bottom + params.bottomMargin;
   }

   public final SyncState getItem() {
      return (SyncState)((StateFlowOwner) target).getValue();
   }

   /**
    * Clears key and value so a pooled request holds no references, then returns it to the deque.
    * The method lock guards the deque against concurrent recycling.
    */
   public final synchronized void recycle(PooledRequest request) {
      request.key = null;
      request.value = null;
      ((ArrayDeque) target).offer(request);
   }

   @Override
   public final void onError(Throwable error) {
      CommandQueue queue = (CommandChannel) target;
      String message = error.getMessage();
      synchronized (queue) {
         queue.enqueue(new QueryRequest(message, (byte)6));
      }
   }

   @Override
   public final RetryDecision onLoadError(LoadTask task, long elapsedMs, long durationMs, IOException error, int errorCount) {
      ManifestLoadTask manifestTask = (ManifestLoadTask)task;
      RetryDecision decision = ManifestLoader.DONT_RETRY;
      SteeringTracker tracker = (SteeringTracker)this.target;
      if (!tracker.active) {
         return decision;
      } else {
         int responseCode;
         if (error instanceof HttpStatusException) {
            responseCode = ((HttpStatusException)error).responseCode;
         } else {
            // Errors without an HTTP status get Integer.MAX_VALUE, which falls through to the
            // time-to-live branch.
            responseCode = Integer.MAX_VALUE;
         }

         long delayMs;
         // Status 410 releases the loader and cancels pending reloads; the sentinel delay then
         // marks tracking as stopped.
         if (responseCode == 410) {
            ManifestLoader loader = (ManifestLoader)tracker.loader;
            loader.getClass();
            loader.release(null);
            HandlerWrapper reloadHandler = (HandlerWrapper)tracker.reloadHandler;
            reloadHandler.getClass();
            reloadHandler.cancelAll();
            delayMs = -9223372036854775807L;
         } else if (responseCode == 429) {
            // For status 429, the first Retry-After value is read as seconds, so "30" gives 30000
            // ms. A missing header or an unparsable value falls back to 300000 ms.
            List retryAfter = (List)manifestTask.dataSource.responseHeaders.get("Retry-After");
            if (retryAfter != null) {
               try {
                  delayMs = Long.parseLong((String)retryAfter.get(0)) * 1000L;
               } catch (NumberFormatException e) {
                  Logger.warn("SteeringManifestTracker", "Retry-After header string doesn't contain a parsable long");
                  delayMs = 300000L;
               }
            } else {
               delayMs = 300000L;
            }
         } else {
            // Any other status reloads after the last manifest's time-to-live, or after 300000 ms
            // when there is no manifest or its time-to-live is the sentinel.
            delayMs = 300000L;
            SteeringManifest manifest = (SteeringManifest)tracker.manifest;
            if (manifest != null) {
               long timeToLiveMs = manifest.timeToLiveMs;
               if (timeToLiveMs != -9223372036854775807L) {
                  delayMs = timeToLiveMs;
               }
            }
         }

         // no reload is scheduled once the steering manifest is gone
         boolean stopped = false;
         // The error path schedules a type-1 ReloadRunnable, unlike the type 0 used after a
         // manifest arrives.
         if (delayMs != -9223372036854775807L) {
            HandlerWrapper reloadHandler = (HandlerWrapper)tracker.reloadHandler;
            reloadHandler.getClass();
            ReloadRunnable reload = new ReloadRunnable(tracker, (byte)1);
            reloadHandler.handler.postDelayed(reload, delayMs);
         } else {
            stopped = true;
         }

         ((HandlerWrapper) tracker.callbackHandler).post(new ErrorNotification(this, error, stopped));
         // The ErrorNotification posted above and the dispatched error event both carry the same
         // stopped flag.
         tracker = (SteeringTracker)this.target;
         LoadEventDispatcher dispatcher = (LoadEventDispatcher)tracker.eventDispatcher;
         LoadInfo info = SteeringTracker.createLoadInfo(manifestTask, elapsedMs, durationMs);
         dispatcher.getClass();
         dispatcher.dispatchLoadError(info, 8, error, stopped);
         return decision;
      }
   }

   /**
    * Lock-free update: the loop re-reads the value and retries compareAndSet until no other thread
    * has changed it in between. An idle or initial state is always replaced. A versioned state is
    * replaced only by a higher version, so a current 3 with an offered 4 switches, while an
    * offered 3 keeps 3. A terminal state is kept.
    */
   public final void offerItem(SyncState state) {
      // Rejects a null state with NullPointerException before touching the flow.
      state.getClass();
      StateFlowOwner owner = (StateFlowOwner) target;

      while (true) {
         Object current = owner.getValue();
         SyncState currentState = (SyncState)current;
         Object next = currentState;
         if (next instanceof IdleState || EventFactory.areEqual(next, StateDefaults.INITIAL)) {
            next = state;
         } else if (next instanceof VersionedState) {
            if (state.version > currentState.version) {
               next = state;
            }
         } else if (!(next instanceof TerminalState)) {
            // Any other kind of state reports an unreachable case and leaves the loop without
            // storing anything.
            Checks.unreachable();
            break;
         }

         // Both sides of compareAndSet use the NULL symbol in place of a null value.
         NullSymbol nullSymbol = Symbols.NULL;
         if (current == null) {
            current = nullSymbol;
         }

         if (next == null) {
            next = nullSymbol;
         }

         // When the current state is kept, next equals current, so the swap still succeeds and
         // ends the loop.
         if (owner.compareAndSet(current, next)) {
            break;
         }
      }
   }

   public final void deliverResponse(QueuedRequest request, ResponseResult response, CompletionTask completion) {
      // The delivered flag is set under the request's lock before the runnable is posted, so
      // threads that check it under the same lock see it.
      synchronized (request.lock) {
         request.responseDelivered = true;
      }

      request.addMarker("post-response");
      DeliveryRunnable delivery = new DeliveryRunnable(request, response, completion, (byte)11);
      ((HandlerExecutor) target).handler.post(delivery);
   }

   /**
    * Kind 27 wraps the handler in the HandlerExecutor that deliverResponse posts to.
    */
   public ObjectHolder(Handler handler) {
      this.kind = 27;
      this.target = new HandlerExecutor(this, handler);
   }

   /**
    * Kind 23 keeps only the service as target.
    */
   public ObjectHolder(final HsdpDeepLinkServiceWrapper wrapper, final DeepLinkService service) {
      this.kind = 23;
      this.target = service;
   }

   /**
    * Kind 11 holds a type-1 ContextBinding built from the context.
    */
   public ObjectHolder(Context context) {
      this.kind = 11;
      ContextBinding binding = new ContextBinding(context, (byte)1);
      this.target = binding;
   }

   /**
    * Kind 10 rejects a null database with NullPointerException.
    */
   public ObjectHolder(WorkDatabase database) {
      this.kind = 10;
      database.getClass();
      this.target = database;
   }

   /**
    * Generic form: the caller must pair the kind with a target of the type that role's methods
    * cast to.
    */
   public ObjectHolder(Object target, byte kind) {
      this.kind = kind;
      this.target = target;
   }

   /**
    * Kind 15 keeps only the UUID; the version, data and key ids are not stored.
    */
   public ObjectHolder(final UUID uuid, final int version, final byte[] data, final UUID[] keyIds) {
      this.kind = 15;
      this.target = uuid;
   }
}
