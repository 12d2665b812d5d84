package net.minecraft;

// Stand-in for Minecraft's ClientPlayerInteractionManager: a usable block or the held item answers.
public class class_636 {
	public class_1269 method_2919(class_1657 player, class_1268 hand) {
		return player.method_5998(hand).method_7909().useResult;
	}

	public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hitResult) {
		return this.method_41933(player, hand, hitResult);
	}

	private class_1269 method_41933(class_746 player, class_1268 hand, class_3965 hitResult) {
		return hitResult.usable() ? class_1269.field_5812 : player.method_5998(hand).method_7981(new class_1838());
	}
}
