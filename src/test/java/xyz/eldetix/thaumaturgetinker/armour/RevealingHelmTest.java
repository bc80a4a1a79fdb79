package xyz.eldetix.thaumaturgetinker.armour;

import static org.junit.jupiter.api.Assertions.*;

import com.leclowndu93150.thaumaturge.content.casters.CasterManager;
import com.leclowndu93150.thaumaturge.registry.TTDataComponents;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.Launcher;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.ThaumicTinkererModern;

/** J57: the revealing helm carries the goggles and, worn, gives the magic mod's vis discount of 5. */
class RevealingHelmTest {
    private final ServerPlayer player = Launcher.boot().player();

    @Test
    void wornHelmGivesGogglesAndAVisDiscountOfFive() {
        ItemStack helm = new ItemStack(ThaumicTinkererModern.REVEALING_HELM.get());
        assertTrue(helm.has(TTDataComponents.GOGGLES_UPGRADE.get()));
        float before = CasterManager.getTotalVisDiscount(player);
        ItemStack old = player.getItemBySlot(EquipmentSlot.HEAD);
        player.setItemSlot(EquipmentSlot.HEAD, helm);
        try {
            assertEquals(before + 0.05F, CasterManager.getTotalVisDiscount(player), 1e-6F);
        } finally {
            player.setItemSlot(EquipmentSlot.HEAD, old);
        }
    }
}
