// Stand-in for NeoForge's EntityAttributeModificationEvent: mods add attributes to existing entity
// types; each change is written back into DefaultAttributes' NeoForge table.
package net.neoforged.neoforge.event.entity;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.Holder;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.neoforged.bus.api.Event;
import net.neoforged.fml.event.IModBusEvent;

public class EntityAttributeModificationEvent extends Event implements IModBusEvent {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> entityAttributes;

    public EntityAttributeModificationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier.Builder> entityAttributes) {
        this.entityAttributes = entityAttributes;
    }

    /** Stand-in: each change goes straight into DefaultAttributes. */
    public EntityAttributeModificationEvent() {
        this(new HashMap<>());
    }

    public void add(EntityType<? extends LivingEntity> entityType, Holder<Attribute> attribute, double value) {
        AttributeSupplier.Builder builder = entityAttributes.computeIfAbsent(entityType, type -> new AttributeSupplier.Builder(DefaultAttributes.getSupplier(type)));
        builder.add(attribute, value);
        // Each add rebuilds the whole supplier and stores it in DefaultAttributes at once, unlike
        // NeoForge, where the event only gathers builders and the game merges them after the
        // event.
        DefaultAttributes.neoForgeSuppliers().put(entityType, new AttributeSupplier.Builder(builder.build()).build());
    }

    public void add(EntityType<? extends LivingEntity> entityType, Holder<Attribute> attribute) {
        add(entityType, attribute, attribute.value().getDefaultValue());
    }

    public boolean has(EntityType<? extends LivingEntity> entityType, Holder<Attribute> attribute) {
        AttributeSupplier supplier = DefaultAttributes.getSupplier(entityType);
        AttributeSupplier.Builder builder = entityAttributes.get(entityType);
        return supplier != null && supplier.hasAttribute(attribute) || builder != null && builder.hasAttribute(attribute);
    }
}
