/*
 * Checks that a data set's rows become input batches keyed by the distinct values of one column,
 * and that those batches join back into rows.
 */
package kd.mpscmm.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

import org.junit.Assert;
import org.junit.Before;
import org.junit.Test;

import kd.bos.algo.DataSet;
import kd.bos.algo.Input;
import kd.bos.algo.Row;
import kd.bos.algo.RowMeta;

public class DataSetUtilsTest {
    private final RowMeta meta = new RowMeta("k");
    /**
     * Turns a batch of key values into an Input with one single-column row per value.
     */
    private final Function<Collection<Object>, Input> toInput = vals -> {
        List<Object[]> rows = new ArrayList<>();
        vals.forEach(v -> rows.add(new Object[]{v}));
        return new Input(meta, rows);
    };

    @Before
    public void setUp() {
        kd.mpscmm.TestHost.reset();
    }

    // keys 0..2499 twice, then 2500..6999: 7000 distinct values
    private DataSet keys() {
        List<Object[]> rows = new ArrayList<>();
        for (int i = 0; i < 9500; i++) {
            rows.add(new Object[]{i < 5000 ? i % 2500 : i - 2500});
        }
        return new DataSet(meta, rows);
    }

    @Test
    public void getInputsBatchesDistinctKeysWithPredicate() {
        DataSet ds = keys();
        // Keys below 6500 pass the filter: 6500 distinct values, split into batches of 5000 and
        // 1500.
        Input[] inputs = DataSetUtils.getInputs(ds, "k", r -> (Integer) r.get(0) < 6500, toInput);
        Assert.assertEquals(2, inputs.length);
        Assert.assertEquals(5000, inputs[0].getRows().size());
        Assert.assertEquals(1500, inputs[1].getRows().size());
        Set<Object> all = new HashSet<>();
        for (Input in : inputs) {
            in.getRows().forEach(r -> all.add(r[0]));
        }
        Assert.assertEquals(6500, all.size());
        // The source data set is still unread afterwards: its first row, key 0, comes next.
        Assert.assertTrue(ds.hasNext());
        Assert.assertEquals(0, ds.next().get("k"));
        // An empty data set gives no inputs at all, not one empty input.
        Assert.assertEquals(0, DataSetUtils.getInputs(new DataSet(meta, new ArrayList<>()), "k", toInput).length);
    }

    @Test
    public void batchCreateByInputJoinsAllBatches() {
        Set<Object> seen = new HashSet<>();
        int count = 0;
        for (Row row : DataSetUtils.batchCreateByInput(keys(), "k", toInput)) {
            seen.add(row.get("k"));
            count++;
        }
        // 9500 rows go in, but each of the 7000 distinct keys comes out exactly once.
        Assert.assertEquals(7000, count);
        Assert.assertEquals(7000, seen.size());
    }
}
