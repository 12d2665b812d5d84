/*
 * Registers two key bindings under one category and, at the end of every client tick, handles
 * their presses and then advances the shared ClientItemCooldownTracker. One binding opens the
 * config screen and the other flips the tracker's enabled flag, reporting the new state as a
 * translated message. Presses are handled before the tracker ticks, so a toggle off in that tick
 * clears the states before tick would count them down.
 */
package com.example.cooldownlimiter.client;

import com.example.cooldownlimiter.client.gui.CooldownConfigScreen;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_304;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

@Environment(EnvType.CLIENT)
public class CooldownLimiterClient implements ClientModInitializer {
	/**
	 * The category identifier is cooldownlimiter:main, and both bindings below share it.
	 */
	private static final class_304.class_11900 CATEGORY = class_304.class_11900.method_74698(class_2960.method_60655("cooldownlimiter", "main"));
	private static class_304 openConfigKey;
	private static class_304 toggleEnabledKey;

	@Override
	public void onInitializeClient() {
		// The config screen binding defaults to the right bracket key.
		openConfigKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.cooldownlimiter.open_config",
			class_3675.class_307.field_1668,
			GLFW.GLFW_KEY_RIGHT_BRACKET,
			CATEGORY
		));

		// Клавиша по умолчанию не назначена.
		toggleEnabledKey = KeyBindingHelper.registerKeyBinding(new class_304(
			"key.cooldownlimiter.toggle_enabled",
			class_3675.class_307.field_1668,
			GLFW.GLFW_KEY_UNKNOWN,
			CATEGORY
		));

		ClientTickEvents.END_CLIENT_TICK.register(client -> {
			// Runs for as long as method_1436 keeps returning true, but opens a screen, built with
			// no parent, only while field_1755 is null.
			while (openConfigKey.method_1436()) {
				if (client.field_1755 == null) {
					client.method_1507(CooldownConfigScreen.create(null));
				}
			}

			// The toggle happens even when field_1724 is null; only the feedback message needs a
			// player.
			while (toggleEnabledKey.method_1436()) {
				boolean nowEnabled = ClientItemCooldownTracker.getInstance().toggleEnabled();
				if (client.field_1724 != null) {
					class_2561 message = class_2561.method_43471(nowEnabled
						? "message.cooldownlimiter.enabled"
						: "message.cooldownlimiter.disabled");
					client.field_1724.method_7353(message, true);
				}
			}

			// When the tracker is disabled, tick returns at once, so this call is cheap.
			if (client.field_1724 != null) {
				ClientItemCooldownTracker.getInstance().tick(client.field_1724);
			}
		});
	}
}
