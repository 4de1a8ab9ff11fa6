package net.minecraft.world.level.block.entity;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistry;

/** Stand-in for Minecraft's BannerPattern: a hash name in the banner-pattern registry, which holds vanilla {@code minecraft:base}. */
public class BannerPattern {
    static final ForgeRegistry<BannerPattern> REGISTRY = ForgeRegistry.of(Registries.f_256969_);
    static final BannerPattern BASE = new BannerPattern("b");

    static {
        // Only base is registered here, whereas vanilla's registry also holds every other vanilla
        // pattern for m_222700_ to find.
        REGISTRY.register(new ResourceLocation("base"), BASE);
    }

    final String f_58532_;

    public BannerPattern(String hashName) { this.f_58532_ = hashName; }

    public static ResourceLocation m_222697_(ResourceKey<BannerPattern> key, boolean banner) {
        ResourceLocation id = key.m_135782_();
        return new ResourceLocation(id.m_135827_(), "entity/" + (banner ? "banner" : "shield") + "/" + id.m_135815_());
    }

    @Nullable
    public static Holder<BannerPattern> m_222700_(String hashName) {
        return REGISTRY.getValues().stream().filter(p -> p.f_58532_.equals(hashName)).findAny()
                .flatMap(REGISTRY::getHolder).orElse(null);
    }
}
