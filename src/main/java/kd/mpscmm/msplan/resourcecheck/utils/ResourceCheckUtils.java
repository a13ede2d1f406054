/*
 * Provides static helpers for resource check runs: readable captions for saved filter conditions
 * and dotted field paths, result heads and check logs created when a run starts, and status,
 * timing and error text written when a run ends, fails or is stopped. createResultData, reached
 * through either buildResultData, saves one result head per check under one shared tag id, calls
 * buildCheckLog so each check's checklog points at a new log, then appends a start row to that
 * log. The update and stop methods reach logs and results through that checklog field, so they
 * depend on buildCheckLog having run for the same checks.
 */
package kd.mpscmm.msplan.resourcecheck.utils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.context.RequestContext;
import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.dataentity.metadata.IDataEntityProperty;
import kd.bos.dataentity.metadata.IDataEntityType;
import kd.bos.dataentity.metadata.dynamicobject.DynamicProperty;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.serialization.SerializationUtils;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.EntityType;
import kd.bos.entity.EntryType;
import kd.bos.entity.LinkEntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.filter.FilterBuilder;
import kd.bos.entity.filter.FilterCondition;
import kd.bos.entity.filter.FilterValue;
import kd.bos.entity.filter.SimpleFilterRow;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.property.BasedataProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.entity.validate.ValidateResult;
import kd.bos.exception.KDException;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.ORM;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.TaskHelper;
import kd.bos.schedule.server.JobDispatcherProxy;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.servicehelper.coderule.CodeRuleServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;
import kd.bos.servicehelper.user.UserService;
import kd.bos.util.ExceptionUtils;
import kd.bos.util.StringUtils;
import kd.sdk.annotation.SdkPublic;

/**
 * 资源检查方案-工具类
 *
 */
@SdkPublic(scriptName = "资源检查方案工具类")
public class ResourceCheckUtils {
    /**
     * Written to only when the result-item lookup swallows an exception and when a log record to
     * append to is not found.
     */
    private static final Log log = LogFactory.getLog(ResourceCheckUtils.class);
    // A result still running this long after its createtime is taken as stuck.
    private static final long MAX_WAIT_MILLIS = 30 * 60 * 1000L;
    /**
     * Resource project passed to every ResManager.loadKDString call in this class except the two
     * messages in disableSingleJob, which name their own project.
     */
    private static final String APPPARAM = "mpscmm-msplan-common";
    private static final ORM orm = ORM.create();

    /**
     * 获取jsonstring中文返回
     *
     * @param strDynamic json字符串
     * @param entityName 单据编码
     * @return 过滤条件中文字符串
     */
    public static String translateJsonString(String strDynamic, String entityName) {
        // Returns null when either argument is blank; otherwise the result is the caption text
        // built by convertFilterCondition from the entity's metadata.
        if (StringUtils.isBlank(strDynamic) || StringUtils.isBlank(entityName)) {
            return null;
        }
        FilterCondition filterCondition = SerializationUtils.fromJsonString(strDynamic, FilterCondition.class);

        MainEntityType mainType = MetadataServiceHelper.getDataEntityType(entityName);
        // convertFilterCondition sets values on the row objects it gets from this condition,
        // rewriting formula rows to compare type 37 with the suffix stripped and no values, so the
        // FilterBuilder below is built after that rewrite.
        String filterStr = convertFilterCondition(filterCondition, mainType);

        // buildFilter runs on the whole condition, but its filter string is not read; only the
        // text from convertFilterCondition is returned.
        FilterBuilder fb = new FilterBuilder(mainType, filterCondition, false);
        UserService userService = new UserService();
        fb.setUserService(userService);
        fb.buildFilter(false);
        return filterStr;
    }

    /**
     * 拆分字段计算公式返回过滤条件中文字符
     *
     * @param filterCondition 过滤条件
     * @return 过滤条件中文字符
     */
    private static String convertFilterCondition(FilterCondition filterCondition, MainEntityType mainType) {
        // Walks the rows in order and appends one text piece per row: formula rows are rendered by
        // hand, token by token, and every other row by a one-row FilterBuilder. After each row
        // except the last, that row's own logic word follows its closing bracket and joins it to
        // the next row. Example: a first row with brackets ( and ) and logic 1, then a bare second
        // row, give (first text)<or-word> second text with the localized word.
        List<SimpleFilterRow> simpleFilterRows = filterCondition.getFilterRow();
        Iterator<SimpleFilterRow> simpleFilterRowIterator = simpleFilterRows.iterator();
        StringBuilder filterStr = new StringBuilder();
        // Scratch list and condition reused for each plain row: the list holds one row while its
        // text is built and is emptied right after.
        List<SimpleFilterRow> filterRow = new ArrayList<>(16);
        FilterCondition fc = new FilterCondition();
        int row = 1;
        int size = simpleFilterRows.size();
        while (simpleFilterRowIterator.hasNext()) {
            SimpleFilterRow simpleFilterRow = simpleFilterRowIterator.next();
            String leftBracket = simpleFilterRow.getLeftBracket();
            String rightBracket = simpleFilterRow.getRightBracket();
            // Brackets are blanked so the per-row FilterBuilder text carries none; they are
            // appended by hand around the text and put back on the row once it is rendered.
            simpleFilterRow.setLeftBracket("");
            simpleFilterRow.setRightBracket("");
            String logicDesc = "";
            String logic = simpleFilterRow.getLogic();
            // Only logic "1" maps to the or-word; any other value, including null, maps to the
            // and-word.
            if ("1".equals(logic)) {
                logicDesc = ResManager.loadKDString("或者", "ResourceCheckUtils_01", APPPARAM);
            } else {
                logicDesc = ResManager.loadKDString("并且", "ResourceCheckUtils_02", APPPARAM);
            }

            String fieldName = simpleFilterRow.getFieldName();
            List<FilterValue> filterValues = simpleFilterRow.getValue();
            UserService userService = new UserService();
            // A row counts as a formula only when its field name ends with _mmc_formula and it has
            // at least one value; a formula row without values goes through the FilterBuilder path
            // with its suffixed name.
            if (fieldName.endsWith("_mmc_formula") && filterValues != null && !filterValues.isEmpty()) {

                // Only the first value is read, and it is cast to String, so a formula value has
                // to be a string.
                String value = filterValues.get(0).getValue() == null ? "" : (String) filterValues.get(0).getValue();
                fieldName = fieldName.replaceAll("_mmc_formula", "");

                if (value.contains("@this")) {
                    // Each quoted "@this" becomes the bare field name, e.g. field qty_mmc_formula
                    // with value "@this" > 5 becomes qty > 5.
                    value = value.replaceAll("\"@this\"", fieldName);
                }
                value = value.replaceAll("\\s+", " ");
                // Whitespace runs collapse to one space so the split below yields clean tokens;
                // the text then reads field, localized formula word, formula, e.g. qty
                // <formula-word> qty > 5.
                value = fieldName.concat(" ").concat(ResManager.loadKDString("计算公式", "ResourceCheckUtils_03", APPPARAM)).concat(" ").concat(value);

                filterStr.append(leftBracket);
                if (value.length() > 0) {
                    // Each space-separated token that names a property of the main entity is
                    // replaced by its display name; operators, numbers and unknown tokens are
                    // copied as they are. Every token, the last included, is followed by a space.
                    String[] strlen = value.split(" ");
                    for (String str : strlen) {
                        // 优化中文名称显示
                        DynamicProperty dynamicProperty = mainType.getProperty(str);
                        if (dynamicProperty != null && dynamicProperty.getDisplayName() != null) {
                            String displayName = dynamicProperty.getDisplayName().toString();
                            filterStr.append(displayName).append(' ');
                        } else {
                            filterStr.append(str).append(' ');
                        }
                    }
                }
                // The last row gets no logic word, since nothing follows it.
                if (size == row) {
                    filterStr.append(rightBracket).append(' ');
                } else {
                    filterStr.append(rightBracket).append(logicDesc).append(' ');
                }
                // 公式条件特殊处理
                simpleFilterRow.setCompareType("37");
                // The row ends as compare type 37 on the bare field name with an empty value list.
                simpleFilterRow.setFieldName(fieldName);
                simpleFilterRow.setValue(new ArrayList<>(0));
            } else {
                // Each plain row is rendered alone, so its text does not depend on neighbouring
                // rows.
                filterRow.add(simpleFilterRow);
                fc.setFilterRow(filterRow);
                FilterBuilder fb = new FilterBuilder(mainType, fc, false);
                fb.setUserService(userService);
                fb.buildFilter(false);
                // Emptied so the next plain row is rendered without this one.
                filterRow.clear();
                if (size == row) {
                    filterStr.append(leftBracket).append(fb.getFilterString().trim()).append(rightBracket).append(' ');
                } else {
                    filterStr.append(leftBracket).append(fb.getFilterString().trim()).append(rightBracket).append(logicDesc).append(' ');
                }
            }
            // Original brackets are restored so the row object keeps its grouping after rendering.
            simpleFilterRow.setLeftBracket(leftBracket);
            simpleFilterRow.setRightBracket(rightBracket);
            row++;
        }
        return filterStr.toString();
    }

