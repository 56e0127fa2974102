// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/** An item stack lying in the world. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        // Unlike this one, Minecraft's constructor adds random starting motion.
        this(EntityType.ITEM, level);
        this.m_6034_(x, y, z);
        this.item = stack;
    }

    public ItemStack getItem() {
        return item;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.applyMovement();
    }
}
