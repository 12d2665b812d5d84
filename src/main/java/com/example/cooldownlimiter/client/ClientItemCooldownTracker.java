package com.example.cooldownlimiter.client;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

/**
 * Клиентский учёт настроенных задержек предметов. Пока задержка идёт, предмет считается заблокированным,
 * а ванильная полоска кулдауна под хотбаром подтягивается к оставшемуся времени.
 */
@Environment(EnvType.CLIENT)
public final class ClientItemCooldownTracker {
	/**
	 * Single shared instance, so the tick handler and the interaction hooks see the same states
	 * map.
	 */
	private static final ClientItemCooldownTracker INSTANCE = new ClientItemCooldownTracker();

	public static ClientItemCooldownTracker getInstance() {
		return INSTANCE;
	}

	private boolean enabled = true;

	public boolean isEnabled() {
		return this.enabled;
	}

	/**
	 * Переключает включённое/выключенное состояние. При выключении сбрасывает все состояния
	 * (никаких скрытых отсчётов не остаётся). Возвращает новое состояние для показа обратной связи.
	 */
	public boolean toggleEnabled() {
		// Disabling clears the map, so turning it back on starts with no item blocked.
		this.enabled = !this.enabled;
		if (!this.enabled) {
			this.states.clear();
		}
		return this.enabled;
	}

	@Environment(EnvType.CLIENT)
	private record CooldownState(int remainingTicks, int totalTicks) {
	}

	/** itemId -> текущее состояние кулдауна. */
	private final Map<String, CooldownState> states = new LinkedHashMap<>();

	private ClientItemCooldownTracker() {
	}

	public boolean isBlocked(class_1792 item) {
		CooldownState state = this.states.get(idOf(item));
		return state != null && state.remainingTicks() > 0;
	}

	/**
	 * Replaces any running state and restarts it from the full ticks. An existing key keeps its
	 * place in the map order.
	 */
	public void start(class_1792 item, int ticks) {
		this.states.put(idOf(item), new CooldownState(ticks, ticks));
	}

	public void tick(class_1657 player) {
		// При toggle off никакие скрытые состояния не продолжают отсчитываться в фоне.
		if (!this.enabled || this.states.isEmpty()) {
			return;
		}

		Iterator<Map.Entry<String, CooldownState>> iterator = this.states.entrySet().iterator();
		while (iterator.hasNext()) {
			Map.Entry<String, CooldownState> entry = iterator.next();
			CooldownState state = entry.getValue();
			// With 20 ticks, the 20th call here reaches 0 and drops the entry, and isBlocked turns
			// false from then on.
			int left = state.remainingTicks() - 1;
			if (left <= 0) {
				// Removal has to go through the iterator; removing through the map here would
				// break the iteration.
				iterator.remove();
				continue;
			}
			// setValue on an existing entry is not a structural change, so the iteration stays
			// valid.
			entry.setValue(new CooldownState(left, state.totalTicks()));

			// Обновляем только когда реальный прогресс ОТСТАЁТ от нашего на заметную величину, чтобы полоса
			// под хотбаром соответствовала настроенному таймеру.
			class_2960 id = class_2960.method_12829(entry.getKey());
			// An id that no longer resolves keeps counting down but skips the bar sync.
			if (id == null || !class_7923.field_41178.method_10250(id)) {
				continue;
			}
			class_1792 item = class_7923.field_41178.method_63535(id);
			class_1799 probe = new class_1799(item);
			double ourProgress = (double) left / state.totalTicks();
			double actualProgress = player.method_7357().method_7905(probe, 0f);
			// Example: 10 left of 40 gives 0.25, so method_62835 is called only if the value read
			// back is below 0.24.
			if (actualProgress < ourProgress - 0.01) {
				player.method_7357().method_62835(probe, left);
			}
		}
	}

	private static String idOf(class_1792 item) {
		return class_7923.field_41178.method_10221(item).toString();
	}
}