    /**
     * 根据实体编码，获取指定分录的字段
     *
     * @param entityNumber
     * @param entryTag
     * @return
     */
    public static Map<String, IDataEntityProperty> getEntityEntryFields(String entityNumber, String entryTag) {
        // Keeps only fields whose direct parent is an entry type named entryTag; header fields and
        // fields of other entries are left out, and an unknown entryTag yields an empty map. Keys
        // are the field numbers as given by getAllFields.
        MainEntityType mainType = EntityMetadataCache.getDataEntityType(entityNumber);

        Map<String, IDataEntityProperty> entityFields = mainType.getAllFields();
        Map<String, IDataEntityProperty> allFields = new HashMap<>(64);
        for (Map.Entry<String, IDataEntityProperty> fieldEntrys : entityFields.entrySet()) {
            String fieldNumber = fieldEntrys.getKey();
            IDataEntityProperty fieldValue = fieldEntrys.getValue();
            if (fieldValue != null && fieldValue.getParent() instanceof EntryType) {
                if (entryTag.equals(((EntryType) fieldValue.getParent()).getName())) {
                    allFields.put(fieldNumber, fieldValue);
                }
            }
        }
        return allFields;
    }

    /**
     * 根据实体编码和字段编码获取字段名称
     *
     * @param entityName
     * @param fieldNumber
     * @return
     */
    public static String getFieldName(String entityName, String fieldNumber) {
        // Builds a dotted caption path from findPropertys: one caption per resolved segment, the
        // display name when the property has one, else the segment key, prefixed by the localized
        // bill-head caption when the first property sits on the main entity. Example:
        // materialid.number on a header basedata field gives <bill head>.<material
        // caption>.<number caption>. Returns null on empty input.
        if (StringUtils.isEmpty(entityName) || StringUtils.isEmpty(fieldNumber)) {
            return null;
        }
        List<String> captions = new ArrayList<>();
        MainEntityType mainType = ResourceCheckUtils.getMainEntityType(entityName);
        Map<String, IDataEntityProperty> props = findPropertys(mainType, fieldNumber);
        // Only the first map entry decides the prefix; for an entry property its item type is
        // tested instead of its parent, so entries and fields inside entries get no bill-head
        // prefix.
        IDataEntityProperty firstProp = props.entrySet().iterator().next().getValue();
        if (firstProp != null) {
            IDataEntityType parentType = null;
            if (firstProp instanceof EntryProp) {
                parentType = ((EntryProp) firstProp).getItemType();
            } else {
                parentType = firstProp.getParent();
            }
            if (parentType instanceof MainEntityType) {
                captions.add(ResManager.loadKDString("单据头", "ResourceCheckUtils_04", APPPARAM));
            }
        }
        for (Map.Entry<String, IDataEntityProperty> item : props.entrySet()) {
            // A null property means the segment was not resolved, and the raw key is shown in its
            // place.
            if (item.getValue() == null) {
                captions.add(item.getKey());
            } else {
                IDataEntityProperty property = item.getValue();
                if (property instanceof DynamicProperty) {
                    LocaleString displayCaption = ((DynamicProperty) property).getDisplayName();
                    captions.add(displayCaption == null ? item.getKey() : displayCaption.toString());
                } else {
                    captions.add(item.getKey());
                }
            }
        }

        return kd.bos.dataentity.utils.StringUtils.join(captions.toArray(), ".");
    }

    /**
     * 按照指定的实体编码和单据头字段编码，获取对应实体或字段的属性，并返回该属性的集合；
     * <p>
     * 同时支持获取单据头字段和单据体字段。单据体字段指通过单据体编码+子实体编码+子实体字段编码组合而成，用点号分割,如非实体模型（entry.itementity.materialname）和实体模型（id.billno）;
     *
     * @param mainType
     * @param fullPropName           例如:entry.materialname, materialname，materialid.number, project.materialid.number
     * @return Map(key:实体编码; value: 字段)
     */
    public static Map<String, IDataEntityProperty> findPropertys(EntityType mainType, String fullPropName) {
        // Resolves a dotted path segment by segment into a map kept in path order: the first real
        // segment, an optional field inside an entry, then at most two basedata hops. Example:
        // materialid.number with materialid a header basedata field yields {materialid: that
        // field, number: the property found in the basedata entity}. An unknown first segment of a
        // multi-part path maps the whole path to null; an unknown later segment is left out.
        Map<String, IDataEntityProperty> props = new LinkedHashMap<>();
        // A path equal to the entity's own name or to billhead maps to the primary key.
        if (mainType.getName().equalsIgnoreCase(fullPropName) || "billhead".equalsIgnoreCase(fullPropName)) {
            props.put(fullPropName, mainType.getPrimaryKey());
            return props;
        }
        IDataEntityProperty prop = null;
        String[] keys = fullPropName.split("\\.");
        List<String> unknowKeys = new ArrayList<>(16);//未知的值
        String key1 = null;
        int index = 0;
        boolean flag = false;
        // Segments equal to the entity's extend name are skipped until the first other segment,
        // which becomes key1; index is its position.
        for (int i = 0; i < keys.length; i++) {
            unknowKeys.add(keys[i]);
            if (!flag && !keys[i].equals(mainType.getExtendName())) {
                key1 = keys[i];
                index = i;
                flag = true;
            }
        }
        int nextKeyIndex = index + 1;
        // One segment left means a header-level lookup, stored even when null so callers see the
        // unresolved key.
        if (keys.length - index == 1) {//单据头字段
            prop = mainType.findProperty(key1);
            if (prop != null) {
                props.put(key1, prop);
            } else {
                props.put(key1, null);
            }
            unknowKeys.clear();
        } else if (keys.length - index > 1) {
            prop = mainType.findProperty(key1);
            if (prop == null) {//表示不是可进行查询的字段
                props.put(fullPropName, null);
                unknowKeys.clear();
            } else {
                props.put(key1, prop);
                unknowKeys.remove(0);
                String key2 = keys[nextKeyIndex];
                // For an entry, the next segment is looked up first alone and then as
                // entry.segment; when neither resolves, prop becomes null and no further segment
                // is tried.
                if (prop instanceof EntryProp) {
                    prop = mainType.findProperty(key2);
                    if (prop == null) {
                        prop = mainType.findProperty(key1 + "." + key2);
                    }
                    nextKeyIndex++;
                    if (prop != null) {
                        props.put(key2, prop);
                        unknowKeys.remove(0);
                    }
                }
                // 未知的字段还有带查找
                if (prop instanceof BasedataProp && keys.length > nextKeyIndex) {
                    // When the current property is basedata and segments remain, the next segment
                    // is resolved inside the basedata entity.
                    key2 = keys[nextKeyIndex];
                    nextKeyIndex++;

                    BasedataProp bdProp1 = (BasedataProp) prop;
                    MainEntityType baseEntityType1 = (MainEntityType) bdProp1.getComplexType();
                    // The basedata primary key is matched by name before findProperty is tried.
                    if (baseEntityType1.getPrimaryKey().getName().equals(key2)) {
                        prop = baseEntityType1.getPrimaryKey();
                    } else {
                        prop = baseEntityType1.findProperty(key2);
                    }

                    if (prop != null) {
                        props.put(key2, prop);
                        unknowKeys.remove(0);
                    }

                    // A second basedata hop is allowed; segments past it are ignored, so a deeper
                    // path resolves only partway.
                    if (prop instanceof BasedataProp && keys.length > nextKeyIndex) {
                        String key3 = keys[nextKeyIndex];
                        nextKeyIndex++;

                        BasedataProp bdProp2 = (BasedataProp) prop;
                        MainEntityType baseEntityType2 = (MainEntityType) bdProp2.getComplexType();
                        if (baseEntityType2.getPrimaryKey().getName().equals(key3)) {
                            prop = baseEntityType2.getPrimaryKey();
                        } else {
                            prop = baseEntityType2.findProperty(key3);
                        }

                        if (prop != null) {
                            props.put(key3, prop);
                            unknowKeys.remove(0);
                        }
                    }
                }
            }

        }

        return props;
    }

