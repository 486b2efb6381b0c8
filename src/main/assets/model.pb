Placeholder for the segmentation model. No TensorFlow runtime runs here: the stand-in in stubs/java
(ml.graph.runtime.bridge.InferenceInterface, org.tensorflow.Session) only checks that this file is there
and computes SemanticPredictions itself.
