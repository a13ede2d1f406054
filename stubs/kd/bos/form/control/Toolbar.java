// Stand-in for the host platform's type kd.bos.form.control.Toolbar: plain, in memory, not the platform.
package kd.bos.form.control;

import java.util.ArrayList;
import java.util.List;

/** Records the operation of each item clicked. */
public class Toolbar extends Control {
    private final List<String> clickedOperations = new ArrayList<>();

    public void itemClick(String itemKey, String operationKey) {
        clickedOperations.add(operationKey);
    }

    public List<String> getClickedOperations() {
        return clickedOperations;
    }
}
