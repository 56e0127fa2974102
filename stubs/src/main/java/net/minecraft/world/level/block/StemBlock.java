// Stand-in for Minecraft's net.minecraft.world.level.block.StemBlock: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world.level.block;

public class StemBlock extends Block {
    public StemBlock() {
        super(Kind.THIN);
    }
}
