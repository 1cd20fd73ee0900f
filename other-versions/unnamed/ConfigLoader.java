/*
 * Loads a result once per loader and caches it for later calls; the result is keyed by a name
 * resolved from the request config. The constructor resolves that name and builds a LoadState
 * whose disk loader reads under it. loadOrCache runs that load under a lock the first time, then
 * schedules ReloadTask work, writes the result's key through the cache writer and stores the
 * result in the volatile field. sync sends a remote call for the same key and feeds the mapped
 * response back through the LoadState on the components' executor.
 */
package unnamed;

import android.content.Context;
import android.os.StrictMode;

public final class ConfigLoader {

   public static final ByteTag defaultKey = new ByteTag((byte)25);
   public static final RequestConfig defaultConfig = new RequestConfig(IoScheduler.NAME_FUNCTION, false, CachePolicy.DEFAULT);
   public final AppComponents components;
   public final String cacheName;
   public final boolean persistent;
   public final CachePolicy policy;
   public volatile CachedResult cachedResult;
   public final LockHolder mutex;
   public final LoadState state;

   public ConfigLoader(AppComponents components, RequestConfig config) {
      this.components = components;
      Context context = components.context;
      // The resolved name is written back into the config, so the source function runs only for
      // the first loader built from a given config.
      String name = config.cachedValue;
      if(name == null) {
         name = (String)config.source.apply(context);
         config.cachedValue = name;
      }

      this.cacheName = name;
      this.persistent = config.enabled;
      this.policy = config.options;
      this.cachedResult = null;
      this.mutex = new LockHolder((byte)1);
      LoadState loadState = new LoadState();
      loadState.components = components;
      loadState.key = this.cacheName;
      loadState.loader = IStream.wrap(new DiskLoader(components, this.cacheName, (byte)2));
      this.state = loadState;
   }

   public final CachedResult loadOrCache() {
      CachedResult current = this.cachedResult;
      // Double-checked locking: the unlocked read of the volatile field is the fast path, and the
      // re-read inside the lock keeps two threads from both loading.
      if(current == null) {
         CachedResult result;
         synchronized(this) {
            result = this.cachedResult;
            if(result == null) {
               // Disk writes are allowed on this thread only while the load runs; the finally
               // block restores the earlier policy even if load throws.
               StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskWrites();

               try {
                  result = this.state.load();
               } finally {
                  StrictMode.setThreadPolicy(threadPolicy);
               }

               // Statuses 17 and 18 skip the follow-up work.
               switch(((ResultHeader)result.header).status - 2) {
               // The switch is on status minus 2, so status 17 lands on case 15 and status 18 on
               // case 16, and both break.
               case 15:
               case 16:
                  break;
               default:
                  AppComponents appComponents = this.components;
                  appComponents.fileManager.prepare();
                  // A required header with an empty value queues ReloadTask kind 0 and returns a
                  // default body that keeps the same header in place of the empty value.
                  if(((ResultHeader)result.header).required && ((String)result.value).isEmpty()) {
                     appComponents.executor().execute(new ReloadTask(this, (byte)0));
                     result = new CachedResult(ResultBody.defaultInstance(), (ResultHeader)result.header);
                  } else {
                     appComponents.executor().execute(new ReloadTask(this, (byte)2));
                     CacheWriter writer = appComponents.cacheWriter;
                     Object key = result.key;
                     writer.write((CacheKey)key, this.policy, this.cacheName);
                     FileManager fileManager = ((AppComponents)this.state.components).fileManager;
                     StorageType fileType = StorageType.FILE;
                     StorageInfo info = fileManager.storageInfo();
                     // A further task, kind 1, is queued only when storage is available, lists the
                     // FILE type and is not read-only.
                     if(info.isAvailable() && info.supportedTypes().contains(fileType) && !info.isReadOnly()) {
                        appComponents.executor().execute(new ReloadTask(this, (byte)1));
                     }
                  }
               }

               // Persistent loaders do not keep a result with status 17.
               if(!this.persistent || ((ResultHeader)result.header).status != 17) {
                  this.cachedResult = result;
               }
            }
         }

         // A result that was not stored is still returned, so the next call loads again.
         return result;
      } else {
         return current;
      }
   }

   public final void sync() {
      LoadState loadState = this.state;
      AppComponents stateComponents = (AppComponents)loadState.components;
      DataStore dataStore = (DataStore)stateComponents.dataStoreProvider.get();
      String key = (String)loadState.key;
      ApiClient client = dataStore.client;
      ApiCallBuilder builder = ApiCall.builder();
      builder.call = new RemoteOperation(key, (byte)7);
      PendingTask task = client.doCall(0, builder.build());
      QueryOptions options = new QueryOptions((byte)2);
      ListenableResult result = DataStore.toListenable(task.continueWith(StreamMapper.INSTANCE, options));
      IoScheduler resultFunction = IoScheduler.RESULT_FUNCTION;
      BackgroundExecutor executor = stateComponents.executor();
      TransformedResult transformed = new TransformedResult(result, resultFunction);
      result.addListener(transformed, ExecutorUtils.rejectionPropagating(executor, transformed));
      TaskMapper mapper = new TaskMapper(loadState, (byte)0);
      AppComponents ownComponents = this.components;
      ResultTransforms.transform(transformed, mapper, ownComponents.executor()).addListener(new ErrorHandler(this, transformed, (byte)16), ownComponents.executor());
   }
}
