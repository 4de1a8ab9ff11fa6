package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionf;

/** Stand-in for Blaze3D's PoseStack: a stack of pose and normal matrices (JOML). */
public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() { poses.addLast(new Pose(new Matrix4f(), new Matrix3f())); }

    public void m_85836_() {
        Pose last = poses.getLast();
        poses.addLast(new Pose(new Matrix4f(last.m_252922_()), new Matrix3f(last.m_252943_())));
    }

    public void m_85849_() { poses.removeLast(); }

    public Pose m_85850_() { return poses.getLast(); }

    public void m_252880_(float x, float y, float z) { poses.getLast().m_252922_().translate(x, y, z); }

    public void m_85841_(float x, float y, float z) {
        poses.getLast().m_252922_().scale(x, y, z);
        // Scales normals by plain reciprocals every time, unlike Minecraft's PoseStack, which
        // special-cases uniform scales and renormalises.
        poses.getLast().m_252943_().scale(1F / x, 1F / y, 1F / z);
    }

    public void m_252781_(Quaternionf rotation) {
        poses.getLast().m_252922_().rotate(rotation);
        poses.getLast().m_252943_().rotate(rotation);
    }

    public record Pose(Matrix4f m_252922_, Matrix3f m_252943_) {
    }
}