    // 根据实体编码和字段编码获取字段属性
    public static IDataEntityProperty getFieldDataEntityProperty(String entityName, String fieldNumber) {
        MainEntityType mainType = getMainEntityType(entityName);
        Map<String, IDataEntityProperty> allFields = mainType.getAllFields();

        // Only fields in getAllFields are found; an unknown number returns null.
        return allFields.get(fieldNumber);
    }

    // 根据实体编码获取 实体类型
    public static MainEntityType getMainEntityType(String entityName) {
        return EntityMetadataCache.getDataEntityType(entityName);
    }

    /**
     * 获取运算结果实体编码，为空时返回默认结果实体
     *
     * @param resultnumber
     * @return entity
     */
    public static String getResultEntityNumber(String resultnumber) {
        // Null or empty falls back to msplan_checkresult; any other value is returned unchanged.
        return StringUtils.isEmpty(resultnumber) ? "msplan_checkresult" : resultnumber;
    }

    /**
     * Adds value to the set under keyString, creating the set on first use; repeated values
     * collapse because the bucket is a set.
     */
    public static void addToStringMap(String keyString, Long value, Map<String, Set<Long>> map) {
        Set<Long> idSet = map.get(keyString);
        if (idSet == null) {
            idSet = new HashSet<>(16);
        }
        idSet.add(value);
        map.put(keyString, idSet);
    }

    /**
     * Same get-or-create step as addToStringMap, keyed by a Long.
     */
    public static void addToLongMap(Long keyString, Long value, Map<Long, Set<Long>> map) {
        Set<Long> idSet = map.get(keyString);
        if (idSet == null) {
            idSet = new HashSet<>(16);
        }
        idSet.add(value);
        map.put(keyString, idSet);
    }
    /**
     * 根据QFilter查询资源检查
     *
     * @param qfilter
     * @return
     */
    public static DynamicObjectCollection queryResourceCheckByFilter(QFilter qfilter) {
        // subid and resultitem come from the groupcheckentry entry, so a check yields one row per
        // group entry and its id repeats across rows; the callers here collapse the repeats
        // through sets and maps.
        String selectFields = "id,checkrange,groupcheckentry.resourcecheckitem subid, resultentitynumber,"
                + "mainentity,groupcheckentry.resultitem resultitem";
        return QueryServiceHelper.query("msplan_resourcecheck", selectFields, new QFilter[]{qfilter});
    }

    /**
     * 根据资源检查id集合查询资源检查获取运算结果实体编码(子项资源检查可以指向不同的结果实体)
     *
     * @param subIdset
     * @return
     */
    public static Map<Long, String> queryResourceCheckResultEntityNumber(Set<Long> subIdset) {
        // Keyed by check id; blank result entity numbers are replaced by the default, and ids that
        // match no check are simply absent.
        QFilter qfilter = new QFilter("id", "in", subIdset);
        DynamicObjectCollection coll = queryResourceCheckByFilter(qfilter);
        Map<Long, String> dataMap = new HashMap<>(16);
        for (DynamicObject entry : coll) {
            Long itemId = entry.getLong("id");
            String resultentitynumber = entry.getString("resultentitynumber");
            resultentitynumber = getResultEntityNumber(resultentitynumber);
            dataMap.put(itemId, resultentitynumber);
        }
        return dataMap;
    }

    /**
     * 设置默认标识
     */
    public static void setDefaultValue(Object[] resourceCheckIds, boolean isTrue) {
        // Loads every check that shares a main entity with the given ones but changes only the
        // given ids: isdefault is set and opnumber becomes op plus bizresultfieldnumber, e.g. qty
        // gives opqty. All loaded checks are then saved, changed or not.
        Set<Object> ids = new HashSet<>(Arrays.asList(resourceCheckIds));
        QFilter qfilter = new QFilter("id", "in", resourceCheckIds);
        DynamicObjectCollection coll = queryResourceCheckByFilter(qfilter);
        Set<String> mainEntityNumberSet = coll.stream().map(p -> p.getString("mainentity")).collect(Collectors.toSet());
        qfilter = new QFilter("mainentity", "in", mainEntityNumberSet);
        DynamicObject[] dys = BusinessDataServiceHelper.load("msplan_resourcecheck", "id,isdefault,bizresultfieldnumber,opnumber", new QFilter[]{qfilter});
        for (DynamicObject dy : dys) {
            // Matching relies on equals, so the passed ids must have the same type as the loaded
            // primary keys.
            if (ids.contains(dy.getPkValue())) {
                dy.set("isdefault", isTrue);
                dy.set("opnumber", "op" + dy.getString("bizresultfieldnumber"));
            }
        }
        SaveServiceHelper.save(dys);
    }

    /**
     * 创建布局业务数据行、业务数据和运算标签的关系
     *
     * @param resourceCheckIds
     * @param resourceCheckIdSet
     * @param detailIdSetMap
     * @return
     */
    public static Long buildResultData(Object[] resourceCheckIds, Set<Long> resourceCheckIdSet, Map<Long, Set<Long>> detailIdSetMap) {
        // Same as the bizIds overload but with no business ids, so each head's execdatas_tag is an
        // empty string.
        QFilter qfilter = new QFilter("id", "in", resourceCheckIds);
        return createResultData(qfilter, resourceCheckIdSet, "", detailIdSetMap);
    }

