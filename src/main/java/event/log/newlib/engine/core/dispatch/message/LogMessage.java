/*
 * Base message with a category and a channel byte; LogDispatcher sends category 3 to the stats
 * sender and any other value to the event sender.
 */
package event.log.newlib.engine.core.dispatch.message;

/**
 * 新日志组件的消息: 类别 (0 事件, 3 统计) 和通道.
 */
public abstract class LogMessage {

    public byte category;
    public byte channel;

    public void setCategory(byte category) {
        this.category = category;
    }

    public void setChannel(byte channel) {
        this.channel = channel;
    }
}
