/*
 * Pairs an id with the LogEvent that LogDispatcher hands to a sender; both are fixed at
 * construction.
 */
package event.log.newlib.engine.core.dispatch.message.impl;

import event.log.newlib.engine.core.dispatch.message.LogMessage;
import event.log.sender.LogEvent;

/**
 * 携带一条事件的消息.
 */
public class EventMessage extends LogMessage {

    public final String id;
    public final LogEvent event;

    public EventMessage(String id, LogEvent event) {
        this.id = id;
        this.event = event;
    }
}
