/*
 * Client-side hooks for the inferno flame lance. They supply one shared arm pose whenever the item
 * is held, and a custom renderer that draws the animated lance. Neither method keeps per-call
 * state: the pose is a static constant and each renderer is built fresh.
 */
package com.obvimex.ironspell.item;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;

import org.jetbrains.annotations.Nullable;

public class InfernoFlameLanceClientExtensions implements IClientItemExtensions {
    /**
     * Built once when the class loads and shared by every holder. For the RIGHT arm it overwrites
     * model.f_102811_.f_104203_; for any other arm it overwrites model.f_102812_.f_104203_. Either
     * way the new value is Mth.m_14179_ applied to 0.85F, the field's current value, and
     * -0.8975979F plus half of model.f_102808_.f_104203_, so the result tracks f_102808_.
     */
    private static final HumanoidModel.ArmPose LANCE_ARM_POSE = HumanoidModel.ArmPose.create("ICY_IRON_SPELLS_LANCE", false, (model, entity, arm) -> {
        if (arm == HumanoidArm.RIGHT) {
            model.f_102811_.f_104203_ = Mth.m_14179_(0.85F, model.f_102811_.f_104203_, -0.8975979F + model.f_102808_.f_104203_ / 2.0F);
        } else {
            model.f_102812_.f_104203_ = Mth.m_14179_(0.85F, model.f_102812_.f_104203_, -0.8975979F + model.f_102808_.f_104203_ / 2.0F);
        }
    });

    /**
     * Ignores entity, hand and stack, so the same pose comes back in every case.
     */
    @Override
    public HumanoidModel.@Nullable ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
        return LANCE_ARM_POSE;
    }

    /**
     * Creates a new InfernoFlameLanceRenderer on each call, which repeats that renderer's
     * baked-model lookup.
     */
    @Override
    public BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return new InfernoFlameLanceRenderer(Minecraft.m_91087_().m_91291_(), Minecraft.m_91087_().m_167973_());
    }
}
