// Stand-in for Curios: the entry to an entity's curio slots.
package top.theillusivec4.curios.api;

import java.util.Optional;
import net.minecraft.world.entity.LivingEntity;
import top.theillusivec4.curios.CuriosHost;
import top.theillusivec4.curios.api.type.capability.ICuriosItemHandler;

public final class CuriosApi {
    public static Optional<ICuriosItemHandler> getCuriosInventory(LivingEntity entity) {
        return Optional.ofNullable(CuriosHost.inventory(entity));
    }

    private CuriosApi() {}
}
