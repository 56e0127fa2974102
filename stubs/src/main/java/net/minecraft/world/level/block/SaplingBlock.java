// Stand-in for Minecraft's net.minecraft.world.level.block.SaplingBlock: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level.block;

public class SaplingBlock extends Block {
    public SaplingBlock() {
        super(Kind.THIN);
    }
}
