// Stand-in for Minecraft's net.minecraft.world.level.block.FlowerBlock: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level.block;

public class FlowerBlock extends Block {
    public FlowerBlock() {
        super(Kind.THIN);
    }
}
