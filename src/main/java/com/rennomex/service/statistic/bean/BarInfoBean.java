/*
 * Holds a list of BarListLvl2Bean groups together with two boxed maxima, maxNum and maxRate, which
 * read null until set; the bean itself does no computation.
 */
package com.rennomex.service.statistic.bean;

import java.util.List;

public class BarInfoBean {

  private List<BarListLvl2Bean> bar_list_lvl2;
  private Double maxNum;
  private Double maxRate;

  public Double getMaxRate() {
    return maxRate;
  }

  public void setMaxRate(Double maxRate) {
    this.maxRate = maxRate;
  }

  public Double getMaxNum() {
    return maxNum;
  }

  public void setMaxNum(Double maxNum) {
    this.maxNum = maxNum;
  }

  public List<BarListLvl2Bean> getBar_list_lvl2() {
    return bar_list_lvl2;
  }

  public void setBar_list_lvl2(List<BarListLvl2Bean> bar_list_lvl2) {
    this.bar_list_lvl2 = bar_list_lvl2;
  }
}
