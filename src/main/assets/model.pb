Placeholder for the segmentation model. No TensorFlow runtime runs here: the stand-in in stubs/java
(org.tensorflow.contrib.android.TensorFlowInferenceInterface, org.tensorflow.Session) only checks that this file is there
and computes SemanticPredictions itself.
