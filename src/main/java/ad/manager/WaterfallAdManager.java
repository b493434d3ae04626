/*
 * Fetches ads in rounds down an ordered slot list and hands out the best one queued. preload
 * starts a round when cursor shows none is running, the queue is short and
 * DateUtils.isExpired(lastRequestTime, 2000L) holds. Each requestAds step loads a batch of slots,
 * then schedules message 2 for the next step or ends the round. onAdLoaded queues the ad, sets
 * hasLoaded and posts message 0. Handling message 0 ends the round and tells the listeners. pollAd
 * takes an ad and then calls preload, so serving ads drives the loading.
 */
package ad.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import app.activity.DateUtils;

import com.dorvalio.sdk.IAdInfo;
import com.dorvalio.sdk.IAdSdk;
import com.dorvalio.sdk.api.ApiAdInfo;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * Loads slots in order, up to 5 per round, until one returns an ad. All placements share one
 * static queue per key, sorted best eCPM first through AdEcpmComparator. cursor -1 means no
 * round is running.
 */
public class WaterfallAdManager extends AdManagerBase implements Handler.Callback {
    /**
     * Keyed by slot id alone and shared by all waterfall managers; only adapters that were created
     * are stored, so loadSdk retries a failed slot.
     */
    public static HashMap<String, IAdSdk> sdkCache = new HashMap<>();
    public static HashMap<String, LinkedList<IAdInfo>> adQueues = new HashMap<>();
    public final String placement;
    /**
     * Ordered slot ids from settings that cursor walks from 0; an id may carry a '.' suffix that
     * loadSdk reads as a price.
     */
    public final String[] sdkSlots;
    public final int defaultEcpm;
    public boolean initialized = false;
    public boolean hasLoaded = false;
    public int cursor = -1;
    /**
     * Incremented only by preload and never reset in this class; higher counts make high-priced
     * slots likelier to be held back.
     */
    public int retryCount = 0;
    /**
     * Price floor that only rises: it starts at defaultEcpm and requestAds lifts it to the best
     * queued preEcpm.
     */
    public int minEcpm = 500;
    /**
     * Time of the last requestAds, 0 until the first; preload waits on it.
     */
    public long lastRequestTime;
    public Handler handler = new Handler(this);

    public WaterfallAdManager(Context context, String key, String adType) {
        super(context, key, adType);
        this.placement = key;
        this.sdkSlots = this.settings.getSlots(key);
        // Only the first manager for a key creates its queue; later ones share it.
        if(!adQueues.containsKey(key)) {
            adQueues.put(key, new LinkedList<>());
        }

        // e.g. "inter" starts with floor 1500, and an unlisted key such as "banner" gets 300.
        switch(key) {
        case "reward":
            this.defaultEcpm = 2000;
            break;
        case "inter":
            this.defaultEcpm = 1500;
            break;
        case "feed":
            this.defaultEcpm = 500;
            break;
        default:
            this.defaultEcpm = 300;
        }

        this.minEcpm = this.defaultEcpm;
        this.initSdks();
    }

    @Override
    public synchronized void preload() {
        int queueSize = adQueues.get(this.key).size();
        if(this.cursor < 0 && queueSize < 5 && DateUtils.isExpired(this.lastRequestTime, 2000L)) {
            // Incremented before requesting, so the first round already runs with retryCount 1.
            ++this.retryCount;
            this.requestAds();
        }

    }

    public final synchronized void initSdks() {
        if(!this.initialized) {
            // Set before loading; it goes back to false when an adapter cannot be created or
            // loadSdk throws, so the next requestAds tries again.
            this.initialized = true;

            // Every slot is tried even after one fails, so one bad slot does not stop the rest.
            for(int i = 0; i < this.sdkSlots.length; ++i) {
                String slot = this.sdkSlots[i];

                try {
                    this.loadSdk(slot, this.adType);
                } catch (Exception ex) {
                    this.initialized = false;
                }
            }

        }
    }

    @Override
    public IAdInfo pollAd(boolean load) {
        // Polling removes the ad from the shared queue, so the preload that follows can see a
        // shorter queue and start a round.
        Queue<IAdInfo> queue = adQueues.get(this.key);
        IAdInfo adInfo;
        if(queue != null) {
            do {
                adInfo = queue.poll();
            } while(adInfo != null && adInfo.hasShow() && !queue.isEmpty());
        } else {
            adInfo = null;
        }

        this.preload();
        return adInfo;
    }

    @Override
    public void refresh() {
        this.settings.refresh(this.key);
    }

