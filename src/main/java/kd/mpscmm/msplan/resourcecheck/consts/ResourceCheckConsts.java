/*
 * Collects the string keys used to read and write the resource check setup, its result documents
 * and the parameters passed to Java plugin calls. Top-level constants name entities, entry lists
 * and plugin parameter keys, and each nested class groups the field keys of one header or entry
 * list. Nothing ties these strings to the metadata at compile time, so each must match the
 * configured key exactly, case and underscores included. The Java data service is named by a fully
 * qualified class name held as text, so moving or renaming that interface leaves the constant
 * unchanged and out of step. Several values repeat across classes, such as seq, id and
 * entryentity.
 */
package kd.mpscmm.msplan.resourcecheck.consts;

/**
 * Only static final constants and no state; the nested classes are static, so a key is read as
 * ResourceCheckConsts.HEAD.NUMBER without any instance.
 */
public class ResourceCheckConsts {
    // 资源配套校验
    public static final String ENTITY_RESOURCECHECK = "msplan_resourcecheck";
    // 资源配套校验结果单
    public static final String ENTITY_RESOURCECHECKRESULT = "msplan_checkresult";
    // 各业务单据校验结果单据
    public static final String ENTITY_BIZBILLCHECKRESULT = "msplan_bizbillcheckresult";
    // SQL参数
    public static final String ENTITY_SQLPARAM = "msplan_sqlparam";
    // 校验参数项公共参数
    public static final String ENTITY_PARAMSET = "msplan_rc_paramset";

    /**
     * Keys of the entry lists on the check setup; the nested classes below hold the field keys of
     * their rows, matched by name, for example filterentry with FILTERENTRY.
     */
    public static final String ENTRY_FILTER           = "filterentry";
    public static final String ENTRY_MATCH            = "fieldmatchentry";
    public static final String ENTRY_CHECKLOGIC       = "checklogicentry";
    public static final String ENTRY_RESULTFIELD      = "resultfieldentry";
    public static final String ENTRY_GROUPCHECK       = "groupcheckentry";
    public static final String ENTRY_CHECKPARA        = "checkparaentry";
    public static final String ENTRY_SQLCHECKPARA     = "sqlcheckparaentry";
    /**
     * Key and value say plugin, while the row field keys for these parameters sit in
     * CHECKPARAJAVAENTRY, so a search for java alone will not find this entry key.
     */
    public static final String ENTRY_PLUGINCHECKPARA = "plugincheckparaentry";
    /**
     * This key puts group at the end, checkparaentrygroup, so it does not share the
     * groupcheckentry prefix of ENTRY_GROUPCHECK even though both concern groups.
     */
    public static final String ENTRY_GROUPCHECKPARA = "checkparaentrygroup";
    // 资源配套校验结果单主表-结果信息
    public static final String ENTRY_RESULT     = "entryentity";
    /**
     * Summary rows of the result document, beside its detail rows; ENTRY_RESULT and
     * ENTRY_BIZRESULT both hold entryentity, and they stay separate constants because they belong
     * to different result entities, so the value alone does not say which document is meant.
     */
    public static final String ENTRY_RESULTSUM  = "sumentry";
    // 各业务单据校验结果-结果信息
    public static final String ENTRY_BIZRESULT     = "entryentity";

    // 参数项公共参数初始化方案 1961740036764381184
    public static final Long KEY_PARAMDEFID = 1961740036764381184L;
    /**
     * Unlike the lowercase field keys in this class these keys are camelCase, so none of them
     * equals a field key here and a lookup by one cannot hit the other.
     */
    public static final String KEY_RESOURCECHECKOBJ = "resourceCheckObj"; // 校验对象
    public static final String KEY_RESOURCECHECKID = "resourceCheckId"; // 校验id
    public static final String KEY_RESULTTABLEID =  "resultTableId"; // 临时表id
    public static final String KEY_RESULTTABLEENTITY = "resultTableEntityNumber"; // 临时表name
    public static final String KEY_USEORG = "useOrg"; // 启动组织
    // ==========================  javaPlugin接口调用 公参key值 =================================//
    // 返回公共数据表查询过滤字段 （ids）
    public static final String JAVA_PARAM_RETURNIDTAG = "idtag";
    // 过滤数据类型（qfilter）
    public static final String JAVA_PARAM_QFILTER = "qfilter";
    // 返回错误信息条数 （errorlimitcount）
    public static final String JAVA_PARAM_ERRORLIMITCOUNT = "errorlimitcount";
    // 获取数据服务接口类 kd.mpscmm.msplan.mservice.resourcecheck.IResourceCheckGetDataService
    public static final String JAVA_GETDATA_CLASS = "kd.mpscmm.msplan.mservice.resourcecheck.IResourceCheckGetDataService";

