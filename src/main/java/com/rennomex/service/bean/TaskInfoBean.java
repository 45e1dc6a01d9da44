/*
 * One task row with two long ids, a name, a creator, long time values, an int score and an int
 * status code.
 */
package com.rennomex.service.bean;

/**
 * One task in a list.
 */
public class TaskInfoBean {
    /**
     * id and taskId are two separate longs; which one to pass on depends on what the caller looks
     * up.
     */
    private long id;
    private long taskId;
    private String name;
    private String creater;
    private long created;
    private long endTime;
    private int score;
    /**
     * 0 open, 1 passed, 2 rejected, 3 waiting for audit.
     */
    private int status;

    public long getId() {
        return id;
    }

    public long getTaskId() {
        return taskId;
    }

    public String getName() {
        return name;
    }

    public String getCreater() {
        return creater;
    }

    public long getCreated() {
        return created;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getScore() {
        return score;
    }

    /**
     * Returns the raw status code. An unset field reads 0, the same as the open code.
     */
    public int getStatus() {
        return status;
    }
}