    /**
     * 创建布局-结果单数据
     *
     * @param qfilter
     * @param resourceCheckIdSet
     * @param bizIds
     * @param detailIdSetMap
     * @return
     */
    public static Long createResultData(QFilter qfilter, Set<Long> resourceCheckIdSet, String bizIds, Map<Long, Set<Long>> detailIdSetMap) {
        // One tag id shared by every head created in this call and passed on to the check logs
        // through resultEntityNumberMap.
        Long tagId = ORM.create().genLongId("msplan_checkresult");
        Date currentDate = new Date();
        // 定义日期格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        // 格式化当前日期为 yyyyMMddHHmmss 的字符串形式
        String timestamp = sdf.format(currentDate);
        // The counter runs across all result entities, so within one call the heads get
        // A_<timestamp>_1, A_<timestamp>_2 and so on.
        int seq = 0;
        Map<String, Set<Long>> resultMap = new HashMap<>(16);
        DynamicObjectCollection coll = ResourceCheckUtils.queryResourceCheckByFilter(qfilter);
        // Child check ids from the group entries; their own result entity numbers are fetched in
        // one query, since a child can write to a different result entity than its parent.
        Set<Long> subIdset = coll.stream().map(p -> p.getLong("subid")).collect(Collectors.toSet());
        Map<Long, String> childItemResultMap = new HashMap<>(16);
        if (!subIdset.isEmpty()) {
            childItemResultMap = ResourceCheckUtils.queryResourceCheckResultEntityNumber(subIdset);
        }
        Map<Long, Long> resultItemMap = new HashMap<>(16);
        // Each check maps to itself in detailIdSetMap and lands in the bucket of its result
        // entity; the caller's resourceCheckIdSet and detailIdSetMap are filled here and read
        // after the call.
        for (DynamicObject entry : coll) {
            Long itemId = entry.getLong("id");
            String resultentitynumber = entry.getString("resultentitynumber");
            resultentitynumber = getResultEntityNumber(resultentitynumber);
            addToStringMap(resultentitynumber, itemId, resultMap);
            addToLongMap(itemId, itemId, detailIdSetMap);
            resourceCheckIdSet.add(itemId);
            // For checkrange B the child check also gets its own head, and detailIdSetMap maps the
            // child to every parent that lists it, e.g. child 7 under parents 1 and 2 maps to {1,
            // 2}.
            if ("B".equals(entry.getString("checkrange"))) {
                //分组子资源检查
                Long subItemId = entry.getLong("subid");
                String subResultEntityNumber = childItemResultMap.get(subItemId);
                addToStringMap(subResultEntityNumber, subItemId, resultMap);
                resourceCheckIdSet.add(subItemId);
                addToLongMap(subItemId, itemId, detailIdSetMap);
                // A nonzero resultitem is copied to the child's head later; when a child appears
                // in several entries, the last one read wins.
                if (entry.getLong("resultitem") != 0) {
                    resultItemMap.put(subItemId, entry.getLong("resultitem"));
                }
            }

        }

        //先生成所有的运算头信息,用于更新日志
        Map<Long, Map<String, Object>> resultEntityNumberMap = new HashMap<>(16);
        Map<Long, String> resourcechecknameMap = new HashMap<>(16);

        // Per result entity, heads are built and saved together, then read back by billno to learn
        // their generated ids.
        for (Map.Entry<String, Set<Long>> entrys : resultMap.entrySet()) {
            String resultEntityNumber = entrys.getKey();
            Set<Long> idSet = entrys.getValue();
            Set<String> resultNumbers = new HashSet<>(8);
            if (idSet != null && !idSet.isEmpty()) {
                List<DynamicObject> resultList = new ArrayList<>(16);
                for (Long id : idSet) {
                    seq++;
                    DynamicObject result = ResourceCheckUtils.genResultHead(id, resultEntityNumber, tagId, bizIds);
                    result.set("billno", "A_" + timestamp + "_" + seq);
                    // resultItemMap is keyed by child check id, so only heads of those ids get a
                    // resultitem.
                    if (resultItemMap.get(id) != null) {
                        result.set("resultitem", resultItemMap.get(id));
                    }
                    resultList.add(result);
                    resultNumbers.add("A_" + timestamp + "_" + seq);

                    Map<String, Object> map = new HashMap<>(2);
                    map.put("number", "A_" + timestamp + "_" + seq);
                    map.put("tagid", tagId);
                    // Keyed by check id; the id of the saved head is added after the query below,
                    // and createCheckLog copies number, id and tagid into the log.
                    resultEntityNumberMap.put(id, map);
                }
                SaveServiceHelper.save(resultList.toArray(new DynamicObject[resultList.size()]), OperateOption.create());
            }

            // The heads just saved are looked up in their own result entity, and their ids and
            // check names are gathered across all result entities.
            DynamicObjectCollection dyns = QueryServiceHelper.query(resultEntityNumber, "id,billno,resourcecheck.name,resourcecheck",
                    new QFilter[]{new QFilter("billno", "in", resultNumbers)});

            if (dyns != null) {

                for (DynamicObject dy : dyns) {
                    String name = dy.getString("resourcecheck.name");
                    Long id = dy.getLong("id");
                    Long resourcecheck = dy.getLong("resourcecheck");
                    // The read-back rows carry the check each head belongs to, which lets the
                    // saved head id join the number and tag already stored for that check.
                    Map<String, Object> map = resultEntityNumberMap.get(resourcecheck);
                    if (map != null) {
                        map.put("id", id);
                    }
                    resultEntityNumberMap.put(resourcecheck, map);
                    resourcechecknameMap.put(resourcecheck, name);
                }
            }
        }
        // Once all heads exist, every collected check gets one new log and its checklog points
        // at it.
        ResourceCheckUtils.buildCheckLog(resourceCheckIdSet, resultEntityNumberMap);

        // Runs after buildCheckLog because addSingleEntryRowToLog finds the log through the
        // checklog field set there; each start message names the check read back above.
        for (Long id : resourceCheckIdSet) {

            addSingleEntryRowToLog(id, "1", "entrydetailmsg",
                    String.format(ResManager.loadKDString("启动检查：开始%s流程。", "ResourceCheckUtils_10",
                            APPPARAM), resourcechecknameMap.get(id)));
        }


        // The same tag id is stored on every head and log built from this call's map, linking them
        // to this run.
        return tagId;
    }

    /**
     * 创建布局业务数据行、业务数据和运算标签的关系
     *
     * @param bizIds
     * @param resourceCheckIds
     * @param resourceCheckIdSet
     * @param detailIdSetMap
     * @return
     */
    public static Long buildResultData(Set<Long> bizIds, Set<Long> resourceCheckIds, Set<Long> resourceCheckIdSet, Map<Long, Set<Long>> detailIdSetMap) {
        QFilter qfilter = new QFilter("id", "in", resourceCheckIds);
        // bizIds is stored as its set text, such as [1, 2], which goes raw into execdatas_tag and
        // through SqlParamUtils.getSimpleSql into execdatas.
        return createResultData(qfilter, resourceCheckIdSet, bizIds.toString(), detailIdSetMap);
    }


    /**
     * 创建最终结果头信息
     *
     * @param resourceCheckId
     * @param resultEntityNumber
     * @param tagId
     * @param bizids
     * @return
     */
    public static DynamicObject genResultHead(Long resourceCheckId, String resultEntityNumber, Long tagId, String bizids) {
        // Builds an unsaved head in bill and check status A with zero cost, created now by the
        // current user; billno is left for the caller to set.
        DynamicObject result = BusinessDataServiceHelper.newDynamicObject(resultEntityNumber);
        result.set("createtime", new Date());
        result.set("creator", RequestContext.get().getCurrUserId());
        result.set("billstatus", "A");
        result.set("checkstatus", "A");
        result.set("cost", BigDecimal.ZERO);
        result.set("resourcecheck", resourceCheckId);
        result.set("tagid", tagId);
        result.set("execdatas", SqlParamUtils.getSimpleSql(bizids));
        result.set("execdatas_tag", bizids);
        return result;
    }

    /**
     * 根据实体编码获取所有字段编码的集合
     *
     * @param entityNumber
     * @return
     */
    public static Set<String> getAllFieldsByEntity(String entityNumber) {
        MainEntityType mainType = EntityMetadataCache.getDataEntityType(entityNumber);
        Map<String, IDataEntityProperty> fields = mainType.getFields();
        // Keys of getFields for the main entity, which getAllFields joins into a select list.
        return fields.keySet();
    }

    /**
     * 返回错误提示
     *
     * @param operationResult
     * @return
     */
    public static String getErrorMsg(OperationResult operationResult) {
        // Tries sources in order and stops at the first that yields text: validation errors, all
        // error infos, the result message, the interaction context message, then the whole result
        // as text. A successful result with no error infos and no interaction message returns an
        // empty string.
        StringBuilder errMsg = new StringBuilder();

        // 尝试从验证结果中获取错误信息
        List<ValidateResult> validateErrors = operationResult.getValidateResult().getValidateErrors();
        for (ValidateResult validateResult : validateErrors) {
            List<OperateErrorInfo> allErrorInfo = validateResult.getAllErrorInfo();
            String validatorKey = validateResult.getValidatorKey();
            allErrorInfo.forEach(operateErrorInfo -> {
                String message = operateErrorInfo.getMessage();
                // Validator key and message are concatenated with no separator, and messages from
                // several validators run together.
                errMsg.append(validatorKey).append(message);
            });
        }
        // This fallback uses the list's own text form, so several infos appear as one list.
        if (errMsg.length() < 1 && !operationResult.getAllErrorInfo().isEmpty()) {
            errMsg.append(operationResult.getAllErrorInfo());
        }

        // 如果没有获取到具体的错误信息，可以返回一般性的错误消息
        if (errMsg.length() < 1 && !operationResult.isSuccess() && operationResult.getMessage() != null) {
            errMsg.append(operationResult.getMessage());
        }

        // 如果仍然没有获取到错误信息，取交互上下文中的消息
        if (errMsg.length() < 1 && operationResult.getInteractionContext() != null && operationResult.getInteractionContext().getSimpleMessage() != null) {
            // This step is not limited to failed results, so a successful result can return its
            // interaction message.
            errMsg.append(operationResult.getInteractionContext().getSimpleMessage());
        }


        // 如果仍然没有获取到错误信息，添加通用错误消息
        if (errMsg.length() < 1 && !operationResult.isSuccess()) {
            errMsg.append(operationResult.toString());
        }
        return errMsg.toString();
    }

