package net.minecraft;

// Stand-in for Minecraft's ClientPlayerInteractionManager: the held item's own result.
public class class_636 {
	public class_1269 method_2919(class_1657 player, class_1268 hand) {
		return player.method_5998(hand).method_7909().useResult;
	}

	public class_1269 method_2896(class_746 player, class_1268 hand, class_3965 hitResult) {
		return player.method_5998(hand).method_7909().useOnBlockResult;
	}
}
