package com.eltaria.gjfvrlibrary.math;

/**
 * 4x4 column-major matrix operations on doubles, in the layout Transform uses.
 */
public final class MatrixOps {

    /**
     * result = lhs * rhs. result must not share storage with lhs or rhs.
     */
    public static void multiply(double[] result, int resultOffset, double[] lhs, int lhsOffset, double[] rhs, int rhsOffset) {
        for (int col = 0; col < 4; col++) {
            for (int row = 0; row < 4; row++) {
                double sum = 0;
                for (int k = 0; k < 4; k++) {
                    sum += lhs[lhsOffset + k * 4 + row] * rhs[rhsOffset + col * 4 + k];
                }
                result[resultOffset + col * 4 + row] = sum;
            }
        }
    }

    /**
     * m = m * T(x, y, z): the translation is applied before the transform already in m.
     */
    public static void translate(double[] m, int offset, double x, double y, double z) {
        for (int i = 0; i < 4; i++) {
            m[offset + 12 + i] += m[offset + i] * x + m[offset + 4 + i] * y + m[offset + 8 + i] * z;
        }
    }
}
