/*
 * Builds flat float arrays of triangle vertices for OpenGL drawing: a sphere as xyz triples, and
 * unit-square grids as (x, y, 0, 1) quadruples. Every method is static and independent, keeps no
 * state, and returns a new array in which each cell becomes two triangles, six vertices in all.
 * The sphere walks latitude bands and longitude segments in degrees, while the grids walk rows
 * along y and columns along x. The three grid methods share one cell layout and differ only in
 * step size and a 0.5 offset that confines two of them to half of the square.
 */
package com.eltaria.gjfvrlibrary.gl;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static factories and no instance state.
 */
public class MeshGenerator {
    /**
     * Walks latitude j and longitude i (i from 0 to below 360) in degrees, both in steps of
     * radiusSeparation, which must be positive or the loops never end. Each (j, i) cell yields six
     * xyz vertices, so each cell adds 18 floats; with radiusSeparation 30 that is 6 bands times 12
     * segments, 72 cells, 1296 floats.
     */
    public static float[] createSphereVertices(float radiusSeparation,float radius,boolean direction)//radiusSeparation为每个顶点之间的角度
    {
        // A growing list of boxed floats, because the cell count comes from float stepping and is
        // not computed ahead.
        List<Float> vertices=new ArrayList<>();
        if(direction) {
            //direction为真时法线朝内
            for (float j = -90; j < 90; j += radiusSeparation) {
                for (float i = 0; i < 360; i += radiusSeparation) {
                    // x0 is the radius of the current latitude ring and y0 its height; at j = -90
                    // x0 is about zero, so the first band's lower ring collapses to the pole and
                    // its first triangle degenerates.
                    float x0 = (float)(radius * Math.cos(Math.toRadians(j)));
                    float y0 = (float)(radius * Math.sin(Math.toRadians(j)));
                    float x = (float)(x0 * Math.cos(Math.toRadians(i)));
                    float z = (float)(x0 * Math.sin(Math.toRadians(i)));
                    // x20 and y2 describe the next ring, one step north; (x, z) and (x4, z4) lie
                    // on the current ring at longitudes i and i + step, (x2, z2) and (x3, z3) on
                    // the next ring at the same two longitudes.
                    float x20 = (float)(radius * Math.cos(Math.toRadians(j + radiusSeparation)));
                    float y2 = (float)(radius * Math.sin(Math.toRadians(j + radiusSeparation)));
                    float x2 = (float)(x20 * Math.cos(Math.toRadians(i)));
                    float z2 = (float)(x20 * Math.sin(Math.toRadians(i)));
                    float x3 = (float)(x20 * Math.cos(Math.toRadians(i + radiusSeparation)));
                    float z3 = (float)(x20 * Math.sin(Math.toRadians(i + radiusSeparation)));
                    float x4 = (float)(x0 * Math.cos(Math.toRadians(i + radiusSeparation)));
                    float z4 = (float)(x0 * Math.sin(Math.toRadians(i + radiusSeparation)));
                    // First triangle: current ring at i, next ring at i, current ring at i + step;
                    // the second reuses that shared edge in reverse and closes at the next ring at
                    // i + step, so together they cover the cell.
                    vertices.add(x);
                    vertices.add(y0);
                    vertices.add(z);

                    vertices.add(x2);
                    vertices.add(y2);
                    vertices.add(z2);

                    vertices.add(x4);
                    vertices.add(y0);
                    vertices.add(z4);

                    vertices.add(x4);
                    vertices.add(y0);
                    vertices.add(z4);

                    vertices.add(x2);
                    vertices.add(y2);
                    vertices.add(z2);

                    vertices.add(x3);
                    vertices.add(y2);
                    vertices.add(z3);

                }
            }
        }
        else
        {
        //法线朝外
            for (float j = 90; j > -90; j -= radiusSeparation) {
                // Same cell layout, but the walk starts at the north pole and the next ring lies
                // one step south, which mirrors each triangle's vertex order relative to the
                // branch above and so reverses its winding; with face culling, winding decides
                // which side is drawn.
                for (float i = 0; i < 360; i += radiusSeparation) {
                    float x0 = (float)(radius * Math.cos(Math.toRadians(j)));
                    float y0 = (float)(radius * Math.sin(Math.toRadians(j)));
                    float x = (float)(x0 * Math.cos(Math.toRadians(i)));
                    float z = (float)(x0 * Math.sin(Math.toRadians(i)));
                    float x20 = (float)(radius * Math.cos(Math.toRadians(j - radiusSeparation)));
                    float y2 = (float)(radius * Math.sin(Math.toRadians(j - radiusSeparation)));
                    float x2 = (float)(x20 * Math.cos(Math.toRadians(i)));
                    float z2 = (float)(x20 * Math.sin(Math.toRadians(i)));
                    float x3 = (float)(x20 * Math.cos(Math.toRadians(i + radiusSeparation)));
                    float z3 = (float)(x20 * Math.sin(Math.toRadians(i + radiusSeparation)));
                    float x4 = (float)(x0 * Math.cos(Math.toRadians(i + radiusSeparation)));
                    float z4 = (float)(x0 * Math.sin(Math.toRadians(i + radiusSeparation)));
                    vertices.add(x);
                    vertices.add(y0);
                    vertices.add(z);

                    vertices.add(x2);
                    vertices.add(y2);
                    vertices.add(z2);

                    vertices.add(x4);
                    vertices.add(y0);
                    vertices.add(z4);

                    vertices.add(x4);
                    vertices.add(y0);
                    vertices.add(z4);

                    vertices.add(x2);
                    vertices.add(y2);
                    vertices.add(z2);

                    vertices.add(x3);
                    vertices.add(y2);
                    vertices.add(z3);
                }
            }
        }
        // Copies the boxed list into a primitive float array for the caller.
        float verticesArray[] = new float[vertices.size()];
        for (int i = 0; i < vertices.size(); i++)
            verticesArray[i] = vertices.get(i);
        return verticesArray;
    }

