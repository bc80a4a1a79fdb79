/*
 * turns item tags into short legacy names and uses those names to fill the infused-crop loot pools
 * by aspect. legacyName maps one tag id to a name or null. sources runs every item tag in the item
 * registry through it and keeps one Source per named tag. expand picks the sources whose name
 * contains a search string and adds copies of their items to an aspect's pool. addAll builds the
 * source list once and runs expand for each fixed aspect and search string.
 */
package xyz.eldetix.thaumaturgetinker.potion;

import com.leclowndu93150.thaumaturge.api.aspect.IAspect;
import com.leclowndu93150.thaumaturge.api.aspect.TTAspects;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * maps every item tag to a legacy ore-dictionary style name so the infused
 * crops can pool items by those names per harvested main aspect.
 */
public final class CropOreTags {
    /**
     * one named tag: its legacy name and one single-count stack per item in the tag; several tags
     * can map to the same name, and each gives its own Source.
     */
    public record Source(String name, List<ItemStack> items) {}

    /** the legacy ore name an item tag maps to, or null if it has none. */
    public static String legacyName(ResourceLocation id) {
        String path = id.getPath();
        // only paths under crop_ores/ in this namespace are camel-cased; any other id of this
        // namespace falls through every later check and ends as null.
        if (id.getNamespace().equals("thaumaturgetinker") && path.startsWith("crop_ores/")) {
            // crop_ores/foo_bar becomes the camel-cased name fooBar.
            String[] segments = path.substring("crop_ores/".length()).split("_");
            StringBuilder sb = new StringBuilder(segments[0]);
            for (int i = 1; i < segments.length; i++) {
                // empty segments from doubled underscores are skipped, so crop_ores/a__b gives aB.
                if (!segments[i].isEmpty()) sb.append(Character.toUpperCase(segments[i].charAt(0))).append(segments[i].substring(1));
            }
            return sb.toString();
        }
        if (id.getNamespace().equals("thaumaturge") && path.equals("shards")) return "shard";
        if (id.getNamespace().equals("minecraft")) return switch (path) {
            case "logs" -> "logWood";
            case "planks" -> "plankWood";
            case "saplings" -> "sapling";
            default -> null;
        };
        if (id.getNamespace().equals("c") || id.getNamespace().equals("forge") || id.getNamespace().equals("neoforge")) {
            // a two-part path gives a prefix plus the material with only its first letter raised,
            // so c:ingots/iron becomes ingotIron and storage_blocks/raw_iron becomes
            // blockRaw_iron; an unknown prefix gives null.
            String[] parts = path.split("/");
            if (parts.length == 2) {
                String mat = parts[1];
                String capitalized = Character.toUpperCase(mat.charAt(0)) + mat.substring(1);
                return switch (parts[0]) {
                    case "ingots" -> "ingot" + capitalized;
                    case "nuggets" -> "nugget" + capitalized;
                    case "ores" -> "ore" + capitalized;
                    case "storage_blocks" -> "block" + capitalized;
                    case "dusts" -> "dust" + capitalized;
                    case "gears" -> "gear" + capitalized;
                    case "buckets" -> "bucket" + capitalized;
                    // rods/wooden maps to the legacy stickWood.
                    case "rods" -> mat.equals("wooden") ? "stickWood" : "rod" + capitalized;
                    default -> null;
                };
            }
            // paths with one part, or with three or more, can only match this flat list.
            return switch (path) {
                case "slime_balls" -> "slimeball";
                case "buckets" -> "bucket";
                case "gears" -> "gear";
                case "saplings" -> "sapling";
                default -> null;
            };
        }
        return null;
    }

    /** ore name -> matching items across every item tag, deterministic order. */
    public static List<Source> sources() {
        List<Source> result = new ArrayList<>();
        // sorting by the tag id string fixes the order of the result, and so the order in which
        // expand adds items.
        BuiltInRegistries.ITEM.getTags()
                .sorted(Comparator.comparing(t -> t.getFirst().location().toString()))
                .forEach(tag -> {
                    String name = legacyName(tag.getFirst().location());
                    if (name == null) return;
                    List<ItemStack> items = new ArrayList<>();
                    for (Holder<Item> holder : tag.getSecond()) {
                        items.add(new ItemStack(holder.value()));
                    }
                    result.add(new Source(name, items));
                });
        return result;
    }

    /**
     * adds every item of each source whose name contains {@code name} (or its
     * capitalized form) to the aspect's pool as {@code count} copies, repeated
     * {@code repeats} times.
     */
    public static void expand(InfusedCropLoot loot, ResourceKey<IAspect> aspect, String name, int count,
                              int repeats, List<Source> sources) {
        // cap lowercases all but the first letter, so bucketEnder also matches as Bucketender and
        // wood also matches as Wood, which finds logWood and plankWood; an empty name matches
        // every source, since every string contains the empty string.
        String cap = name.isEmpty() ? name : Character.toUpperCase(name.charAt(0))
                + name.substring(1).toLowerCase(Locale.ROOT);
        // each pass adds the same items again, so repeats 2 puts each matching item in twice, and
        // an item found in two matching tags is added once per tag per pass.
        for (int i = 0; i < repeats; i++) {
            for (Source source : sources) {
                if (!source.name().contains(name) && !source.name().contains(cap)) continue;
                for (ItemStack item : source.items()) {
                    // the copy keeps the Source's stored stack at count 1 while sources are reused
                    // across expand calls.
                    ItemStack copy = item.copy();
                    copy.setCount(count);
                    loot.add(aspect, copy, 1);
                }
            }
        }
    }

    /** the crop loot pools, expanded against item-tag ore names. */
    public static void addAll(InfusedCropLoot loot) {
        List<Source> sources = sources();
        expand(loot, TTAspects.ALIENIS, "bucketEnder", 1, 2, sources);
        expand(loot, TTAspects.HERBA, "wood", 1, 2, sources);
        expand(loot, TTAspects.GELUM, "rodBlizz", 1, 2, sources);
        expand(loot, TTAspects.HERBA, "sapling", 1, 2, sources);
        expand(loot, TTAspects.AQUA, "slime", 1, 2, sources);
        expand(loot, TTAspects.MACHINA, "gear", 1, 2, sources);
        expand(loot, TTAspects.METALLUM, "iron", 1, 2, sources);
        expand(loot, TTAspects.PERMUTATIO, "ingotCopper", 4, 1, sources);
        expand(loot, TTAspects.PRAECANTATIO, "shard", 1, 2, sources);
        expand(loot, TTAspects.VOLATUS, "cloud", 100, 1, sources);
        // bucket is a substring match, so it also takes bucketEnder and every other bucketX name,
        // and those items land here as well as in any other pool they match.
        expand(loot, TTAspects.VACUOS, "bucket", 1, 2, sources);
    }
}
