/*
 * Turns bar rows from BarListBean or BarListLvl2Bean into BarDataType entries, each with its
 * position, name, display number and a scale, and keeps the latest result in typeList. The four
 * parse methods differ mainly in where the scale comes from: the two rate parsers copy each row's
 * rate and also format it as a percent string, while the two unit-price parsers divide each row's
 * num_raw by a maximum passed in by the caller. Separately, max holds a peak value that getMaxCeil
 * rounds up and getDeviation compares against.
 */
package com.rennomex.service.statistic.bean;

import com.rennomex.service.statistic.util.TextFormatUtils;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

public class BarDataEntity implements Serializable {

    /**
     * Must be set before getMaxCeil or getDeviation is called, since both unbox it.
     */
    private Double max;

    /**
     * One bar entry; typeScaleStr is filled only by the rate parsers, and id stays null when the
     * entry is built by parseSecondaryClassifyData.
     */
    public static class BarDataType implements Serializable {
        private String typeName;
        private Double typeScale;
        private String typeScaleStr;
        /**
         * Position of the entry in the list it was parsed from, starting at 0.
         */
        private int index;
        private String id;
        private String numStr;

        public String getTypeScaleStr() {
            return typeScaleStr;
        }

        public void setTypeScaleStr(String typeScaleStr) {
            this.typeScaleStr = typeScaleStr;
        }

        public String getNumStr() {
            return numStr;
        }

        public void setNumStr(String numStr) {
            this.numStr = numStr;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public Double getTypeScale() {
            return typeScale;
        }

        public void setTypeScale(Double typeScale) {
            this.typeScale = typeScale;
        }

        @Override
        public String toString() {
            return "BarDataType{" +
                    "typeName='" + typeName + '\'' +
                    ", typeScale=" + typeScale +
                    ", typeScaleStr='" + typeScaleStr + '\'' +
                    ", index=" + index +
                    ", id='" + id + '\'' +
                    ", numStr='" + numStr + '\'' +
                    '}';
        }
    }

    /**
     * Replaced by a new list on each parse call that gets non-empty input; an empty or null input
     * returns null and leaves the previous list in place.
     */
    private List<BarDataType> typeList;

    public Double getMax() {
        return max;
    }

    // 将最大值向上取整到0.05的倍数
    public Double getMaxCeil() {
        // Moving the decimal point two places and rounding toward positive infinity gives whole
        // hundredths, e.g. max 0.123 becomes 12.3 and then 13.
        double value = BigDecimal.valueOf(getMax()).movePointRight(2).setScale(0, RoundingMode.CEILING).doubleValue();
        value = Math.ceil(value);
        // Steps up one at a time to the next multiple of 5, taking at most four steps: 13 becomes
        // 15, while 15 stays 15.
        while (value % 5 != 0) {
            value += 1;
        }
        // Dividing by 100 returns to the original scale, so 0.123 ends as 0.15.
        return value / 100;

    }

    /**
     * Gap between the rounded-up maximum and the actual one; for max 0.123 this is 0.15 - 0.123 =
     * 0.027, subject to double rounding.
     */
    public Double getDeviation() {
        return getMaxCeil() - getMax();
    }

    public void setMax(Double max) {
        this.max = max;
    }

    public List<BarDataType> getTypeList() {
        return typeList;
    }

    public List<BarDataType> parseOrderCountData(List<BarListBean.ListBean> list) {
        if (list == null || list.size() == 0)
            return null;

        typeList = new ArrayList<BarDataType>();
        for (int i = 0; i < list.size(); i++) {
            BarListBean.ListBean bean = list.get(i);
            BarDataType type = new BarDataType();
            type.setIndex(i);
            type.setNumStr(bean.getNum());
            type.setTypeName(bean.getKeyname());
            type.setId(bean.getKeyid());
            // The rate is stored raw as the scale and again as a formatted percent string.
            type.setTypeScale(bean.getRate());
            type.setTypeScaleStr(TextFormatUtils.formatPercent(bean.getRate()));
            typeList.add(type);
        }

        return typeList;
    }

    public List<BarDataType> parseSecondaryClassifyData(List<BarListLvl2Bean.ListInfoBean.ListBean> list) {
        if (list == null || list.size() == 0)
            return null;

        typeList = new ArrayList<BarDataType>();
        for (int i = 0; i < list.size(); i++) {
            BarListLvl2Bean.ListInfoBean.ListBean bean = list.get(i);
            BarDataType type = new BarDataType();
            type.setIndex(i);
            type.setTypeName(bean.getKeyname());
            type.setTypeScale(bean.getRate());
            type.setTypeScaleStr(TextFormatUtils.formatPercent(bean.getRate()));
            type.setNumStr(bean.getNum());
            typeList.add(type);
        }

        return typeList;
    }

    public List<BarDataType> parseUnitPriceData(double maxValue,List<BarListBean.ListBean> list) {
        if (list == null || list.size() == 0)
            return null;

        typeList = new ArrayList<BarDataType>();
        for (int i = 0; i < list.size(); i++) {
            BarListBean.ListBean bean = list.get(i);
            BarDataType type = new BarDataType();
            type.setIndex(i);
            type.setTypeName(bean.getKeyname());
            // The scale is num_raw relative to maxValue, e.g. 30 / 120 = 0.25; a maxValue of 0
            // gives Infinity or NaN, and typeScaleStr is left null.
            type.setTypeScale(bean.getNum_raw() / maxValue);
            type.setNumStr(bean.getNum());
            type.setId(bean.getKeyid());
            typeList.add(type);
        }

        return typeList;
    }


    public List<BarDataType> parseUnitPriceLv2Data(Double maxValue, List<BarListLvl2Bean.ListInfoBean.ListBean> list) {
        if (list == null || list.size() == 0)
            return null;

        typeList = new ArrayList<BarDataType>();
        for (int i = 0; i < list.size(); i++) {
            BarListLvl2Bean.ListInfoBean.ListBean bean = list.get(i);
            BarDataType type = new BarDataType();
            type.setIndex(i);
            type.setTypeName(bean.getKeyname());
            // Same scaling as parseUnitPriceData, but maxValue arrives as a boxed Double and is
            // unboxed for the division.
            type.setTypeScale(bean.getNum_raw() / maxValue);
            type.setNumStr(bean.getNum());
            type.setId(bean.getKeyid());
            typeList.add(type);
        }

        return typeList;
    }


    @Override
    public String toString() {
        return "BarDataEntity{" +
                "typeList=" + typeList +
                ", max=" + max +
                '}';
    }
}
