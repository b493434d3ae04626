/*
 * Predicate that LogThread checks per item; false drops the item before batching.
 */
package event.log.core.sender.filter;

/**
 * 决定一条日志是否进入发送队列.
 */
public interface MessageFilter<T> {

    boolean accept(T item);
}
