// Stand-in for the TensorFlow runtime: the tensor element types the segmentation graph uses.
package org.tensorflow;

import java.util.HashMap;

import org.tensorflow.types.UInt8;

public enum DataType {
    INT32(3, 4),
    UINT8(4, 1),
    STRING(7, -1);

    /** The type of each element class. */
    public static final HashMap<Class<?>, DataType> byClass = new HashMap<>();

    static {
        byClass.put(UInt8.class, UINT8);
    }

    /** TensorFlow's number for the type. */
    public final int code;
    /** Bytes per element; -1 for STRING, whose elements vary in size. */
    public final int byteSize;

    DataType(int code, int byteSize) {
        this.code = code;
        this.byteSize = byteSize;
    }
}