    /**
     * 清理错误信息，保留用户可读的部分
     * 
     * @param rawMsg 原始错误信息
     * @return 清理后的错误信息
     */
    public static String cleanErrorMessage(String rawMsg) {
        // Cuts the text at the first stack frame, strips request, transaction, parameter and
        // exception-class noise, and collapses whitespace. Example:
        // "java.lang.IllegalStateException: bad value\n\tat a.B.c" becomes "bad value". Null or
        // empty input is returned as is, and if nothing survives, the original uncut text is
        // returned.
        if (StringUtils.isEmpty(rawMsg)) {
            return rawMsg;
        }
        
        String result = rawMsg;
        
        // 在第一个堆栈跟踪行处截断（查找常见的堆栈跟踪模式）
        int stackTraceIndex = result.indexOf("\r\n\tat ");
        // The CRLF form is searched first, then the LF form; text without a tab-indented at frame
        // is kept whole.
        if (stackTraceIndex == -1) {
            stackTraceIndex = result.indexOf("\n\tat ");
        }
        if (stackTraceIndex != -1) {
            result = result.substring(0, stackTraceIndex);
        }
        
		// 移除特定的技术信息行
		result = result.replaceAll("RequestContext:[^\\n]*\\n?", "");
		// The RequestContext and TX removals run from the marker to the end of its line, so text
		// before a marker on the same line stays; the Parameters removal runs to the closing
		// bracket.
		result = result.replaceAll("TX:[^\\n]*\\n?", "");
		result = result.replaceAll("Parameters:\\s*\\[[^\\]]*\\]\\r?\\n?", "");
		// Dotted exception class names with their colon are dropped wherever they occur, nested
		// cause prefixes included.
		result = result.replaceAll("\\w+(?:\\.\\w+)*Exception:\\s*", "");
        
        // 清理多余的空白字符和空行
        result = result.replaceAll("\\s+", " ").trim();
        
        // 如果清理后为空，返回原始信息
        if (StringUtils.isEmpty(result)) {
            return rawMsg;
        }
        
        return result;
    }

    /**
     * 根据实体编码获取所有字段
     *
     * @param entityNumber
     * @return
     */
    public static String getAllFields(String entityNumber) {
        // Builds a select list from the header field keys returned by getAllFieldsByEntity.
        Set<String> fieldSet = getAllFieldsByEntity(entityNumber);
        return getAllFields(fieldSet);
    }

    /**
     * 拼接字段集合
     *
     * @param fieldNumberSet
     * @return
     */
    public static String getAllFields(Set<String> fieldNumberSet) {
        // Joins with commas and no spaces in the set's iteration order, e.g. id and billno give
        // id,billno; an empty set gives an empty string.
        StringBuilder msg = new StringBuilder();
        int seq = 0;
        for (String field : fieldNumberSet) {
            if (seq > 0) {
                msg.append(",");
            }
            msg.append(field);
            seq++;
        }
        return msg.toString();
    }

    /**
     * 获取数据范围的id集合
     *
     * @param ids
     * @param idSetTag
     * @param entityNumber
     * @return
     */
    public static Set<Long> getDataRangeIdSet(String ids, String idSetTag, String entityNumber) {
        // Parses ids through SqlParamUtils.ParseStringToLongSet; a null string returns the empty
        // set without a query. For idSetTag id the parsed ids are returned directly; any other tag
        // is read as a field of entityNumber on the rows whose id is in the parsed set, and its
        // distinct values are returned.
        Set<Long> idSet = new HashSet<>(64);

        if (null != ids) {
            ids = ids.trim();
            idSet = SqlParamUtils.ParseStringToLongSet(ids);
        }

        if (idSet.isEmpty() || "id".equalsIgnoreCase(idSetTag)) {
            return idSet;
        }
        //非常规（非id）的idset，应通过查询获取id
        DynamicObjectCollection coll = QueryServiceHelper.query(entityNumber, idSetTag, new QFilter[]{new QFilter("id", "in", idSet)});
        return coll.stream().map(p -> p.getLong(idSetTag)).collect(Collectors.toSet());
    }

    /**
     * 根据字段名获取id
     *
     * @param dy
     * @param field
     * @return
     */
    public static Long getLongId(DynamicObject dy, String field) {
        // Handles three shapes the field can hold: a Long as is, an Integer widened, a referenced
        // object by its primary key cast to Long. Null or any other type yields 0, so 0 also means
        // nothing found.
        Object value = dy.get(field);
        if (value != null) {
            if (value instanceof Long) {
                return (Long) value;
            } else if (value instanceof Integer) {
                return Long.parseLong(value + "");
            } else if (value instanceof DynamicObject) {
                return (Long) dy.getDynamicObject(field).getPkValue();
            }
        }
        return 0L;
    }

    /**
     * 去掉第一个指定字符及其之前的字符串部分
     */
    public static String getLastStr(String str, String chars) {
        // Cuts one character past the match start, e.g. entry.qty with . gives qty and a.b.c gives
        // b.c; text without chars is returned unchanged.
        int firstDotIndex = str.indexOf(chars);
        if (firstDotIndex != -1) {
            // 如果找到了指定字符，则取其后的子字符串
            str = str.substring(firstDotIndex + 1);
        }
        return str;
    }

    /**
     * 精简异常信息（只返回错误描述内容信息，资源检查不用返回所有异常）
     *
     * @param ex Exception
     * @return 简单的异常文本信息
     */
    public static String getSimpleExceptionString(Exception ex) {
        // Falls back to the full stack trace text only when the message is null or empty.
        String msg = ex.getMessage();
        if (StringUtils.isEmpty(msg)) {
            msg = ExceptionUtils.getExceptionStackTraceMessage(ex);
        }
        return msg;
    }

    /**
     * 构建字段ID列表
     *
     * @param entityNumber
     * @return
     */
    public static List<Map<String, Object>> buildEntryIdList(String entityNumber) {
        // The first item maps id to the bill's display name; then each entity other than link
        // entries and the main entity adds its entry id path with its display name, but only when
        // it has a display name and a non-empty alias.
        List<Map<String, Object>> list = new ArrayList<>(16);
        MainEntityType billMainType = EntityMetadataCache.getDataEntityType(entityNumber);
        Map<String, Object> idMap = new HashMap<>(2);
        idMap.put("fieldnumber", "id");
        idMap.put("fieldname", billMainType.getDisplayName().getLocaleValue());
        list.add(idMap);
        for (Map.Entry<String, EntityType> entry : billMainType.getAllEntities().entrySet()) {
            EntityType entityType = entry.getValue();
            if (entityType instanceof LinkEntryType) {
                continue;
            }
            String entityNodeId = entityType.getName();
            String parentPreFix = "";
            if (!(entityType instanceof MainEntityType)) {
                if (entityType.getDisplayName() != null && !StringUtils.isEmpty(entityType.getAlias())) {
                    String entityNodeName = entityType.getDisplayName().getLocaleValue();
                    parentPreFix = getParentEntryEntity(entityType);
                    String prefix = StringUtils.isEmpty(parentPreFix) ? entityType.getExtendName() : parentPreFix + "." + entityType.getExtendName();
                    // A child entry is prefixed by its parent's name, e.g. subentry under entry
                    // gives entry.subentry.id; only the direct parent is used.
                    entityNodeId = StringUtils.isEmpty(parentPreFix) ? entityNodeId : parentPreFix + "." + entityNodeId;
                    Map<String, Object> entryMap = new HashMap<>(2);
                    entryMap.put("fieldnumber", entityNodeId + ".id");
                    entryMap.put("fieldname", entityNodeName);
                    list.add(entryMap);
                }
            }
        }
        return list;
    }

