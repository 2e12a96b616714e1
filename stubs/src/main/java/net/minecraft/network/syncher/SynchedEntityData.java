// Stand-in for the game's SynchedEntityData: an entity's synced values, by accessor id, with the
// game's id allocation along the class tree and its dirty tracking.
package net.minecraft.network.syncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> LAST_ID_BY_CLASS = new HashMap<>();
    private static final int MAX_ID_VALUE = 254;

    private final SyncedDataHolder entity;
    private final DataItem<?>[] itemsById;
    private boolean isDirty;

    SynchedEntityData(SyncedDataHolder entity, DataItem<?>[] itemsById) {
        this.entity = entity;
        this.itemsById = itemsById;
    }

    private static synchronized int lastIdFor(Class<?> clazz) {
        Integer id = LAST_ID_BY_CLASS.get(clazz);
        if (id != null)
            return id;
        int last = clazz.getSuperclass() == null ? -1 : lastIdFor(clazz.getSuperclass());
        return last;
    }

    public static synchronized <T> EntityDataAccessor<T> defineId(Class<? extends SyncedDataHolder> clazz, EntityDataSerializer<T> serializer) {
        if (serializer == null)
            throw new IllegalArgumentException("Unregistered serializer for " + clazz);
        int id = lastIdFor(clazz) + 1;
        if (id > MAX_ID_VALUE)
            throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + MAX_ID_VALUE + ")");
        LAST_ID_BY_CLASS.put(clazz, id);
        return serializer.createAccessor(id);
    }

    @SuppressWarnings("unchecked")
    private <T> DataItem<T> getItem(EntityDataAccessor<T> accessor) {
        return (DataItem<T>) itemsById[accessor.id()];
    }

    public <T> T get(EntityDataAccessor<T> accessor) {
        return getItem(accessor).getValue();
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value) {
        set(accessor, value, false);
    }

    public <T> void set(EntityDataAccessor<T> accessor, T value, boolean force) {
        DataItem<T> item = getItem(accessor);
        if (force || !Objects.equals(value, item.getValue())) {
            item.setValue(value);
            entity.onSyncedDataUpdated(accessor);
            item.setDirty(true);
            isDirty = true;
        }
    }

    public boolean isDirty() {
        return isDirty;
    }

    /** The values changed since the last call, as the server would send them. */
    public List<DataValue<?>> packDirty() {
        if (!isDirty)
            return null;
        List<DataValue<?>> values = new ArrayList<>();
        for (DataItem<?> item : itemsById) {
            if (item.isDirty()) {
                item.setDirty(false);
                values.add(item.value());
            }
        }
        isDirty = false;
        return values;
    }

    @SuppressWarnings("unchecked")
    public void assignValues(List<DataValue<?>> values) {
        for (DataValue<?> value : values) {
            // Nothing checks that the value's serializer matches the item's, so a mismatched value
            // is stored as is, where the game throws IllegalStateException.
            DataItem<Object> item = (DataItem<Object>) itemsById[value.id()];
            item.setValue(value.value());
            entity.onSyncedDataUpdated(item.getAccessor());
        }
        entity.onSyncedDataUpdated(values);
    }

    public static class DataItem<T> {
        final EntityDataAccessor<T> accessor;
        T value;
        private boolean dirty;

        public DataItem(EntityDataAccessor<T> accessor, T value) {
            this.accessor = accessor;
            this.value = value;
        }

        public EntityDataAccessor<T> getAccessor() {
            return accessor;
        }

        public void setValue(T value) {
            this.value = value;
        }

        public T getValue() {
            return value;
        }

        public boolean isDirty() {
            return dirty;
        }

        public void setDirty(boolean dirty) {
            this.dirty = dirty;
        }

        public DataValue<T> value() {
            return DataValue.create(accessor, value);
        }
    }

    public record DataValue<T>(int id, EntityDataSerializer<T> serializer, T value) {
        public static <T> DataValue<T> create(EntityDataAccessor<T> accessor, T value) {
            EntityDataSerializer<T> serializer = accessor.serializer();
            return new DataValue<>(accessor.id(), serializer, serializer.copy(value));
        }
    }

    public static class Builder {
        private final SyncedDataHolder context;
        private final DataItem<?>[] itemsById;

        public Builder(SyncedDataHolder context) {
            this.context = context;
            this.itemsById = new DataItem<?>[lastIdFor(context.getClass()) + 1];
        }

        public <T> Builder define(EntityDataAccessor<T> accessor, T value) {
            int id = accessor.id();
            if (id > itemsById.length)
                throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + itemsById.length + ")");
            if (itemsById[id] != null)
                throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            if (EntityDataSerializers.getSerializedId(accessor.serializer()) < 0)
                throw new IllegalArgumentException("Unregistered serializer " + accessor.serializer() + " for " + id + "!");
            itemsById[id] = new DataItem<>(accessor, value);
            return this;
        }

        public SynchedEntityData build() {
            for (int i = 0; i < itemsById.length; i++)
                if (itemsById[i] == null)
                    throw new IllegalStateException("Entity " + context.getClass() + " has not defined synched data value " + i);
            return new SynchedEntityData(context, itemsById);
        }
    }
}
