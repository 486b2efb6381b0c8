// Stand-in for the TensorFlow runtime: a tensor, its bytes held in a heap buffer found by its handle.
package org.tensorflow;

import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public final class Tensor<T> {
    private static final Map<Long, ByteBuffer> buffers = new ConcurrentHashMap<>();
    private static final AtomicLong lastHandle = new AtomicLong();

    /** Handle of the tensor's bytes; 0 once closed. */
    public long nativeHandle;
    public DataType dtype;
    public long[] shapeCopy;

    public Tensor(DataType type) {
        this.dtype = type;
    }

    /** Reserves byteCount zeroed bytes and answers their handle. */
    public static long allocate(int typeCode, long[] shape, long byteCount) {
        long handle = lastHandle.incrementAndGet();
        buffers.put(handle, ByteBuffer.allocate(Math.toIntExact(byteCount)));
        return handle;
    }

    /** A fresh view, from the first byte, of the bytes behind the handle. */
    public static ByteBuffer buffer(long handle) {
        ByteBuffer bytes = buffers.get(handle);
        if (bytes == null) {
            throw new IllegalStateException("Tensor has been closed");
        }
        return bytes.duplicate();
    }

    public void close() {
        if (nativeHandle != 0) {
            buffers.remove(nativeHandle);
            nativeHandle = 0;
        }
    }
}
