/*
 * Stand-in for JGraph's Jchart data point (com.jonas.jgraph.models), written for this project: one
 * value of a JcoolGraph, from lower to lower + height, with its x label and colour.
 */
package com.jonas.jgraph.models;

public class Jchart {

    private final float lower;
    private float height;
    private final String xmsg;
    private int color;

    public Jchart(float lower, float height, String xmsg, int color) {
        this.lower = lower;
        this.height = height;
        this.xmsg = xmsg;
        this.color = color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public float getUpper() {
        return lower + height;
    }

    public String getXmsg() {
        return xmsg;
    }

    public int getColor() {
        return color;
    }
}
