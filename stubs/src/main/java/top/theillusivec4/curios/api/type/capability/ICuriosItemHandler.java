// Stand-in for Curios: an entity's curio slots, searched for worn stacks.
package top.theillusivec4.curios.api.type.capability;

import java.util.*;
import java.util.function.Predicate;
import net.minecraft.world.item.*;
import top.theillusivec4.curios.api.SlotResult;

public interface ICuriosItemHandler {
    List<SlotResult> findCurios(Predicate<ItemStack> filter);

    default Optional<SlotResult> findFirstCurio(Predicate<ItemStack> filter) {
        return findCurios(filter).stream().findFirst();
    }

    default Optional<SlotResult> findFirstCurio(Item item) {
        return findFirstCurio(stack -> stack.is(item));
    }
}
