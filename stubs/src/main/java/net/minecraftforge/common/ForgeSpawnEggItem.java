// Stand-in for Forge's net.minecraftforge.common.ForgeSpawnEggItem: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.common;

import java.util.function.Supplier;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

/** A spawn egg for an entity type given by a supplier (so it can be made before the type exists). */
public class ForgeSpawnEggItem extends Item {
    private final Supplier<? extends EntityType<? extends Mob>> typeSupplier;

    public ForgeSpawnEggItem(Supplier<? extends EntityType<? extends Mob>> type, int backgroundColor, int highlightColor, Item.Properties props) {
        super(props);
        this.typeSupplier = type;
    }

    public EntityType<? extends Mob> getDefaultType() {
        return typeSupplier.get();
    }

    /** useOn: spawns the egg's entity on top of the clicked block and uses up one egg (not in creative). */
    @Override
    public InteractionResult m_6225_(UseOnContext context) {
        Level level = context.getLevel();
        if (level.f_46443_) {
            return InteractionResult.SUCCESS;
        }
        BlockPos pos = context.getClickedPos();
        Entity entity = getDefaultType().m_20615_(level);
        if (entity == null) {
            return InteractionResult.FAIL;
        }
        // The entity always goes on top of the clicked block; Minecraft uses the clicked face and
        // turns spawners instead.
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_() + 1, pos.m_123343_() + 0.5, 0.0F, 0.0F);
        if (entity instanceof Mob mob && level instanceof ServerLevelAccessor accessor) {
            mob.m_6518_(accessor, level.m_6436_(pos), MobSpawnType.SPAWN_EGG, null, null);
        }
        level.m_7967_(entity);
        Player player = context.getPlayer();
        if (player == null || !player.m_7500_()) {
            context.getItemInHand().m_41774_(1);
        }
        return InteractionResult.CONSUME;
    }
}
