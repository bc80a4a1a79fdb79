/*
 * Boots the game and checks two things. First, that every static DeferredHolder the mod's compiled
 * classes hold is bound, that the number of items in the mod's namespace matches itemEntries, and
 * that the warp gate block and the bedrock dimension exist. Second, that the creative tab has the
 * ichor wand as its icon, two wands first, one infused seed per primal aspect in order, some
 * entries hidden and the rest in a fixed order. Holders are found by walking the class output, so
 * a new holder field is checked without changing this test.
 */
package xyz.eldetix.thaumaturgetinker;

import static org.junit.jupiter.api.Assertions.*;

import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;
import com.leclowndu93150.thaumaturge.content.wands.ItemWand;
import com.leclowndu93150.thaumaturge.content.wands.WandVisHelper;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.Launcher;
import net.neoforged.neoforge.registries.DeferredHolder;
import org.junit.jupiter.api.Test;

import xyz.eldetix.thaumaturgetinker.item.InfusedSeedsItem;
import xyz.eldetix.thaumaturgetinker.item.KamiWands;
import xyz.eldetix.thaumaturgetinker.item.MobAspectItem;
import xyz.eldetix.thaumaturgetinker.potion.InfusedSeedData;

/** The whole mod registers, and the creative tab lists it. */
class JoinTest {
    /**
     * JUnit makes a new instance for each test method by default, so this initializer calls
     * Launcher.boot before every test body.
     */
    private final Launcher.Game game = Launcher.boot();

    @Test
    void everyHolderTheCodeNamesIsRegisteredAndTheBedrockDimensionExists() throws Exception {
        // The code source location of the mod class is the root of its compiled classes; the walk
        // below expects it to be a folder of .class files.
        Path root = Path.of(ThaumicTinkererModern.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<DeferredHolder<?, ?>> holders = new ArrayList<>();
        try (Stream<Path> files = Files.walk(root)) {
            // Paths containing "mixin" are filtered out, so Class.forName never loads those
            // classes here; nested classes (Outer$Inner.class) are kept and loaded too.
            for (Path file : files.filter(p -> p.toString().endsWith(".class") && !p.toString().contains("mixin")).toList()) {
                // Turns a relative file path into a binary class name, for example
                // item/KamiWands.class under the root becomes
                // xyz.eldetix.thaumaturgetinker.item.KamiWands; the platform separator is used so
                // the same code works with either slash.
                String name = root.relativize(file).toString().replace(".class", "").replace(file.getFileSystem().getSeparator(), ".");
                // Class.forName initializes the class, so its static initializers have run and its
                // static fields hold their values when read below.
                for (Field field : Class.forName(name).getDeclaredFields()) {
                    // Only static fields can be read with field.get(null); instance fields are
                    // skipped.
                    if (!Modifier.isStatic(field.getModifiers())) continue;
                    field.setAccessible(true);
                    // The pattern match drops null values and any value that is not a
                    // DeferredHolder.
                    if (field.get(null) instanceof DeferredHolder<?, ?> holder) holders.add(holder);
                }
            }
        }
        // The lower bound stops the loop below from passing with nothing to check if the walk
        // found few or no holders.
        assertTrue(holders.size() > 100);
        // A holder is unbound when its entry never reached the registry; the message carries the
        // holder's id.
        for (DeferredHolder<?, ?> holder : holders) assertTrue(holder.isBound(), holder.getId() + " is registered");
        // Counts only ids in the mod's namespace, so vanilla and other mods' items are left out.
        long items = BuiltInRegistries.ITEM.keySet().stream().filter(id -> id.getNamespace().equals(ThaumicTinkererModern.MODID)).count();
        // Only the sizes are compared, not which ids are in each.
        assertEquals(ThaumicTinkererModern.itemEntries().size(), items);
        assertTrue(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.fromNamespaceAndPath(ThaumicTinkererModern.MODID, "warp_gate")));
        // getLevel gives null for a dimension the server has not loaded.
        assertNotNull(game.server().getLevel(ResourceKey.create(Registries.DIMENSION, ResourceLocation.fromNamespaceAndPath(ThaumicTinkererModern.MODID, "bedrock"))));
    }

    @Test
    void theTabLeadsWithTheWandsListsSeedsPerPrimalHidesTheRestAndFollowsTheOrder() {
        // The tab's icon stack is read directly, not from the displayed list.
        ItemStack icon = ThaumicTinkererModern.TAB.get().getIconItem();
        assertSame(KamiWands.CAP_ICHOR.get(), ItemWand.getCap(icon), "with KAMI on the icon is the ichor wand");
        assertTrue(WandVisHelper.getVis(icon, TTAspects.AER) > 0, "the icon's wand is full of vis");
        // Copied into a List so entries can be read by position.
        List<ItemStack> tab = List.copyOf(ThaumicTinkererModern.TAB.get().getDisplayItems());
        assertInstanceOf(ItemWand.class, tab.get(0).getItem());
        assertInstanceOf(ItemWand.class, tab.get(1).getItem());
        // Registry paths of every entry after the two leading wands, in display order; the hidden,
        // presence and order checks below all read this list.
        List<String> paths = tab.stream().skip(2).map(s -> BuiltInRegistries.ITEM.getKey(s.getItem()).getPath()).toList();
        // Collects each infused seed's main aspect in tab order, so this holds only when there is
        // exactly one seed per primal and they appear in the order of TTAspects.PRIMALS.
        assertEquals(TTAspects.PRIMALS, tab.stream().filter(s -> s.getItem() instanceof InfusedSeedsItem).map(s -> InfusedSeedData.read(s).mainAspect()).toList());
        for (String hidden : new String[] {"soul_mould", "infused_inkwell", "legacy_crop_egg", "mob_aspect_ignis_condensed"}) assertFalse(paths.contains(hidden), hidden);
        assertTrue(paths.contains("mob_aspect_ignis") && paths.contains("mob_aspect_ignis_infused"));
        // The first two entries after the wands must be exactly these two, in this order.
        assertEquals(List.of("ichor_pick_gem", "ichor_shovel_gem"), paths.subList(0, 2));
        assertTrue(paths.indexOf("blood_sword") < paths.indexOf("connector") && paths.indexOf("warp_gate") < paths.indexOf("dark_quartz")
                && paths.indexOf("dark_quartz") < paths.indexOf("nether_shard"), "listed paths keep ORDER; unlisted ones come last");
        // Checked by item class and form field rather than by id, so any MobAspectItem with form 1
        // counts, whatever it is named.
        assertFalse(tab.stream().anyMatch(s -> s.getItem() instanceof MobAspectItem a && a.form == 1));
    }
}
