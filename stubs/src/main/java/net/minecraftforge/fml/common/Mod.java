// Stand-in for Forge's net.minecraftforge.fml.common.Mod: a plain replacement so the mod can build and run here, not the real host class.
package net.minecraftforge.fml.common;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Mod {
    /** The mod id; it must match the modId in META-INF/mods.toml. */
    String value();
}
