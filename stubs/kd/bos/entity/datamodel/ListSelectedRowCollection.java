// Stand-in for the host platform's type kd.bos.entity.datamodel.ListSelectedRowCollection: plain, in memory, not the platform.
package kd.bos.entity.datamodel;

import java.util.ArrayList;

public class ListSelectedRowCollection extends ArrayList<ListSelectedRow> {
    private static final long serialVersionUID = 1L;
}
