// Stand-in for the host platform's type kd.bos.metadata.form.control.EntryAp: plain, in memory, not the platform.
package kd.bos.metadata.form.control;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.form.control.Control;
import kd.bos.form.control.EntryGrid;

public class EntryAp {
    private String key;
    private boolean showSeq;
    private final List<FieldAp> items = new ArrayList<>();

    public void setKey(String key) {
        this.key = key;
    }

    public void setShowSeq(boolean showSeq) {
        this.showSeq = showSeq;
    }

    public List<FieldAp> getItems() {
        return items;
    }

    /** A grid holding each item's editor. */
    public Control buildRuntimeControl() {
        EntryGrid grid = new EntryGrid();
        grid.setKey(key);
        for (FieldAp item : items) {
            grid.getItems().add(item.buildRuntimeControl());
        }
        return grid;
    }

    /** The grid for the client, with a column for each item. */
    public Map<String, Object> createControl() {
        List<Map<String, Object>> columns = new ArrayList<>();
        items.forEach(item -> columns.add(item.createControl()));
        Map<String, Object> grid = new HashMap<>();
        grid.put("id", key);
        grid.put("showSeq", showSeq);
        grid.put("columns", columns);
        return grid;
    }
}
