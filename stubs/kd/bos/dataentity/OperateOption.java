// Stand-in for the host platform's type kd.bos.dataentity.OperateOption: plain, in memory, not the platform.
package kd.bos.dataentity;

public class OperateOption {
    public static OperateOption create() {
        return new OperateOption();
    }
}
