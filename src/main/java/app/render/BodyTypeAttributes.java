/*
 * Declares one static AttributeKey named BodyTypeAttributeKey, shared by all users.
 */
package app.render;

import app.render.attr.AttributeKey;

public abstract class BodyTypeAttributes {

    public static final AttributeKey bodyTypeAttributeKey = new AttributeKey("BodyTypeAttributeKey");
}
