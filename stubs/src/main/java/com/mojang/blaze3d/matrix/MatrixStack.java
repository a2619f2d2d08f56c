// Stand-in for Mojang blaze3d MatrixStack: a stack of translations (the only transform used here).
package com.mojang.blaze3d.matrix;

import java.util.ArrayDeque;
import java.util.Deque;

public class MatrixStack {
    private final Deque<double[]> stack = new ArrayDeque<>();

    public MatrixStack() {
        stack.push(new double[3]);
    }

    /** The current translation (x, y, z). */
    public double[] last() {
        return stack.peek().clone();
    }
}