    // 获取数据服务接口类 初始化参数需要的传参
    public static final String JAVA_PARAM_MAINENTITY = "mainentity"; // 业务单据名称
    /**
     * These two plugin parameter keys hold the same strings as HEAD.MAINENTITY and HEAD.SRCENTITY,
     * so a value read from the header can be passed on under the same name; changing only one side
     * of a pair breaks that match.
     */
    public static final String JAVA_PARAM_SRCENTITY = "srcentity"; // 业务单据明细

    /**
     * Header field keys of the check setup; per their comments the later keys group by the check
     * way they serve, first field checks, then SQL, then the Java implementation, then SQL result
     * display.
     */
    public static class HEAD {
        // 校验项编码
        public static final String NUMBER = "number";
        // 校验项名称
        public static final String NAME = "name";
        // 状态
        public static final String STATUS = "status";
        // 启用
        public static final String ENABLE = "enable";
        // 校验范围
        public static final String CHECKRANGE = "checkrange";
        // 校验方式
        public static final String CHECKTYPE = "checktype";
        // 单据类型
        public static final String ONETYPE = "onetype";
        // 业务单据名称
        public static final String MAINENTITY = "mainentity";
        // 业务单据明细
        public static final String SRCENTITY = "srcentity";
        // 备注
        public static final String REMARK = "remark";
        // ID
        public static final String ID = "id";
        // 创建人
        public static final String CREATOR = "creator";
        // 创建时间
        public static final String CREATETIME = "createtime";
        // 审核人
        public static final String AUDITOR = "auditor";
        // 审核时间
        public static final String AUDITTIME = "audittime";
        // 启用人
        public static final String ENABLEUSER = "enableuser";
        // 启用时间
        public static final String ENABLETIME = "enabletime";
        // 禁用人
        public static final String DISABLEUSER = "disableuser";
        // 禁用时间
        public static final String DISABLETIME = "disabletime";
        // 最后校验人
        public static final String LASTCHECKER = "lastchecker";
        // 最后校验时间
        public static final String LASTCHECKTIME = "lastchecktime";
        // 最后校验结果
        public static final String LASTCHECKRESULT = "lastcheckresult";
        // 最后校验结果id
        public static final String LASTCHECKRESULTID = "lastcheckresultid";
        // 校验日志保存天数
        public static final String CHECKLOGSAVEDAYS = "checklogsavedays";
        // 错误条数限制
        public static final String ERRCOUNTLIMIT = "errcountlimit";
        // 字典编码
        public static final String OPNUMBER = "opnumber";
        // 字典名字
        public static final String OPNAME = "opname";
        // 引用字段
        public static final String IDSETFIELDTAG = "idsetfieldtag";
        // 校验方式 -执行字段配套校验
        public static final String FIELDAPPID = "fieldappid";
        /**
         * APPID is the application reference itself; APPID_Number is the dotted path to the number
         * property of the record referenced by appid.
         */
        public static final String APPID = "appid";
        public static final String APPID_Number = "appid.number";
        // 执行数据库
        public static final String SQLEXECDB = "sqlexecdb";
        // 执行sql-文本
        public static final String TXTSQL = "txtsql";
        // 执行sql-文本用于刷新
        public static final String TXTSQL_TAG = "txtsql_tag";
        // 执行sql-源码
        public static final String CODESQL = "codesql";
        // 校验方式 - java 实现
        public static final String JAVAPLUGINCLASS = "javapluginclass";
        // 过滤规则类型
        public static final String JAVAFILTERRULE = "javafilterrule";
        // 过滤规则值
        public static final String JAVAFILTERRULEVALUE = "javafilterrulevalue";
        /**
         * Each key in this class ending in _tag is its partner key with _tag appended, here
         * javafilterrulevalue, as with txtsql and txtsql_tag; renaming one of a pair without the
         * other breaks that rule.
         */
        public static final String JAVAFILTERRULEVALUE_TAG = "javafilterrulevalue_tag";
        // sql - 命中结果单（动态表单）
        public static final String RESULTENTITYNUMBER = "resultentitynumber";
        // sql - 默认结果单(msplan_checkresult)
        public static final String ISDEFAULT = "isdefault";
        // sql - 用于业务信息中, 结果字段
        public static final String BIZRESULTFIELDNAME = "bizresultfieldname";
        // sql - 结果集字段编码
        public static final String BIZRESULTFIELDNUMBER = "bizresultfieldnumber";

