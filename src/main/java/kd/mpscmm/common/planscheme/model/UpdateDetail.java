/*
 * Records one change to a plan value: the dimension key and indicator number locating it, the date
 * of the change, and the quantity before and after. All fields start null and are set only through
 * setters.
 */
package kd.mpscmm.common.planscheme.model;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

/**
 * 各种类型的更新对象
 *
 */
public class UpdateDetail implements Serializable {

    private static final long serialVersionUID = 1L;
    
    /**
     * 维度Key
     */
    private String dimKey;
    
    /**
     * 指标编号
     */
    private String indicatorNumber;
    
    /**
     * 修改记录日期
     */
    private Date date;
    
    /**
     * 修改前的数量
     */
    private BigDecimal originalQty;
    
    /**
     * 修改后的数量
     */
    private BigDecimal newQty;

    public String getDimKey() {
        return dimKey;
    }

    public void setDimKey(String dimKey) {
        this.dimKey = dimKey;
    }

    public String getIndicatorNumber() {
        return indicatorNumber;
    }

    public void setIndicatorNumber(String indicatorNumber) {
        this.indicatorNumber = indicatorNumber;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    /**
     * Null unless set; no default of zero is applied, unlike PlanTemplate's numeric getters.
     */
    public BigDecimal getOriginalQty() {
        return originalQty;
    }

    public void setOriginalQty(BigDecimal originalQty) {
        this.originalQty = originalQty;
    }

    public BigDecimal getNewQty() {
        return newQty;
    }

    public void setNewQty(BigDecimal newQty) {
        this.newQty = newQty;
    }
}
