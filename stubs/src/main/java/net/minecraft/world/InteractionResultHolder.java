// Stand-in for Minecraft's net.minecraft.world.InteractionResultHolder: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraft.world;

/** The result of using an item, with the stack that results. */
public class InteractionResultHolder<T> {
    private final InteractionResult result;

    public InteractionResultHolder(InteractionResult result, T object) {
        // Object dropped, unlike the real holder, which keeps it.
        this.result = result;
    }

    /** consume */
    public static <T> InteractionResultHolder<T> m_19096_(T object) {
        return new InteractionResultHolder<>(InteractionResult.CONSUME, object);
    }

    /** fail */
    public static <T> InteractionResultHolder<T> m_19100_(T object) {
        return new InteractionResultHolder<>(InteractionResult.FAIL, object);
    }

    public InteractionResult getResult() {
        return result;
    }

}
