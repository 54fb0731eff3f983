/*
 * Builds, once at class load, int tables indexed by enum ordinal that give the case number a
 * switch uses for each constant. Each slot is filled in its own try, so a NoSuchFieldError for one
 * constant leaves the others set.
 */
package app.decrypt2;

// Maps enum ordinals to the case labels used by switch statements over these enums
public abstract class EnumSwitchMapping {
	public static final int[] $SwitchMap$screens$SenderKeyMode;

	static {
		// Slots never written stay 0. For SenderKeyMode, ordinal 1 maps to case 1, 2 to 2, 0 to 3,
		// 4 to 4, 5 to 5 and 3 to 6.
		int[] iArr = new int[SenderKeyMode.values().length];
		try {
			iArr[1] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			SenderKeyMode senderKeyMode = SenderKeyMode.TEXT;
			iArr[2] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			SenderKeyMode senderKeyMode = SenderKeyMode.TEXT;
			iArr[0] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			SenderKeyMode senderKeyMode = SenderKeyMode.TEXT;
			iArr[4] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			SenderKeyMode senderKeyMode = SenderKeyMode.TEXT;
			iArr[5] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			SenderKeyMode senderKeyMode = SenderKeyMode.TEXT;
			iArr[3] = 6;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$screens$SenderKeyMode = iArr;
		// For SaveDirectoryResult, ordinal 1 maps to case 1, 0 to 2 and 2 to 3.
		int[] iArr2 = new int[SaveDirectoryResult.values().length];
		try {
			iArr2[1] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			SaveDirectoryResult saveDirectoryResult = SaveDirectoryResult.TEXT;
			iArr2[0] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			SaveDirectoryResult saveDirectoryResult = SaveDirectoryResult.TEXT;
			iArr2[2] = 3;
		} catch (NoSuchFieldError e) {}
	}
}
