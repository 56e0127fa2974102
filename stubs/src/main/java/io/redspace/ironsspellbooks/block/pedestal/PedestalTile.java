// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.block.pedestal.PedestalTile: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.block.pedestal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/** The pedestal's block entity: it holds one item stack (empty when nothing is on it). */
public class PedestalTile extends BlockEntity {
    /**
     * Not saved to NBT here, unlike the real pedestal.
     */
    private ItemStack heldItem = ItemStack.f_41583_;

    public PedestalTile(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    public ItemStack getHeldItem() {
        return heldItem;
    }

    public void setHeldItem(ItemStack stack) {
        this.heldItem = stack == null ? ItemStack.f_41583_ : stack;
    }
}
