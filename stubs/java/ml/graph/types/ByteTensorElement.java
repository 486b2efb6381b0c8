// Stand-in for the TensorFlow runtime: the element class of uint8 tensors.
package ml.graph.types;

public final class ByteTensorElement {
    private ByteTensorElement() {
    }
}