    public final void requestAds() {
        // Drops any pending round message (2) so rounds do not stack.
        this.handler.removeMessages(2);
        // If a slot failed earlier, initSdks tries it again here.
        this.initSdks();
        List<IAdInfo> queue = adQueues.get(this.key);
        // -2 stays when the queue is empty, so the floor is unchanged and the stop rule below
        // cannot fire.
        int maxEcpm = -2;

        for(int i = 0; queue != null && i < queue.size(); ++i) {
            if(maxEcpm < queue.get(i).getPreEcpm()) {
                maxEcpm = queue.get(i).getPreEcpm();
            }
        }

        // e.g. floor 500 and a queued ad with preEcpm 800 lift the floor to 800 for this round and
        // later ones.
        if(maxEcpm > this.minEcpm) {
            this.minEcpm = maxEcpm;
        }

        // Read once before loading, so ads arriving during this step change neither the stop rule
        // nor the delay.
        int queueSize = adQueues.get(this.key).size();

        // hasLoaded, set by onAdLoaded, cuts the step short once an ad has arrived.
        for(int i = 0; i < 5 && !this.hasLoaded; ++i) {
            ++this.cursor;
            if(this.cursor < this.sdkSlots.length) {
                String sdkKey = this.sdkSlots[this.cursor];
                // A slot without a cached adapter is passed over without any error report.
                if(sdkCache.containsKey(sdkKey)) {
                    // e.g. floor 500 and slot price 1200: with retryCount 3 the third test applies
                    // (1200 > 1000) and holds the slot back with chance 0.33; with retryCount 1
                    // only the last test applies, also 1200 > 1000, and holds it back with chance
                    // 0.5.
                    int sdkEcpm = sdkCache.get(sdkKey).getEcpm();
                    // slots priced well above the current floor are randomly held back as spares
                    boolean isSpareAd = this.retryCount > 4 && sdkEcpm > this.minEcpm * 4?Math.random() < 0.1D:(this.retryCount > 3 && sdkEcpm > this.minEcpm * 3?Math.random() < 0.2D:(this.retryCount > 2 && sdkEcpm > this.minEcpm * 2?Math.random() < 0.33D:(this.retryCount > 1 && sdkEcpm > this.minEcpm * 1.5F?Math.random() < 0.5D:sdkEcpm > this.minEcpm * 2 && Math.random() < 0.5D)));
                    // A held-back slot gets a second roll when it is priced over twice the floor,
                    // or over the floor with retryCount above 3, and also retryCount is above 5 or
                    // the id starts with "gdt" or "ks". The new roll holds it back with chance
                    // 0.5, 0.4, 0.3 or 0.2 for reward, inter, feed or banner; other placements
                    // keep the first result.
                    if(isSpareAd && (sdkEcpm > this.minEcpm * 2 || sdkEcpm > this.minEcpm && this.retryCount > 3) && (this.retryCount > 5 || sdkKey.startsWith("gdt") || sdkKey.startsWith("ks"))) {
                        switch(this.placement) {
                        case "reward":
                            isSpareAd = Math.random() < 0.5D;
                            break;
                        case "inter":
                            isSpareAd = Math.random() < 0.4D;
                            break;
                        case "feed":
                            isSpareAd = Math.random() < 0.3D;
                            break;
                        case "banner":
                            isSpareAd = Math.random() < 0.2D;
                        }
                    }

                    // A held-back slot still uses up its place in the batch, and cursor moves past
                    // it as if it were tried.
                    if(!isSpareAd) {
                        IAdSdk adClient = sdkCache.get(sdkKey);
                        if(adClient == null) {
                            this.onAdError(sdkKey);
                        } else {
                            try {
                                adClient.loadAd(1);
                            } catch (Exception ex) {
                                this.onAdError(sdkKey);
                            }
                        }
                    }

                    // Ends the round once the walk reaches a slot cheaper than the best queued ad,
                    // e.g. best 800 and slot 600, or one equal to it with 2 or more queued; cursor
                    // at the length makes the rest of the batch load nothing.
                    if(sdkEcpm < maxEcpm && queueSize > 0 || sdkEcpm == maxEcpm && queueSize > 1) {
                        this.cursor = this.sdkSlots.length;
                    }
                }
            }
        }

        // Scheduling continues while no ad has come and slots remain. e.g. 10 slots, cursor 4 and
        // an empty queue gives 8 < 10, so 100 ms; cursor 7 with 2 queued gives 9.31 < 10, so 1000
        // ms; cursor 9 with 1 queued keeps 2000 ms.
        if(!this.hasLoaded && this.cursor < this.sdkSlots.length) {
            int delay = 2000;
            if(this.cursor * 2 < this.sdkSlots.length) {
                delay = queueSize == 0?100:600;
            } else if(this.cursor * 1.33F < this.sdkSlots.length && queueSize <= 2) {
                delay = queueSize == 0?200:1000;
            } else if(queueSize == 0) {
                delay = 1500;
            }

            this.handler.sendEmptyMessageDelayed(2, delay);
        } else {
            // Ending clears both flags, so the next preload can start a new round from slot 0.
            this.hasLoaded = false;
            this.cursor = -1;
        }

        this.lastRequestTime = System.currentTimeMillis();
    }

