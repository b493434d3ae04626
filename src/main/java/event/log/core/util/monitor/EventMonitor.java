/*
 * Keeps two process-wide counters that grow atomically, so any thread may record; the stats flag
 * picks which one grows.
 */
package event.log.core.util.monitor;

import java.util.concurrent.atomic.AtomicLong;

import event.log.sender.LogEvent;

/**
 * 记录已产生的事件数: 统计副本和事件副本分开计数.
 */
public final class EventMonitor {

    public static final AtomicLong statsCount = new AtomicLong();
    public static final AtomicLong eventCount = new AtomicLong();

    public static void record(LogEvent event, boolean stats) {
        (stats ? statsCount : eventCount).incrementAndGet();
    }
}
