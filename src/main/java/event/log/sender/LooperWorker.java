/*
 * Runs log entries on a dedicated LogThread. start launches the thread, builds a Handler on its
 * looper with the thread as callback, posts a what=5 message and then marks the worker started.
 * enqueue posts entries as what=1 and stop posts what=2; both do nothing until start has run.
 */
package event.log.sender;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.atomic.AtomicBoolean;

import event.log.core.sender.filter.MessageFilter;
import event.log.core.sender.process.MessageProcessor;

public class LooperWorker<T extends LogEntry>{

    public LogThread<T> thread;
    public Handler handler;
    public AtomicBoolean started;

    public LooperWorker(String name,
                        MessageFilter<T> messageFilter,
                        MessageProcessor<T> messageProcess,
                        LogThread.JobSizeMode jobSizeMode, LogThread.SendPolicy sendPolicy){

        thread = new LogThread<T>(name, messageFilter, messageProcess, jobSizeMode, sendPolicy);
        started = new AtomicBoolean(false);
    }

    /**
     * 通知工作线程停止.
     */
    public void stop() {
        if (!started.get()) {
            return;
        }

        Message msg = handler.obtainMessage();
        msg.what = 2;
        handler.sendMessage(msg);

    }

    /**
     *  将条目投递到工作线程.
     */
    public void enqueue(T item) {
        if (!started.get()) {
            return;
        }

        Message msg = handler.obtainMessage();
        msg.what = 1;
        msg.obj = item;
        handler.sendMessage(msg);
    }

    /**
     * 开启子线程.
     */
    public synchronized void start() {
        // Returns if already started or the thread already has a looper, so a second start never
        // relaunches the thread.
        if(started != null && started.get() || thread.getLooper() != null){
            return;
        }

        if(started != null && started.get() == false){
            thread.start();
            handler = new Handler(thread.getLooper(), thread);
            Message msg = handler.obtainMessage();
            msg.what = 5;
            handler.sendMessage(msg);
            // Set last, so enqueue and stop cannot use handler before it is assigned.
            started.set(true);

        }
    }

}
