// Stand-in for Forge's net.minecraftforge.client.extensions.common.IClientItemExtensions: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.client.extensions.common;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.Nullable;

/** Client-side rendering hooks an item hands over through {@code Item.initializeClient}. */
public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    /** The extensions the item handed over (asked once per item), or DEFAULT when it handed none. */
    static IClientItemExtensions of(Item item) {
        synchronized (Holder.BY_ITEM) {
            IClientItemExtensions known = Holder.BY_ITEM.get(item);
            if (known == null) {
                IClientItemExtensions[] handed = {DEFAULT};
                item.initializeClient(extensions -> handed[0] = extensions);
                known = handed[0];
                Holder.BY_ITEM.put(item, known);
            }
            return known;
        }
    }

    /** The pose of the holder's arms while holding the item; null leaves the host's own pose. */
    default HumanoidModel.@Nullable ArmPose getArmPose(LivingEntity entityLiving, InteractionHand hand, ItemStack itemStack) {
        return null;
    }

    /** The renderer of an item whose model asks for a custom one; null when the item has none. */
    default @Nullable BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }

    final class Holder {
        private static final Map<Item, IClientItemExtensions> BY_ITEM = new HashMap<>();

        private Holder() {
        }
    }
}
