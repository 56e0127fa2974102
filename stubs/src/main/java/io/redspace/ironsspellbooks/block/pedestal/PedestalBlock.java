// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.block.pedestal.PedestalBlock: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.block.pedestal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The pedestal: right-clicked with an item while empty, one of that item is put on it; right-clicked
 * with an empty hand, the item on it goes back into the hand.
 */
public class PedestalBlock extends Block implements EntityBlock {
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new PedestalTile(pos, state);
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand,
                                     BlockHitResult hit) {
        if (!(level.m_7702_(pos) instanceof PedestalTile tile)) {
            return InteractionResult.PASS;
        }
        ItemStack inHand = player.m_21120_(hand);
        ItemStack onPedestal = tile.getHeldItem();
        if (onPedestal.m_41619_() && !inHand.m_41619_()) {
            ItemStack placed = inHand.m_41777_();
            placed.setCount(1);
            tile.setHeldItem(placed);
            if (!player.m_7500_()) {
                inHand.m_41774_(1);
            }
            return InteractionResult.SUCCESS;
        }
        if (!onPedestal.m_41619_() && inHand.m_41619_()) {
            player.setItemInHand(hand, onPedestal);
            tile.setHeldItem(ItemStack.f_41583_);
            return InteractionResult.SUCCESS;
        }
        return InteractionResult.PASS;
    }
}