    /**
     * Returns the parent's name only when the parent exists and is not the main entity; otherwise
     * empty, so top-level entries get no prefix.
     */
    private static String getParentEntryEntity(EntityType entityType) {
        IDataEntityType parentDataEntityType = entityType.getParent();
        return (parentDataEntityType != null && !(parentDataEntityType instanceof MainEntityType)) ?
                parentDataEntityType.getName() : "";
    }

    /**
     * 构建检查日志
     *
     * @param resourceCheckIds
     * @param resultEntityNumberMap
     */
    public static void buildCheckLog(Set<Long> resourceCheckIds, Map<Long, Map<String, Object>> resultEntityNumberMap) {
        // Creates and saves one new log per loaded check, then points each check's checklog at the
        // saved log whose resourcecheck matches its id and saves the checks. Ids that load no
        // check get no log.
        QFilter qfilter = new QFilter("id", "in", resourceCheckIds);
        DynamicObject[] dynamicObjects = BusinessDataServiceHelper.load("msplan_resourcecheck", "id,checklog", new QFilter[]{qfilter});

        List<DynamicObject> resultList = new ArrayList<>(8);
        for (DynamicObject dyn : dynamicObjects) {
            resultList.add(createCheckLog(dyn, resultEntityNumberMap));
        }

        // When save returns null the checks are left without a link to the new logs.
        Object[] object = SaveServiceHelper.save(resultList.toArray(new DynamicObject[resultList.size()]), OperateOption.create());
        if (object != null) {
            for (DynamicObject dyn : dynamicObjects) {
                for (Object o : object) {
                    DynamicObject result = (DynamicObject) o;
                    if (dyn.getLong("id") == result.getLong("resourcecheck")) {
                        dyn.set("checklog", result);
                    }
                }
            }
            SaveServiceHelper.save(dynamicObjects);
        }


    }

    private static DynamicObject createCheckLog(DynamicObject dyn, Map<Long, Map<String, Object>> resultEntityNumberMap) {
        // The log id is set before numbering and becomes the number when the code rule returns
        // null or empty.
        Long logId = ORM.create().genLongId("msplan_resourcechecklog");
        DynamicObject result = BusinessDataServiceHelper.newDynamicObject("msplan_resourcechecklog");
        result.set("id", logId);
        String number = CodeRuleServiceHelper.getNumber("msplan_resourcechecklog", result, null);
        if (number == null || number.isEmpty()) {
            number = String.valueOf(logId); //number = ID
        }
        result.set("number", number);
        result.set("resourcecheck", dyn.getPkValue());
        // Without an entry for this check the result bill number, result id and tag stay unset.
        Map<String, Object> map = resultEntityNumberMap.get(dyn.getLong("id"));//根据id 获取bizno、tagid
        if (map != null) {
            result.set("checkresultbillno", map.get("number"));
            result.set("checkresultid", map.get("id"));
            result.set("tagid", map.get("tagid"));
        }
        // Status A marks the run as in progress; updateResourceCheckLogSuccess changes only logs
        // still in A.
        result.set("resourcecheckstatus", 'A');
        result.set("createtime", new Date());
        result.set("creator", RequestContext.get().getCurrUserId());
        result.set("status", "C");
        result.set("enable", '1');
        return result;
    }

    /**
     * 更新检查日志
     *
     * @param resourceCheckIds
     * @param status
     */
    public static void updateResourceCheckLogSuccess(Set<Long> resourceCheckIds, String status) {
        // Finds each check's current log; logs still in status A get the given status, end time,
        // elapsed seconds and the check's last error count, while logs in any other status are
        // saved unchanged.
        QFilter qfilter = new QFilter("id", "in", resourceCheckIds);
        DynamicObjectCollection resourceChecks = QueryServiceHelper.query("msplan_resourcecheck", "id,checklog,lasterrorcount", new QFilter[]{qfilter});
        Map<Long, Integer> errorCountMap = new HashMap<>(8);
        if (resourceChecks != null) {
            Set<Long> resourceCheckLogIds = new HashSet<>(8);
            for (DynamicObject resourceCheck : resourceChecks) {
                resourceCheckLogIds.add(resourceCheck.getLong("checklog"));
                // Keyed by log id, so when two checks share a log the count read last wins.
                errorCountMap.put(resourceCheck.getLong("checklog"), resourceCheck.getInt("lasterrorcount"));
            }
            QFilter qfilterlog = new QFilter("id", "in", resourceCheckLogIds);
            DynamicObject[] logs = BusinessDataServiceHelper.load("msplan_resourcechecklog", "id,resourcecheckstatus,createtime,endtime," +
                    "checktime,creator,errorcount,errormsg,errormsg_tag", new QFilter[]{qfilterlog});
            if (logs != null) {
                for (DynamicObject dynamicObject : logs) {
                    //状态只能是A 才可改成成功或失败
                    if ("A".equals(dynamicObject.getString("resourcecheckstatus"))) {
                        dynamicObject.set("resourcecheckstatus", status);
                        Date endDate = new Date();
                        dynamicObject.set("endtime", endDate);
                        Date startDate = dynamicObject.getDate("createtime");
                        if (startDate != null) {
                            // Elapsed time in whole seconds, e.g. created at 10:00:00 and ended at
                            // 10:02:30 gives 150; left unset when createtime is null.
                            dynamicObject.set("checktime", (endDate.getTime() - startDate.getTime()) / 1000);
                        }
                        dynamicObject.set("errorcount", errorCountMap.get(dynamicObject.getLong("id")));
                    }
                }
                SaveServiceHelper.save(logs);
            }
        }
    }

    /**
     * 失败更新检查
     *
     * @param resourceCheckIds
     * @param status
     * @param errorMsg
     */
    public static void updateResourceCheckLogFaild(Set<Long> resourceCheckIds, String status, String errorMsg) {
        // Unlike the success update, every found log is overwritten whatever its current status.
        QFilter qfilter = new QFilter("id", "in", resourceCheckIds);
        DynamicObjectCollection resourceChecks = QueryServiceHelper.query("msplan_resourcecheck", "id,checklog", new QFilter[]{qfilter});
        if (resourceChecks != null) {
            Set<Long> resourceCheckLogIds = new HashSet<>(8);
            for (DynamicObject resourceCheck : resourceChecks) {
                resourceCheckLogIds.add(resourceCheck.getLong("checklog"));
            }
            QFilter qfilterlog = new QFilter("id", "in", resourceCheckLogIds);
            DynamicObject[] logs = BusinessDataServiceHelper.load("msplan_resourcechecklog", "id,resourcecheckstatus,createtime,endtime," +
                    "checktime,creator,errorcount,errormsg,errormsg_tag", new QFilter[]{qfilterlog});
            if (logs != null) {
                for (DynamicObject dynamicObject : logs) {
                    dynamicObject.set("resourcecheckstatus", status);
                    Date endDate = new Date();
                    dynamicObject.set("endtime", endDate);
                    Date startDate = dynamicObject.getDate("createtime");
                    if (startDate != null) {
                        dynamicObject.set("checktime", (endDate.getTime() - startDate.getTime()) / 1000);
                    }
                    //这里需要分别设置errormsg和errormsg_tag
                    dynamicObject.set("errormsg_tag", errorMsg);
                    // errormsg holds at most the first 100 characters while errormsg_tag keeps the
                    // full text, e.g. a 250-character message is cut to 100.
                    if (errorMsg.length() > 100) {
                        dynamicObject.set("errormsg", errorMsg.substring(0, 100));
                    } else {
                        dynamicObject.set("errormsg", errorMsg);
                    }
                }
                SaveServiceHelper.save(logs);
            }
        }
    }

