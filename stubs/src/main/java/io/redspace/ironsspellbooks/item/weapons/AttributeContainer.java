// Stand-in for Iron's Spells 'n Spellbooks's io.redspace.ironsspellbooks.item.weapons.AttributeContainer: a plain replacement so the mod can build and run here, not the real host class.
package io.redspace.ironsspellbooks.item.weapons;

import java.util.function.Supplier;

import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/** One attribute bonus an item gives: the attribute, an amount and how it applies. */
public class AttributeContainer {
    private final Supplier<Attribute> attribute;
    private final double value;
    private final AttributeModifier.Operation operation;

    public AttributeContainer(Supplier<Attribute> attribute, double value, AttributeModifier.Operation operation) {
        this.attribute = attribute;
        this.value = value;
        this.operation = operation;
    }

    public Attribute attribute() {
        return attribute.get();
    }

    public double value() {
        return value;
    }

    public AttributeModifier.Operation operation() {
        return operation;
    }

    /** Tooltip text, e.g. "+30% Fire Spell Power" (multiplying) or "+400 Max Mana" (adding). */
    public String describe() {
        return formatBonus(value, operation != AttributeModifier.Operation.ADDITION) + " " + readableName(attribute());
    }

    static String formatBonus(double amount, boolean percent) {
        double shown = Math.round((percent ? amount * 100 : amount) * 100) / 100.0;
        String number = shown == Math.rint(shown) ? String.valueOf((long) shown) : String.valueOf(shown);
        return (amount >= 0 ? "+" : "") + number + (percent ? "%" : "");
    }

    /** "attribute.irons_spellbooks.fire_spell_power" gives "Fire Spell Power". */
    static String readableName(Attribute attribute) {
        String id = attribute.getDescriptionId();
        String path = id.substring(id.lastIndexOf('.') + 1);
        StringBuilder name = new StringBuilder();
        for (String word : path.split("_")) {
            if (!word.isEmpty()) {
                name.append(name.length() == 0 ? "" : " ").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
            }
        }
        return name.toString();
    }
}