        // sql - 执行超时时间(s)
        public static final String SQLTIMEOUT = "sqltimeout";
        // 直接显示动态表单数据
        public static final String ISDIRSHOWRESULT = "isdirshowresult";
        // 使用组织来源实体
        public static final String USEORGSRCENTITY = "useorgsrcentity";
    }

    /**
     * Field keys of the filter rows: each row names an entity and a rule with its value; SEQ holds
     * seq here and in every other row class, since each entry list keeps its own row order.
     */
    public static class FILTERENTRY {
        // 单据实体类型
        public static final String ENTITYTYPE = "entitytype";
        // 单据过滤数据实体
        public static final String FILTERENTITY = "filterentity";
        // 过滤规则
        public static final String FILTERRULE = "filterrule";
        // 过滤字段值
        public static final String FILTERRULEVALUE = "filterrulevalue";
        // 用于值标签解析
        public static final String FILTERRULEVALUE_TAG = "filterrulevalue_tag";
        // 序号-前端排序
        public static final String SEQ = "seq";
    }

    /**
     * Each match row stores a target side and a source side, each as entity, field key and field
     * name, plus a match way and a formula given both as text and as an expression; key and name
     * are separate keys, so updating one leaves the other unchanged.
     */
    public static class MATCHENTRY {
        // 匹配字段目标实体
        public static final String ENTRYTARGETENTITY = "entrytargetentity";
        // 匹配字段目标实体标识符
        public static final String TARGETFIELDNUMBER = "targetfieldnumber";
        // 匹配字段目标实体字段名称
        public static final String TARGETFIELDNAME = "targetfieldname";
        // 匹配方式
        public static final String CONVERTTYPE = "converttype";
        // 匹配字段源实体
        public static final String ENTRYSRCENTITY = "entrysrcentity";
        // 匹配字段源实体标识符
        public static final String SRCFIELDNUMBER = "srcfieldnumber";
        // 匹配字段源实体字段名称
        public static final String SRCFIELDNAME = "srcfieldname";
        // 计算字段公式解析
        public static final String CALCULATETEXT = "calculatetext";
        // 计算字段公式表达式
        public static final String CALCULATEEXC = "calculateexc";
        /**
         * Tag partner of calculateexc under the _tag rule above.
         */
        public static final String CALCULATEEXC_TAG = "calculateexc_tag";
        // 序号-前端排序
        public static final String SEQ = "seq";
    }

    /**
     * Field keys of the check parameter rows; the constant names do not follow their values letter
     * for letter, as CHECKPAREFIELDNUMBER holds checkparafieldnumber, so refer to the constant
     * rather than retyping the string.
     */
    public static class CHECKPARAENTRY {
        // 实体名称
        public static final String CHECKPARENTRYTARGETENTITY = "checkparentrytargetentity";
        public static final String CHECKPAREFIELDNUMBER = "checkparafieldnumber";
        /**
         * The value is checkparafieldname with _bak appended, the same suffix that
         * grocheckparaname_bak uses in CHECKPARAGROUPENTRY.
         */
        public static final String CHECKPARFIELDNAME_BAK = "checkparafieldname_bak";
        public static final String CHECKPARFIELDNAME = "checkparafieldname";
        // 字段类型
        public static final String CHECKPARFIELDTYPE = "checkparafieldtype";
    }

