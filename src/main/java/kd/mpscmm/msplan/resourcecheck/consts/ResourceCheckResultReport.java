/*
 * Holds the column keys of the resource check result report. The plain keys name output columns,
 * while each ENTITY_..._AS string is a select item that reads a field of the entryentity rows and
 * renames it to the plain key, so the output columns line up with the plain constants. Nothing
 * here is checked against the metadata, so the strings must match the configured fields exactly.
 */
package kd.mpscmm.msplan.resourcecheck.consts;

public class ResourceCheckResultReport {

    //资源配套校验日志
    public static final String ENTITY_RESOURCECHECK_LOG = "msplan_resourcechecklog";   /**资源配套校验结果单号*/
    public static final String BILL_NO                           = "billno";
    /**资源配套校验*/
    public static final String RESOURCE_CHECK                    = "resourcecheck";
    /**
     * A name key beside RESOURCE_CHECK, formed by appending name, as BIZMATERIAL_NAME is to
     * BIZMATERIAL.
     */
    public static final String RESOURCE_CHECK_NAME               = "resourcecheckname";
    /**校验日志 checklog*/
    public static final String CHECK_LOG                         = "checklog";
    /**保存状态*/
    public static final String DATASTATUS                        = "datastatus";
    /**业务单号*/
    public static final String BIZBILL_NO                        = "bizbillno";
    /**归属组织*/
    public static final String BIZORG                            = "bizorg";
    /**物料*/
    public static final String BIZMATERIAL                       = "bizmaterial";
    /**
     * Also read from the entry rows through ENTITY_BIZMATERIAL_NAME_AS, giving the material name
     * its own column beside bizmaterial.
     */
    public static final String BIZMATERIAL_NAME                  = "bizmaterialname";
    /**业务其他信息*/
    public static final String BIZOTHER_INFO                     = "bizotherinfo";
    /**业务系统返回的错误信息*/
    public static final String BIZEXCE_INFO                      = "bizexceinfo";
    /**RESERVE*/
    public static final String RESERVE1                          = "reserve1";
    /**
     * These reserve keys hold the same strings as the reserve keys in
     * ResourceCheckConsts.BIZRESULT.
     */
    public static final String RESERVE2                          = "reserve2";
    public static final String RESERVE3                          = "reserve3";
    public static final String RESERVE4                          = "reserve4";
    public static final String RESERVE5                          = "reserve5";
    public static final String RESERVE6                          = "reserve6";
    public static final String RESERVE7                          = "reserve7";
    public static final String RESERVE8                          = "reserve8";
    public static final String RESERVE9                          = "reserve9";
    public static final String RESERVE10                         = "reserve10";
    /**
     * The dotted path with no alias; ENTITY_DATASTATUS_AS adds the alias datastatus, so the column
     * comes back under DATASTATUS.
     */
    public static final String ENTITY_DATASTATUS                 = "entryentity.datastatus";
    public static final String ENTITY_DATASTATUS_AS              = "entryentity.datastatus as datastatus";
    /**
     * For example entryentity.bizbillno as bizbillno reads the bill number of each entry row and
     * names the column bizbillno, the value of BIZBILL_NO; each _AS string follows this pattern,
     * so its alias must stay equal to its plain constant.
     */
    public static final String ENTITY_BIZBILL_NO_AS              = "entryentity.bizbillno as bizbillno";
    public static final String ENTITY_BIZORG_AS                  = "entryentity.bizorg as bizorg";
    public static final String ENTITY_BIZMATERIAL_AS             = "entryentity.bizmaterial as bizmaterial";
    public static final String ENTITY_BIZMATERIAL_NAME_AS        = "entryentity.bizmaterialname as bizmaterialname";
    public static final String ENTITY_BIZOTHER_INFO_AS           = "entryentity.bizotherinfo as bizotherinfo";
    public static final String ENTITY_BIZEXCE_INFO_AS            = "entryentity.bizexceinfo as bizexceinfo";
    /**
     * The reserve columns follow the same pattern, reserve1 through reserve10, each aliased to the
     * matching RESERVE key.
     */
    public static final String ENTITY_RESERVE1_AS                = "entryentity.reserve1 as reserve1";
    public static final String ENTITY_RESERVE2_AS                = "entryentity.reserve2 as reserve2";
    public static final String ENTITY_RESERVE3_AS                = "entryentity.reserve3 as reserve3";
    public static final String ENTITY_RESERVE4_AS                = "entryentity.reserve4 as reserve4";
    public static final String ENTITY_RESERVE5_AS                = "entryentity.reserve5 as reserve5";
    public static final String ENTITY_RESERVE6_AS                = "entryentity.reserve6 as reserve6";
    public static final String ENTITY_RESERVE7_AS                = "entryentity.reserve7 as reserve7";
    public static final String ENTITY_RESERVE8_AS                = "entryentity.reserve8 as reserve8";
    public static final String ENTITY_RESERVE9_AS                = "entryentity.reserve9 as reserve9";
    public static final String ENTITY_RESERVE10_AS               = "entryentity.reserve10 as reserve10";
    /**
     * The f_ prefix keeps these keys apart from checkresult and DATASTATUS, so f_datastatus and
     * datastatus are distinct keys.
     */
    public static final String F_CHECKRESULT = "f_checkresult";
    public static final String F_DATASTATUS  = "f_datastatus";

}
