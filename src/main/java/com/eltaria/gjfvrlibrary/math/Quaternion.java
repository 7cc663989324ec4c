package com.eltaria.gjfvrlibrary.math;

import com.eltaria.gjfvrlibrary.math.vector.AxisSet;

/**
 * A rotation quaternion with components w, x, y and z.
 */
public final class Quaternion {
    private static final Quaternion ZERO = new Quaternion(0, 0, 0, 0);
    private static final Quaternion ZERO_ALT = new Quaternion(0, 0, 0, 0);

    public double x, y, z, w;

    private AxisSet tmpAxis = new AxisSet();
    private AxisSet tmpVecA = new AxisSet();
    private AxisSet tmpVecB = new AxisSet();

    /**
     * Creates a new quaternion and perform an identity operation.
     */
    public Quaternion() {
        setIdentity();
    }

    /**
     * Creates a new Quaternion.
     * @param w A component
     * @param x x-Axis rotation component
     * @param y y-Axis rotation component
     * @param z z-Axis rotation component
     */
    public Quaternion(double w, double x, double y, double z) {
        set(w, x, y, z);
    }

    public Quaternion setIdentity() {
        x = w = 0.0f;
        y = z = 0.0f;
        w = 1.0f;
        return this;
    }

    public Quaternion set(double w, double x, double y, double z) {
        this.w = w;
        this.x = x;
        this.y = y;
        this.z = z;
        return this;
    }

    /**
     * Sets this Quaternion based on that rotation.
     * @param axis The x, y, and z components represent the axis to rotate about.
     * @param angleDegrees The angle, in degrees.
     */
    public Quaternion setAxisAngle(AxisSet.Axis axis, double angleDegrees) {
        setAxisAngle(AxisSet.fromAxis(axis), angleDegrees);
        return this;
    }

    /**
     * Sets this Quaternion based on that rotation.
     * @param axis
     *        The x, y, and z components represent the axis to rotate about.
     * @param angleDegrees
     *        The angle, in degrees.
     */
    public Quaternion setAxisAngle(AxisSet axis, double angleDegrees) {
        // Normalizes the caller's axis in place.
        if (!axis.isNormalized()) {
            axis.normalize();
        }

        // q = (cos θ/2, axis·sin θ/2). For example, 90° about X gives w = x ≈ 0.7071.
        final double halfRads = Math.toRadians(angleDegrees) * 0.5f;
        final double scalar = Math.sin(halfRads);
        w = Math.cos(halfRads);
        x = axis.x * scalar;
        y = axis.y * scalar;
        z = axis.z * scalar;
        return this;
    }

    /**
     * Writes this quaternion's rotation into the matrix of the given Transform.
     * @param t The Transform whose matrix receives the rotation
     */
    public void setFromTransform(Transform t) {
        // Overwrites all 16 entries of t's matrix, translation included.
        toMatrix(t.getMatrix());
    }

    /**
     * Sets this Quaternion to a rotation of the given angle, in degrees, about the axis (x, y, z).
     * A zero-length axis yields the identity.
     */
    public Quaternion fromAxisAngle (double x, double y, double z, double angle) {
        // The axis need not be unit length, because components are divided by s; (0,2,0) acts as
        // (0,1,0).
        final double s = AxisSet.length(x, y, z);

        if (s == 0) {
            return setIdentity();
        }

        final double si = 1f / s;

        double angleRadians = Math.toRadians(angle);

        // Wraps the angle into [0, 2π]. -90° becomes 3π/2 and yields w ≈ -0.707, x ≈ 0.707. That
        // is the negation of the direct result and the same rotation.
        if (angleRadians < 0) {
            angleRadians = 2.0 * Math.PI - (-angleRadians % (2.0 * Math.PI));
        } else angleRadians = angleRadians % (2.0 * Math.PI);

        final double sinAngle = Math.sin(angleRadians * 0.5f);

        set(
            Math.cos(angleRadians * 0.5f),
            si * x * sinAngle,
            si * y * sinAngle,
            si * z * sinAngle
        );
        return this;
    }


    /**
     * m needs 16 entries. Only the upper 3x3 holds rotation, with translation cleared and m[15]=1;
     * it is a pure rotation only for a unit quaternion.
     */
    public void toMatrix(double[] m) {
        final double xx = x * x;
        final double xy = x * y;
        final double xz = x * z;
        final double x3 = x * w;
        final double yy = y * y;
        final double yz = y * z;
        final double y3 = y * w;
        final double zz = z * z;
        final double z3 = z * w;
        m[0] = 1 - 2 * (yy + zz);
        m[1] = 2 * (xy - z3);
        m[2] = 2 * (xz + y3);
        m[3] = 0;
        m[4] = 2 * (xy + z3);
        m[5] = 1 - 2 * (xx + zz);
        m[6] = 2 * (yz - x3);
        m[7] = 0;
        m[8] = 2 * (xz - y3);
        m[9] = 2 * (yz + x3);
        m[10] = 1 - 2 * (xx + yy);
        m[11] = 0;
        m[12] = 0;
        m[13] = 0;
        m[14] = 0;
        m[15] = 1;
    }

    /**
     * Get the quaternion represented as a Transform.
     * @return The quaternion represented as a Transform.
     */
    public Transform toTransform() {
        Transform t = new Transform();
        setFromTransform(t);

        return t;
    }

    /**
     * Deep copies this quaternion into a new one.
     * @return A deep copy of this Quaternion.
     */
    public Quaternion copy() {
        return new Quaternion(w, x, y, z);
    }

    @Override
    /**
     * @return a deep copy of this Quaternion by calling <code>copy()</code>.
     */
    public Object clone() {
        return copy();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Quaternion)) {
            return false;
        }
        final Quaternion comp = (Quaternion) o;
        // Exact comparison of components. q and -q describe the same rotation but compare unequal.
        return (x == comp.x) && (y == comp.y) && (z == comp.z) && (w == comp.w);
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer();
        sb.append("Quaternion <w, x, y, z>: <").append(w).append(", ").append(x).append(", ").append(y).append(", ").append(z)
                .append(">");
        return sb.toString();
    }
}
