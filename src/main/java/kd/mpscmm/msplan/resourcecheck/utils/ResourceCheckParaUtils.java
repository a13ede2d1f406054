/*
 * Resolves field metadata on platform entities and turns those fields into single-letter type
 * codes. It converts lists of key/value/type parameter maps into query filters to fetch matching
 * record ids, and opens parameter forms, saves parameter values and reads combo option labels.
 * getDetailedControlType walks a dotted field path through getIDataEntityProperty and maps the
 * property to a code. getBizIds reads those same codes, plus "U" for an organisation id, from each
 * parameter map and uses the conversion and range helpers to build its conditions. All members are
 * static and share no state, so calls need no particular order.
 */
package kd.mpscmm.msplan.resourcecheck.utils;

import com.alibaba.fastjson.util.TypeUtils;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.metadata.dynamicobject.DynamicObjectType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicSimpleProperty;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.BillStatusProp;
import kd.bos.entity.property.BooleanProp;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.DateTimeProp;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.property.IBasedataField;
import kd.bos.entity.property.LongProp;
import kd.bos.entity.property.TextProp;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.StyleCss;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.basedata.BaseDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

/**
 * @description: 资源平衡检查分析参数工具类
 */
public class ResourceCheckParaUtils {

    /**
     * 根据实体和字段名称获取字段属性
     *
     * @param entityNumber 实体编码
     * @param controlName  字段名称
     * @return 字段属性
     */
    public static IDataEntityProperty getIDataEntityProperty(String entityNumber, String controlName) {
        // When the entity type lookup gives null, every branch is skipped and the method returns
        // null.
        MainEntityType billMainType = ResourceCheckUtils.getMainEntityType(entityNumber);
        if (billMainType != null) {
            DataEntityPropertyCollection properties = billMainType.getProperties();
            // The name is read as a dotted path. "field" is looked up on the head, "entry.field" in
            // that entry's fields, and a base data segment followed by more text is resolved again
            // on that base data's own entity. Any segment that does not resolve gives null.
            if (controlName != null && controlName.indexOf('.') > -1) {
                String entrykey = controlName.substring(0, controlName.indexOf('.'));
                IDataEntityProperty entryProperty = properties.get(entrykey);
                String baseEntityId;
                // Entry case: the rest of the path is resolved on the entry's item type. For
                // example, "entry.material.name" finds "material" among the entry fields and, if
                // it is base data, recurses on that base entity with "name".
                if (entryProperty instanceof EntryProp) {
                    EntryType entryType = (EntryType) ((EntryProp) entryProperty)._collectionItemPropertyType;
                    String newString = controlName.substring(controlName.indexOf('.') + 1);
                    if (newString.indexOf('.') <= -1) {
                        return entryType.getFields().get(newString);
                    } else {
                        entrykey = newString.substring(0, newString.indexOf('.'));
                        IDataEntityProperty entryPropertied = entryType.getFields().get(entrykey);
                        if (entryPropertied != null) {
                            if (entryPropertied instanceof BasedataProp) {
                                baseEntityId = ((BasedataProp) entryPropertied).getBaseEntityId();
                                return getIDataEntityProperty(baseEntityId, newString.substring(newString.indexOf('.') + 1));
                            } else {
                                // A non-base-data segment is returned as it is, and any text after
                                // it in the path is not used.
                                return entryPropertied;
                            }
                        }
                    }
                } else {
                    // Head field case: "material.name" with "material" as base data recurses on
                    // the base entity with "name", while a plain head field is returned directly.
                    IDataEntityProperty property = properties.get(entrykey);
                    if (property != null) {
                        if (property instanceof BasedataProp) {
                            baseEntityId = ((BasedataProp) property).getBaseEntityId();
                            return getIDataEntityProperty(baseEntityId, controlName.substring(controlName.indexOf('.') + 1));
                        } else {
                            return property;
                        }
                    }
                }
            } else {
                // A name without a dot, including a null name, is looked up directly among the
                // head properties.
                IDataEntityProperty property = properties.get(controlName);
                if (property != null) {
                    return property;
                }
            }
        }

        return null;
    }


    /**
     * 控件属性获取
     *
     * @param entityNumber 实体编码
     * @param controlName  字段名称
     * @return
     */
    public static String getDetailedControlType(String entityNumber, String controlName) {
        // Gives one of the codes A to G, another class name, or "Unknown Control Type" when the
        // path does not resolve.
        IDataEntityProperty property = getIDataEntityProperty(entityNumber, controlName);
        if (property != null) {
            return determineControlType(property);
        }

        return "Unknown Control Type";
    }


