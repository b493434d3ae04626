/*
 * Serves ads from per-slot queues, picking the slot row by the level that settings report. The
 * constructor reads the rows of slot ids. initSdks gives each slot an sdkKey from its ".sid" and
 * ".aid" values and keeps one adapter and one queue per sdkKey, in static maps shared by all
 * instances. Adapters call onAdLoaded or onAdError, which post message 0 or 1. handleMessage then
 * calls the listeners on the handler's looper thread. pollAd and preload clamp the level to a row
 * and ask that row's empty slots to load.
 */
package ad.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.dorvalio.sdk.IAdInfo;
import com.dorvalio.sdk.IAdSdk;
import com.dorvalio.sdk.api.ApiAdInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Queue;

public class PreloadAdManager extends AdManagerBase implements Handler.Callback {
    /**
     * Keyed by sdkKey, so managers that list the same slot with the same ids reuse one adapter; a
     * failed creation is stored as null.
     */
    public static HashMap<String, IAdSdk> sdkCache = new HashMap<>();
    public static HashMap<String, LinkedList<IAdInfo>> adQueues = new HashMap<>();
    /**
     * Per instance, slot id to sdkKey, filled by initSdks; it links a slot, or an ad's brand, to
     * its adapter and queue.
     */
    public HashMap<String, String> slotKeys;
    public final String[][] levels;
    public boolean initialized = false;
    public int currentIndex = 0;
    /**
     * Handler(Callback) binds to the constructing thread's Looper and throws on a thread without
     * one; getInstance then returns null.
     */
    public Handler handler = new Handler(this);

    public PreloadAdManager(Context context, String key, String adType) {
        super(context, key, adType);
        this.slotKeys = new HashMap<>();
        this.levels = this.settings.getLevels(key, adType);
        this.initSdks();
    }

    /**
     * The instance id is type + "." + adType, e.g. "feed" and "reward" give "feed.reward". A
     * throwing constructor stores nothing and returns null, so the next call tries again.
     */
    public static AdManagerBase getInstance(Context context, String type, String adType) {
        String instId = type + "." + adType;
        AdManagerBase instance = instances.get(instId);
        if(instance == null) {
            try {
                instance = new PreloadAdManager(context, type, adType);
                instances.put(instId, instance);
            } catch (Exception ex) {
            }
        }

        return instance;
    }

    /**
     * Only the registry is replaced; sdkCache and adQueues survive, and new managers rebind cached
     * adapters in initSdks.
     */
    public static void clearInstances() {
        instances = new HashMap<>();
    }

    /**
     * A slot without an adapter, or whose loadAd throws, is reported as a failure through
     * onAdError; slots whose queues still hold ads are left alone.
     */
    public final void loadSlots(String[] slots) {
        for(int i = 0; i < slots.length; ++i) {
            String slot = slots[i];
            String sdkKey = this.slotKeys.get(slot);
            Queue<IAdInfo> queue = adQueues.get(sdkKey);
            // only request slots whose queue has run dry
            if(queue == null || queue.isEmpty()) {
                IAdSdk client = sdkCache.get(sdkKey);
                if(client != null) {
                    try {
                        client.loadAd(3);
                    } catch (Exception ex) {
                        this.onAdError(slot);
                    }
                } else {
                    this.onAdError(slot);
                }
            }
        }

    }

    /**
     * The types reward, ex, splash and banner look up slot values with a null base. Only the first
     * manager to see a given sdkKey creates its adapter and empty queue; a later manager tries
     * again when that creation failed.
     */
    public final void initSdks() {
        if(!this.initialized) {
            for(int i = 0; i < this.levels.length; ++i) {
                for(int j = 0; j < this.levels[i].length; ++j) {
                    String adid = this.levels[i][j];
                    String baseid = this.adType;
                    if("reward".equals(baseid) || "ex".equals(baseid) || "splash".equals(baseid) || "banner".equals(baseid)) {
                        baseid = null;
                    }

                    String appid = this.settings.getSlotValue(adid, baseid, ".sid");
                    String suid = this.settings.getSlotValue(adid, baseid, ".aid");
                    // e.g. slot "gdt_r" with ".sid" 100 and ".aid" 200 gives sdkKey
                    // "gdt_r#100.200".
                    String sdkKey = adid + "#" + appid + "." + suid;
                    this.slotKeys.put(adid, sdkKey);
                    // A null adapter counts as absent, so this branch also replaces that sdkKey's
                    // queue with an empty one before retrying.
                    if(sdkCache.get(sdkKey) == null) {
                        adQueues.put(sdkKey, new LinkedList<>());
                        IAdSdk client = this.createSdk(adid, appid, suid);
                        sdkCache.put(sdkKey, client);
                    } else {
                        // A cached adapter reports to the newest manager of its slot, e.g. after
                        // clearInstances.
                        sdkCache.get(sdkKey).setNativeAdListener(this);
                    }
                }
            }

            // The constructor already runs initSdks, so the later call from pollAd returns at
            // once.
            this.initialized = true;
        }

    }

