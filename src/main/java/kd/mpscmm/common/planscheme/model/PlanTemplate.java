/*
 * Holds a plan template row: id, data source text and key indicator id are plain fields, while
 * every other value lives in a string-keyed map read through typed getters. The deprecated
 * accessors are fixed-key shortcuts onto that same map, so setMaterial(5L) then
 * getDetailValueLong("material") returns 5.
 */
package kd.mpscmm.common.planscheme.model;

import java.math.BigDecimal;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class PlanTemplate {
    public final static String ENTITY_KEY = "msplan_plantemplate";

    /**
     * Values are stored as given; each typed getter casts, so the stored type must match the
     * getter used.
     */
    private final Map<String, Object> detailMap = new HashMap<String, Object>(16);

    private Long id;
    private String datasources;
    private Long keyindicator;

    public Object getDetailValue(String key) {
        return detailMap.get(key);
    }

    /**
     * A missing key, or one mapped to null, yields 0L rather than null; a value of another type
     * throws ClassCastException.
     */
    public Long getDetailValueLong(String key) {
        Object val = detailMap.get(key);
        return val != null ? (Long) val : 0L;
    }

    /**
     * Missing or null values read as BigDecimal.ZERO.
     */
    public BigDecimal getDetailValueBigDecimal(String key) {
        Object val = detailMap.get(key);
        return val != null ? (BigDecimal) val : BigDecimal.ZERO;
    }

    /**
     * Unlike the numeric getters, returns null when the key is absent.
     */
    public Date getDetailValueDate(String key) {
        Object val = detailMap.get(key);
        return (Date) val;
    }

    public void setDetailValue(String key, Object value) {
        detailMap.put(key, value);
    }

    public Long getKeyindicator() {
        return keyindicator;
    }

    public void setKeyindicator(Long keyindicator) {
        this.keyindicator = keyindicator;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDatasources() {
        return datasources;
    }

    public void setDatasources(String datasources) {
        this.datasources = datasources;
    }

    /**
     * Returns 0 when no material was set.
     */
    @Deprecated
    public Long getMaterial() {
        return getDetailValueLong("material");
    }

    @Deprecated
    public void setMaterial(Long material) {
        detailMap.put("material", material);
    }

    @Deprecated
    public Long getOrg() {
        return getDetailValueLong("org");
    }

    @Deprecated
    public void setOrg(Long org) {
        detailMap.put("org", org);
    }

    @Deprecated
    public BigDecimal getQty() {
        return getDetailValueBigDecimal("qty");
    }

    @Deprecated
    public void setQty(BigDecimal qty) {
        detailMap.put("qty", qty);
    }

    @Deprecated
    public Long getUnit() {
        return getDetailValueLong("unit");
    }

    @Deprecated
    public void setUnit(Long unit) {
        detailMap.put("unit", unit);
    }

    @Deprecated
    public Date getDatetime() {
        return getDetailValueDate("datetime");
    }

    @Deprecated
    public void setDatetime(Date datetime) {
        detailMap.put("datetime", datetime);
    }
}
