/*
 * Gives each registered key a request code and routes a permission answer to the key's listening
 * observer, or holds it in pendingResults until the observer starts. A launch must follow
 * registerKey, and it records the key's contract. dispatchPermissionResult consumes that record,
 * so each launch is answered at most once. unregister drops the key from every map and clears its
 * lifecycle container.
 */
package unnamed;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The activity's result keys: each registered key gets a request code; a launch asks the system
 * under that code and the answer goes to the key's observer, or waits until it listens again.
 */
public final class ResultRegistry {
    public final BaseActivity activity;
    public final LinkedHashMap<String, LifecycleContainer> lifecycleContainers = new LinkedHashMap<>();
    public final HashMap<String, Integer> requestCodes = new HashMap<>();
    public final HashMap<String, ActivityContract> launched = new HashMap<>();
    public final HashMap<String, ResultObserver> listening = new HashMap<>();
    public final HashMap<String, Object> pendingResults = new HashMap<>();
    /**
     * Codes start at 0x100 (256) and only grow, so a key that is unregistered and then registered
     * again gets a new code.
     */
    public int nextRequestCode = 0x100;

    public ResultRegistry(BaseActivity activity) {
        this.activity = activity;
    }

    public void registerKey(String key) {
        // Registering a key twice keeps its first code.
        if (!requestCodes.containsKey(key)) requestCodes.put(key, nextRequestCode++);
    }

    public void launch(String key, ActivityContract contract, Object input) {
        Integer code = requestCodes.get(key);
        if (code == null) {
            throw new IllegalStateException("Attempting to launch an unregistered ActivityResultLauncher with contract "
                    + contract + " and input " + input + ". You must ensure the ActivityResultLauncher is registered before calling launch().");
        }
        // This is recorded before launching, so dispatchPermissionResult can recognise the answer.
        launched.put(key, contract);
        contract.launch(activity, code, input);
    }

    /** Returns false when no launched key has this request code. */
    public boolean dispatchPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        for (Map.Entry<String, Integer> entry : requestCodes.entrySet()) {
            // The value is unboxed for the compare. For example, an answer with code 257 matches
            // the second key that was registered.
            if (entry.getValue() != requestCode) continue;
            String key = entry.getKey();
            ActivityContract contract = launched.remove(key);
            // The key is known but has no outstanding launch, so a repeated answer for the same
            // code returns false here.
            if (contract == null) return false;
            Object result = contract.parseResult(permissions, grantResults);
            ResultObserver observer = listening.get(key);
            if (observer != null) {
                observer.callback.onActivityResult(result);
            } else {
                // A newer answer for the same key replaces an older one that is still pending.
                pendingResults.put(key, result);
            }
            return true;
        }
        return false;
    }

    public void unregister(String key) {
        requestCodes.remove(key);
        launched.remove(key);
        pendingResults.remove(key);
        listening.remove(key);
        LifecycleContainer container = lifecycleContainers.remove(key);
        if (container != null) container.clear();
    }
}
