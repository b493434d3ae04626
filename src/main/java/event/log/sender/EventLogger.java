/*
 * Sends one app event per logEvent call. It checks the global config and the log-mode switch,
 * builds a JSON extras object stamped with a running index, then hands the event to the new
 * dispatcher or the older senders. isNewLogLib fixes the mode choice on its first call.
 */
package event.log.sender;

import android.content.Context;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONException;
import org.json.JSONObject;

import event.log.core.manager.EventManager;
import event.log.core.util.monitor.EventMonitor;
import event.log.newlib.engine.core.dispatch.LogDispatcher;
import event.log.newlib.engine.core.dispatch.message.LogMessage;
import event.log.newlib.engine.core.dispatch.message.impl.EventMessage;

/**
 * 统一上报接口.
 */
public class EventLogger {

    /**
     * Only when this is set can logEvent proceed while the new log component is active;
     * enableBypass sets it and nothing here clears it.
     */
    public static volatile boolean bypassCheck;

    /**
     * Each logEvent that passes the early returns takes the next value, starting at 0.
     */
    public static final AtomicLong eventIndex = new AtomicLong(0);

    /**
     * 是否使用新日志组件.
     */
    public static volatile int logMode = 1;
    /**
     * These hold the result latched by isNewLogLib and are volatile for its unsynchronized first
     * read.
     */
    public static volatile boolean checked = false;
    public static volatile boolean newLogLib = true;

    /**
     * 设置日志打印模式，0:老日志组件。1:新日志组件.
     */
    public static void setLogMode(int mode){
        logMode = mode;
        // Any value other than 0 or 1 falls back to 0; setLogMode(5) leaves logMode at 0.
        if(logMode != 1 && logMode != 0){
            logMode = 0;
        }
    }

    /**
     * 上报事件.
     * @param ctx context
     * @param appLog log
     * @param extraLog extra log
     */
    public static void logEvent(Context ctx, EventData appLog, Map<String, Object> extraLog) {

        if (!EventManager.getConfig().isEnabled()) {
            return;
        }

        // With the new component in use, events are dropped here unless enableBypass was called.
        if(isNewLogLib() && !bypassCheck){
            return;
        }

        if (ctx == null) {
            ctx = EventManager.getContext();
        }

        JSONObject jsonObj = new JSONObject();
        try {
            if (extraLog != null) {
                for (Map.Entry<String, Object> entry : extraLog.entrySet()) {
                    // Extra entries go in first, so an extra key named eventIndex or
                    // if_use_new_loglib is overwritten below. A value JSON rejects is left out.
                    try {
                        jsonObj.put(entry.getKey(), entry.getValue());
                    } catch (JSONException e) {
                    }
                }
            }
            jsonObj.put("eventIndex", eventIndex.getAndIncrement());
            jsonObj.put("if_use_new_loglib", isNewLogLib());

        } catch (JSONException ee) {
        }


        // 0 sends to both branches below, 2 only the Item branch, 1 only the LogEvent branch; any
        // other value sends nothing, though eventIndex was already consumed.
        int logType = EventManager.getConfig().getLogType();
		if(appLog != null){
			// Set before both branches, so with logType 0 both items share one event_id.
			appLog.put("event_id", UUID.randomUUID().toString());
		}

        if (logType == 0 || logType == 2) {
			LogEvent item = Item.create(ctx, appLog, jsonObj);
            EventMonitor.record(item, true);
            if(isNewLogLib()) {
                LogMessage msg = new EventMessage(item.id, item);
                // Category 3 marks Item output and category 0 LogEvent output, both on channel 2.
                msg.setCategory((byte) 3);
                msg.setChannel((byte) 2);
                LogDispatcher.dispatch(msg);
            }else{
            	EventManager.getStatsSender().send(item);
			}
        }
        if (logType == 0 || logType == 1) {
			LogEvent item = LogEvent.create(ctx, appLog, jsonObj);
            EventMonitor.record(item, false);
            if(isNewLogLib()) {
                LogMessage msg = new EventMessage(item.id, item);
                msg.setCategory((byte) 0);
                msg.setChannel((byte) 2);
                LogDispatcher.dispatch(msg);
            }else {
            	EventManager.getEventSender().send(item);
			}
        }
    }

    public static boolean isNewLogLib() {
        // logMode is read only on the first call; later setLogMode calls no longer change the
        // result.
        if(!checked){
            synchronized (EventLogger.class){
                if(!checked){
                    newLogLib = (logMode == 1);
                    checked = true;
                }
            }
        }

        return newLogLib;
    }

    public static void enableBypass(){
        bypassCheck = true;
    }
}