    /**
     * The network is the text before the first '_'. e.g. "gdt_r.15" gives network "gdt" and base
     * price 1500, and factors are looked up for "gdt_r.15", "gdt_r" and "gdt"; a factor of 1.2
     * makes the price 1800.
     */
    public final void loadSdk(String adid, String adType) {
        if(!sdkCache.containsKey(adid)) {
            String network = adid.contains("_")?adid.substring(0, adid.indexOf('_')):adid;
            String appid = this.settings.getAppId(network, adType);
            String baseid = this.settings.getSlotValue(adid, adType, ".aid");
            IAdSdk client = this.createSdk(adid, appid, baseid);
            if(client != null) {
                if(adid.contains(".")) {
                    try {
                        // the part after '.' is the base eCPM in hundreds
                        int ecpm = Integer.valueOf(adid.substring(adid.indexOf('.') + 1)).intValue() * 100;
                        float mul = this.settings.getEcpmFactor(new String[]{adid, adid.substring(0, adid.indexOf('.')), network});
                        if(mul != 1.0F) {
                            ecpm = (int)(ecpm * mul);
                        }

                        client.setEcpm(ecpm);
                    } catch (Exception ex) {
                    }
                }

                sdkCache.put(adid, client);
            } else {
                // Clearing initialized makes the next requestAds run initSdks again; slots already
                // cached then only rebind their listener.
                this.initialized = false;
            }
        } else {
            // A cached adapter reports to the newest manager of its slot, e.g. after clearInstances.
            sdkCache.get(adid).setNativeAdListener(this);
        }

    }

    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
        // 2 is the scheduled next step of a round.
        case 2:
            this.requestAds();
            break;
        case 0:
            // An ad arrived: the first of a round ends the round (later ones find hasLoaded
            // cleared), then every one falls through to the listeners.
            if(this.hasLoaded) {
                this.requestAds();
            }
        // Listeners hear only successes here; what 1 and 3 reach no listener.
        case 1:
        case 3:
        default:
            if(msg.what == 0) {
                this.notifyListeners((String)msg.obj, true);
            }
        }

        return false;
    }

    @Override
    public void onAdError(String slot) {
        Message m = new Message();
        m.what = 1;
        m.obj = slot;
    }

    @Override
    public void onAdLoaded(IAdInfo adInfo) {
        String slot = null;
        if(adInfo != null) {
            // Set before queueing, so the loop in requestAds stops loading further slots; it is
            // set even for an ad that is already queued.
            this.hasLoaded = true;
            if(adInfo instanceof ApiAdInfo) {
                slot = ((ApiAdInfo)adInfo).getBrand();
            } else {
                slot = adInfo.getSdkBrand();
            }

            LinkedList<IAdInfo> queue = adQueues.get(this.key);
            if(queue == null) {
                queue = new LinkedList<>();
                adQueues.put(this.key, queue);
            }

            // A cached ad reported again is queued already: the round ends without another one.
            if(queue.contains(adInfo)) {
                return;
            }
            queue.add(adInfo);

            Collections.sort(queue, new AdEcpmComparator(this));
            // With 4 or more ads, the cheapest is dropped when the best is both more than 5 above
            // it and over twice it: first 1000 and last 400 drops the last, while first 700 and
            // last 400 keeps it. At most one ad goes per add.
            if(queue.size() >= 4 && queue.getLast().getPreEcpm() + 5 < queue.getFirst().getPreEcpm() && queue.getLast().getPreEcpm() * 2 < queue.getFirst().getPreEcpm()) {
                queue.removeLast();
            }
        }

        Message m = new Message();
        m.what = adInfo != null?0:1;
        m.obj = slot;
        this.handler.sendMessage(m);
    }

    @Override
    public void onAdStatusChanged(IAdInfo adInfo) {
        // Removes the ad from the key's shared queue wherever it sits; an ad that is not queued
        // leaves it unchanged.
        Queue<IAdInfo> queue = adQueues.get(this.key);
        if(queue != null) {
            queue.remove(adInfo);
        }

    }

    /**
     * Placement "video" with key "lottery" or "slot" gets adType "lottery" and id "video_lottery";
     * every other call gets "reward" and the placement as id, so keys that differ only otherwise
     * share one manager. A throwing constructor reaches the caller.
     */
    public static WaterfallAdManager getInstance(Context context, String placement, String key) {
        String instId;
        String adType;
        if("video".equals(placement) && ("lottery".equals(key) || "slot".equals(key))) {
            adType = "lottery";
            instId = placement + "_" + adType;
        } else {
            adType = "reward";
            instId = placement;
        }

        WaterfallAdManager instance = (WaterfallAdManager)instances.get(instId);
        if(instance == null) {
            instance = new WaterfallAdManager(context, placement, adType);
            instances.put(instId, instance);
        }

        return instance;
    }
}
