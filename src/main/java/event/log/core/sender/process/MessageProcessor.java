/*
 * Receives each batch LogThread flushes, as a fresh list the thread no longer holds.
 */
package event.log.core.sender.process;

import java.util.List;

/**
 * 处理(上传)一批日志, 在工作线程上调用.
 */
public interface MessageProcessor<T> {

    void process(List<T> batch);
}
