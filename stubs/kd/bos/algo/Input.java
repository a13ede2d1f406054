// Stand-in for the host platform's type kd.bos.algo.Input: plain, in memory, not the platform.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** Rows handed to Algo.createDataSet. */
public class Input {
    private final RowMeta rowMeta;
    private final List<Object[]> rows;

    public Input(RowMeta rowMeta, Collection<Object[]> rows) {
        this.rowMeta = rowMeta;
        this.rows = new ArrayList<>(rows);
    }

    public RowMeta getRowMeta() {
        return rowMeta;
    }

    public List<Object[]> getRows() {
        return rows;
    }
}
