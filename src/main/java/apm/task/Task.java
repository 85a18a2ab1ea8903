/*
 * A runnable unit of work that also reports its type and name.
 */
package apm.task;

public interface Task extends Runnable {

    /**
     * 获取任务类型
     */
    TaskType getTaskType();

    /**
     * 获取任务名字
     */
    String getName();

}