    // sql参数附着
    public static class CHECKPARASQLENTRY {
        /**
         * Keys of the SQL parameter rows; besides entity, field key, name and type these rows
         * carry a value key, checkparasqlfieldvalue, which the plain parameter rows do not have.
         */
        public static final String CHECKPARASQLENTITY = "checkparasqlentity";
        public static final String CHECKPARAFIELDSQLNUMBER = "checkparafieldsqlnumber";
        public static final String CHECKPARASQLFIELDVALUE = "checkparasqlfieldvalue";
        public static final String CHECKPARASQLFIELDNAME = "checkparasqlfieldname";
        // 字段类型
        public static final String CHECKPARASQLFIELDTYPE = "checkparasqlfieldtype";

    }

    // java实现的校验方式，附着内容 页签-java附着页签
    public static class CHECKPARAJAVAENTRY {
        // 字段标识符
        public static final String CHECKPARAFIELDJAVANUMBER = "checkparafieldjavanumber";
        // 实体名称
        public static final String CHECKPARAJAVAENTITY = "checkparajavaentity";
        // java字段值与标签
        public static final String CHECKPARAJAVFIELDVALUE = "checkparajavfieldvalue";
        /**
         * Value and tag pair for Java parameter values; this value key spells jav,
         * checkparajavfieldvalue, while the neighbouring keys spell java, and the name key adds a
         * k after checkpara.
         */
        public static final String CHECKPARAJAVFIELDVALUE_TAG = "checkparajavfieldvalue_tag";
        // 字段名称
        public static final String CHECKPARAKJAVAFIELDNAME = "checkparakjavafieldname";
        // 字段类型
        public static final String CHECKPARAJAVAFIELDTYPE = "checkparajavafieldtype";
    }

    // 字段分组的参数附着页签
    public static class CHECKPARAGROUPENTRY {
        // 实体名称
        public static final String CHECKPARAGROUPENTITY = "groupcheckpara";
        // 字段标识符
        public static final String CHECKPARAFIELDGROUPNUMBER = "groupcheckparanumber";
        // 用于存储字段值
        public static final String CHECKPARAGROUPFIELDVALUE = "grocheckparaname_bak";
        /**
         * The group parameter value lives under grocheckparaname_bak and its tag under the same
         * key plus _tag; the value key starts with gro, not group, and the entity key is
         * groupcheckpara although the constant says ENTITY.
         */
        public static final String CHECKPARAGROUPFIELDVALUE_TAG = "grocheckparaname_bak_tag";
        // 字段名称
        public static final String CHECKPARAKGROUPFIELDNAME = "groupcheckparaname";
        // 字段类型
        public static final String CHECKPARAGROUPFIELDTYPE = "groupcheckparafieldtype";
    }


    /**
     * Each logic row holds an opening bracket, a left entity and field, an operator, a right side
     * given as an entity and field or as a rule with a value, a closing bracket and a connective;
     * per the comment on ORAND the connective is used to join conditions, and SEQ sets the row
     * order.
     */
    public static class CHECKLOGICENTRY {
        // 左括号
        public static final String LEFTCHAR = "leftchar";
        // 实体标识 (主实体or明细)
        public static final String ENTRYFILTERTYPE = "entryfiltertype";
        // 左实体类型
        public static final String ENTRYLEFTENTITYTYPE = "entryleftentitytype";
        // 左过滤实体
        public static final String ENTRYLEFTENTITY = "entryleftentity";
        // 左过滤字段标识符
        public static final String ENTRYLEFTFIELDNUMBER = "entryleftfieldnumber";
        // 左过滤字段名称
        public static final String ENTRYLEFTFIELDNAME = "entryleftfieldname";
        // 过滤规则运算符
        public static final String CONDITION = "condition";
        // 右实体类型
        public static final String ENTRYRIGHTENTITYTYPE = "entryrightentitytype";
        // 右过滤实体
        public static final String ENTRYRIGHTENTITY = "entryrightentity";
        // 右过滤字段标识符
        public static final String ENTRYRIGHTFIELDNUMBER = "entryrightfieldnumber";
        // 右过滤字段名称
        public static final String ENTRYRIGHTFIELDNAME = "entryrightfieldname";
        // 右括号
        public static final String RIGHTCHAR = "rightchar";
        // 过滤规则
        public static final String ENTRYFILTERRULE = "entryfilterrule";
        // 过滤字段值
        public static final String ENTRYFILTERVALUE = "entryfiltervalue";
        /**
         * Tag partner of entryfiltervalue under the _tag rule.
         */
        public static final String ENTRYFILTERVALUE_TAG = "entryfiltervalue_tag";
        // 运算符-用于拼接条件
        public static final String ORAND = "orand";
        // 序号-前端排序
        public static final String SEQ = "seq";
    }

