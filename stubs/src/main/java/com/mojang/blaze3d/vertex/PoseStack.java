// Stand-in for Minecraft's com.mojang.blaze3d.vertex.PoseStack: a plain replacement so the mod can build and run here, not the real host class.
package com.mojang.blaze3d.vertex;

import java.util.ArrayDeque;
import java.util.Deque;

import org.joml.Matrix4f;
import org.joml.Quaternionf;

public class PoseStack {
    private final Deque<Pose> poses = new ArrayDeque<>();

    public PoseStack() {
        poses.addLast(new Pose(new Matrix4f()));
    }

    // translate
    public void m_252880_(float x, float y, float z) {
        Pose pose = poses.getLast();
        pose.pose.translate(x, y, z);
    }

    // scale
    public void m_85841_(float x, float y, float z) {
        Pose pose = poses.getLast();
        pose.pose.scale(x, y, z);
    }

    // mulPose
    public void m_252781_(Quaternionf rotation) {
        Pose pose = poses.getLast();
        pose.pose.rotate(rotation);
    }

    // pushPose
    public void m_85836_() {
        Pose pose = poses.getLast();
        poses.addLast(new Pose(new Matrix4f(pose.pose)));
    }

    // popPose
    public void m_85849_() {
        if (poses.size() == 1) {
            throw new IllegalStateException("popPose with no matching pushPose");
        }
        poses.removeLast();
    }

    // last
    public Pose m_85850_() {
        return poses.getLast();
    }

    /**
     * Holds only the position matrix. Minecraft's Pose also carries a normal matrix that scale and
     * mulPose update, and that matrix is absent here.
     */
    public static final class Pose {
        final Matrix4f pose;

        Pose(Matrix4f pose) {
            this.pose = pose;
        }

        // pose
        public Matrix4f m_252922_() {
            return pose;
        }

    }
}
