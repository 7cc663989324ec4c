package com.eltaria.gjfvrlibrary.math.vector;

/**
 * A 3-component vector, used as a rotation axis.
 */
public class AxisSet {
    public enum Axis {
        X, Y, Z
    }

    public double x, y, z;

    public AxisSet() {
    }

    public AxisSet(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /**
     * The unit vector along the given axis.
     */
    public static AxisSet fromAxis(Axis axis) {
        switch (axis) {
            case X:
                return new AxisSet(1, 0, 0);
            case Y:
                return new AxisSet(0, 1, 0);
            default:
                return new AxisSet(0, 0, 1);
        }
    }

    public static double length(double x, double y, double z) {
        return Math.sqrt(x * x + y * y + z * z);
    }

    public boolean isNormalized() {
        return Math.abs(x * x + y * y + z * z - 1) < 1e-8;
    }

    /**
     * Scales this vector to unit length; a zero vector is left as it is.
     */
    public AxisSet normalize() {
        double len = length(x, y, z);
        if (len != 0 && len != 1) {
            x /= len;
            y /= len;
            z /= len;
        }
        return this;
    }
}
