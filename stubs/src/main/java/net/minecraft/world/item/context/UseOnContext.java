// Stand-in for Minecraft's net.minecraft.world.item.context.UseOnContext: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.item.context;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** A right-click of an item on a block. */
public class UseOnContext {
    private final Level level;
    @Nullable
    private final Player player;
    private final ItemStack itemStack;
    private final BlockPos clickedPos;

    public UseOnContext(Level level, @Nullable Player player, InteractionHand hand, ItemStack itemStack, BlockPos clickedPos) {
        // The hand is dropped, unlike Minecraft, whose context keeps it.
        this.level = level;
        this.player = player;
        this.itemStack = itemStack;
        this.clickedPos = clickedPos;
    }

    public Level getLevel() {
        return level;
    }

    @Nullable
    public Player getPlayer() {
        return player;
    }

    public ItemStack getItemInHand() {
        return itemStack;
    }

    public BlockPos getClickedPos() {
        return clickedPos;
    }
}
