package net.minecraft.world.entity.npc;

/** Stand-in for Minecraft's VillagerProfession. */
public record VillagerProfession(String name) {
    public static final VillagerProfession f_35588_ = new VillagerProfession("cartographer");
}
