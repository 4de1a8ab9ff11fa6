/*
 * Runs the banners mod from start to finish without a game and prints what each step produced: the
 * mod is loaded, a heater-shield item is registered under magistuarmory, and then shield masks,
 * chest loot, trader offers, update notices, the client command and shield rendering are tried in
 * turn. The order matters. ModLoader.load has to come first, because it constructs the mod and
 * attaches its event handlers and mixin hooks, which every later post and render relies on. The
 * heater item is registered before client setup, the step that reads the mask config.
 */
import com.ixtavel.banners.client.ShieldMaskConfig;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.brigadier.CommandDispatcher;

import it.unimi.dsi.fastutil.ints.Int2ObjectOpenHashMap;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades.ItemListing;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraftforge.client.event.RegisterClientCommandsEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.LootTableLoadEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.event.village.WandererTradesEvent;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.VersionChecker;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.ForgeRegistries;

/** The example host run: loads the mod through the stand-in host (stubs/), fires the host's events, prints what the mod returned. */
public final class BannersExample {

    public static void main(String[] args) throws Exception {
        // This constructs Main, which fills the registries, and puts the mod's subscribers on the
        // buses that the posts below reach; a second call returns at once.
        ModLoader.load();
        var bus = MinecraftForge.EVENT_BUS;
        Item heater = new Item(new Item.Properties());
        // An item under another mod's id, so the mask lookup and the rendering below can also be
        // tried on a shield that is not vanilla.
        ForgeRegistries.ITEMS.register(new ResourceLocation("magistuarmory:iron_heatershield"), heater);

        System.out.println("== Client setup loads run/config/banners/shield_masks.json");
        FMLJavaModLoadingContext.get().getModEventBus().post(new FMLClientSetupEvent());
        // The lookups run only after the setup event has been posted, since that event is what
        // loads the mask file named in the header line.
        for (Item item : List.of(Items.f_42740_, heater, Items.f_42616_)) {
            var mask = ShieldMaskConfig.get(item);
            System.out.println(item + ": " + (mask == null ? "no mask" : mask.mode() + ", offset "
                    + Arrays.toString(mask.offset()) + ", size " + Arrays.toString(mask.size())));
        }

        System.out.println("== Loot");
        for (String name : List.of("chests/desert_pyramid", "chests/igloo_chest", "chests/simple_dungeon")) {
            // Each name gets a fresh empty table, so any pool printed for it was added by a
            // handler for that name, and an empty list means no handler added one.
            LootTable table = new LootTable();
            bus.post(new LootTableLoadEvent(new ResourceLocation(name), table));
            // get(0) assumes that every pool the mod adds carries at least one condition, the
            // chance printed for it.
            System.out.println(name + ": " + (table.pools.isEmpty() ? "no pool added" : table.pools.stream().map(pool -> "chance "
                    + pool.conditions().get(0).probability() + " " + pool.entries().stream().map(e -> e.item).toList()).toList()));
        }

        System.out.println("== Trades: listings by level, then offers for a seeded RandomSource");
        // All offers below draw from this one seeded generator, so each offer depends on how many
        // were drawn before it, and reordering the calls changes the output.
        RandomSource random = RandomSource.m_216335_(42);
        List<ItemListing> rare = new ArrayList<>();
        bus.post(new WandererTradesEvent(rare));
        System.out.println("wandering trader: " + rare.size() + " rare, " + offers(rare, random));
        for (VillagerProfession profession : List.of(VillagerProfession.f_35588_, new VillagerProfession("farmer"))) {
            var trades = new Int2ObjectOpenHashMap<List<ItemListing>>();
            // Levels 1 to 5 get empty lists before the post so handlers can add to any of them;
            // the printing loop reads the same range.
            for (int level = 1; level <= 5; level++) trades.put(level, new ArrayList<>());
            bus.post(new VillagerTradesEvent(trades, profession));
            for (int level = 1; level <= 5; level++) {
                System.out.println(profession.name() + " level " + level + ": " + trades.get(level).size() + ", " + offers(trades.get(level), random));
            }
        }

        System.out.println("== Update notice: OUTDATED, then FAILED (logged)");
        // The status is set before the login so the login handler sees OUTDATED; each chat line is
        // then printed with its m_7383_ value.
        VersionChecker.setResult("banners", VersionChecker.Status.OUTDATED);
        Player player = new Player();
        bus.post(new PlayerEvent.PlayerLoggedInEvent(player));
        player.chat.forEach(line -> System.out.println("chat: " + line.getString() + " " + line.m_7383_()));
        // Posted once with OUTDATED and again after switching to FAILED, the case the header line
        // expects to be logged.
        bus.post(new ServerStartedEvent());
        VersionChecker.setResult("banners", VersionChecker.Status.FAILED);
        bus.post(new ServerStartedEvent());

        System.out.println("== Command");
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        bus.post(new RegisterClientCommandsEvent(dispatcher));
        CommandSourceStack source = new CommandSourceStack();
        // The reload reply is read as the first message on the source; for forget, the catch
        // expects Brigadier to reject the input.
        dispatcher.execute("banners masks reload", source);
        System.out.println("banners masks reload -> " + source.messages.get(0).getString());
        try {
            dispatcher.execute("banners masks forget", source);
        } catch (Exception e) {
            System.out.println("banners masks forget -> rejected: " + e.getMessage());
        }

        System.out.println("== Shield rendering through vanilla m_108829_");
        Minecraft minecraft = Minecraft.m_91087_();
        var renderer = new BlockEntityWithoutLevelRenderer(minecraft.m_167982_(), minecraft.m_167973_());
        // Only this draw's texture is kept: it is the one the PNG export and the reload check
        // below look up.
        ResourceLocation baked = draw(renderer, "red shield, white banners:cerscent", withBanner(Items.f_42740_));
        // With no BlockEntityTag the mixin falls through, so this stack is drawn by vanilla.
        draw(renderer, "shield without banner data", new ItemStack(Items.f_42740_));
        draw(renderer, "magistuarmory:iron_heatershield", withBanner(heater));
        Path png = Path.of("run", "masked_shield.png").toAbsolutePath();
        // The texture returned by the first draw is fetched through m_91097_ and its image written
        // to run/masked_shield.png.
        minecraft.m_91097_().m_118506_(baked).m_117991_().m_85056_(png);
        System.out.println("baked texture " + baked + " written to " + png);
        // Reloading the vanilla renderer reaches the mod's renderer through the mixin's TAIL hook;
        // a null lookup afterwards means the baked texture was released.
        renderer.m_6213_(minecraft.m_91098_());
        System.out.println("after a resource reload it is " + (minecraft.m_91097_().m_118506_(baked) == null ? "released" : "held"));
    }

