package com.eltaria.gjfvrlibrary.math;

import com.eltaria.gjfvrlibrary.math.vector.AxisSet;

/**
 * Utility that models 3-dimensional transformations.
 */
public final class Transform {
    /** Scratch quaternion used to build rotations */
    private final Quaternion rotation = new Quaternion();

    private final AxisSet tmpVecA = new AxisSet();
    private final AxisSet tmpVecB = new AxisSet();
    private final AxisSet tmpVecC = new AxisSet();

    /**
     * Matrix structure:
     * 0  4  8 12
     * 1  5  9 13
     * 2  6 10 14
     * 3  7 11 15
     */
    private double[] matrix = new double[16];
    /**
     * Allocated on the first applyQuaternion and then rewritten in place by later calls, so its
     * contents reflect only the latest quaternion.
     */
    private Transform cachedTransform;
    /**
     * Scratch copy of the left operand, because multiply writes its product back into matrix.
     */
    private double[] tempMatrix = new double[16];
    private float[] floatMatrix = new float[16];

    /** Creates a new Transform set to the identity. */
    public Transform() {
        setIdentity();
    }

    /**
     * Creates a new Transform initialized with the given Transform
     * @param t Transform to initialize this one with
     */
    public Transform(Transform t) {
        set(t);
    }


    /** Sets the transform to the identity matrix. */
    public Transform setIdentity() {
        matrix[0] = 1.0;
        matrix[1] = 0.0;
        matrix[2] = 0.0;
        matrix[3] = 0.0;

        matrix[4] = 0.0;
        matrix[5] = 1.0;
        matrix[6] = 0.0;
        matrix[7] = 0.0;

        matrix[8] = 0.0;
        matrix[9] = 0.0;
        matrix[10] = 1.0;
        matrix[11] = 0.0;

        matrix[12] = 0.0;
        matrix[13] = 0.0;
        matrix[14] = 0.0;
        matrix[15] = 1.0;

        return this;
    }

    /**
     * Adds a translation to the remaining transformation.
     * @param x The X coordinate of the destination point
     * @param y The Y coordinate of the destination point
     * @param z The Z coordinate of the destination point
     */
    public Transform addTranslation(double x, double y, double z) {
        // Adds straight into the translation column instead of multiplying. Rotations multiplied
        // in afterwards leave this column unchanged, since M·R·(0,0,0,1) = M·(0,0,0,1).
        matrix[12] += x;
        matrix[13] += y;
        matrix[14] += z;
        return this;
    }

    /**
     * Adds a rotation to the remaining transform.
     * @param axisX The X coordinate of the rotation axis
     * @param axisY The Y coordinate of the rotation axis
     * @param axisZ The Z coordinate of the rotation axis
     * @param degrees The rotation angle in degrees
     */
    public Transform rotateAroundVector(double axisX, double axisY, double axisZ, double degrees) {
        // A zero angle leaves the matrix untouched rather than multiplying by an identity.
        if (degrees != 0) {
            applyQuaternion(rotation.fromAxisAngle(axisX, axisY, axisZ, degrees));
        }
        return this;
    }

    /**
     * Adds a rotation to the remaining transform.
     * @param axis enum specifying which axis to rotate about
     * @param degrees The rotation angle in degrees
     */
    public Transform rotateAboutAxis(AxisSet.Axis axis, double degrees) {
        if (degrees != 0) {
            applyQuaternion(rotation.setAxisAngle(axis, degrees));
        }
        return this;
    }

    /**
     * Sets this Transform to the copy of the specified Transform
     * @param t The Transform to copy
     */
    public Transform set(Transform t) {
        // Copies only the matrix; the scratch fields stay per instance.
        t.copyTo(matrix);
        return this;
    }

    /**
     * Rotates the transform by the given quaternion.
     * @param q The quaternion to rotate by
     */
    public Transform applyQuaternion(Quaternion q) {
        // Post-multiplies, so a later rotation acts on vertices before earlier ones: after Rx then
        // Ry, v becomes Rx·Ry·v.
        if (cachedTransform == null) {
            cachedTransform = q.toTransform();
        } else {
            q.setFromTransform(cachedTransform);
        }
        return multiply(cachedTransform);
    }

