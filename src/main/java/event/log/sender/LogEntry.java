package event.log.sender;

/**
 * 可由 LooperWorker 投递的日志条目.
 */
public interface LogEntry {
}
