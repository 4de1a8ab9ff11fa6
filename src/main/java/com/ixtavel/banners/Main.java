/*
 * Constructed once by the loader under the id banners; the constructor hands both of ModItems'
 * deferred registers to the mod bus, patterns first, so their queued entries get registered.
 */
package com.ixtavel.banners;

import com.mojang.logging.LogUtils;

import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod("banners")
public class Main {

    public static final Logger LOGGER = LogUtils.getLogger();

    public Main() {
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        ModItems.BANNER_PATTERNS.register(modEventBus);
        ModItems.ITEMS.register(modEventBus);
    }
}
