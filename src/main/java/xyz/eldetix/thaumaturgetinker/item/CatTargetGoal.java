/*
 * Getter and setter pair that CatAmulet uses to read and swap a goal's target class.
 */
package xyz.eldetix.thaumaturgetinker.item;

public interface CatTargetGoal {
    Class<?> thaumaturgetinker$targetType();

    void thaumaturgetinker$targetType(Class<?> value);
}
