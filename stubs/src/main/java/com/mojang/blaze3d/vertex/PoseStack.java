// Stand-in for Minecraft 1.20.1's PoseStack (not served by any registry): a stack of poses, of which
// the stand-in tracks the scale; translations and rotations are accepted and not tracked.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

public class PoseStack {

    private final Deque<Float> scales = new ArrayDeque<>();

    public PoseStack() {
        scales.push(1f);
    }

    public void m_85836_() {
        scales.push(scales.peek());
    }

    public void m_85849_() {
        scales.pop();
    }

    public void m_85841_(float x, float y, float z) {
        scales.push(scales.pop() * x);
    }

    public void m_85837_(double x, double y, double z) {
    }

    /** Stand-in helpers: the current scale (along x), and how many poses are on the stack. */
    public float scale() {
        return scales.peek();
    }

    public int depth() {
        return scales.size();
    }
}
