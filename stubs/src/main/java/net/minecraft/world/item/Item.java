// Stand-in for Minecraft's net.minecraft.world.item.Item: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.item;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class Item implements ItemLike {
    /** Item tags this item belongs to (the host's tag data). */
    final Set<TagKey<Item>> tags = new HashSet<>();

    /**
     * The properties are ignored, unlike Minecraft, where the item takes its stack size, rarity
     * and fire resistance from them.
     */
    public Item(Item.Properties properties) {
    }

    @Override
    public Item m_5456_() {
        return this;
    }

    /** use: right-click in the air. By default nothing happens. */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        return new InteractionResultHolder<>(InteractionResult.PASS, player.m_21120_(hand));
    }

    /** useOn: right-click on a block. By default nothing happens. */
    public InteractionResult m_6225_(UseOnContext context) {
        return InteractionResult.PASS;
    }

    /** appendHoverText: extra tooltip lines. */
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    /** Forge's hook: the item hands its client extensions (custom renderer, arm pose) to the consumer. */
    public void initializeClient(Consumer<IClientItemExtensions> consumer) {
    }

    /** The registry id, or null before the item is registered. */
    @Nullable
    public ResourceLocation getId() {
        return ForgeRegistries.ITEMS.getKey(this);
    }

    public String getDescriptionId() {
        ResourceLocation id = getId();
        return id == null ? "item.unregistered" : "item." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    /** getName: the translatable name of the item. */
    public Component m_7626_(ItemStack stack) {
        return Component.m_237115_(getDescriptionId());
    }

    @Override
    public String toString() {
        ResourceLocation id = getId();
        return id == null ? getClass().getSimpleName() : id.toString();
    }

    public static class Properties {
        /** stacksTo */
        public Item.Properties m_41487_(int size) {
            return this;
        }

        /** rarity */
        public Item.Properties m_41497_(Rarity rarity) {
            return this;
        }

        /** fireResistant */
        public Item.Properties m_41486_() {
            return this;
        }
    }
}
