/*
 * Compiles GLSL vertex and fragment shader source into GL shader objects and links a pair into a
 * program, through GLES 2.0 calls that need a current GL context on the calling thread. Callers
 * compile both shaders first, then pass their ids to createProgram. Failures differ: compiling
 * throws, while linking returns 0.
 */
package com.eltaria.gjfvrlibrary.gl;

import android.opengl.GLES20;

public class ShaderHelper {
    public static int createProgram(int vertexShaderId,int fragmentShaderId)
    {
        //创建空的程序对象
        int programId=GLES20.glCreateProgram();
        // glCreateProgram gives 0 on failure, which is returned unchanged.
        if(programId!=0)
        {
            //连接顶点着色器
            GLES20.glAttachShader(programId,vertexShaderId);
            //连接片段着色器
            GLES20.glAttachShader(programId,fragmentShaderId);
            //链接成OpenGLES可用的程序
            GLES20.glLinkProgram(programId);
            int[] linkStatus=new int[1];
            GLES20.glGetProgramiv(programId,GLES20.GL_LINK_STATUS,linkStatus,0);
            // On link failure the program is deleted and 0 is returned, so callers must check for
            // 0; the shaders stay with the caller.
            if(linkStatus[0]==0)
            {
                GLES20.glDeleteProgram(programId);
                return 0;
            }
        }
        return programId;
    }
    public static int compileShader(int shaderType,String shaderCode)
    {
        //创建一个新的着色器
        int shaderId=GLES20.glCreateShader(shaderType);
        //加载着色器代码
        GLES20.glShaderSource(shaderId,shaderCode);
        //编译着色器
        GLES20.glCompileShader(shaderId);
        //验证着色器
        int[] compileStatus=new int[1];
        GLES20.glGetShaderiv(shaderId,GLES20.GL_COMPILE_STATUS,compileStatus,0);
        if(compileStatus[0]==0)
        {
            GLES20.glDeleteShader(shaderId);
            shaderId=0;
        }
        // Also catches a 0 id from glCreateShader itself.
        if(shaderId==0)
        {
            throw new RuntimeException("Error creating shader.");
        }
        return shaderId;
    }
    public static int compileVertexShader(String shaderCode)
    {
        return compileShader(GLES20.GL_VERTEX_SHADER,shaderCode);
    }
    public static int compileFragmentShader(String shaderCode)
    {
        return compileShader(GLES20.GL_FRAGMENT_SHADER,shaderCode);
    }
}
