/*
 * Splits the distinct values of one DataSet column into batches of up to 5000, turns each batch
 * into an Input with a function the caller supplies, and can merge those Inputs into one DataSet
 * through Algo.
 */
package kd.mpscmm.common.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import kd.bos.algo.Algo;
import kd.bos.algo.DataSet;
import kd.bos.algo.Input;
import kd.bos.algo.Row;

public class DataSetUtils {

    private static final int DEFAULT_BATCH_SIZE = 5000;

    /**
     * 根据dataset 批量创建input inputs
     */
    public static DataSet batchCreateByInput(DataSet dataSet, String key, Function<Collection<Object>, Input> function) {
        return Algo.create("batchCreateByInput").createDataSet(getInputs(dataSet, key, function));
    }

    public static Input[] getInputs(DataSet dataSet, String key, Function<Collection<Object>, Input> function) {
        return getInputs(dataSet, key, null, function);
    }

    public static Input[] getInputs(DataSet dataSet, String key, Predicate<Row> predicate, Function<Collection<Object>, Input> function) {
        Set<Object> values = new HashSet<>(16);

        List<Input> inputs = new ArrayList<>(10);
        int keyIndex = dataSet.getRowMeta().getFieldIndex(key);
        // Iterates a copy, so the caller's DataSet is not the one read here; when a predicate is
        // given, rows it rejects are skipped.
        for (Row row : dataSet.copy()) {
            if (predicate != null && !predicate.test(row)) {
                continue;
            }
            values.add(row.get(keyIndex));
            // The set is copied before it is cleared, and a value seen again after a clear can
            // also land in a later batch. Example: 12000 distinct values give Inputs of 5000, 5000
            // and 2000, and no rows give none.
            if (values.size() == DEFAULT_BATCH_SIZE) {
                inputs.add(function.apply(new ArrayList<>(values)));
                values.clear();
            }
        }
        if (!values.isEmpty()) {
            inputs.add(function.apply(values));
        }
        return inputs.toArray(new Input[0]);
    }


}