    /**
     * Field keys of the result field rows; RESULTFIELDDATATYPE holds resultdatatype, without the
     * word field, and the formula keys follow the same _tag pairing as MATCHENTRY, with
     * resultcalculateexc_tag beside resultcalculateexc.
     */
    public static class RESULTFIELDENTRY {
        // 结果信息实体
        public static final String RESULTENTITYFLAG = "resultentityflag";
        // 结果信息标识
        public static final String RESULTFIELDFLAG = "resultfieldflag";
        // 结果信息字段类型
        public static final String RESULTFIELDDATATYPE = "resultdatatype";
        // 结果信息名称
        public static final String RESULTFIELDNAME = "resultfieldname";
        // 结果信息显示名称
        public static final String RESULTFIELDSHOWNAME = "resultfieldshowname";
        // 匹配方式
        public static final String RESULTCONVERTTYPE = "resultconverttype";
        // 匹配字段源实体
        public static final String RESULTSRCENTITYFLAG = "resultsrcentityflag";
        // 匹配字段源实体标识符
        public static final String RESULTSRCFIELDFLAG = "resultsrcfieldflag";
        // 匹配字段源实体字段名称
        public static final String RESULTSRCFIELDNAME = "resultsrcfieldname";
        // 计算字段公式解析
        public static final String RESULTCALCULATEEXC = "resultcalculateexc";
        public static final String RESULTCALCULATEEXC_TAG = "resultcalculateexc_tag";
        // 计算字段公式表达式
        public static final String RESULTCALCULATETEXT = "resultcalculatetext";
        // 序号-前端排序
        public static final String SEQ = "seq";
        // 是否直接显示
        public static final String ISSHOW = "isshow";
        // 结果等集合字段来源
        public static final String RESULTSRCOBJ = "resultsrcobj";
    }

    // 方案分组
    public static class GROUPENTRY {
        // 资源配套校验
        public static final String RESOURCECHECKITEM = "resourcecheckitem";
        // 序号-前端排序
        public static final String SEQ = "seq";
        // 优先级
        public static final String ITEMPRIORITY = "itempriority";
        // 结果依赖
        public static final String RESULTITEM = "resultitem";

    }

    /**
     * Header field keys of the result document; EXECDATAS and ERRORMSG each have a _tag partner
     * under the rule above.
     */
    public static class RESULT {
        // 单据编号
        public static final String BILLNO = "billno";
        // 单据状态
        public static final String BILLSTATUS = "billstatus";
        // 资源配套校验
        public static final String RESOURCECHECK = "resourcecheck";
        // 备注
        public static final String REMARK = "remark";
        // 校验耗时
        public static final String COST = "cost";
        // 标识
        public static final String TAGID = "tagid";
        // 校验状态
        public static final String CHECKSTATUS = "checkstatus";
        // 执行数据
        public static final String EXECDATAS = "execdatas";
        /**
         * Tag partner of execdatas.
         */
        public static final String EXECDATAS_TAG = "execdatas_tag";
        // 错误信息
        public static final String ERRORMSG = "errormsg";
        // 错误信息-标签
        public static final String ERRORMSG_TAG = "errormsg_tag";
        /**
         * The plain key id, the same string as HEAD.ID and BIZRESULT.ID; one value serves each
         * entity's record id.
         */
        public static final String ID = "id";
        // 创建人
        public static final String CREATOR = "creator";
        // 创建时间
        public static final String CREATETIME = "createtime";
        // 错误条数
        public static final String ERRORCOUNT = "errorcount";
        // 结果项
        public static final String RESULTITEM = "resultitem";
    }

