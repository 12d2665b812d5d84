package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1799;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3965;
import net.minecraft.class_437;
import net.minecraft.class_746;
import net.minecraft.class_7923;

// Stand-in for the game client, played from a console: one command a line (see the README).
public final class Main {
	public static void run(InputStream input, PrintStream out) throws IOException {
		class_310 client = new class_310(out);
		class_746 player = client.field_1724 = new class_746();
		FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
		for (class_304 key : KeyBindingHelper.REGISTERED) {
			out.println("key " + key.translationKey + " = " + key.code + " in " + class_2561.method_43471("key.category." + key.category.id().toString().replace(':', '.')).method_10851());
		}
		BufferedReader reader = new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
		for (String line; (line = reader.readLine()) != null; ) {
			String[] words = line.trim().split(" ", 3);
			try {
				switch (words[0]) {
					case "hold" -> player.method_6122(class_1268.field_5808, new class_1799(class_7923.field_41178.method_63535(class_2960.method_12829(words[1]))));
					case "use" -> printUse(client.field_1761.method_2919(player, class_1268.field_5808), player, out);
					case "useon" -> printUse(client.field_1761.method_2896(player, class_1268.field_5808, new class_3965(line.endsWith(" door"))), player, out);
					// Time moves only through this command, by the given count or one tick, while
					// the real client ticks on its own, twenty times a second.
					case "tick" -> {
						for (int i = words.length > 1 ? Integer.parseInt(words[1]) : 1; i > 0; i--) {
							client.method_1574();
						}
					}
					case "key" -> KeyBindingHelper.REGISTERED.stream().filter(key -> key.translationKey.equals(words[1])).forEach(class_304::press);
					// Each Mod Menu config screen opens in turn, so the last one stays open, over
					// a plain Mods parent screen. Mod Menu opens one mod's screen when it is
					// chosen from its list.
					case "modmenu" -> {
						for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
							client.method_1507(api.getModConfigScreenFactory().create(new class_437(class_2561.method_43470("Mods"))));
						}
					}
					case "set" -> ((ClothConfigScreen) client.field_1755).setValue(Integer.parseInt(words[1]), words.length > 2 ? words[2] : "");
					case "save" -> ((ClothConfigScreen) client.field_1755).save();
					case "esc" -> client.method_1507(null);
					case "quit" -> {
						return;
					}
					default -> out.println("unknown command: " + line);
				}
			} catch (RuntimeException e) {
				out.println("cannot " + line + ": " + e);
			}
		}
	}

	private static void printUse(class_1269 result, class_746 player, PrintStream out) {
		float bar = player.method_7357().method_7905(player.method_5998(class_1268.field_5808), 0f);
		out.println(result + ", cooldown bar " + String.format(Locale.ROOT, "%.2f", bar));
	}
}
