// Stand-in for the host platform's type kd.bos.metadata.entity.commonfield.DecimalField: plain, in memory, not the platform.
package kd.bos.metadata.entity.commonfield;

public class DecimalField extends Field {
    private static final long serialVersionUID = 1L;
    private boolean useRegion;
    private String dataScope;
    private boolean zeroShow;
    private int scale;

    public void setUseRegion(boolean useRegion) {
        this.useRegion = useRegion;
    }

    public void setDataScope(String dataScope) {
        this.dataScope = dataScope;
    }

    public void setZeroShow(boolean zeroShow) {
        this.zeroShow = zeroShow;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }
}
