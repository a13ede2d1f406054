// Stand-in for the host platform's type kd.bos.logging.LogFactory: plain, in memory, not the platform.
package kd.bos.logging;

import java.util.logging.Logger;

public class LogFactory {
    public static Log getLog(Class<?> cls) {
        Logger logger = Logger.getLogger(cls.getName());
        return new Log() {
            public void info(String msg) {
                logger.info(msg);
            }

            public void warn(String msg) {
                logger.warning(msg);
            }
        };
    }
}