    /**
     * 创建覆盖单位正方形的网格
     * 共sidesTop行、sidesBottom列，每格由两个三角形组成
     * 每个顶点为(x,y,0,1)
     * @param sidesTop 行数
     * @param sidesBottom 列数
     * @return float[]
     */
    public static float[] createQuadGrid(int sidesTop,int sidesBottom)
    {
        // Six vertices per cell, four floats each: sidesTop 2 and sidesBottom 4 give 2 * 4 * 24 =
        // 192 floats. A zero count gives an empty array, since float division by zero yields
        // Infinity instead of throwing and the loops never run; a negative product throws
        // NegativeArraySizeException.
        float[] vertices=new float[sidesTop*sidesBottom*6*4];
        // Row height and column width; in the example above topStep is 0.5 and botStep 0.25.
        float topStep=(float)1/sidesTop;
        float botStep=(float)1/sidesBottom;

        int counter=0;
        for(int i=0;i<sidesTop;i++)
            for(int j=0;j<sidesBottom;j++)
            {
                // Cell origin: column j sets x and row i sets y, so cell i = 1, j = 2 starts at
                // (0.5, 0.5) and ends at (0.75, 1.0).
                float topStepAtBotIndexX=botStep*j;
                float topStepAtBotIndexY=topStep*i;

                // First triangle is origin, top-left, bottom-right; the second is bottom-right,
                // top-left, top-right. Both wind clockwise when y points up, and every vertex
                // carries z 0 and w 1 as a homogeneous point.
                vertices[counter++]=topStepAtBotIndexX;
                vertices[counter++]=topStepAtBotIndexY;
                vertices[counter++]=0.0f;
                vertices[counter++]=1.0f;

                vertices[counter++]=topStepAtBotIndexX;
                vertices[counter++]=topStepAtBotIndexY+topStep;
                vertices[counter++]=0.0f;
                vertices[counter++]=1.0f;

                vertices[counter++]=topStepAtBotIndexX+botStep;
                vertices[counter++]=topStepAtBotIndexY;
                vertices[counter++]=0.0f;
                vertices[counter++]=1.0f;

                vertices[counter++]=topStepAtBotIndexX+botStep;
                vertices[counter++]=topStepAtBotIndexY;
                vertices[counter++]=0.0f;
                vertices[counter++]=1.0f;

                vertices[counter++]=topStepAtBotIndexX;
                vertices[counter++]=topStepAtBotIndexY+topStep;
                vertices[counter++]=0.0f;
                vertices[counter++]=1.0f;

                vertices[counter++]=topStepAtBotIndexX+botStep;
                vertices[counter++]=topStepAtBotIndexY+topStep;
                vertices[counter++]=0.0f;
                vertices[counter++]=1.0f;
            }
        // counter ends exactly at the array length, as every cell writes 24 floats.
        return vertices;
    }
    //网格只覆盖y方向的一半：uv为真时为下半部分[0,0.5]，否则为上半部分[0.5,1]
    public static float[] createQuadGridTextured(int sidesTop,int sidesBottom,boolean uv)
    {
        // Sized the same way as createQuadGrid: 24 floats per cell.
        float[] vertices=new float[sidesTop*sidesBottom*6*4];
        // Row height is halved, so sidesTop rows span 0.5 instead of 1; with sidesTop 4, topStep
        // is 0.125 and the last row ends at 4 * 0.125 = 0.5.
        float topStep=(float)1/sidesTop/2;
        float botStep=(float)1/sidesBottom;
        int counter=0;
        // Both branches emit the same vertex order as createQuadGrid and differ only in the y
        // origin.
        if(uv)
            for(int i=0;i<sidesTop;i++)
                for(int j=0;j<sidesBottom;j++)
                {
                    float topStepAtBotIndexX=botStep*j;
                    float topStepAtBotIndexY=topStep*i;

                    vertices[counter++]=topStepAtBotIndexX;
                    vertices[counter++]=topStepAtBotIndexY;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX;
                    vertices[counter++]=topStepAtBotIndexY+topStep;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX+botStep;
                    vertices[counter++]=topStepAtBotIndexY;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX+botStep;
                    vertices[counter++]=topStepAtBotIndexY;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX;
                    vertices[counter++]=topStepAtBotIndexY+topStep;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX+botStep;
                    vertices[counter++]=topStepAtBotIndexY+topStep;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;
                }
        else
            for(int i=0;i<sidesTop;i++)
                for(int j=0;j<sidesBottom;j++)
                {
                    float topStepAtBotIndexX=botStep*j;
                    // The 0.5 offset lifts every row, so with sidesTop 4 rows start at 0.5, 0.625,
                    // 0.75 and 0.875, and the last ends at 1.0.
                    float topStepAtBotIndexY=0.5f+topStep*i;

                    vertices[counter++]=topStepAtBotIndexX;
                    vertices[counter++]=topStepAtBotIndexY;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX;
                    vertices[counter++]=topStepAtBotIndexY+topStep;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX+botStep;
                    vertices[counter++]=topStepAtBotIndexY;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX+botStep;
                    vertices[counter++]=topStepAtBotIndexY;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX;
                    vertices[counter++]=topStepAtBotIndexY+topStep;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX+botStep;
                    vertices[counter++]=topStepAtBotIndexY+topStep;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;
                }

        return vertices;
    }
    //网格只覆盖x方向的一半：count为真时为左半部分[0,0.5]，否则为右半部分[0.5,1]
    public static float[] createQuadGridFlipped(int sidesTop,int sidesBottom,boolean count)
    {
        float[] vertices=new float[sidesTop*sidesBottom*6*4];
        float topStep=(float)1/sidesTop;
        // Here the column width is halved instead, so sidesBottom columns span 0.5 in x while rows
        // still span the full height; with sidesBottom 2, botStep is 0.25.
        float botStep=(float)1/sidesBottom/2;
        int counter=0;
        // Same cell order as the other grids; the branches differ only in the x origin.
        if(count)
            for(int i=0;i<sidesTop;i++)
                for(int j=0;j<sidesBottom;j++)
                {
                    float topStepAtBotIndexX=botStep*j;
                    float topStepAtBotIndexY=topStep*i;

                    vertices[counter++]=topStepAtBotIndexX;
                    vertices[counter++]=topStepAtBotIndexY;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX;
                    vertices[counter++]=topStepAtBotIndexY+topStep;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX+botStep;
                    vertices[counter++]=topStepAtBotIndexY;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX+botStep;
                    vertices[counter++]=topStepAtBotIndexY;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX;
                    vertices[counter++]=topStepAtBotIndexY+topStep;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX+botStep;
                    vertices[counter++]=topStepAtBotIndexY+topStep;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;
                }
        else
            for(int i=0;i<sidesTop;i++)
                for(int j=0;j<sidesBottom;j++)
                {
                    // Shifts every column right by 0.5, so with sidesBottom 2 columns start at 0.5
                    // and 0.75 and the last ends at 1.0.
                    float topStepAtBotIndexX=0.5f+botStep*j;
                    float topStepAtBotIndexY=topStep*i;

                    vertices[counter++]=topStepAtBotIndexX;
                    vertices[counter++]=topStepAtBotIndexY;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX;
                    vertices[counter++]=topStepAtBotIndexY+topStep;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX+botStep;
                    vertices[counter++]=topStepAtBotIndexY;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX+botStep;
                    vertices[counter++]=topStepAtBotIndexY;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX;
                    vertices[counter++]=topStepAtBotIndexY+topStep;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;

                    vertices[counter++]=topStepAtBotIndexX+botStep;
                    vertices[counter++]=topStepAtBotIndexY+topStep;
                    vertices[counter++]=0.0f;
                    vertices[counter++]=1.0f;
                }

        return vertices;
    }
}
