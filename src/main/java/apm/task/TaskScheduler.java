package apm.task;

import java.util.concurrent.ExecutorService;
import apm.task.handler.TaskHandler;

/**
 * Combines task handling with error reporting, per-type thread counts, a replaceable executor and
 * per-type timeouts.
 */
public interface TaskScheduler extends TaskHandler {

    /**
     * 上报错误
     * @param throwable 错误
     * @param flag 错误标识
     */
    void reportError(Throwable throwable, String flag);

    /**
     * Callback that receives what reportError is given, so the embedding app decides where errors
     * go.
     */
    interface ErrorReporter {
        void report(Throwable throwable, String flag);
    }

    void setErrorReporter(ErrorReporter errorReporter);

    /**
     * 设置指定任务类型的线程数
     * @param taskType 任务类型
     * @param count 线程数
     */
    void setThreadCount(TaskType taskType, int count);

    /**
     * 设置线程池
     * @param executorService 线程池
     */
    void setExecutor(ExecutorService executorService);

    /**
     * 获取线程池
     * @return 线程池
     */
    ExecutorService getExecutor();

    /**
     * 根据任务类型获取超时时间
     */
    long getTimeout(TaskType taskType);

    /**
     * 获取日志
     */
    Logger2 getLogger();

}