    /**
     * Sets this transform's matrix from a 16-element float array.
     * @param mat The source matrix
     */
    public Transform setMatrix(float[] mat) {
        // mat needs at least 16 entries in the same column-major layout; floats widen to double
        // exactly.
        matrix[0] = mat[0];
        matrix[1] = mat[1];
        matrix[2] = mat[2];
        matrix[3] = mat[3];
        matrix[4] = mat[4];
        matrix[5] = mat[5];
        matrix[6] = mat[6];
        matrix[7] = mat[7];
        matrix[8] = mat[8];
        matrix[9] = mat[9];
        matrix[10] = mat[10];
        matrix[11] = mat[11];
        matrix[12] = mat[12];
        matrix[13] = mat[13];
        matrix[14] = mat[14];
        matrix[15] = mat[15];

        return this;
    }


    /**
     * Applies a per-axis transformation to the matrix in place.
     * @param x The x component
     * @param y The y component
     * @param z The z component
     */
    public Transform translate(double x, double y, double z) {
        MatrixOps.translate(matrix, 0, x, y, z);
        return this;
    }

    /**
     * Multiplies this transform by a given transform.
     * The order of matrix multiplication is <code>this</code> * <code>t</code>.
     * @param t The transform to multiply into this one
     */
    public Transform multiply(Transform t) {
        System.arraycopy(matrix, 0, tempMatrix, 0, 16);
        // Product is this·t.
        MatrixOps.multiply(matrix, 0, tempMatrix, 0, t.getMatrix(), 0);
        return this;
    }

    /**
     * Fills an array with a copy of the contents of this matrix.
     * @param buffer The buffer to store this matrix in.
     */
    public void copyToFloats(final float[] buffer) {
        // Narrows to float, so precision beyond float is lost. buffer needs at least 16 entries.
        buffer[0] = (float) matrix[0];
        buffer[1] = (float) matrix[1];
        buffer[2] = (float) matrix[2];
        buffer[3] = (float) matrix[3];
        buffer[4] = (float) matrix[4];
        buffer[5] = (float) matrix[5];
        buffer[6] = (float) matrix[6];
        buffer[7] = (float) matrix[7];
        buffer[8] = (float) matrix[8];
        buffer[9] = (float) matrix[9];
        buffer[10] = (float) matrix[10];
        buffer[11] = (float) matrix[11];
        buffer[12] = (float) matrix[12];
        buffer[13] = (float) matrix[13];
        buffer[14] = (float) matrix[14];
        buffer[15] = (float) matrix[15];
    }

    /**
     * Returns a reference to the underlying column-major matrix.
     * @return The underlying matrix
     */
    public double[] getMatrix() {
        // Returns the live array, not a copy; setFromTransform writes through it.
        return matrix;
    }

    /**
     * Copies the contents of this transform to a given array
     * @param out The array to receive the contents of this matrix
     */
    public void copyTo(double[] out) {
        System.arraycopy(matrix, 0, out, 0, 16);
    }

    /**
     * Gets a deep copy of this Transform.
     * @return a deep copy of this Transform
     */
    public Transform copy() {
        return new Transform(this);
    }

    @Override
    public Object clone() {
        return copy();
    }

    @Override
    public String toString() {
        return  "[" + matrix[0] + "|" + matrix[4] + "|" + matrix[8] + "|" + matrix[12] + "]\n" +
                "[" + matrix[1] + "|" + matrix[5] + "|" + matrix[9] + "|" + matrix[13] + "]\n" +
                "[" + matrix[2] + "|" + matrix[6] + "|" + matrix[10] + "|" + matrix[14] + "]\n" +
                "[" + matrix[3] + "|" + matrix[7] + "|" + matrix[11] + "|" + matrix[15] + "]\n";
    }

}
