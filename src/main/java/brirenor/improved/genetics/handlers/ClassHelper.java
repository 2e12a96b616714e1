/*
 * Walks an entity class up toward LivingEntity to list the types it is built from, and reads a
 * field from an object by its declared type.
 */
package brirenor.improved.genetics.handlers;

import java.lang.reflect.Field;
import java.util.Stack;

import net.minecraft.world.entity.LivingEntity;

public class ClassHelper {

    public static final Class<?> UPPER_CLASS_LIMIT = LivingEntity.class;

    /**
     * Pushes each class from the given one upward, each followed by its directly declared
     * interfaces, stopping at LivingEntity or null; LivingEntity is pushed last in every case,
     * even for a class outside its hierarchy.
     */
    public static Stack<Class<?>> getInterfacesAndSuperclasses(Class<?> entityClass) {
        Stack<Class<?>> classes = new Stack<>();
        Class<?> currentClass = entityClass;

        while (currentClass != null && currentClass != UPPER_CLASS_LIMIT) {
            classes.push(currentClass);
            for (Class<?> iface : currentClass.getInterfaces()) {
                classes.push(iface);
            }
            currentClass = currentClass.getSuperclass();
        }

        classes.push(UPPER_CLASS_LIMIT);
        return classes;
    }

    public static Stack<Class<?>> getSuperclasses(Class<?> entityClass) {
        Stack<Class<?>> classes = new Stack<>();
        Class<?> currentClass = entityClass;

        while (currentClass != null && currentClass != UPPER_CLASS_LIMIT) {
            classes.push(currentClass);
            currentClass = currentClass.getSuperclass();
        }

        classes.push(UPPER_CLASS_LIMIT);
        return classes;
    }


    /**
     * Searches declared fields from the runtime class up to, but not including, Object, and
     * returns the first whose declared type equals type exactly; a subtype does not match. Access
     * failures move on to the next field, and null means none matched.
     */
    public static Object getFieldOfType(Object obj, Class<?> type) {
        Class<?> clazz = obj.getClass();
        while (clazz != Object.class) {
            for (Field field : clazz.getDeclaredFields()) {
                if (field.getType().equals(type)) {
                    try {
                        field.setAccessible(true);
                        return field.get(obj);
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }
}
