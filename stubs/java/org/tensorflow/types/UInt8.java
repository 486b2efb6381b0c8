// Stand-in for the TensorFlow runtime: the element class of uint8 tensors.
package org.tensorflow.types;

public final class UInt8 {
    private UInt8() {
    }
}
