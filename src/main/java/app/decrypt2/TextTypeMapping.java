/*
 * Builds an int table sized to the number of TextType constants, with entry 1 set to 1 and every
 * other entry 0.
 */
package app.decrypt2;

/**
 * Switch lookup table for {@link TextType} constants.
 */
public abstract class TextTypeMapping {
    public static final int[] $SwitchMap$app$decrypt2$TextType;

    static {
        int[] mapping = new int[TextType.values().length];
        try {
            TextType type = TextType.TEXT;
            mapping[1] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$decrypt2$TextType = mapping;
    }
}
