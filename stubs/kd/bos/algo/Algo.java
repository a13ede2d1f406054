// Stand-in for the host platform's type kd.bos.algo.Algo: plain, in memory, not the platform.
package kd.bos.algo;

import java.util.ArrayList;
import java.util.List;

public class Algo {
    public static Algo create(String algoKey) {
        return new Algo();
    }

    /** One DataSet with the rows of all inputs, in order, under the first input's fields. */
    public DataSet createDataSet(Input[] inputs) {
        List<Object[]> rows = new ArrayList<>();
        for (Input input : inputs) {
            rows.addAll(input.getRows());
        }
        return new DataSet(inputs.length == 0 ? new RowMeta() : inputs[0].getRowMeta(), rows);
    }
}
