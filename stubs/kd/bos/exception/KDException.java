// Stand-in for the host platform's type kd.bos.exception.KDException: plain, in memory, not the platform.
package kd.bos.exception;

public class KDException extends RuntimeException {
    private static final long serialVersionUID = 1L;
}
