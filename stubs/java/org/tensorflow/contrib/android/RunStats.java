// Stand-in for the TensorFlow runtime: run statistics; the stand-in graph records none.
package org.tensorflow.contrib.android;

public class RunStats {
    /** Run options asking for a full trace (RunOptions.trace_level = FULL_TRACE). */
    public static final byte[] fullTraceRunOptions = {0x08, 0x03};

    /** Handle of the collected statistics; there are none to hold. */
    public final long nativeHandle = 0;

    /** Adds one run's metadata to the statistics; the stand-in keeps none. */
    public static void add(long handle, byte[] runMetadata) {
    }
}
