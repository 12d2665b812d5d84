/*
 * Hooks method_2919 and method_2896 of class_636 to enforce configured item cooldowns on the
 * client. Each HEAD hook looks up the held item's seconds and, while the tracker blocks that item,
 * ends the call with field_5814. Otherwise it records the item and seconds in the pending fields.
 * The matching RETURN hook passes the result to applyPendingCooldown, which starts the tracker's
 * countdown and the player's method_7357 cooldown. The pending fields carry state from HEAD to
 * RETURN of the same call, and each HEAD resets them first.
 */
package com.example.cooldownlimiter.mixin.client;

import com.example.cooldownlimiter.client.ClientItemCooldownTracker;
import com.example.cooldownlimiter.client.config.CooldownConfig;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_3965;
import net.minecraft.class_636;
import net.minecraft.class_746;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Environment(EnvType.CLIENT)
@Mixin(class_636.class)
public class ClientPlayerInteractionManagerMixin {
	/**
	 * Set only when a configured, unblocked item is about to be used; null means nothing to start.
	 */
	@Unique
	private class_1792 cooldownlimiter$pendingItem;
	@Unique
	private double cooldownlimiter$pendingSeconds;
	/**
	 * Becomes true only when method_41933 reaches its method_7981 call; each method_2896 HEAD
	 * resets it.
	 */
	@Unique
	private boolean cooldownlimiter$itemUsedOnBlock;

	/**
	 * Для предмета с настроенной задержкой: пока задержка идёт, использование отклоняется с FAIL;
	 * иначе предмет запоминается, и после успешного использования запускается клиентский таймер.
	 */
	@Inject(method = "method_2919", at = @At("HEAD"), cancellable = true)
	private void cooldownlimiter$onInteractItemStart(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
		// Clearing first means an early return below cannot leave an item pending from an earlier
		// call.
		cooldownlimiter$pendingItem = null;
		if (player == null || !ClientItemCooldownTracker.getInstance().isEnabled()) {
			return;
		}

		class_1799 stack = player.method_5998(hand);
		class_1792 item = stack.method_7909();
		Double seconds = CooldownConfig.getInstance().getCooldownSeconds(item);
		if (seconds == null) {
			return;
		}

		// A blocked item ends the call with field_5814 without running the original method, and
		// pendingItem stays null, so no new cooldown starts.
		if (ClientItemCooldownTracker.getInstance().isBlocked(item)) {
			cir.setReturnValue(class_1269.field_5814);
			cir.cancel();
			return;
		}

		cooldownlimiter$pendingItem = item;
		cooldownlimiter$pendingSeconds = seconds;
	}

	@Inject(method = "method_2919", at = @At("RETURN"))
	private void cooldownlimiter$onInteractItemEnd(class_1657 player, class_1268 hand, CallbackInfoReturnable<class_1269> cir) {
		cooldownlimiter$applyPendingCooldown(player, cir.getReturnValue());
	}

	@Inject(method = "method_2896", at = @At("HEAD"), cancellable = true)
	private void cooldownlimiter$onInteractBlockStart(class_746 player, class_1268 hand, class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {
		// Both fields are reset, so the flag cannot carry over from an earlier block interaction.
		cooldownlimiter$pendingItem = null;
		cooldownlimiter$itemUsedOnBlock = false;
		if (player == null || !ClientItemCooldownTracker.getInstance().isEnabled()) {
			return;
		}

		class_1799 stack = player.method_5998(hand);
		class_1792 item = stack.method_7909();
		Double seconds = CooldownConfig.getInstance().getCooldownSeconds(item);
		if (seconds == null) {
			return;
		}

		// Этот путь обрабатывает использование предмета по блоку, например посадку семян.
		if (ClientItemCooldownTracker.getInstance().isBlocked(item)) {
			cir.setReturnValue(class_1269.field_5814);
			cir.cancel();
			return;
		}

		cooldownlimiter$pendingItem = item;
		cooldownlimiter$pendingSeconds = seconds;
	}

	// Only the item's own use on the block counts, not the block's, such as opening a door.
	@Inject(method = "method_41933", at = @At(value = "INVOKE", target = "Lnet/minecraft/class_1799;method_7981(Lnet/minecraft/class_1838;)Lnet/minecraft/class_1269;"))
	private void cooldownlimiter$onUseOnBlock(class_746 player, class_1268 hand, class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {
		// The flag stays true until the next method_2896 HEAD.
		cooldownlimiter$itemUsedOnBlock = true;
	}

	@Inject(method = "method_2896", at = @At("RETURN"))
	private void cooldownlimiter$onInteractBlockEnd(class_746 player, class_1268 hand, class_3965 hitResult, CallbackInfoReturnable<class_1269> cir) {
		// Without the flag, field_5811 is passed instead, so a successful block interaction that
		// never reached method_7981 starts no cooldown.
		cooldownlimiter$applyPendingCooldown(player, cooldownlimiter$itemUsedOnBlock ? cir.getReturnValue() : class_1269.field_5811);
	}

	@Unique
	private void cooldownlimiter$applyPendingCooldown(class_1657 player, class_1269 result) {
		// Reading and clearing before any check ensures one arming starts at most one cooldown.
		class_1792 pending = cooldownlimiter$pendingItem;
		cooldownlimiter$pendingItem = null;
		if (player == null || pending == null) {
			return;
		}

		// PASS и FAIL означают, что использования не было.
		if (result == class_1269.field_5811 || result == class_1269.field_5814) {
			return;
		}

		// Converts seconds at 20 ticks each with rounding and a floor of 1: 2.5 s gives 50 ticks,
		// and 0.01 s rounds to 0 and is raised to 1.
		int ticks = Math.max(1, (int) Math.round(cooldownlimiter$pendingSeconds * 20.0));
		ClientItemCooldownTracker.getInstance().start(pending, ticks);
		// The same tick count goes to the player's method_7357 cooldown through a fresh stack of
		// the item, so the bar starts from the tracker's total.
		player.method_7357().method_62835(new class_1799(pending), ticks);
	}
}