    @Override
    public IAdInfo pollAd(boolean load) {
        this.initSdks();
        // The level is read again on each poll and clamped, e.g. level 5 with 3 rows uses row 2.
        int lvl = this.settings.getLevel(this.key);
        if(lvl >= this.levels.length) {
            lvl = this.levels.length - 1;
        }

        String[] slotsRoutine = this.levels[lvl];
        IAdInfo adInfo = null;

        // Walks the level's slots in order and returns the first usable ad. Ads already shown are
        // dropped and the next one taken. A timed-out ad is discarded and the search moves on.
        for(int i = 0; i < slotsRoutine.length; ++i) {
            this.currentIndex = i;
            String slot = slotsRoutine[this.currentIndex++];
            // A slot whose sdkKey has no queue is skipped, and adInfo stays as it was.
            Queue<IAdInfo> queue = adQueues.get(this.slotKeys.get(slot));
            if(queue != null) {
                adInfo = queue.poll();
                while(adInfo != null && adInfo.hasShow()) {
                    adInfo = queue.poll();
                }

                if(adInfo == null || adInfo.timeout()) {
                    adInfo = null;
                    continue;
                }
                break;
            }
        }

        // The refill covers the whole row after the search, but loadSlots requests only slots
        // whose queues are empty.
        if(load) {
            this.loadSlots(slotsRoutine);
        }

        return adInfo;
    }

    @Override
    public void refresh() {
        this.settings.refresh(this.key);
    }

    @Override
    public void preload() {
        // Uses the same clamping as pollAd, then loads the dry slots of that row without taking
        // any ad.
        int preloadLevel = this.settings.getLevel(this.key);
        if(preloadLevel >= this.levels.length) {
            preloadLevel = this.levels.length - 1;
        }

        this.loadSlots(this.levels[preloadLevel]);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Runs on the handler's looper thread whatever thread the adapter reported from; 0 means
        // success, 1 failure, and obj is the slot.
        if(msg.what == 0) {
            this.notifyListeners((String)msg.obj, true);
        } else if(msg.what == 1) {
            this.notifyListeners((String)msg.obj, false);
        }

        return false;
    }

    @Override
    public void onAdError(String slot) {
        Message m = new Message();
        m.what = 1;
        m.obj = slot;
        // Posting rather than calling directly makes failures reach listeners on the same thread
        // as successes.
        this.handler.sendMessage(m);
    }

    @Override
    public void onAdLoaded(IAdInfo adInfo) {
        // The ad joins a queue only if its brand is a slot id in slotKeys; an unknown brand maps
        // to sdkKey null, and the ad goes into a queue stored under the null key, which no slot
        // lookup reads.
        String slot = null;
        if(adInfo != null) {
            if(adInfo instanceof ApiAdInfo) {
                slot = ((ApiAdInfo)adInfo).getBrand();
            } else {
                slot = adInfo.getSdkBrand();
            }

            LinkedList<IAdInfo> queue = adQueues.get(this.slotKeys.get(slot));
            if(queue == null) {
                queue = new LinkedList<>();
                adQueues.put(this.slotKeys.get(slot), queue);
            }

            // An ad reported twice is queued once but still reported as a success each time.
            if(!queue.contains(adInfo)) {
                queue.add(adInfo);
            }
        }

        Message m = new Message();
        // A null ad is reported as a failure with a null slot.
        m.what = adInfo != null?0:1;
        m.obj = slot;
        this.handler.sendMessage(m);
    }

    @Override
    public void onAdStatusChanged(IAdInfo adInfo) {
        // The brand is the ad's slot, whose sdkKey keys its queue.
        Queue<IAdInfo> queue = adQueues.get(this.slotKeys.get(adInfo.getSdkBrand()));
        if(queue != null) {
            queue.remove(adInfo);
        }

    }
}
