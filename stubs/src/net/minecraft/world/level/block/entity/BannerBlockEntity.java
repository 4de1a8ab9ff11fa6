package net.minecraft.world.level.block.entity;

import com.mojang.datafixers.util.Pair;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStack;

/** Stand-in for Minecraft's BannerBlockEntity: reads an item's banner layers from {@code BlockEntityTag.Patterns}. */
public class BannerBlockEntity {

    private BannerBlockEntity() {}

    @Nullable
    public static ListTag m_58487_(ItemStack stack) {
        CompoundTag tag = stack.m_41737_("BlockEntityTag");
        return tag != null && tag.m_128425_("Patterns", 9) ? tag.m_128437_("Patterns", 10).m_6426_() : null;
    }

    /** The base layer in the base colour first, then each known pattern in its colour. */
    public static List<Pair<Holder<BannerPattern>, DyeColor>> m_58484_(DyeColor base, @Nullable ListTag patterns) {
        List<Pair<Holder<BannerPattern>, DyeColor>> layers = new ArrayList<>();
        layers.add(Pair.of(BannerPattern.REGISTRY.getHolder(BannerPattern.BASE).orElseThrow(), base));
        if (patterns != null) {
            for (int i = 0; i < patterns.size(); i++) {
                CompoundTag layer = patterns.m_128728_(i);
                Holder<BannerPattern> pattern = BannerPattern.m_222700_(layer.m_128461_("Pattern"));
                if (pattern != null) { layers.add(Pair.of(pattern, DyeColor.m_41053_(layer.m_128451_("Color")))); }
            }
        }
        return layers;
    }
}
