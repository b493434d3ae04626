package event.log.sender;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import event.log.core.sender.filter.MessageFilter;
import event.log.core.sender.process.MessageProcessor;
import event.log.core.util.NetworkUtils;

/**
 * 日志工作线程: 过滤条目, 攒批, 在允许发送时交给处理器.
 * Messages: 1 = an item (obj), 2 = stop (after sending what is pending), 3 = the oldest item is
 * due, 5 = started (the handler the message came with is kept for the due messages).
 */
public class LogThread<T extends LogEntry> extends HandlerThread implements Handler.Callback {

    public final MessageFilter<T> filter;
    public final MessageProcessor<T> processor;
    public final JobSizeMode jobSizeMode;
    public final SendPolicy sendPolicy;
    /**
     * Filled and emptied by handleMessage on this thread.
     */
    public final List<T> pending = new ArrayList<>();
    public Handler handler;

    public LogThread(String name, MessageFilter<T> filter, MessageProcessor<T> processor,
                     JobSizeMode jobSizeMode, SendPolicy sendPolicy) {
        super(name);
        this.filter = filter;
        this.processor = processor;
        this.jobSizeMode = jobSizeMode;
        this.sendPolicy = sendPolicy;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                T item = (T) msg.obj;
                // A rejected item is dropped for good, not held for later.
                if (!filter.accept(item)) {
                    return true;
                }
                pending.add(item);
                // While sending is not allowed the flush sends nothing, so pending can grow past
                // maxCount and each new item tries again.
                if (pending.size() >= jobSizeMode.maxCount) {
                    flush();
                } else if (pending.size() == 1 && jobSizeMode.maxAgeMillis > 0) {
                    // handler comes from message 5, which must be handled before the first item or
                    // this is null.
                    handler.sendEmptyMessageDelayed(3, jobSizeMode.maxAgeMillis);
                }
                return true;
            case 2:
                flush();
                quit();
                return true;
            case 3:
                flush();
                return true;
            case 5:
                // getTarget is the Handler that delivered this message; later due messages go
                // through it.
                handler = msg.getTarget();
                return true;
            default:
                // Unknown codes return false, so the Handler's own handleMessage gets them.
                return false;
        }
    }

    /**
     * Hands the pending items to the processor; while the policy forbids sending they stay
     * pending for the next batch.
     */
    public void flush() {
        // With nothing pending or no network nothing is sent, and a scheduled due message stays.
        if (pending.isEmpty() || !sendPolicy.canSend()) {
            return;
        }
        // The batch leaves now, so its due message is dropped; the next item starts a new timer.
        handler.removeMessages(3);
        // A copy, so clearing pending and adding later items do not change what the processor got.
        List<T> batch = new ArrayList<>(pending);
        pending.clear();
        // Runs on this thread; new messages wait until it returns.
        processor.process(batch);
    }

    /**
     * 攒批规则: 满 maxCount 条, 或最早的一条已等了 maxAgeMillis (0 = 不按时间).
     */
    public static class JobSizeMode {
        /**
         * 1 or less sends each item on its own.
         */
        public final int maxCount;
        public final long maxAgeMillis;

        public JobSizeMode(int maxCount, long maxAgeMillis) {
            this.maxCount = maxCount;
            this.maxAgeMillis = maxAgeMillis;
        }
    }

    /**
     * 发送规则: 只在有网络时发送.
     */
    public static class SendPolicy {
        public final Context context;

        public SendPolicy(Context context) {
            this.context = context;
        }

        public boolean canSend() {
            // Any connection type other than NONE allows sending.
            return NetworkInfoCache.getNetworkType(context) != NetworkUtils.NONE;
        }
    }
}