    private static List<?> offers(List<ItemListing> listings, RandomSource random) {
        // At most three offers are drawn per list, and null is passed as the first argument, so
        // the listings must not use it.
        return listings.stream().limit(3).map(listing -> listing.m_5670_(null, random)).toList();
    }

    /** The item with a BlockEntityTag of a red banner (Base 14) with a white (Color 0) banners:cerscent layer. */
    private static ItemStack withBanner(Item item) {
        CompoundTag layer = new CompoundTag();
        // banners_cerscent is the id string that ModItems.pattern gives the cerscent pattern
        // ("banners_" + name).
        layer.m_128359_("Pattern", "banners_cerscent");
        layer.m_128405_("Color", 0);
        ListTag layers = new ListTag();
        layers.add(layer);
        CompoundTag banner = new CompoundTag();
        banner.m_128405_("Base", 14);
        banner.m_128365_("Patterns", layers);
        ItemStack stack = new ItemStack(item);
        // Stored under BlockEntityTag, the key under which shields keep their banner data.
        stack.m_41700_("BlockEntityTag", banner);
        return stack;
    }

    /** Draws the stack, prints each buffer asked for with its vertices (x, y, z, u, v), returns the last texture. */
    private static ResourceLocation draw(BlockEntityWithoutLevelRenderer renderer, String what, ItemStack stack) {
        MultiBufferSource buffer = new MultiBufferSource();
        // 0xF000F0 is the packed full-brightness light value.
        renderer.m_108829_(stack, ItemDisplayContext.NONE, new PoseStack(), buffer, 0xF000F0, 0);
        System.out.println(what + ":");
        buffer.buffers.forEach((type, consumer) -> System.out.println("  " + type + ": "
                + consumer.vertices.stream().map(Arrays::toString).toList()));
        // The last key in buffers' iteration order supplies the returned texture; with no buffer
        // requested, get(-1) throws.
        return List.copyOf(buffer.buffers.keySet()).get(buffer.buffers.size() - 1).texture();
    }
}
