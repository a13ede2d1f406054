// Stand-in for the host platform's type kd.bos.entity.property.BillStatusProp: plain, in memory, not the platform.
package kd.bos.entity.property;

public class BillStatusProp extends ComboProp {
    private static final long serialVersionUID = 1L;
}