    /**
     * 确定控件类型
     *
     * @param property
     * @return
     */
    private static String determineControlType(IDataEntityProperty property) {

        // The checks run in this order and the first match decides the code, so moving a check can
        // change the code a property gets.
        if (property instanceof IBasedataField) {
            // 基础资料引用
            return "A";
        }
        if (property instanceof BillStatusProp) {
            // 单据状态
            return "B";
        }
        if (property instanceof DecimalProp) {
            // 金额类
            return "G";
        }
        if (property instanceof LongProp) {
            // 整数
            return "F";
        }
        if (property instanceof TextProp) {
            // 文本
            return "D";
        }
        if (property instanceof DateTimeProp) {
            // 日期时间
            return "C";
        }
        if (property instanceof BooleanProp) {
            // 布尔
            return "E";
        }

        // Any other property kind returns its class simple name; a ComboProp instance, for
        // example, yields "ComboProp".
        return property.getClass().getSimpleName();
    }

    /**
     * pkid,fbasedataid,fbasedataid_id
     *
     * @param type
     * @param baseEntityId
     */
    public static void registerProperties(DynamicObjectType type, String baseEntityId) {
        // Adds a long primary key "pkid" stored under alias "Fpkid", registered before the base
        // data reference.
        String pkName = "pkid";
        DynamicSimpleProperty pkProp = new LongProp();
        pkProp.setName(pkName);
        pkProp.setPrimaryKey(true);
        pkProp.setAlias("F" + pkName);
        type.registerSimpleProperty(pkProp);

        BasedataProp baseProp = new BasedataProp();

        // The reference points at the named type of the given base entity, and that type also
        // becomes the complex type used to load the referenced object.
        MainEntityType dt = EntityMetadataCache.getDataEntityType(baseEntityId);
        baseProp.setBaseEntityId(dt.getName());
        baseProp.setAlias("FBasedataId");
        baseProp.setName("fbasedataid");
        baseProp.setDisplayProp("name");
        baseProp.setEditSearchProp("name");
        // The base data object is not stored itself; only the reference id property below, which
        // shares the alias "FBasedataId", is persisted, and the object is reached through it.
        baseProp.setDbIgnore(true);
        baseProp.setComplexType(dt);

        String key_ref = "fbasedataid_id";
        DynamicSimpleProperty refIdProp = baseProp.createRefIDProp();
        refIdProp.setName(key_ref);
        refIdProp.setAlias("FBasedataId");
        refIdProp.setDbIgnore(false);
        baseProp.setRefIdProp(refIdProp);
        baseProp.setRefIdPropName(key_ref);
        // The complex property is registered before its id property, and both must be registered
        // for the id to map to the object.
        type.registerComplexProperty(baseProp);
        type.registerSimpleProperty(refIdProp);
    }

    /**
     * 主要用于
     * 将字符串数组转换为Long类型Set（基础资料字段）
     *
     * @param stringArray 字符串数组
     * @return Long类型的Set集合
     */
    public static Set<Long> convertStringArrayToLongSet(String[] stringArray) {
        // A null array gives an empty mutable set. Null and empty entries are skipped, values that
        // fail conversion are dropped silently, and duplicates collapse, so {"12", "", null, "12"}
        // gives {12}.
        if (stringArray == null) {
            return new HashSet<>();
        }

        Set<Long> longSet = new HashSet<>();

        for (String str : stringArray) {
            if (str != null && !str.isEmpty()) {
                try {
                    // 使用TypeUtils转换，处理各种边界情况
                    Long longValue = TypeUtils.castToLong(str);
                    if (longValue != null) {
                        longSet.add(longValue);
                    }
                } catch (Exception e) {
                    // 无法转换的字符串直接跳过
                }
            }
        }

        return longSet;
    }

