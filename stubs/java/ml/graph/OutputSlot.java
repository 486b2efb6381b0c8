// Stand-in for the TensorFlow runtime: one output of a graph operation.
package ml.graph;

import org.tensorflow.Operation;

public final class OutputSlot {
    public final Operation op;
    public final int index;

    public OutputSlot(Operation op, int index) {
        this.op = op;
        this.index = index;
    }
}
