// Stand-in for Minecraft's net.minecraft.world.entity.animal.Sheep: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

public class Sheep extends PathfinderMob {
    public Sheep(EntityType<? extends Sheep> type, Level level) {
        super(type, level);
    }
}