    /**
     * 修改任务id
     *
     * @param allResourceCheckIdSet
     * @param jobId
     */
    public static void updateResourceCheckJobId(Set<Long> allResourceCheckIdSet, String jobId) {
        // Sets the same job id on every loaded check and saves them in one call.
        QFilter qfilter = new QFilter("id", "in", allResourceCheckIdSet);
        DynamicObject[] resourceChecks = BusinessDataServiceHelper.load("msplan_resourcecheck", "id,jobid", new QFilter[]{qfilter});
        if (resourceChecks != null) {
            for (DynamicObject resourceCheck : resourceChecks) {
                resourceCheck.set("jobid", jobId);
            }
            SaveServiceHelper.save(resourceChecks);
        }
    }

    /**
     * 获取资源布局检查失败中的查询无误数据集合(逻辑校验集合)
     *
     * @param resultTableDataObj
     * @return
     */
    public static Set<Long> getQueryResultitemSuccessIdSet(DynamicObject resultTableDataObj) {
        try {
            // Null is returned when there is no result item, when its id is 0, when the check or
            // any result is missing, when the latest result is stuck, or on any exception. Callers
            // cannot tell these cases apart.
            DynamicObject resultitem = resultTableDataObj.getDynamicObject("resultitem");
            if (resultitem == null) {
                return null;
            }
            // The resultitem reference is itself a resource check, and its latest result supplies
            // the ids.
            Long resourcecheckId = resultitem.getLong("id");
            if (resourcecheckId == 0) {
                //未启用
                return null;
            }
            QFilter qFilter = new QFilter("id", "=", resourcecheckId);
            // idsetfieldtag is read now and used after the wait to choose between entry ids and
            // bill ids.
            DynamicObject resultItemResourceCheck = QueryServiceHelper.queryOne("msplan_resourcecheck", "idsetfieldtag",
                    new QFilter[]{qFilter});
            if (resultItemResourceCheck == null) {
                return null;
            }

            // Only the newest result by createtime is read, and only its id and createtime are
            // kept.
            QFilter qFilterResultCheck = new QFilter("resourcecheck", "=", resourcecheckId);
            //查询该资源检查最新生成的运算结果,resultitem是资源检查id
            DataSet resultDs = QueryServiceHelper.queryDataSet(ResourceCheckUtils.class.getName(), "msplan_checkresult", "id,createtime",
                    new QFilter[]{qFilterResultCheck}, "createtime desc", 1);
            Long lastCheckResultId;
            Date lastCheckResultTime;
            try {
                Row lastCheckResult = resultDs.iterator().next();
                lastCheckResultId = lastCheckResult.getLong("id");
                lastCheckResultTime = lastCheckResult.getDate("createtime");
            } finally {
                resultDs.close();//释放数据集使用资源
            }
            if (lastCheckResultId == 0) {
                return null;
            }
            //查询这个最新的运行结果是否已经运行结束
            QFilter qFilterResultCheckstatus = new QFilter("id", "=", lastCheckResultId);
            Set<String> checkStatus = new HashSet<>(8);
            checkStatus.add("A");
            checkStatus.add("B");
            // The condition matches once the latest result has left statuses A and B.
            qFilterResultCheckstatus.and(new QFilter("checkstatus", "not in", checkStatus));
            //等待循环
            Boolean exists;
            // This loop polls every 3 seconds until the latest result leaves check status A or B.
            // Once MAX_WAIT_MILLIS have passed since its createtime, null is returned.
            while (true) {
                exists = QueryServiceHelper.exists("msplan_checkresult", new QFilter[]{qFilterResultCheckstatus});
                if (exists) {
                    break;
                } else if (System.currentTimeMillis() - lastCheckResultTime.getTime() > MAX_WAIT_MILLIS) {
                    return null;
                } else {
                    // Blocks the calling thread between polls; an interrupt raises an exception
                    // that the outer catch turns into null.
                    Thread.sleep(3000);
                }

            }

            //运行完成，拿到本次运算生成的业务单据id
            //拿到该检查项的单据数据集类字段
            String idsetfieldtag = resultItemResourceCheck.getString("idsetfieldtag");
            String propertyName;

            //根据单据数据集类字段拼接propertyName
            if (idsetfieldtag.indexOf(".") > 0) {
                // A dot after the first character marks an entry-level id set, so entry ids are
                // read; otherwise bill ids. Example: entry.id gives entryentity.bizbillentryid.
                propertyName = "entryentity.bizbillentryid";
            } else {
                //如果没有.说明是单据数据集类字段
                propertyName = "entryentity.bizbillid";
            }


            //根据propertyName进行查询(查询结果正常的id集合)
            QFilter qFilterResourceCheckResult = new QFilter("id", "=", lastCheckResultId);
            DataSet ds = QueryServiceHelper.queryDataSet(ResourceCheckUtils.class.getName(), "msplan_checkresult", propertyName, new QFilter[]{qFilterResourceCheckResult}, "");
            Set<Long> resultItemSuccessIdSet = new HashSet<>(8);
            // Every row's id is collected, and duplicates collapse in the set.
            for (Row row : ds) {
                resultItemSuccessIdSet.add(row.getLong(propertyName));
            }
            ds.close();//释放数据集使用资源
            return resultItemSuccessIdSet;
        } catch (Exception e) {
            // Only the message is logged, at info level.
            log.info(e.getMessage());//出现异常时候直接返回null
        }
        return null;
    }

    //查看资源检查任务是否已终止
    public static Boolean isStop(DynamicObject resourceCheck) {
        // The task log id is taken from the check's joblogid field.
        return TaskHelper.isStop(resourceCheck.getString("joblogid"));
    }

    //终止资源检查任务
    public static void stop(DynamicObject resourceCheck) throws KDException {
        // Uses the same joblogid field as isStop.
        TaskHelper.stop(resourceCheck.getString("joblogid"));
    }

    /**
     * 失败更新字段
     */
    public static void updateResourceCheckResultFaild(Set<Long> resourceCheckIds, String status, String errorMsg) {
        // Reaches results through each check's log bill number and loads them from
        // msplan_checkresult only, so heads saved to another result entity are not updated here.
        // Every found result gets the status and the error text, cut to 100 characters in
        // errormsg.
        QFilter qfilter = new QFilter("id", "in", resourceCheckIds);

        DynamicObjectCollection resourceChecks = QueryServiceHelper.query("msplan_resourcecheck", "id,checklog.checkresultbillno as checkresultbillno", new QFilter[]{qfilter});
        if (resourceChecks != null) {
            Set<String> resourceCheckResultIds = new HashSet<>(8);
            for (DynamicObject resourceCheck : resourceChecks) {
                resourceCheckResultIds.add(resourceCheck.getString("checkresultbillno"));
            }
            QFilter qfilterresult = new QFilter("billno", "in", resourceCheckResultIds);
            DynamicObject[] result = BusinessDataServiceHelper.load("msplan_checkresult", "id,checkstatus,errormsg,errormsg_tag", new QFilter[]{qfilterresult});
            if (result != null) {
                for (DynamicObject dynamicObject : result) {
                    dynamicObject.set("checkstatus", status);
                    //这里需要分别设置errormsg和errormsg_tag
                    dynamicObject.set("errormsg_tag", errorMsg);
                    if (errorMsg.length() > 100) {
                        dynamicObject.set("errormsg", errorMsg.substring(0, 100));
                    } else {
                        dynamicObject.set("errormsg", errorMsg);
                    }
                }
                SaveServiceHelper.save(result);
            }
        }
    }

