/*
 * Writes operation log records through ILogService for a named business entity. Each entry point
 * fills an OpLogAppInfo with the current request's user and org, the entity's app id looked up
 * from its metadata, and the current time. Nothing is written when the entity number or the
 * operate text is blank. The addLog overloads fix the entity to mrp_orgschemeview; the deprecated
 * pair stores plain description text, while the other pair uses multi-language enum bridges.
 */
package kd.mpscmm.common.util;

import java.util.Date;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.resource.promptenum.MultiLangEnumBridge;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.entity.AppInfo;
import kd.bos.entity.AppMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.log.api.ILogService;
import kd.bos.log.api.OpLogAppInfo;
import kd.bos.service.ServiceFactory;
import kd.bos.servicehelper.MetadataServiceHelper;

public class OperationLogUtil {
    @Deprecated
    public static void addLog(String operate, String description) {
        addEntityLog(operate, "mrp_orgschemeview", description);
    }
    @Deprecated
    public static void addEntityLog(String operate, String entityNumber, String description) {
        if (StringUtils.isNotBlank(entityNumber) && StringUtils.isNotBlank(operate)) {
            MainEntityType entityType = MetadataServiceHelper.getDataEntityType(entityNumber);
            // The entity number must resolve to metadata, because the app id read from it links
            // the log to its application.
            AppInfo appInfo = AppMetadataCache.getAppInfo(entityType.getAppId());
            ILogService service = ServiceFactory.getService(ILogService.class);
            OpLogAppInfo app = new OpLogAppInfo();
            RequestContext request = RequestContext.get();
            app.setUserID(request.getCurrUserId());
            app.setOrgID(request.getOrgId());
            app.setBizObjID(entityNumber);
            app.setOpDescription(description);
            app.setOpName(operate);
            app.setBizAppID(appInfo.getId());
            app.setOpTime(new Date());
            service.addLog(app);
        }
    }

    public static void addLog(String operate, MultiLangEnumBridge oplangEnumBridge, String number, MultiLangEnumBridge desclangEnumBridge) {
        addEntityLog(operate, oplangEnumBridge, "mrp_orgschemeview", number, desclangEnumBridge);
    }

    public static void addEntityLog(String operate, MultiLangEnumBridge oplangEnumBridge, String entityNumber, String number, MultiLangEnumBridge desclangEnumBridge) {
        if (StringUtils.isNotBlank(entityNumber) && StringUtils.isNotBlank(operate)) {
            MainEntityType entityType = MetadataServiceHelper.getDataEntityType(entityNumber);
            AppInfo appInfo = AppMetadataCache.getAppInfo(entityType.getAppId());
            ILogService service = ServiceFactory.getService(ILogService.class);
            OpLogAppInfo app = new OpLogAppInfo();
            RequestContext request = RequestContext.get();
            app.setUserID(request.getCurrUserId());
            app.setOrgID(request.getOrgId());
            app.setBizObjID(entityNumber);
            // The number serves both as the log keyword and as the single format argument of the
            // localized description.
            app.setKeyWord(number);
            app.setOpDesc(desclangEnumBridge, new String[]{number});
            // The operation name is built from the operate text together with its language bridge.
            app.setOpName(operate, oplangEnumBridge);
            app.setBizAppID(appInfo.getId());
            app.setOpTime(new Date());
            service.addLog(app);
        }
    }

}
