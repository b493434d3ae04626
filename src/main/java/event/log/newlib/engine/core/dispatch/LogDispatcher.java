/*
 * Routes a message to one of EventManager's senders by its category. msg must be an EventMessage,
 * and EventManager.start must have run, since both senders are null before it.
 */
package event.log.newlib.engine.core.dispatch;

import event.log.core.manager.EventManager;
import event.log.newlib.engine.core.dispatch.message.LogMessage;
import event.log.newlib.engine.core.dispatch.message.impl.EventMessage;

/**
 * 按类别把消息交给发送器: 类别 3 走统计发送器, 其余走事件发送器.
 */
public final class LogDispatcher {

    public static void dispatch(LogMessage msg) {
        EventMessage message = (EventMessage) msg;
        if (msg.category == 3) {
            EventManager.getStatsSender().send(message.event);
        } else {
            EventManager.getEventSender().send(message.event);
        }
    }
}
