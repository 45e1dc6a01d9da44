package com.rennomex.service.examination.bean;

/**
 * One question of the paper as the answer sheet tracks it: the answer given and whether it is
 * answered.
 */
public class QustionBean {
    private String itemId;
    private int no;
    private String answer;
    private boolean answered;

    public QustionBean(String itemId, int no, boolean answered) {
        this.itemId = itemId;
        this.no = no;
        this.answered = answered;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isAnswer() {
        return answered;
    }

    public void setAnswer(boolean answered) {
        this.answered = answered;
    }
}
