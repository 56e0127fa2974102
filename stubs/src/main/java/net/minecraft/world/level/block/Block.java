// Stand-in for Minecraft's net.minecraft.world.level.block.Block: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level.block;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.registries.ForgeRegistries;

public class Block implements ItemLike {
    /** What a block is made of, as far as this host needs to know. */
    public enum Kind {
        /** Nothing there. */
        AIR,
        /** A full solid cube: it blocks motion and its faces are sturdy. */
        SOLID,
        /** Something thin you walk through (a plant, a snow layer). */
        THIN,
        /** A liquid source block (water, lava). */
        LIQUID
    }

    private final Kind kind;
    private final BlockState defaultState;

    public Block() {
        this(Kind.SOLID);
    }

    public Block(Kind kind) {
        this.kind = kind;
        this.defaultState = new BlockState(this);
    }

    public Kind getKind() {
        return kind;
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }

    /** use: a player right-clicks the block. By default nothing happens. */
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        return InteractionResult.PASS;
    }

    /** The block item that places this block, or null if there is none. */
    @Override
    public Item m_5456_() {
        // A block with no block item gives null here, unlike Minecraft, which returns the air
        // item; every call scans all registered items.
        for (Item item : ForgeRegistries.ITEMS.getValues()) {
            if (item instanceof BlockItem blockItem && blockItem.m_40614_() == this) {
                return item;
            }
        }
        return null;
    }

    /** The registry id, or null before the block is registered. */
    public ResourceLocation getId() {
        return ForgeRegistries.BLOCKS.getKey(this);
    }

    @Override
    public String toString() {
        ResourceLocation id = getId();
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
