/*
 * Makes an independent copy of an object through Commons Lang serialization. Null input returns
 * null, and objects that are not Serializable come back as the same reference.
 */
package com.prireza.utils;

import java.io.Serializable;

public class CloneUtils {

    /**
     * <B>从<code>object</code>直接克隆出一个新的 {@link Object}</B> <br>
     * 如果object为基本数据类型，则返回原值<br>
     * 如果object没有实现 <code>Serializable</code> 接口, 则返回原对象。
     */
    public static <T> T clone(final T object) {
        if (object == null) {
            return null;
        }

        if (object.getClass().isPrimitive()) {
            return object;
        }

        if (object instanceof Serializable) {
            // The round trip copies the whole object graph, so every object reachable from it must
            // also be serializable or the call fails.
            return (T) org.apache.commons.lang3.SerializationUtils
                    .clone((Serializable) object);
        }
        return object;
    }
}
