// Stand-in for the host platform's type kd.bos.algo.DataSet: plain, in memory, not the platform.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** Rows read once from the front; copy gives a new DataSet over the rows not yet read. */
public class DataSet implements Iterable<Row>, AutoCloseable {
    private final RowMeta rowMeta;
    private final List<Object[]> rows;
    private int position;

    public DataSet(RowMeta rowMeta, List<Object[]> rows) {
        this.rowMeta = rowMeta;
        this.rows = rows;
    }

    public RowMeta getRowMeta() {
        return rowMeta;
    }

    public boolean hasNext() {
        return position < rows.size();
    }

    public Row next() {
        return new Row(rowMeta, rows.get(position++));
    }

    public DataSet copy() {
        return new DataSet(rowMeta, new ArrayList<>(rows.subList(position, rows.size())));
    }

    public Iterator<Row> iterator() {
        return new Iterator<Row>() {
            public boolean hasNext() {
                return DataSet.this.hasNext();
            }

            public Row next() {
                return DataSet.this.next();
            }
        };
    }

    public void close() {
        position = rows.size();
    }
}
