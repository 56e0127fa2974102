// Stand-in for Minecraft's net.minecraft.world.item.BlockItem: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.item;

import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
    }

    /** getBlock */
    public Block m_40614_() {
        return block;
    }
}
