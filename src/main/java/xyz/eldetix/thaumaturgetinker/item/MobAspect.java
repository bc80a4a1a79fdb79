/*
 * Lists seventeen aspects, each with a lowercase tag and a capitalised display name.
 */
package xyz.eldetix.thaumaturgetinker.item;

public enum MobAspect {
    AQUA("aqua", "Aqua"),
    HUMANUS("humanus", "Humanus"),
    AER("aer", "Aer"),
    VOLATUS("volatus", "Volatus"),
    IGNIS("ignis", "Ignis"),
    PRAECANTATIO("praecantatio", "Praecantatio"),
    EXANIMIS("exanimis", "Exanimis"),
    CORPUS("corpus", "Corpus"),
    BESTIA("bestia", "Bestia"),
    VENENUM("venenum", "Venenum"),
    TERRA("terra", "Terra"),
    ALIENIS("alienis", "Alienis"),
    ITER("iter", "Iter"),
    METALLUM("metallum", "Metallum"),
    LIMUS("limus", "Limus"),
    PANNUS("pannus", "Pannus"),
    MESSIS("messis", "Messis");

    /**
     * MobAspectItem builds its registry name from tag and shows name in its tooltip.
     */
    private final String tag;
    private final String name;

    MobAspect(String tag, String name) {
        this.tag = tag;
        this.name = name;
    }

    public String tag() {
        return tag;
    }

    public String displayName() {
        return name;
    }
}
