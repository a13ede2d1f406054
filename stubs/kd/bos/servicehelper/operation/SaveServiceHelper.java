// Stand-in for the host platform's type kd.bos.servicehelper.operation.SaveServiceHelper: plain, in memory, not the platform.
package kd.bos.servicehelper.operation;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.ORM;

/** Stores copies and returns the objects passed in, with their ids. */
public class SaveServiceHelper {

    public static Object[] save(DynamicObject[] objs) {
        for (DynamicObject obj : objs) {
            ORM.store(obj);
        }
        return objs;
    }

    public static Object[] save(DynamicObject[] objs, OperateOption option) {
        return save(objs);
    }

    public static void update(DynamicObject obj) {
        ORM.store(obj);
    }

    public static void update(DynamicObject[] objs) {
        save(objs);
    }
}