    /**
     * Row keys of the result document's detail entry: each row points at a business bill by id
     * and, through BIZBILLENTRYID, at one of its entry rows, with bill number, organization,
     * material, other info and the error text from the business system.
     */
    public static class RESULTENTRY {
        // 业务单据id
        public static final String BIZBILLID = "bizbillid";
        public static final String BIZBILLENTRYID = "bizbillentryid";
        // 单据编号
        public static final String BIZBILLNO = "bizbillno";
        // 归属组织
        public static final String BIZORG = "bizorg";
        // 物料
        public static final String BIZMATERIAL = "bizmaterial";
        // 业务其他信息
        public static final String BIZOTHERINFO = "bizotherinfo";
        // 序号-前端排序
        public static final String SEQ = "seq";
        // 保存状态
        public static final String DATASTATUS = "datastatus";
        // 业务系统返回的错误信息
        public static final String BIZEXCEINFO = "bizexceinfo";
    }

    /**
     * Keys of the summary rows, one per check item detail with its error count and remark; the
     * stored keys spell detialitem, so keep that spelling when typing the string.
     */
    public static class RESULTSUMENTRY {
        // 校验项目明细
        public static final String DETIALITEM = "detialitem";
        // 校验项目明细错误条数
        public static final String DETIALITEMERRCOUNT = "detialitemerrcount";
        // 校验项目明细备注
        public static final String DETIALITEMREMARK = "detialitemremark";
        // 序号-前端排序
        public static final String SEQ = "seq";
    }

    /**
     * Header keys of the per business bill result entity; bizbillid, bizbillno, bizorg,
     * bizmaterial, bizotherinfo and bizexceinfo hold the same strings as in RESULTENTRY, while
     * BIZENTRY holds bizentity, not bizentry.
     */
    public static class BIZRESULT {
        public static final String BILLNO = "billno";
        public static final String BILLSTATUS = "billstatus";
        // 创建人
        public static final String CREATOR = "creator";
        // 创建时间
        public static final String CREATETIME = "createtime";
        // 修改人
        public static final String MODIFIER = "modifier";
        // 修改时间
        public static final String MODIFYTIME = "modifytime";
        // 业务单据id
        public static final String BIZBILLID = "bizbillid";
        // 业务单据编号
        public static final String BIZBILLNO = "bizbillno";
        // 归属组织
        public static final String BIZORG = "bizorg";
        // 物料
        public static final String BIZMATERIAL = "bizmaterial";
        // 业务标识符
        public static final String BIZIDTAG = "bizidtag";
        // 业务单据明细
        public static final String BIZENTRY = "bizentity";
        // 唯一标识
        public static final String TAGID = "tagid";
        // 校验结果
        public static final String CHECKRESULT = "checkresult";
        // id
        public static final String ID = "id";
        // 校验结果备注message
        public static final String CHECKREMARK = "checkremark";
        // 来源资源配套校验
        public static final String SRCRESOURCECHECK = "srcresourcecheck";
        /**
         * Same values as RESULTENTRY.BIZOTHERINFO and RESULTENTRY.BIZEXCEINFO.
         */
        public static final String BIZOTHERINFO = "bizotherinfo";
        public static final String BIZEXCEINFO = "bizexceinfo";
        // 预留字段
        public static final String RESERVE1 = "reserve1";
        /**
         * Reserve keys run reserve1 to reserve10; ResourceCheckResultReport repeats the same ten
         * values.
         */
        public static final String RESERVE2 = "reserve2";
        public static final String RESERVE3 = "reserve3";
        public static final String RESERVE4 = "reserve4";
        public static final String RESERVE5 = "reserve5";
        public static final String RESERVE6 = "reserve6";
        public static final String RESERVE7 = "reserve7";
        public static final String RESERVE8 = "reserve8";
        public static final String RESERVE9 = "reserve9";
        public static final String RESERVE10 = "reserve10";

    }

    /**
     * Row keys of this entity's entry rows, each linking to a resource check, its result and the
     * result bill by id and by number.
     */
    public static class BIZRESULTENTRY {
        // 资源配套校验
        public static final String ENTRYRESOURCECHECK = "entryresourcecheck";
        // 校验结果
        public static final String ENTRYCHECKRESULT = "entrycheckresult";
        // 校验结果id
        public static final String ENTRYRESULTBILLID = "entryresultbillid";
        // 校验结果编码
        public static final String ENTRYRESULTBILLNO = "entryresultbillno";
        // 序号-前端排序
        public static final String SEQ = "seq";
    }
}
