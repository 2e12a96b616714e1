// Stand-in for the game's AttributeInstance: an entity's base value of one attribute and its
// modifiers, with the value computed as the game does (add, then multiply base, then total).
package net.minecraft.world.entity.ai.attributes;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;

public class AttributeInstance {
    private final Holder<Attribute> attribute;
    private final Map<AttributeModifier.Operation, Map<ResourceLocation, AttributeModifier>> modifiersByOperation = new EnumMap<>(AttributeModifier.Operation.class);
    private final Map<ResourceLocation, AttributeModifier> modifierById = new LinkedHashMap<>();
    private final Map<ResourceLocation, AttributeModifier> permanentModifiers = new LinkedHashMap<>();
    private double baseValue;
    private boolean dirty = true;
    private double cachedValue;
    private final Consumer<AttributeInstance> onDirty;

    public AttributeInstance(Holder<Attribute> attribute, Consumer<AttributeInstance> onDirty) {
        this.attribute = attribute;
        this.onDirty = onDirty;
        this.baseValue = attribute.value().getDefaultValue();
    }

    public Holder<Attribute> getAttribute() {
        return attribute;
    }

    public double getBaseValue() {
        return baseValue;
    }

    public void setBaseValue(double baseValue) {
        if (baseValue != this.baseValue) {
            this.baseValue = baseValue;
            setDirty();
        }
    }

    Map<ResourceLocation, AttributeModifier> getModifiers(AttributeModifier.Operation operation) {
        return modifiersByOperation.computeIfAbsent(operation, op -> new HashMap<>());
    }

    public Set<AttributeModifier> getModifiers() {
        return Set.copyOf(modifierById.values());
    }

    @Nullable
    public AttributeModifier getModifier(ResourceLocation id) {
        return modifierById.get(id);
    }

    public boolean hasModifier(ResourceLocation id) {
        return modifierById.get(id) != null;
    }

    private void addModifier(AttributeModifier modifier) {
        AttributeModifier existing = modifierById.putIfAbsent(modifier.id(), modifier);
        if (existing != null)
            throw new IllegalArgumentException("Modifier is already applied on this attribute!");
        getModifiers(modifier.operation()).put(modifier.id(), modifier);
        setDirty();
    }

    public void addTransientModifier(AttributeModifier modifier) {
        addModifier(modifier);
    }

    public void addPermanentModifier(AttributeModifier modifier) {
        addModifier(modifier);
        permanentModifiers.put(modifier.id(), modifier);
    }

    protected void setDirty() {
        dirty = true;
        onDirty.accept(this);
    }

    public void removeModifier(AttributeModifier modifier) {
        removeModifier(modifier.id());
    }

    public boolean removeModifier(ResourceLocation id) {
        AttributeModifier modifier = modifierById.remove(id);
        if (modifier == null)
            return false;
        getModifiers(modifier.operation()).remove(id);
        permanentModifiers.remove(id);
        setDirty();
        return true;
    }

    public double getValue() {
        if (dirty) {
            cachedValue = calculateValue();
            dirty = false;
        }
        return cachedValue;
    }

    private double calculateValue() {
        double base = getBaseValue();
        for (AttributeModifier modifier : getModifiers(AttributeModifier.Operation.ADD_VALUE).values())
            base += modifier.amount();
        double total = base;
        for (AttributeModifier modifier : getModifiers(AttributeModifier.Operation.ADD_MULTIPLIED_BASE).values())
            total += base * modifier.amount();
        for (AttributeModifier modifier : getModifiers(AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL).values())
            total *= 1.0 + modifier.amount();
        return attribute.value().sanitizeValue(total);
    }

    public void replaceFrom(AttributeInstance other) {
        baseValue = other.baseValue;
        modifierById.clear();
        modifiersByOperation.clear();
        permanentModifiers.clear();
        // Each re-added modifier fires onDirty, so the callback can run many times per copy, where
        // the game's class copies the maps and signals once.
        for (AttributeModifier modifier : other.modifierById.values())
            addModifier(modifier);
        permanentModifiers.putAll(other.permanentModifiers);
        setDirty();
    }

    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        // A holder without a key falls back to a registry lookup here, where the game's class
        // throws for an unregistered attribute.
        tag.putString("id", attribute.unwrapKey().map(k -> k.location()).orElseGet(() -> BuiltInRegistries.ATTRIBUTE.getKey(attribute.value())).toString());
        tag.putDouble("base", baseValue);
        if (!permanentModifiers.isEmpty()) {
            ListTag list = new ListTag();
            for (AttributeModifier modifier : permanentModifiers.values()) {
                CompoundTag m = new CompoundTag();
                m.putString("id", modifier.id().toString());
                m.putDouble("amount", modifier.amount());
                m.putString("operation", modifier.operation().name().toLowerCase(java.util.Locale.ROOT));
                list.add(m);
            }
            tag.put("modifiers", list);
        }
        return tag;
    }

    public void load(CompoundTag tag) {
        baseValue = tag.getDouble("base");
        if (tag.contains("modifiers", 9)) {
            ListTag list = tag.getList("modifiers", 10);
            for (int i = 0; i < list.size(); i++) {
                CompoundTag m = list.getCompound(i);
                // A bad id or unknown operation name throws here, where the game's class logs and
                // skips that modifier.
                AttributeModifier modifier = new AttributeModifier(ResourceLocation.parse(m.getString("id")), m.getDouble("amount"),
                        AttributeModifier.Operation.valueOf(m.getString("operation").toUpperCase(java.util.Locale.ROOT)));
                AttributeModifier old = modifierById.remove(modifier.id());
                if (old != null)
                    getModifiers(old.operation()).remove(old.id());
                modifierById.put(modifier.id(), modifier);
                getModifiers(modifier.operation()).put(modifier.id(), modifier);
                permanentModifiers.put(modifier.id(), modifier);
            }
        }
        setDirty();
    }
}
