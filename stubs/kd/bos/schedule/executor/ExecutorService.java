// Stand-in for the host platform's type kd.bos.schedule.executor.ExecutorService: plain, in memory, not the platform.
package kd.bos.schedule.executor;

public class ExecutorService {
    private static final ExecutorService INSTANCE = new ExecutorService();

    public static ExecutorService getInstance() {
        return INSTANCE;
    }

    public ObjectFactory getObjectFactory() {
        return new ObjectFactory();
    }
}
