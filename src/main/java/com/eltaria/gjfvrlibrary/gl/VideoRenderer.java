/*
 * Draws an external OES video texture onto a sphere mesh with OpenGL ES 2.0, rebuilding a
 * model-view-projection matrix for each draw. The constructor uses the GL context current on its
 * thread to set depth and cull state, upload the mesh into direct buffers, link the shader program
 * and create the texture. setSpeed must run first, because projectionMatrix stays all zeros until
 * it does. setMode and setIndex store the surface size, which only setSize's second pass reads.
 * setSize, setOffset and setValues each clear the buffers and draw the whole mesh, differing only
 * in how the model matrix is built.
 */
package com.eltaria.gjfvrlibrary.gl;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.eltaria.gjfvrlibrary.R;
import com.eltaria.gjfvrlibrary.math.Transform;
import com.eltaria.gjfvrlibrary.math.vector.AxisSet;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class VideoRenderer
        implements Geometry {
    /**
     * One GL texture name, filled by createTexture and returned by getMode so a caller can feed
     * video frames into it.
     */
    private int textureIds[] = new int[1];
    private static float[] vertexCoords;
    private static float[] texCoords;
    private FloatBuffer vertexBuffer;
    private FloatBuffer texCoordBuffer;
    private int viewWidth;
    private int viewHeight;
    private float[] modelMatrix = new float[16];
    private final float[] viewMatrix = new float[16];
    private final float[] projectionMatrix = new float[16];

    /**
     * Never written here; getValues hands out this same array, so whatever a caller writes into it
     * is uploaded as textureTransform on every draw.
     */
    private float[] textureMatrix = new float[16];
    private int programHandle;
    int texCoordHandle;
    int matrixHandle;

    int positionHandle;
    int textureHandle;
    int textureTransformHandle;


    static {
        // Built once when the class loads and shared by every instance; each vertex is 3 floats
        // and each texture coordinate 4, matching the attribute sizes in the draw calls.
        vertexCoords = MeshGenerator.createSphereVertices(10f, 3.0f, true);
        texCoords = MeshGenerator.createQuadGrid(18, 36);
    }

    /**
     * Every step issues GL calls, so a GL context must be current on the calling thread.
     */
    public VideoRenderer(Context context) {
        this.setupGlState();
        this.createBuffers();
        this.initProgram(context);
        this.createTexture();
    }

    public static VideoRenderer create(Context context) {
        return new VideoRenderer(context);
    }

    private void initProgram(Context context) {
        String vertexSource = ResourceReader.readRawResource(context, R.raw.video_texture_vertex_shader);
        String fragmentSource = ResourceReader.readRawResource(context, R.raw.video_fragment_shader);
        int vertexShader = ShaderHelper.compileVertexShader(vertexSource);
        int fragmentShader = ShaderHelper.compileFragmentShader(fragmentSource);
        this.programHandle = ShaderHelper.createProgram(vertexShader, fragmentShader);
        // When createProgram returns 0, every handle keeps its default of 0. glUseProgram is
        // called only here, so the draw methods rely on this program staying current.
        if(this.programHandle != 0) {
            GLES20.glUseProgram(this.programHandle);
            this.textureHandle = GLES20.glGetUniformLocation(this.programHandle, "texture");
            this.texCoordHandle = GLES20.glGetAttribLocation(this.programHandle, "vTexCoordinate");
            this.positionHandle = GLES20.glGetAttribLocation(this.programHandle, "vPosition");
            this.textureTransformHandle = GLES20.glGetUniformLocation(this.programHandle, "textureTransform");
            this.matrixHandle = GLES20.glGetUniformLocation(this.programHandle, "u_Matrix");
        }

    }

    /**
     * This state lives in the GL context and is never set again, so the draw methods depend on it.
     */
    private void setupGlState() {
        GLES20.glEnable(GLES20.GL_DEPTH_TEST);
        GLES20.glEnable(GLES20.GL_CULL_FACE);
        GLES20.glCullFace(GLES20.GL_FRONT);
    }

    private void createBuffers() {
        // Direct, native-order buffers let glVertexAttribPointer read the floats in place; each
        // float takes 4 bytes. Rewinding to position 0 after put makes GL read from the first
        // element.
        ByteBuffer vertexBytes = ByteBuffer.allocateDirect(vertexCoords.length * 4);
        vertexBytes.order(ByteOrder.nativeOrder());
        this.vertexBuffer = vertexBytes.asFloatBuffer();
        this.vertexBuffer.put(vertexCoords);
        this.vertexBuffer.position(0);
        ByteBuffer texCoordBytes = ByteBuffer.allocateDirect(texCoords.length * 4);
        texCoordBytes.order(ByteOrder.nativeOrder());
        this.texCoordBuffer = texCoordBytes.asFloatBuffer();
        this.texCoordBuffer.put(texCoords);
        this.texCoordBuffer.position(0);
    }

    private void createTexture() {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glGenTextures(1, this.textureIds, 0);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureIds[0]);
    }

    /**
     * Sets a perspective frustum that is ±ratio wide and ±1 tall at the near plane 2, with the far
     * plane at 10. For example, ratio 1.5 spans x from -1.5 to 1.5.
     */
    @Override
    public void setSpeed(float ratio) {
        float left = -ratio;
        float right = ratio;
        float bottom = -1.0F;
        float top = 1.0F;
        float near = 2.0F;
        float far = 10.0F;
        Matrix.frustumM(this.projectionMatrix, 0, left, right, bottom, top, near, far);
    }

    @Override
    public void setSize(float yaw, float pitch) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        Matrix.setIdentityM(this.viewMatrix, 0);
        Transform transform = new Transform();
        transform.addTranslation(-1.5D, 0.0D, 0.0D);
        transform.rotateAroundVector(1.0D, 0.0D, 0.0D, (double) (-pitch));
        transform.rotateAroundVector(0.0D, 1.0D, 0.0D, (double) (-yaw + 90.0F));
        transform.copyToFloats(this.modelMatrix);
        // Camera at z 1.8 looking toward -z with +y up; the product below is projection × view ×
        // model.
        Matrix.setLookAtM(this.viewMatrix, 0, 0.0F, 0.0F, 1.8F, 0.0F, 0.0F, -1.0F, 0.0F, 1.0F, 0.0F);
        float[] mvpMatrix = new float[16];
        Matrix.multiplyMM(mvpMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, this.projectionMatrix, 0, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(this.matrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(this.textureTransformHandle, 1, false, this.textureMatrix, 0);
        // The attribute and texture binding is repeated on every draw, so this method does not
        // depend on state left by an earlier draw.
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureIds[0]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1i(this.textureHandle, 0);
        this.texCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 4, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
        // Vertex count is the float count divided by 3.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCoords.length / 3);
        // Second pass into the right half of the viewport
        GLES20.glViewport(this.viewWidth / 2, 0, this.viewWidth, this.viewHeight);
        // The scissor box limits both the clear and the draw to columns from width/2 onward, each
        // width/2 wide; width 1920 gives columns 960 to 1919. The first pass drew with whatever
        // viewport was already set.
        GLES20.glEnable(GLES20.GL_SCISSOR_TEST);
        GLES20.glScissor(this.viewWidth / 2, 0, this.viewWidth / 2, this.viewHeight);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        // Same view and model as the first pass, so this half shows the identical image.
        Matrix.setIdentityM(this.viewMatrix, 0);
        Matrix.setLookAtM(this.viewMatrix, 0, 0.0F, 0.0F, 1.8F, 0.0F, 0.0F, -1.0F, 0.0F, 1.0F, 0.0F);
        float[] secondMvpMatrix = new float[16];
        Matrix.multiplyMM(secondMvpMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
        Matrix.multiplyMM(secondMvpMatrix, 0, this.projectionMatrix, 0, secondMvpMatrix, 0);
        GLES20.glUniformMatrix4fv(this.matrixHandle, 1, false, secondMvpMatrix, 0);
        this.texCoordBuffer.position(0);
        // Attribute arrays are still enabled from the first pass, so only the texture pointer is
        // set again.
        GLES20.glVertexAttribPointer(this.texCoordHandle, 4, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCoords.length / 3);
        GLES20.glDisableVertexAttribArray(this.positionHandle);
        GLES20.glDisableVertexAttribArray(this.texCoordHandle);
        // Turning the scissor test off lets later clears cover the whole surface again.
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    @Override
    public int getMode() {
        return this.textureIds[0];
    }

    @Override
    public void setMode(int width) {
        this.viewWidth = width;
    }

    /**
     * Single-pass draw with the camera at z 2.5 and the angle signs flipped from setSize: X by
     * pitch and Y by 90 + yaw, applied after translate(1.5, 1.5, 1.5). It never changes the
     * viewport.
     */
    @Override
    public void setOffset(float pitch, float yaw) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
        Matrix.setIdentityM(this.viewMatrix, 0);
        Transform transform = new Transform();
        // Adding 0 on each axis leaves the identity unchanged.
        transform.addTranslation(0.0D, 0.0D, 0.0D);
        transform.translate(1.5D, 1.5D, 1.5D);
        transform.rotateAroundVector(1.0D, 0.0D, 0.0D, (double) pitch);
        transform.rotateAroundVector(0.0D, 1.0D, 0.0D, (double) (90.0F + yaw));
        transform.copyToFloats(this.modelMatrix);
        Matrix.setLookAtM(this.viewMatrix, 0, 0.0F, 0.0F, 2.5F, 0.0F, 0.0F, -1.0F, 0.0F, 1.0F, 0.0F);
        float[] mvpMatrix = new float[16];
        Matrix.multiplyMM(mvpMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
        Matrix.multiplyMM(mvpMatrix, 0, this.projectionMatrix, 0, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(this.matrixHandle, 1, false, mvpMatrix, 0);
        GLES20.glUniformMatrix4fv(this.textureTransformHandle, 1, false, this.textureMatrix, 0);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureIds[0]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glUniform1i(this.textureHandle, 0);
        this.texCoordBuffer.position(0);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 4, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
        GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCoords.length / 3);
        GLES20.glDisableVertexAttribArray(this.positionHandle);
        GLES20.glDisableVertexAttribArray(this.texCoordHandle);
        GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
    }

    @Override
    public float[] getValues() {
        return this.textureMatrix;
    }

    @Override
    public void setValues(float[] rotationMatrix) {
        if(rotationMatrix != null) {
            Transform rotation = new Transform();
            // The 16 floats are copied as given, then rotated about X by a fixed angle.
            rotation.setMatrix(rotationMatrix);
            rotation.rotateAboutAxis(AxisSet.Axis.X, -89.53539062730910D);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            Matrix.setIdentityM(this.viewMatrix, 0);
            Transform transform = new Transform();
            transform.addTranslation(0.0D, 0.0D, 0.0D);
            transform.translate(1.5D, 1.5D, 1.5D);
            // The supplied rotation is post-multiplied, so it acts on vertices before the
            // translation.
            transform.multiply(rotation);
            transform.copyToFloats(this.modelMatrix);
            Matrix.setLookAtM(this.viewMatrix, 0, 0.0F, 0.0F, 2.5F, 0.0F, 0.0F, -1.0F, 0.0F, 1.0F, 0.0F);
            float[] mvpMatrix = new float[16];
            Matrix.multiplyMM(mvpMatrix, 0, this.viewMatrix, 0, this.modelMatrix, 0);
            Matrix.multiplyMM(mvpMatrix, 0, this.projectionMatrix, 0, mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(this.matrixHandle, 1, false, mvpMatrix, 0);
            GLES20.glUniformMatrix4fv(this.textureTransformHandle, 1, false, this.textureMatrix, 0);
            GLES20.glEnableVertexAttribArray(this.positionHandle);
            GLES20.glVertexAttribPointer(this.positionHandle, 3, GLES20.GL_FLOAT, false, 0, this.vertexBuffer);
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, this.textureIds[0]);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glUniform1i(this.textureHandle, 0);
            this.texCoordBuffer.position(0);
            GLES20.glEnableVertexAttribArray(this.texCoordHandle);
            GLES20.glVertexAttribPointer(this.texCoordHandle, 4, GLES20.GL_FLOAT, false, 0, this.texCoordBuffer);
            GLES20.glDrawArrays(GLES20.GL_TRIANGLES, 0, vertexCoords.length / 3);
            GLES20.glDisableVertexAttribArray(this.positionHandle);
            GLES20.glDisableVertexAttribArray(this.texCoordHandle);
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST);
        }
    }

    @Override
    public void setIndex(int height) {
        this.viewHeight = height;
    }
}
