// Stand-in for the TensorFlow runtime: one output of a graph operation.
package org.tensorflow;

public final class Output {
    public final Operation op;
    public final int index;

    public Output(Operation op, int index) {
        this.op = op;
        this.index = index;
    }
}
