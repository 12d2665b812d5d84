package net.fabricmc.loader.launch;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

import net.fabricmc.loader.api.FabricLoader;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;
import org.spongepowered.asm.service.MixinService;

// Stand-in for Fabric Loader's launcher: starts the console game client with the mods' mixins applied.
public final class Launcher {
	/** One a JVM, shared by each launch's class loader. */
	private static IMixinTransformer transformer;

	public static void main(String[] args) throws Exception {
		launch(System.in, System.out);
	}

	public static synchronized void launch(InputStream input, PrintStream output) throws Exception {
		if (transformer == null) {
			MixinBootstrap.init();
			for (JsonObject mod : FabricLoader.getInstance().getAllMods()) {
				if (mod.has("mixins")) {
					for (JsonElement config : mod.getAsJsonArray("mixins")) {
						Mixins.addConfiguration(config.getAsString());
					}
				}
			}
			MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
			Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
			gotoPhase.setAccessible(true);
			gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
			transformer = ((LauncherMixinService) MixinService.getService()).createTransformer();
		}
		ClassLoader game = new ClassLoader(Launcher.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (this.getClassLoadingLock(name)) {
					Class<?> loaded = this.findLoadedClass(name);
					if (loaded != null) {
						return loaded;
					}
					if (name.startsWith("org.spongepowered.")) {
						return this.getParent().loadClass(name);
					}
					try {
						return ClassLoader.getPlatformClassLoader().loadClass(name);
					} catch (ClassNotFoundException notInJdk) {
					}
					try (InputStream in = this.getParent().getResourceAsStream(name.replace('.', '/') + ".class")) {
						if (in == null) {
							throw new ClassNotFoundException(name);
						}
						byte[] bytes = transformer.transformClassBytes(name, name, in.readAllBytes());
						return this.defineClass(name, bytes, 0, bytes.length);
					} catch (IOException e) {
						throw new ClassNotFoundException(name, e);
					}
				}
			}
		};
		// The game starts through a console run(InputStream, PrintStream) method, while Fabric
		// Loader starts Minecraft through its main(String[]) with the command-line arguments.
		Class.forName("net.minecraft.client.main.Main", true, game).getMethod("run", InputStream.class, PrintStream.class).invoke(null, input, output);
	}
}
