/*
 * Interface requiring setters for speed, size, mode, offset, index and a float array, with getters
 * for mode and the array.
 */
package com.eltaria.gjfvrlibrary.gl;

public interface Geometry {
    void setSpeed(float speed);
    void setSize(float width,float height);
    void setMode(int mode);
    void setValues(float[] values);
    float[] getValues();
    int getMode();
    void setOffset(float x,float y);
    void setIndex(int index);
}
