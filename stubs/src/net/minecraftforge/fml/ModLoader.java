package net.minecraftforge.fml;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.jar.Manifest;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Stand-in for FML's mod loading, as the client with its integrated server: for each mod root (a class-path folder
 * with META-INF/mods.toml) it applies the mixin configs its manifest names under MixinConfigs, constructs the
 * {@code @Mod} class and puts each {@code @Mod.EventBusSubscriber} class on the MOD or FORGE bus. Instead of
 * weaving, the stand-in vanilla classes call {@link #inject} where the woven handlers would run.
 */
public final class ModLoader {
    private static final Map<String, List<Object[]>> INJECTIONS = new HashMap<>();
    private static boolean loaded;

    private ModLoader() {}

    public static synchronized void load() {
        if (loaded) return;
        loaded = true;
        try {
            ClassLoader loader = ModLoader.class.getClassLoader();
            for (URL toml : Collections.list(loader.getResources("META-INF/mods.toml"))) {
                Path root = Path.of(toml.toURI()).getParent().getParent();
                applyMixins(root.resolve("META-INF/MANIFEST.MF"), loader);
                List<Class<?>> classes = new ArrayList<>();
                List<Path> files;
                try (var walk = Files.walk(root)) {
                    files = walk.filter(f -> f.toString().endsWith(".class")).toList();
                }
                for (Path file : files) {
                    String name = root.relativize(file).toString().replace(file.getFileSystem().getSeparator(), ".");
                    classes.add(Class.forName(name.substring(0, name.length() - 6), false, loader));
                }
                for (Class<?> type : classes) {
                    Mod mod = type.getAnnotation(Mod.class);
                    if (mod != null) {
                        ModList.get().mods.put(mod.value(), new ModContainer(mod::value));
                        type.getConstructor().newInstance();
                    }
                }
                for (Class<?> type : classes) {
                    Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                    if (subscriber != null && Arrays.asList(subscriber.value()).contains(Dist.CLIENT)) {
                        (subscriber.bus() == Mod.EventBusSubscriber.Bus.MOD
                                ? FMLJavaModLoadingContext.get().getModEventBus() : MinecraftForge.EVENT_BUS).register(type);
                    }
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Mod loading failed", e);
        }
    }

    private static void applyMixins(Path manifest, ClassLoader loader) throws Exception {
        if (!Files.exists(manifest)) return;
        String configs;
        try (InputStream in = Files.newInputStream(manifest)) {
            configs = new Manifest(in).getMainAttributes().getValue("MixinConfigs");
        }
        for (String config : configs == null ? new String[0] : configs.split(",")) {
            JsonObject json = JsonParser.parseReader(new InputStreamReader(loader.getResourceAsStream(config.trim()))).getAsJsonObject();
            for (String side : List.of("mixins", "client")) {
                for (JsonElement name : json.has(side) ? json.getAsJsonArray(side) : List.<JsonElement>of()) {
                    Constructor<?> constructor = Class.forName(json.get("package").getAsString() + "." + name.getAsString())
                            .getDeclaredConstructor();
                    constructor.setAccessible(true);
                    // Handlers run on this one separate instance of each mixin class, so this in a
                    // handler is that instance, not the target object; Mixin instead merges the
                    // handlers into the target class.
                    Object mixin = constructor.newInstance();
                    for (Method method : mixin.getClass().getDeclaredMethods()) {
                        // Only @Inject methods are collected; Mixin also applies @Shadow,
                        // @Overwrite, @Redirect and its other injectors, which this stub skips.
                        Inject inject = method.getAnnotation(Inject.class);
                        if (inject == null) continue;
                        method.setAccessible(true);
                        for (String target : inject.method()) {
                            for (var at : inject.at()) {
                                INJECTIONS.computeIfAbsent(target + "@" + at.value(), k -> new ArrayList<>()).add(new Object[]{mixin, method});
                            }
                        }
                    }
                }
            }
        }
    }

    /** Runs the handlers injected at {@code at} of {@code method} with its arguments and a CallbackInfo, which it returns. */
    public static CallbackInfo inject(String method, String at, Object... args) {
        CallbackInfo info = new CallbackInfo(method, true);
        Object[] withInfo = Arrays.copyOf(args, args.length + 1);
        withInfo[args.length] = info;
        for (Object[] handler : INJECTIONS.getOrDefault(method + "@" + at, List.of())) {
            try {
                ((Method) handler[1]).invoke(handler[0], withInfo);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Mixin handler " + handler[1] + " failed", e);
            }
            if (info.isCancelled()) break;
        }
        return info;
    }
}
