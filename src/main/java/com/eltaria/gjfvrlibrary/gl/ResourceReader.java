/*
 * Reads a raw Android resource fully into a String, putting '\n' after each line so the line
 * endings come back as '\n'.
 */
package com.eltaria.gjfvrlibrary.gl;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceReader {
    public static String readRawResource(Context context, int resourceId)
    {
        StringBuilder body=new StringBuilder();
        InputStream inputStream=context.getResources().openRawResource(resourceId);
        InputStreamReader inputStreamReader=new InputStreamReader(inputStream);
        BufferedReader bufferedReader=new BufferedReader(inputStreamReader);
        String nextLine;

        try {
            while((nextLine=bufferedReader.readLine())!=null) {
                body.append(nextLine);
                body.append('\n');
            }
            inputStream.close();
            bufferedReader.close();
        }catch (IOException e)
        {
            // On a read error the trace is printed and the text read so far is returned, not null.
            e.printStackTrace();
        }
        return body.toString();
    }
}