    /**
     * 使用Stream API的简洁版本
     *
     * @param stringArray
     * @return
     */
    public static Set<Long> convertStringArrayToLongSetWithStream(String[] stringArray) {
        // Gives the same result as convertStringArrayToLongSet, built with a stream and with
        // unconvertible strings mapped to null and then filtered out.
        if (stringArray == null) {
            return new HashSet<>();
        }

        return Arrays.stream(stringArray)
                .filter(s -> s != null && !s.isEmpty())
                .map(s -> {
                    try {
                        return TypeUtils.castToLong(s);
                    } catch (Exception e) {
                        return null; // 无法转换的返回null
                    }
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
    }

    /**
     * 将字符串数组转换为String类型Set（单据状态/文本字段）
     *
     * @param stringArray 字符串数组
     * @return String类型的Set集合
     */
    public static Set<String> convertStringArrayToStringSetWithStream(String[] stringArray) {
        // Only null entries are dropped; empty strings are kept, so "a,,b".split(",") gives {"a",
        // "", "b"}.
        if (stringArray == null) {
            return new HashSet<>();
        }

        return Arrays.stream(stringArray)
                .filter(s -> s != null)
                .collect(Collectors.toSet());
    }

    /**
     * 生成and关系的日期范围过滤器（模拟between效果）
     *
     * @param fieldName 日期字段名称
     * @param startDate 开始日期时间戳（可为null）
     * @param endDate   结束日期时间戳（可为null）
     * @return QFilter对象，如果两个参数都为null则返回null
     */
    public static QFilter createDateRangeFilterWithAnd(String fieldName, Long startDate, Long endDate) {
        // Timestamps are epoch milliseconds, and both bounds are inclusive. For example, start
        // 1000 and end 2000 give field >= Date(1000) and field <= Date(2000); a single bound gives
        // a one-sided filter.
        QFilter startFilter = null;
        QFilter endFilter = null;

        // 创建大于等于开始日期的过滤器
        if (startDate != null) {
            Date startDateValue = new Date(startDate);
            startFilter = new QFilter(fieldName, ">=", startDateValue);
        }

        // 创建小于等于结束日期的过滤器
        if (endDate != null) {
            Date endDateValue = new Date(endDate);
            endFilter = new QFilter(fieldName, "<=", endDateValue);
        }

        // 组合过滤器：两个都存在则使用and连接
        if (startFilter != null && endFilter != null) {
            return QFilter.and(startFilter, endFilter);
        } else if (startFilter != null) {
            return startFilter;
        } else if (endFilter != null) {
            return endFilter;
        }

        return null;
    }


    /**
     * 解析范围字符串为Long数组（使用Stream API）
     *
     * @param rangeString 范围字符串，可能包含两个日期时间戳，用"-"分隔
     * @return Long数组，包含两个元素，如果解析失败则返回null
     */
    public static Long[] parseRangeStringToLongsWithStream(String rangeString) {
        // Because a "-" is required and the split limit is 2, the result always has exactly two
        // elements: "100-200" gives [100, 200], "100-" gives [100, null] and "-200" gives [null,
        // 200]. A leading minus is therefore read as the separator, not as a sign.
        if (rangeString == null || rangeString.isEmpty() || !rangeString.contains("-")) {
            return null;
        }

        return Arrays.stream(rangeString.split("-", 2)) // 最多分割为2段，防止多余的-
                .map(s -> {
                    try {
                        return s != null && !s.isEmpty() ? TypeUtils.castToLong(s) : null;
                    } catch (Exception e) {
                        return null;
                    }
                })
                .limit(2) // 确保只取前两个元素
                .toArray(Long[]::new);
    }

    /**
     * 获取业务主键Id，只考虑基本条件。如果需要分录可自行扩展逻辑
     *
     * @param dataList 参数数组
     * @return
     */
    public static Set<Long> getBizIds(List<Map<String, String>> dataList) {
        // A null list gives null, and so does a list in which no usable map carries an
        // entityNumber. Maps marked pluginpara "1" are skipped entirely.
        if (dataList != null) {
            Set<Long> bizIds = new HashSet<>(8);
            // Every condition is joined with and onto this one filter, and the entity name is
            // taken from the first non-skipped map that has a non-null entityNumber.
            QFilter qfilter = null;
            String entityName = null;
            for (Map<String, String> data : dataList) {
                if (data.get("pluginpara") != null && "1".equals(data.get("pluginpara"))) {
                    continue;
                }

                if (entityName == null) {
                    entityName = data.get("entityNumber");
                }

                if (data.get("value") != null) {
                    // 获取类型
                    String type = data.get("type");
                    String value = data.get("value");
                    String qcp = "=";
                    Object valueObj = null;
                    // Type "A" holds comma-separated ids, so "101,,102" becomes in {101, 102}; if
                    // no id converts, the condition is left out.
                    if ("A".equals(type)) {
                        String[] valueStr = value.split(",");
                        Set<Long> longIds = convertStringArrayToLongSet(valueStr);
                        if (longIds.isEmpty()) {
                            continue;
                        }
                        qcp = "in";
                        valueObj = longIds;
                    } else if ("B".equals(type)) {
                        String[] valueStr = value.split(",");
                        Set<String> stringSet = convertStringArrayToStringSetWithStream(valueStr);
                        qcp = "in";
                        valueObj = stringSet;
                    } else if ("C".equals(type)) {
                        // Type "C" holds a timestamp range. It is only applied when both ends
                        // parse, so "1000-" adds nothing. The filter is added here, hence the
                        // continue.
                        Long[] rangeValues = parseRangeStringToLongsWithStream(value);
                        if (rangeValues == null) {
                            continue;
                        }
                        Long startValue = rangeValues[0];
                        Long endValue = rangeValues[1];
                        if (startValue != null && endValue != null) {
                            QFilter dateFilter = createDateRangeFilterWithAnd(data.get("key"), startValue, endValue);
                            // 创建时间范围查询
                            if (qfilter == null) {
                                qfilter = dateFilter;
                            } else {
                                qfilter.and(dateFilter);
                            }
                        }
                        continue;
                    } else if ("D".equals(type)) {
                        qcp = "in";
                        if (value != null) {
                            value = value.trim();
                            String[] valueStr = value.split(" ");
                            Set<String> stringSet = convertStringArrayToStringSetWithStream(valueStr);
                            valueObj = stringSet;
                        }
                    } else if ("E".equals(type)) {
                        // Only the exact string "true" gives true; "TRUE" or "1" give false.
                        qcp = "=";
                        valueObj = "true".equals(value) ? Boolean.TRUE : Boolean.FALSE;
                    } else if ("F".equals(type)) {
                        qcp = "=";
                        valueObj = Long.parseLong(value);
                    } else if ("G".equals(type)) {
                        qcp = "=";
                        valueObj = new BigDecimal(value);
                    } else if ("U".equals(type)) {
                        // Type "U" is an organisation id. A value of zero or below, or no entity
                        // name seen in this or an earlier map, adds no filter; a non-numeric value
                        // throws.
                        long orgId = Long.parseLong(value);
                        if (orgId > 0 && entityName != null) {
                            QFilter orgFilter = BaseDataServiceHelper.getBaseDataFilter(entityName, orgId);
                            if (orgFilter != null) {
                                qfilter = qfilter == null ? orgFilter : qfilter.and(orgFilter);
                            }
                        }
                        continue;
                    }
                    // The comparison and value chosen by the branches above become one condition
                    // on the map's "key" field.
                    if (qfilter == null) {
                        qfilter = new QFilter(data.get("key"), qcp, valueObj);
                    } else {
                        qfilter.and(new QFilter(data.get("key"), qcp, valueObj));
                    }
                }
            }
            if (entityName != null) {

                // Only the id column is queried, and each row's id is collected into the set,
                // which removes duplicates.
                DynamicObjectCollection coll = QueryServiceHelper.query(entityName, "id",
                        new QFilter[]{qfilter});
                coll.forEach(item -> {
                    bizIds.add(item.getLong("id"));
                });
                return bizIds;
            }
        }
        return null;
    }


    /**
     * 打开插件参数窗口
     *
     * @param formId   插件打开窗口唯一标识
     * @param view     视图对象
     */
    public static void showFormParameter(String formId, IFormView view) {
        // Opens the form as a modal window with a height of 600 and a width of 880.
        FormShowParameter showParameter = new FormShowParameter();
        showParameter.setFormId(formId);
        //弹窗页面
        showParameter.getOpenStyle().setShowType(ShowType.Modal);
        //弹窗页面大小设置
        StyleCss inlineStyleCss = new StyleCss();
        inlineStyleCss.setHeight("600");
        inlineStyleCss.setWidth("880");
        // 设置弹窗页面大小
        showParameter.getOpenStyle().setInlineStyleCss(inlineStyleCss);
        // 弹出新的页面
        view.showForm(showParameter);
    }

    /**
     * 打开插件参数列表
     *
     * @param billformId 单据唯一标识
     * @param view       视图对象
     * @param formId     插件打开窗口唯一标识
     * @param qFilter    过滤条件
     */
    public static void showListParameter(String billformId, IFormView view, String formId, QFilter qFilter) {
        // Shows the bill's list in a modal window, limited by qFilter and allowing a single row to
        // be selected.
        ListShowParameter listShowParameter = new ListShowParameter();
        listShowParameter.setFormId(formId);
        //单据主实体标识ID
        listShowParameter.setBillFormId(billformId);
        //弹窗页面
        listShowParameter.getOpenStyle().setShowType(ShowType.Modal);
        listShowParameter.getListFilterParameter().setFilter(qFilter);
        //单选
        listShowParameter.setMultiSelect(false);
        view.showForm(listShowParameter);
    }

    /**
     * 保存参数
     *
     * @param obj 结果记录
     */
    public static void saveParamsToResourceCheck(DynamicObject obj, List<Map<String, String>> params) {
        // 获取分录
        DynamicObjectCollection plugincheckparaentry = obj.getDynamicObjectCollection("plugincheckparaentry");
        // Both value fields on every row are cleared first, so parameters missing from params end
        // up empty instead of keeping earlier values.
        for (DynamicObject item : plugincheckparaentry) {
            item.set("checkparajavfieldvalue", null);
            item.set("checkparajavfieldvalue_tag", null);
        }

        for (Map<String, String> param : params) {
            String key = param.get("key");
            String value = param.get("value");
            if (plugincheckparaentry != null) {
                for (DynamicObject item : plugincheckparaentry) {
                    // A row is matched when its parameter number equals the map key, and every
                    // matching row receives the value.
                    if (item.getString("checkparafieldjavanumber").equals(key)) {
                        // 长度超过200
                        if (value != null && value.length() > 200) {
                            item.set("checkparajavfieldvalue", value.substring(0, 200));
                        } else {
                            item.set("checkparajavfieldvalue", value);
                        }
                        item.set("checkparajavfieldvalue_tag", value);
                    }
                }
            }
        }

        // The whole object is saved once, after all rows have been updated.
        SaveServiceHelper.save(new DynamicObject[]{obj});
    }

    /**
     * 获取工艺路线状态
     *
     * @return
     */
    public static Map<String, Map<String, String>> getRouteStatusMap() {
        // Maps each combo value of the route's "status" and "enable" fields to its locale text,
        // under the keys "status" and "enable". A key is present only when its field resolves to a
        // ComboProp, so the result can be empty.
        Map<String, Map<String, String>> routeStatusMap = new HashMap<>(16);
        Map<String, String> statusComMap = new HashMap<>(16);
        Map<String, String> enableComMap = new HashMap<>(16);
        IDataEntityProperty statusProperty = getIDataEntityProperty("pdm_route", "status");
        if (statusProperty instanceof ComboProp) {
            ComboProp comboProp = (ComboProp) statusProperty;
            List<ValueMapItem> comboItems = comboProp.getComboItems();
            for (ValueMapItem item : comboItems) {
                statusComMap.put(item.getValue(), item.getName().getLocaleValue());
            }
            routeStatusMap.put("status", statusComMap);
        }
        IDataEntityProperty enableProperty = getIDataEntityProperty("pdm_route", "enable");
        if (enableProperty instanceof ComboProp) {
            ComboProp comboProp = (ComboProp) enableProperty;
            List<ValueMapItem> comboItems = comboProp.getComboItems();
            for (ValueMapItem item : comboItems) {
                enableComMap.put(item.getValue(), item.getName().getLocaleValue());
            }
            routeStatusMap.put("enable", enableComMap);
        }
        return routeStatusMap;
    }


    /**
     * 物料类型
     *
     * @return
     */
    public static Map<String, Map<String, String>> getMaterialmftinfoMap() {
        // Same lookup as getRouteStatusMap, for the single "materialattr" combo field; the key is
        // absent when that field is not a ComboProp.
        Map<String, Map<String, String>> materialmftinfoMap = new HashMap<>(16);
        Map<String, String> materialAttrComMap = new HashMap<>(16);
        IDataEntityProperty materialAttrProperty = getIDataEntityProperty("bd_materialmftinfo", "materialattr");
        if (materialAttrProperty instanceof ComboProp) {
            ComboProp comboProp = (ComboProp) materialAttrProperty;
            List<ValueMapItem> comboItems = comboProp.getComboItems();
            for (ValueMapItem item : comboItems) {
                materialAttrComMap.put(item.getValue(), item.getName().getLocaleValue());
            }
            materialmftinfoMap.put("materialattr", materialAttrComMap);
        }
        return materialmftinfoMap;
    }
}
