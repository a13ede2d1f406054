/*
 * Tests that an entry element registers each item as a property of the entry type, adds one edit
 * per item to the grid and sends the grid its columns once. It also tests that the element
 * survives Java serialization with serializable field features. Each test starts from a fresh host
 * and a bill type holding one entry collection named entryentity.
 */
package kd.mpscmm.common.page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import kd.bos.entity.EntryType;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.datamodel.IDataModel;
import kd.bos.entity.property.DecimalProp;
import kd.bos.entity.property.EntryProp;
import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;
import kd.bos.form.field.DecimalEdit;

public class EntryElementTest {
    private EntryType entry;
    private IFormView view;
    private EntryElement element;
    private DecimalElement qty;

    @Before
    public void setUp() {
        kd.mpscmm.TestHost.reset();
        MainEntityType t = new MainEntityType("bill");
        entry = new EntryType("entryentity");
        // The entry type is reached through this collection property; build adds the item
        // properties to that entry type, not to the bill.
        t.registerCollectionProperty(new EntryProp("entryentity", entry));
        view = new IFormView(new IDataModel(t));
        EntryGrid grid = new EntryGrid();
        grid.setKey("entryentity");
        view.addControl(grid);
        element = new EntryElement("entryentity");
        qty = new DecimalElement("qty", "数量");
        element.setItems(Arrays.<Element>asList(qty, new DecimalElement("price", "单价")));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void buildRegistersEditsAndSendsColumns() {
        element.build(view);
        for (String key : new String[]{"qty", "price"}) {
            DecimalProp p = (DecimalProp) entry.findProperty(key);
            // Each added property is kept out of the database and carries the data scope [0,].
            assertTrue(p.isDbIgnore());
            assertEquals("[0,]", p.getDataScope());
        }
        assertEquals("单价", entry.getProperty("price").getDisplayName().getLocaleValue());
        List<Control> edits = ((EntryGrid) view.getControl("entryentity")).getItems();
        assertEquals(2, edits.size());
        assertEquals("price", edits.get(1).getKey());
        assertTrue(edits.get(0) instanceof DecimalEdit);
        assertSame(view, edits.get(0).getView());
        // Exactly one client call is expected: createGridColumns on entryentity, whose argument
        // map holds the grid id and one column per item in item order.
        List<Object[]> calls = view.getService(IClientViewProxy.class).getInvokedMethods();
        assertEquals(1, calls.size());
        assertEquals("entryentity", calls.get(0)[0]);
        assertEquals("createGridColumns", calls.get(0)[1]);
        Map<String, Object> arg = (Map<String, Object>) ((Object[]) calls.get(0)[2])[0];
        assertEquals("entryentity", arg.get("id"));
        List<Map<String, Object>> cols = (List<Map<String, Object>>) arg.get("columns");
        assertEquals(2, cols.size());
        assertEquals("qty", cols.get(0).get("id"));
        // Only the grid is marked as updated, not each edit inside it.
        assertEquals(Arrays.asList("entryentity"), view.getUpdatedKeys());

        EntryGrid grid = element.getControl(view);
        assertEquals("entryentity", grid.getKey());
        assertEquals("entryentity", grid.getEntryKey());
        assertEquals(2, grid.getItems().size());
        // An item's control is a DecimalEdit tied to the entry key and to the view's own model.
        DecimalEdit edit = (DecimalEdit) qty.getControl(view);
        assertEquals("qty", edit.getKey());
        assertEquals("entryentity", edit.getEntryKey());
        assertSame(view.getModel(), edit.getModel());
    }

    @Test
    public void serializesWithSerFeature() throws Exception {
        EntryElement back = (EntryElement) roundTrip(element);
        assertEquals("entryentity", back.getName());
        assertEquals(2, back.getItems().size());
        // Deserialized items carry a SerFeature on their fields.
        assertTrue(back.getItems().get(1).getField().getFeatures() instanceof SerFeature);
        SerFeature kept = (SerFeature) qty.getField().getFeatures();
        roundTrip(qty);
        // Serializing an element whose field already holds a SerFeature keeps that very instance
        // instead of setting a new one.
        assertSame(kept, qty.getField().getFeatures());
    }

    /**
     * Writes the object with Java serialization and reads it back, giving a separate copy rebuilt
     * from the bytes.
     */
    private static Object roundTrip(Object o) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ObjectOutputStream out = new ObjectOutputStream(bytes);
        out.writeObject(o);
        out.close();
        return new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
    }
}
