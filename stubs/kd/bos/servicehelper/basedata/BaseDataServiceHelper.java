// Stand-in for the host platform's type kd.bos.servicehelper.basedata.BaseDataServiceHelper: plain, in memory, not the platform.
package kd.bos.servicehelper.basedata;

import kd.bos.orm.query.QFilter;

/** The base data an org may use: here the rows whose useorg is that org. */
public class BaseDataServiceHelper {
    public static QFilter getBaseDataFilter(String entityName, Long orgId) {
        return new QFilter("useorg", "=", orgId);
    }
}
