// Stand-in for the host platform's type kd.bos.report.filter.ReportFilter: plain, in memory, not the platform.
package kd.bos.report.filter;

import kd.bos.form.control.Control;

/** Counts its searches. */
public class ReportFilter extends Control {
    private int searchCount;

    public void search() {
        searchCount++;
    }

    public int getSearchCount() {
        return searchCount;
    }
}
