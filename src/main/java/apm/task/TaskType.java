package apm.task;

/**
 * 任务类型
 */
public enum TaskType {
    /**
     * IO任务
     */
    IO,
    /**
     * 高时间敏感任务
     */
    TIME_SENSITIVE,
    /**
     * 低重量级任务
     */
    LIGHT_WEIGHT
}