    /**
     * 停止（对结果和检查日志的间接调用）
     *
     * @param resourceCheckIds
     */
    public static void stopTask(Set<Long> resourceCheckIds) {
        // Marks logs D and results E with the same localized manual-stop text; no job is stopped
        // here.
        updateResourceCheckLogFaild(resourceCheckIds, "D", ResManager.loadKDString("用户手工终止。", "ResourceCheckUtils_05", APPPARAM));
        updateResourceCheckResultFaild(resourceCheckIds, "E", ResManager.loadKDString("用户手工终止。", "ResourceCheckUtils_05", APPPARAM));
    }

    /**
     * 检查是否存在默认布局
     *
     * @param id
     * @param mainentity
     * @param isdefault
     * @param bizresultfieldnumber
     * @param OPNUMBER
     * @return
     */
    public static String checkExistsIsDefault(Long id, String mainentity, Boolean isdefault, String bizresultfieldnumber, String OPNUMBER) {
        // Finds other checks, excluding id, with the same bizresultfieldnumber, main entity and
        // isdefault value, and returns their numbers as set text such as [RC01, RC02], or an empty
        // string when there are none.
        QFilter qfilter = new QFilter("bizresultfieldnumber", "=", bizresultfieldnumber);
        qfilter.and(new QFilter("isdefault", "=", isdefault));
        qfilter.and(new QFilter("id", "!=", id));

        qfilter.and(new QFilter("mainentity", "=", mainentity));
        DynamicObjectCollection dys = QueryServiceHelper.query("msplan_resourcecheck", "number", qfilter.toArray());
        if (dys != null && !dys.isEmpty()) {
            return dys.stream().map(p -> p.getString("number")).collect(Collectors.toSet()).toString();
        }
        return "";
    }

    /**
     * 向已存在的日志添加一行或多行进度信息框信息
     * 向已存在的日志添加数据（动态字段版本）
     * <p>
     * 该方法通过map封装数据，支持动态添加任意字段到子单据分录中。
     * 它会查找指定的资源检查，获取其关联的日志单据，
     * 并向数据库中这些日志的子单据中批量添加新的数据行。
     *
     * @param resourceCheckId 资源检查ID
     * @param calculatepro    运算总进度
     * @param entryDataList   要添加的子单据行数据集合，每个Map代表一行，key为字段名，value为字段值。
     */
    public static void addEntryRowsToExistingLog(Long resourceCheckId, String calculatepro, List<Map<String, Object>> entryDataList) {
        // 1. 根据ID查询资源检查，获取关联的日志ID
        QFilter qfilter = new QFilter("id", "in", resourceCheckId);
        // The in filter is given a single id, so at most one check is matched; a missing check, a
        // zero log id, or a null or empty list returns without saving.
        DynamicObject resourceChecks = QueryServiceHelper.queryOne("msplan_resourcecheck", "id,checklog", new QFilter[]{qfilter});
        if (resourceChecks == null) {
            return;
        }
        Long logId = resourceChecks.getLong("checklog");

        // 如果关键参数为空或集合为空，直接返回。
        if (logId == null || logId == 0 || entryDataList == null || entryDataList.isEmpty()) {
            return;
        }

        // 2. 查询目标日志单据：根据logId精确加载资源检查日志单据。
        // 注意：查询时需要包含要更新的子单据字段。
        DynamicObject logMain = BusinessDataServiceHelper.loadSingle("msplan_resourcechecklog",
                "id,calculatepro,entryentity,entryentity.entrystepseq,entryentity.entrydetailmsg",
                new QFilter[]{new QFilter("id", "=", logId)});

        // 如果日志单据不存在，则记录警告并返回。
        if (logMain == null) {
            log.warn("未找到资源检查日志，ID: " + logId);
            return;
        }

        // A null progress keeps the stored value; any other value overwrites it.
        if (calculatepro != null) {
            logMain.set("calculatepro", calculatepro);
        }

        // 3. 获取子单据集合。
        DynamicObjectCollection entryRows = logMain.getDynamicObjectCollection("entryentity");

        // 4. 遍历待添加的map：为每个map创建新的子单据行。
        for (Map<String, Object> entryData : entryDataList) {
            // 创建新的子单据对象
            DynamicObject entryRow = new DynamicObject(entryRows.getDynamicObjectType());

            // 动态设置字段值
            for (Map.Entry<String, Object> fieldEntry : entryData.entrySet()) {
                String fieldName = fieldEntry.getKey();
                Object fieldValue = fieldEntry.getValue();
                if (fieldValue != null) {
                    // Null map values are skipped, leaving the entry field's default.
                    entryRow.set(fieldName, fieldValue);
                }
            }
            // The sequence continues from the current row count and overrides any entrystepseq in
            // the map, e.g. 3 existing rows and 2 new ones get 4 and 5.
            entryRow.set("entrystepseq", entryRows.size() + 1);
            // 将构造好的子单据对象添加到集合中。
            entryRows.add(entryRow);
        }

        // 5. 保存更新：将包含新子单据的主对象保存到数据库。
        SaveServiceHelper.save(new DynamicObject[]{logMain});

    }

    /**
     * 向已存在的日志添加单行进度信息框信息（动态字段版本）
     * <p>
     * 该方法会查找指定的资源检查，获取其关联的日志单据，
     * 并向这些日志的子单据中添加一行带当前时间的数据。
     *
     * @param resourceCheckId 资源检查ID
     * @param calculatepro    运算总进度
     * @param fieldName       子单据字段名
     * @param entrydetailmsg  要写入该字段的信息
     */
    public static void addSingleEntryRowToLog(Long resourceCheckId, String calculatepro, String fieldName, String entrydetailmsg) {
        Map<String, Object> entryData = new HashMap<>(2);
        // The message is stamped with the current time and stored in the named field as one new
        // row.
        entryData.put(fieldName, ResourceCheckUtils.getCurrentTimeWithSuffix(entrydetailmsg));
        addEntryRowsToExistingLog(resourceCheckId, calculatepro, Collections.singletonList(entryData));
    }

    /**
     * 获取当前时间的字符串并拼接后缀信息（后缀最多1000个字符）
     */
    public static String getCurrentTimeWithSuffix(String suffix) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String currentTime = sdf.format(new Date());
        // Format is date and time, two spaces, then the suffix cut to its first 1000 characters,
        // e.g. a 1200-character suffix keeps 1000.
        return currentTime + "  " + (suffix.length() > 1000 ? suffix.substring(0, 1000) : suffix);
    }

    /**
     * 停止单个任务。
     *
     * @param obj   资源检查单据
     * @param error 错误信息收集器
     * @return 是否成功提交停止任务
     */
    public static Boolean disableSingleJob(DynamicObject obj, StringBuilder error) {
        // Returns true only when a running scheduler task was found and told to stop; each refusal
        // appends a message, separated by CRLF from earlier ones, except when no running task is
        // found, which returns false without a message.
        String jobId = obj.getString("jobid");
        obj.getString("planid");
        String billno = obj.getString("number");
        JobDispatcherProxy job = new JobDispatcherProxy();
        String status = obj.getString("checklog.resourcecheckstatus");

        // Only a check whose log is in status A can be stopped.
        if (!"A".equals(status)) {
            if (error.length() > 0) error.append("\r\n");
            String msg = ResManager.loadKDString("运行状态不为运行中，不允许终止运算。", "ResourceCheckListPlanJobFormPlugin_3", "mpscmm-msplan-formplugin");
            error.append(msg);
            return false;
        }

        if (jobId.isEmpty()) {
            if (error.length() > 0) error.append("\r\n");
            error.append(String.format(ResManager.loadKDString("%s: 未找到后台调度任务。", "ResourceCheckListPlanJobFormPlugin_4", "mpscmm-msplan-formplugin"), billno));
            return false;
        }

        // 根据任务ID和状态查找正在执行的任务
        DynamicObject runningTask = BusinessDataServiceHelper.loadSingle("sch_task", "taskid",
                new QFilter[]{new QFilter("job", "=", jobId), new QFilter("status", "=", "BEGIN")});

        // The task must be in BEGIN status for this job; a job with no such task is not stopped.
        if (runningTask != null) {
            // The loaded task's id is passed to stopTask.
            job.stopTask(runningTask.getString("id"));
            return true;
        }
        return false;
    }
}
