/*
 * Gathers ore blocks from the block registry's c:ores/... tags, pairs each with the legacy name
 * CropOreTags gives its tag, and caches the list per blacklist of legacy names. choose picks
 * uniformly from such a list. The cache holds until clearCache empties it, so after tags change,
 * clearCache must run before entries reflects the new tags.
 */
package xyz.eldetix.thaumaturgetinker.world;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;

import xyz.eldetix.thaumaturgetinker.potion.CropOreTags;

/** The ore blocks of the bedrock dimension's veins: every block of the c:ores/* block tags. */
public final class BedrockOres {
    /** One ore block, with the legacy ore name of the tag it came from. */
    public record Entry(String name, Block block) {
    }

    /** Built lists per blacklist, until the tags change. */
    private static final Map<Set<String>, List<Entry>> CACHE = new ConcurrentHashMap<>();

    private BedrockOres() {
    }

    /** Entries in tag id order, leaving out the tags whose legacy name is blacklisted. */
    public static List<Entry> entries(Set<String> legacyBlacklist) {
        // Set.copyOf makes an immutable key, so a caller changing its set later cannot affect the
        // map, and equal sets share one list. A null element in the blacklist throws.
        return CACHE.computeIfAbsent(Set.copyOf(legacyBlacklist), blacklist -> {
            List<Entry> entries = new ArrayList<>();
            // Sorting by the full tag id gives the same order on every build for the same tags.
            BuiltInRegistries.BLOCK.getTags()
                    .filter(tag -> tag.getFirst().location().getNamespace().equals("c")
                            && tag.getFirst().location().getPath().startsWith("ores/"))
                    .sorted(Comparator.comparing(tag -> tag.getFirst().location().toString()))
                    .forEach(tag -> {
                        String name = CropOreTags.legacyName(tag.getFirst().location());
                        // Tags without a legacy name are dropped along with blacklisted ones. A
                        // block that appears in two ore tags is listed once per tag, which raises
                        // its chance of being chosen.
                        if (name != null && !blacklist.contains(name)) {
                            for (Holder<Block> holder : tag.getSecond()) {
                                entries.add(new Entry(name, holder.value()));
                            }
                        }
                    });
            // The cached list is immutable, so callers cannot change what later calls receive.
            return List.copyOf(entries);
        });
    }

    /** A random entry's block. With no entries it is bedrock, which a vein leaves as it is. */
    public static Block choose(Random random, List<Entry> entries) {
        // The choice is uniform over entries; with 4 entries, nextInt(4) picks an index from 0 to
        // 3.
        return entries.isEmpty() ? Blocks.BEDROCK : entries.get(random.nextInt(entries.size())).block();
    }

    public static void clearCache() {
        // The next entries call for each blacklist rebuilds its list from the current tags.
        CACHE.clear();
    }
}
