/*
 * Hands Mod Menu CooldownConfigScreen.create as the config screen factory, so the screen Mod Menu
 * passes in becomes the built screen's parent.
 */
package com.example.cooldownlimiter.client;

import com.example.cooldownlimiter.client.gui.CooldownConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;

@Environment(EnvType.CLIENT)
public class CooldownLimiterModMenuIntegration implements ModMenuApi {
	@Override
	public ConfigScreenFactory<?> getModConfigScreenFactory() {
		return CooldownConfigScreen::create;
	}
}
