package event.log.core.manager;

import android.content.Context;

import event.log.core.sender.filter.MessageFilter;
import event.log.core.sender.process.MessageProcessor;
import event.log.sender.LogEvent;
import event.log.sender.LogThread;
import event.log.sender.LooperWorker;

/**
 * 事件上报的入口: 配置, context, 统计和事件两个发送器.
 */
public final class EventManager {

    /**
     * Until start() reporting is off, so EventLogger.logEvent returns at once.
     */
    public static volatile Config config = new Config(false, 0);
    /**
     * Application context set by start(); null before it.
     */
    public static Context context;
    public static Sender statsSender;
    public static Sender eventSender;

    /**
     * Starts both senders once; later calls change nothing. Each sender sends a batch of 20
     * events, or what it has once the oldest has waited 30 s, while the device is online, and
     * drops events that reach it after reporting was switched off.
     */
    public static synchronized void start(Context ctx, Config cfg, MessageProcessor<LogEvent> processor) {
        // statsSender is set only here, so a non-null value means start() already ran; the cfg of
        // later calls is ignored too.
        if (statsSender != null) {
            return;
        }
        // The application context, so the send policy does not hold on to an activity.
        context = ctx.getApplicationContext();
        LogThread.JobSizeMode jobSizeMode = new LogThread.JobSizeMode(20, 30 * 1000);
        LogThread.SendPolicy sendPolicy = new LogThread.SendPolicy(context);
        statsSender = new Sender("event-stats", processor, jobSizeMode, sendPolicy);
        // Both senders share one batching rule and one send policy object.
        eventSender = new Sender("event-log", processor, jobSizeMode, sendPolicy);
        statsSender.start();
        eventSender.start();
        // Set after the senders start; events they filter before this line are dropped by the
        // disabled default config.
        config = cfg;
    }

    public static Config getConfig() {
        return config;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Null until start() has run.
     */
    public static Sender getStatsSender() {
        return statsSender;
    }

    public static Sender getEventSender() {
        return eventSender;
    }

    /**
     * Immutable; reporting is changed by assigning a new Config to EventManager.config.
     */
    public static class Config {
        public final boolean enabled;
        /**
         * 0: both copies, 1: only the event copy, 2: only the stats copy.
         */
        public final int logType;

        public Config(boolean enabled, int logType) {
            this.enabled = enabled;
            this.logType = logType;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getLogType() {
            return logType;
        }
    }

    public static class Sender extends LooperWorker<LogEvent> {

        public Sender(String name, MessageProcessor<LogEvent> processor,
                      LogThread.JobSizeMode jobSizeMode, LogThread.SendPolicy sendPolicy) {
            super(name, new MessageFilter<LogEvent>() {
                @Override
                public boolean accept(LogEvent event) {
                    // Read when each event is filtered, not when it is queued, so a later config
                    // replacement applies to events still waiting to be filtered.
                    return config.isEnabled();
                }
            }, processor, jobSizeMode, sendPolicy);
        }

        public void send(LogEvent event) {
            enqueue(event);
        }
    }
}
