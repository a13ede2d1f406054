/*
 * Runs the report filter's search automatically after data binding, unless the page cache holds
 * "intercept_operation" set to "TRUE"; in that case it skips one search and removes the flag, so
 * the next binding searches again.
 */
package kd.mpscmm.common.rptcommon;

import java.util.EventObject;

import kd.bos.report.filter.ReportFilter;
import kd.bos.report.plugin.AbstractReportFormPlugin;

/**
 * @ Description ：报表 公共插件
 */
public class ReportAutoQueryCommonPlugin extends AbstractReportFormPlugin {

    @Override
    public void afterBindData(EventObject e) {
        super.afterBindData(e);

        String interceptOperation = this.getView().getPageCache().get("intercept_operation");
        if (!"TRUE".equals(interceptOperation)) {
            ReportFilter reportfilterap = this.getControl("reportfilterap");
            reportfilterap.search();
        } else {
            this.getView().getPageCache().remove("intercept_operation");
        }
    }


}
