package com.rennomex.service.bean;

import java.io.Serializable;

/**
 * A picture picked for upload: its file, its uploaded url and its upload status.
 */
public class PhotoBean implements Serializable {
    private String filePath;
    private String url;
    private int status;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
