/*
 * A spell book item whose slot count and properties go straight to SpellBook, with one attribute
 * method retyped so it can be chained.
 */
package com.obvimex.ironspell.item;

import io.redspace.ironsspellbooks.item.SpellBook;
import io.redspace.ironsspellbooks.item.weapons.AttributeContainer;


public class GrimoireItem extends SpellBook {
    
    public GrimoireItem(int spellSlots, Properties properties) {
        super(spellSlots, properties);
    }

    /**
     * Narrows the return type so ModItems can chain this call inside a supplier typed to
     * GrimoireItem. SpellBook handles the attributes, and this same instance is returned.
     */
    @Override
    public GrimoireItem withSpellbookAttributes(AttributeContainer... attributes) {
        super.withSpellbookAttributes(attributes);
        return this;
    }
}
