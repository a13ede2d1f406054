/*
 * Tests the dialog and list helpers against a form view built over a single "bill" entity type.
 * One test opens a parameter form and a filtered bill list through ResourceCheckParaUtils, then
 * reads both back from the view's shown-forms list in call order. The other adds a bill list
 * control, saves two rows and selects them. It then checks that CalSetingJobUtils returns the rows
 * in selection order, forwards a refresh to the main toolbar and reads a model value.
 */
package kd.mpscmm.msplan.resourcecheck.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.datamodel.ListSelectedRow;
import kd.bos.form.FormShowParameter;
import kd.bos.form.IFormView;
import kd.bos.form.ShowType;
import kd.bos.form.control.Toolbar;
import kd.bos.list.BillList;
import kd.bos.list.ListShowParameter;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.operation.SaveServiceHelper;

public class DialogHelpersTest {
    private MainEntityType bill;
    private IFormView view;

    /**
     * Runs before every test after a host reset. The "bill" type is put in EntityMetadataCache
     * before the view is built, so the helpers' lookups by the name "bill" find this type.
     */
    @Before
    public void setUp() {
        kd.mpscmm.TestHost.reset();
        bill = new MainEntityType("bill");
        EntityMetadataCache.put(bill);
        view = new IFormView(new IDataModel(bill));
    }

    @Test
    public void showsFormAndList() {
        ResourceCheckParaUtils.showFormParameter("paraform", view);
        QFilter filter = new QFilter("id", "=", 1L);
        ResourceCheckParaUtils.showListParameter("bill", view, "listform", filter);
        // The shown forms are read by index: index 0 is the first show call and index 1 the list.
        // Swapping the two calls above would break these asserts and the cast to
        // ListShowParameter.
        FormShowParameter form = view.getShownForms().get(0);
        assertEquals("paraform", form.getFormId());
        assertEquals(ShowType.Modal, form.getOpenStyle().getShowType());
        assertEquals("880", form.getOpenStyle().getInlineStyleCss().getWidth());
        assertEquals("600", form.getOpenStyle().getInlineStyleCss().getHeight());
        ListShowParameter list = (ListShowParameter) view.getShownForms().get(1);
        assertEquals("listform", list.getFormId());
        assertEquals("bill", list.getBillFormId());
        assertEquals(ShowType.Modal, list.getOpenStyle().getShowType());
        // assertSame requires the caller's filter object itself to reach the list parameter, not
        // an equal rebuilt one.
        assertSame(filter, list.getListFilterParameter().getFilter());
        assertFalse(list.isMultiSelect());
    }

    @Test
    public void selectedRowsRefreshAndLoad() {
        BillList list = new BillList();
        list.setKey("billlistap");
        list.setEntityType(bill);
        view.addControl(list);
        // With the list control present but no rows selected, selectedData gives an empty array,
        // not null.
        assertEquals(0, CalSetingJobUtils.selectedData(view).length);
        DynamicObject a = BusinessDataServiceHelper.newDynamicObject("bill");
        a.set("name", "A");
        DynamicObject b = BusinessDataServiceHelper.newDynamicObject("bill");
        b.set("name", "B");
        SaveServiceHelper.save(new DynamicObject[]{a, b});
        // b is selected before a, and the asserts below expect "B" first. The result therefore
        // follows selection order, not save order.
        list.getSelectedRows().add(new ListSelectedRow(b.getPkValue()));
        list.getSelectedRows().add(new ListSelectedRow(a.getPkValue()));
        DynamicObject[] rows = CalSetingJobUtils.selectedData(view);
        assertEquals(2, rows.length);
        assertEquals("B", rows[0].getString("name"));
        assertEquals(a.getPkValue(), rows[1].getPkValue());

        Toolbar bar = new Toolbar();
        bar.setKey("tbmain");
        view.addControl(bar);
        // The toolbar must be keyed "tbmain" for refresh to find it, and exactly one operation,
        // "refresh", is expected to be clicked.
        CalSetingJobUtils.refresh(view);
        assertEquals(Arrays.asList("refresh"), bar.getClickedOperations());
        view.getModel().setValue("qty", 5);
        assertEquals(5, CalSetingJobUtils.load(view.getModel(), "qty"));
    }
}
