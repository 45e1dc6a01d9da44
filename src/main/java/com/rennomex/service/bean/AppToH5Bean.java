/*
 * Mutable Serializable holder for the values handed to a web page: url, title, int type and source
 * codes, a class tag, course and material ids, and needTime, leariningTime and classType ints.
 */
package com.rennomex.service.bean;

import java.io.Serializable;

public class AppToH5Bean implements Serializable {
    private String url;
    private String title;
    /**
     * type starts at 0 and from at -1, so an instance whose from was never set can be told apart
     * from one set to 0.
     */
    private int type = 0;
    private int from = -1;
    private String clsTag;
    private long courseId;
    private long materialId;
    private int needTime;
    private int leariningTime;
    private int classType;


    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        // The url is trimmed when stored, so " a " is kept as "a", and a null argument throws
        // NullPointerException.
        this.url = url.trim();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public String getClsTag() {
        return clsTag;
    }

    public void setClsTag(String clsTag) {
        this.clsTag = clsTag;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }

    public long getMaterialId() {
        return materialId;
    }

    public void setMaterialId(long materialId) {
        this.materialId = materialId;
    }

    public int getNeedTime() {
        return needTime;
    }

    public void setNeedTime(int needTime) {
        this.needTime = needTime;
    }

    public int getLeariningTime() {
        return leariningTime;
    }

    public void setLeariningTime(int leariningTime) {
        this.leariningTime = leariningTime;
    }

    public int getClassType() {
        return classType;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }
}
