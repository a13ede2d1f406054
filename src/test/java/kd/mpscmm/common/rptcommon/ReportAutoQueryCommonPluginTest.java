/*
 * Checks that the report plugin searches the filter after every data bind unless the page cache
 * holds intercept_operation. That flag suppresses one search and is then removed.
 */
package kd.mpscmm.common.rptcommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.EventObject;

import org.junit.Before;
import org.junit.Test;

import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.form.IFormView;
import kd.bos.report.filter.ReportFilter;

public class ReportAutoQueryCommonPluginTest {

    @Before
    public void setUp() {
        kd.mpscmm.TestHost.reset();
    }

    @Test
    public void searchesAfterBindUnlessInterceptedOnce() {
        IFormView view = new IFormView(new IDataModel(new MainEntityType("rpt")));
        ReportFilter filter = new ReportFilter();
        filter.setKey("reportfilterap");
        view.addControl(filter);
        ReportAutoQueryCommonPlugin plugin = new ReportAutoQueryCommonPlugin();
        plugin.setView(view);
        EventObject e = new EventObject(view);
        // An unflagged bind searches exactly once.
        plugin.afterBindData(e);
        assertEquals(1, filter.getSearchCount());
        view.getPageCache().put("intercept_operation", "TRUE");
        // The flagged bind leaves the count at 1 and clears the flag, so the next bind searches
        // again and reaches 2.
        plugin.afterBindData(e);
        assertEquals(1, filter.getSearchCount());
        assertNull(view.getPageCache().get("intercept_operation"));
        plugin.afterBindData(e);
        assertEquals(2, filter.getSearchCount());
    }
}
