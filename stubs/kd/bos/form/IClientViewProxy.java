// Stand-in for the host platform's type kd.bos.form.IClientViewProxy: plain, in memory, not the platform.
package kd.bos.form;

import java.util.ArrayList;
import java.util.List;

/** Records the control method calls sent to the client, each as {key, method, args}. */
public class IClientViewProxy {
    private final List<Object[]> invokedMethods = new ArrayList<>();

    public void preInvokeControlMethod(String key, String methodName, Object... args) {
        invokedMethods.add(new Object[]{key, methodName, args});
    }

    public List<Object[]> getInvokedMethods() {
        return invokedMethods;
    }
}
