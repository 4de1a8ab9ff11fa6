package net.minecraft.world.item;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.entity.BannerPattern;

/** Stand-in for Minecraft's BannerPatternItem: an item naming the tag of its banner patterns. */
public class BannerPatternItem extends Item {
    public BannerPatternItem(TagKey<BannerPattern> bannerPattern, Properties properties) { super(properties); }
}
