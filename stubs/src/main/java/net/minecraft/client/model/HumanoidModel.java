// Stand-in for Minecraft's net.minecraft.client.model.HumanoidModel: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.client.model;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.client.IArmPoseTransformer;

public class HumanoidModel<T extends LivingEntity> {
    // head
    public final ModelPart f_102808_ = new ModelPart();
    // rightArm
    public final ModelPart f_102811_ = new ModelPart();
    // leftArm
    public final ModelPart f_102812_ = new ModelPart();

    /** An arm pose; Forge lets mods add poses by name, each name once. */
    public static final class ArmPose {
        private static final Map<String, ArmPose> POSES = new LinkedHashMap<>();

        private final String name;
        private final IArmPoseTransformer forgeArmPose;

        /**
         * twoHanded is dropped here, unlike Minecraft, whose pose keeps it for isTwoHanded().
         */
        private ArmPose(String name, boolean twoHanded, IArmPoseTransformer forgeArmPose) {
            this.name = name;
            this.forgeArmPose = forgeArmPose;
        }

        public static synchronized ArmPose create(String name, boolean twoHanded, IArmPoseTransformer forgeArmPose) {
            if (POSES.containsKey(name)) {
                throw new IllegalArgumentException("Arm pose " + name + " already exists");
            }
            ArmPose pose = new ArmPose(name, twoHanded, forgeArmPose);
            POSES.put(name, pose);
            return pose;
        }

        public String name() {
            return name;
        }

        public <T extends LivingEntity> void applyTransform(HumanoidModel<T> model, T entity, HumanoidArm arm) {
            if (forgeArmPose != null) {
                forgeArmPose.applyTransform(model, entity, arm);
            }
        }

        @Override
        public String toString() {
            return name;
        }
    }
}
