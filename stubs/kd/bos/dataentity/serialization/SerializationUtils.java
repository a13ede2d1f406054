// Stand-in for the host platform's type kd.bos.dataentity.serialization.SerializationUtils: plain, in memory, not the platform.
package kd.bos.dataentity.serialization;

import com.alibaba.fastjson.JSON;

public class SerializationUtils {
    public static <T> T fromJsonString(String json, Class<T> cls) {
        return JSON.parseObject(json, cls);
    }
}
