/*
 * Covers the client side of shield masks: the config that maps item ids to a mask texture and a
 * mode, the reload command, and the render hook that adds a masked quad to shields carrying banner
 * data. It also covers baking dyed pattern layers into a dynamic texture, and the pattern cache.
 * Before each test the config file is deleted and client setup is posted, so every test starts
 * from the config that setup provides when no file exists. Textures the mod registers and releases
 * are checked in the one TextureManager held by the Minecraft singleton.
 */
package com.ixtavel.banners.client;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.datafixers.util.Pair;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.texture.TextureManager;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.registries.Registries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.entity.BannerPattern;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.ForgeRegistry;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ShieldClientTest {
    static final Path CONFIG = FMLPaths.CONFIGDIR.get().resolve("banners/shield_masks.json");
    static final Item HEATER = new Item(new Item.Properties());
    static final BlockEntityWithoutLevelRenderer VANILLA = new BlockEntityWithoutLevelRenderer(null, null);
    static final TextureManager TEXTURES = Minecraft.m_91087_().m_91097_();

    @BeforeAll
    static void loadMod() {
        ModLoader.load();
        ForgeRegistries.ITEMS.register(new ResourceLocation("magistuarmory:iron_heatershield"), HEATER);
    }

    @BeforeEach
    void defaultConfigOnClientSetup() throws Exception {
        // Deleting first means a file written by an earlier test cannot carry over into this one.
        Files.deleteIfExists(CONFIG);
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
    }

    @Test
    void defaultFileMasksShieldsByExactIdOrWildcard() {
        // Items.f_42740_ and HEATER both get masks but in different modes, while Items.f_42616_
        // matches no default entry and gets null.
        assertEquals(ShieldMask.Mode.REPLACE, ShieldMaskConfig.get(Items.f_42740_).mode());
        assertEquals("banners:textures/shield/mask_heater.png", ShieldMaskConfig.get(HEATER).maskTexture().toString());
        assertEquals(ShieldMask.Mode.OVERLAY, ShieldMaskConfig.get(HEATER).mode());
        assertNull(ShieldMaskConfig.get(Items.f_42616_));
    }

    @Test
    void reloadCommandAppliesTheEditedFileAndAnswers() throws Exception {
        Files.writeString(CONFIG, """
                {"entries": [
                  {"item": "minecraft:*ld", "mask": "banners:first.png", "mode": "overlay"},
                  {"item": "minecraft:*", "mask": "banners:second.png"},
                  {"item": "minecraft:shield", "mask": "banners:exact.png", "mode": "sideways"}
                ]}""");
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterClientCommandsEvent(dispatcher));
        CommandSourceStack source = new CommandSourceStack();
        dispatcher.execute("banners masks reload", source);
        assertEquals("[Banners] shield_masks.json neu geladen, Caches geleert.", source.messages.get(0).getString());
        // The exact id wins over both wildcards even though it is listed last, and the unknown
        // mode sideways comes back as REPLACE.
        assertEquals("banners:exact.png", ShieldMaskConfig.get(Items.f_42740_).maskTexture().toString());
        assertEquals(ShieldMask.Mode.REPLACE, ShieldMaskConfig.get(Items.f_42740_).mode());
        assertEquals("banners:first.png", ShieldMaskConfig.get(Items.f_42616_).maskTexture().toString());
        // The reloaded file replaces the defaults rather than adding to them, so HEATER, which no
        // new entry matches, now has no mask.
        assertNull(ShieldMaskConfig.get(HEATER));
    }

    @Test
    void aBrokenFileLeavesMasksOff() throws Exception {
        Files.writeString(CONFIG, "{\"entries\": [{\"item\": ");
        // Setup has already loaded the defaults, yet after this parse failure even the shield that
        // had a default mask gets null, so a broken file clears the masks instead of keeping the
        // old ones.
        ShieldMaskConfig.loadOrCreate();
        assertNull(ShieldMaskConfig.get(Items.f_42740_));
    }

    @Test
    void replaceAndOverlayShieldsGetOneQuadWhereTheirMaskSaysAndAResourceReloadReleasesIt() {
        MultiBufferSource shield = draw(withBanner(Items.f_42740_));
        // The mask quad goes into a cutout buffer keyed by the dynamic texture that maskTexture
        // finds.
        List<float[]> plate = shield.buffers.get(RenderType.m_110458_(maskTexture(shield))).vertices;
        assertEquals(4, plate.size());
        // In REPLACE mode the quad lies at z 0.126 and spans x and y symmetrically, with the last
        // two values running from 0,0 at the first corner to 1,1 at the third.
        assertArrayEquals(new float[]{-0.375F, 0.6875F, 0.126F, 0, 0}, plate.get(0), 1e-4F);
        assertArrayEquals(new float[]{0.375F, -0.6875F, 0.126F, 1, 1}, plate.get(2), 1e-4F);
        MultiBufferSource heater = draw(withBanner(HEATER));
        List<float[]> overlay = heater.buffers.get(RenderType.m_110458_(maskTexture(heater))).vertices;
        assertEquals(4, overlay.size());
        // The OVERLAY quad for HEATER sits at z -0.126, is wider at x ±0.46875, and spans y from
        // -0.78125 to 0.59375, so it is not centred vertically.
        assertArrayEquals(new float[]{-0.46875F, -0.78125F, -0.126F, 0, 0}, overlay.get(0), 1e-4F);
        assertArrayEquals(new float[]{0.46875F, 0.59375F, -0.126F, 1, 1}, overlay.get(2), 1e-4F);
        // A shield with no banner data gets only the one buffer the stub renderer asks for itself,
        // so no mask quad is added.
        assertEquals(1, draw(new ItemStack(Items.f_42740_)).buffers.size());

        // Running the resource-reload hook must release the baked texture, after which the
        // TextureManager no longer knows its id.
        VANILLA.m_6213_(Minecraft.m_91087_().m_91098_());
        assertNull(TEXTURES.m_118506_(maskTexture(shield)));
    }

    /** Test pattern: white at half alpha only in x 6..20, y 0..29; test mask 2x2 alpha 255, 128 / 0, 255. */
    @Test
    void bakeCompositesDyedLayersCropsToTheMaskAndMultipliesItsAlpha() {
        ForgeRegistry<BannerPattern> patterns = ForgeRegistry.of(Registries.f_256969_);
        BannerPattern half = new BannerPattern("test_half");
        patterns.register(new ResourceLocation("banners_test:half"), half);
        ResourceLocation baked = MaskedShieldTextureManager.getOrCreate(List.of(
                Pair.of(BannerPattern.m_222700_("b"), DyeColor.RED), Pair.of(patterns.getHolder(half).orElseThrow(), DyeColor.BLUE)),
                ShieldMask.vanillaReplace(new ResourceLocation("banners_test:textures/mask.png")));
        var out = TEXTURES.m_118506_(baked).m_117991_();
        // Each pixel's alpha follows the mask: 255, 128, 0 and 255 become FF, 80, 0 and FF over
        // the opaque composite, and a zero-alpha mask pixel gives 0 in every channel. The left
        // column shows only the red base; the right column shows blue blended over it.
        int red = 0xFF262EB0;
        int blueOverRed = 0x683976;
        assertArrayEquals(new int[]{red, 0x80000000 | blueOverRed, 0, 0xFF000000 | blueOverRed},
                new int[]{out.m_84985_(0, 0), out.m_84985_(1, 0), out.m_84985_(0, 1), out.m_84985_(1, 1)});
    }

    @Test
    void onlyModPatternsKeepsTheBannersLayers() {
        ItemStack stack = withBanner(Items.f_42740_);
        // Without the filter the stack gives two layers, the base and its one pattern. With the
        // filter only the mod's own layer remains, its stored code banners_cerscent resolving to
        // the key banners:cerscent.
        assertEquals(2, ShieldPatternCache.get(stack, false).size());
        assertEquals(List.of("banners:cerscent"), ShieldPatternCache.get(stack, true).stream()
                .map(layer -> layer.getFirst().m_203543_().orElseThrow().m_135782_().toString()).toList());
    }

    /** A red banner with a white banners:cerscent layer. */
    private static ItemStack withBanner(Item item) {
        CompoundTag layer = new CompoundTag();
        layer.m_128359_("Pattern", "banners_cerscent");
        layer.m_128405_("Color", DyeColor.WHITE.m_41060_());
        ListTag layers = new ListTag();
        layers.add(layer);
        CompoundTag banner = new CompoundTag();
        banner.m_128405_("Base", DyeColor.RED.m_41060_());
        banner.m_128365_("Patterns", layers);
        ItemStack stack = new ItemStack(item);
        stack.m_41700_("BlockEntityTag", banner);
        return stack;
    }

    private static MultiBufferSource draw(ItemStack stack) {
        MultiBufferSource buffer = new MultiBufferSource();
        VANILLA.m_108829_(stack, ItemDisplayContext.NONE, new PoseStack(), buffer, 0, 0);
        return buffer;
    }

    private static ResourceLocation maskTexture(MultiBufferSource buffer) {
        // Picks the first buffer whose texture path starts with dynamic/, the prefix the
        // TextureManager gives runtime textures, and throws when there is none.
        return buffer.buffers.keySet().stream().map(RenderType::texture)
                .filter(texture -> texture.m_135815_().startsWith("dynamic/")).findFirst().orElseThrow();
    }
}
