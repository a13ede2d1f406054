// Stand-in for the host platform's type kd.bos.entity.operate.result.OperateErrorInfo: plain, in memory, not the platform.
package kd.bos.entity.operate.result;

public class OperateErrorInfo {
    private final String message;

    public OperateErrorInfo(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message;
    }
}
