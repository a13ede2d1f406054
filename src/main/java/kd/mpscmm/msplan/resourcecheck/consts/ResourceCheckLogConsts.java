/*
 * Names the resource check log entity and the keys of its fields, as plain strings with no
 * behaviour. Keys such as id, creator, createtime, status and enable hold the same strings as in
 * ResourceCheckConsts.HEAD, and errormsg has an errormsg_tag partner, as elsewhere.
 */
package kd.mpscmm.msplan.resourcecheck.consts;

/**
 * ENTITY_RESOURCECHECK_LOG holds the same value as
 * ResourceCheckResultReport.ENTITY_RESOURCECHECK_LOG, so the two must change together; the
 * constant spelled RESOURCECECK still holds resourcecheck.
 */
public class ResourceCheckLogConsts {
    //资源配套校验日志
    public static final String ENTITY_RESOURCECHECK_LOG = "msplan_resourcechecklog";

    //ID
    public static final String FIELD_RESOURCECHECK_LOG_ID = "id";
    //创建组织
    public static final String FIELD_RESOURCECHECK_LOG_CREATEORG = "createorg";
    //编号
    public static final String FIELD_RESOURCECHECK_LOG_NUMBER = "number";
    //校验项
    public static final String FIELD_RESOURCECHECK_LOG_RESOURCECECK = "resourcecheck";
    //校验结果单号
    public static final String FIELD_RESOURCECHECK_LOG_CHECKRESULTBILLNO = "checkresultbillno";
    //校验结果单ID
    public static final String FIELD_RESOURCECHECK_LOG_CHECKRESULTID = "checkresultid";
    //资源配套校验状态
    public static final String FIELD_RESOURCECHECK_LOG_RESOURCECHECK_STATUS = "resourcecheckstatus";
    //创建时间
    public static final String FIELD_RESOURCECHECK_LOG_CREATETIME = "createtime";
    //校验结束时间
    public static final String FIELD_RESOURCECHECK_LOG_ENDTIME = "endtime";
    //校验时间
    public static final String FIELD_RESOURCECHECK_LOG_CHECKTIME = "checktime";
    //校验人
    public static final String FIELD_RESOURCECHECK_LOG_CREATOR = "creator";
    //错误条数
    public static final String FIELD_RESOURCECHECK_LOG_ERRORCOUNT = "errorcount";
    //错误消息
    public static final String FIELD_RESOURCECHECK_LOG_ERRORMSG = "errormsg";
    //错误消息-标签
    public static final String FIELD_RESOURCECHECK_LOG_ERRORMSG_TAG = "errormsg_tag";
    //状态
    public static final String FIELD_RESOURCECHECK_LOG_STATUS = "status";
    //启用
    public static final String FIELD_RESOURCECHECK_LOG_ENABLE = "enable";
    //控制策略
    public static final String FIELD_RESOURCECHECK_LOG_CTRLSTRATEGY = "ctrlstrategy";

}
