/*
 * An immutable description of one onboarding slide: an icon, its tint, title and body string
 * resources, and seven visibility switches. The constructor decodes the switches once from a bit
 * mask of hidden items. equals and hashCode use the same eleven fields, so equal slides hash
 * alike, and toString lists all of them.
 */
package app.onboarding;

// -------------------------------------------------------------------------
// Data model
// -------------------------------------------------------------------------

public final class OnboardingSlide {
   public final androidx.compose.ui.graphics.vector.ImageVector icon;
   /**
    * A colour packed in a long, compared and hashed as a plain long.
    */
   public final long iconTint;
   public final int titleResId;
   public final int bodyResId;
   public final boolean showGenerateCta;
   public final boolean showBiometricToggle;
   public final boolean showLanguagePicker;
   public final boolean showUpdateToggle;
   public final boolean showOfflineToggle;
   public final boolean showCommentToggle;
   public final boolean showDestructiveToggle;

   // each flag is shown unless its bit (0x10 .. 0x400) is set in hiddenFlags
   public OnboardingSlide(androidx.compose.ui.graphics.vector.ImageVector icon, long iconTint, int titleResId, int bodyResId, int hiddenFlags) {
      // Bits below 0x10 and above 0x400 are ignored. For example, 1968 (0x7B0) sets every switch
      // bit except 0x40, so only showLanguagePicker is true, while 2032 (0x7F0) hides all seven.
      boolean generateCta = (hiddenFlags & 0x10) == 0;
      boolean biometricToggle = (hiddenFlags & 0x20) == 0;
      boolean languagePicker = (hiddenFlags & 0x40) == 0;
      boolean updateToggle = (hiddenFlags & 0x80) == 0;
      boolean offlineToggle = (hiddenFlags & 0x100) == 0;
      boolean commentToggle = (hiddenFlags & 0x200) == 0;
      boolean destructiveToggle = (hiddenFlags & 0x400) == 0;
      this.icon = icon;
      this.iconTint = iconTint;
      this.titleResId = titleResId;
      this.bodyResId = bodyResId;
      this.showGenerateCta = generateCta;
      this.showBiometricToggle = biometricToggle;
      this.showLanguagePicker = languagePicker;
      this.showUpdateToggle = updateToggle;
      this.showOfflineToggle = offlineToggle;
      this.showCommentToggle = commentToggle;
      this.showDestructiveToggle = destructiveToggle;
   }

   @Override
   public final boolean equals(Object other) {
      // The same reference returns true, and anything that is not an OnboardingSlide, null
      // included, returns false. icon is compared with equals, so it must be non-null.
      if (this != other) {
         if (other instanceof OnboardingSlide) {
            OnboardingSlide slide = (OnboardingSlide)other;
            if (!this.icon.equals(slide.icon) || this.iconTint != slide.iconTint || this.titleResId != slide.titleResId || this.bodyResId != slide.bodyResId || this.showGenerateCta != slide.showGenerateCta || this.showBiometricToggle != slide.showBiometricToggle || this.showLanguagePicker != slide.showLanguagePicker || this.showUpdateToggle != slide.showUpdateToggle || this.showOfflineToggle != slide.showOfflineToggle || this.showCommentToggle != slide.showCommentToggle || this.showDestructiveToggle != slide.showDestructiveToggle) {
               return false;
            }
         } else {
            return false;
         }
      }

      return true;
   }

   @Override
   public final int hashCode() {
      // Folds the fields in constructor order: ((icon * 31 + tint) * 31 + title) * 31. Then body
      // and each of the first six switches are added and multiplied by 31, and the last switch is
      // added with no multiply. Boolean.hashCode is 1231 for true and 1237 for false, and the int
      // arithmetic wraps on overflow.
      int iconHash = this.icon.hashCode() * 31;
      int colorSeed = Long.hashCode(this.iconTint);
      return Boolean.hashCode(this.showDestructiveToggle) + f(f(f(f(f(f(d(this.bodyResId, d(this.titleResId, (iconHash + colorSeed) * 31, 31), 31), 31, this.showGenerateCta), 31, this.showBiometricToggle), 31, this.showLanguagePicker), 31, this.showUpdateToggle), 31, this.showOfflineToggle), 31, this.showCommentToggle);
   }

   @Override
   public final String toString() {
      // The tint is formatted as a Color rather than printed as a raw long.
      String tint = graphics.ColorConversions.describe(this.iconTint);
      // Produces the form OnboardingSlide(icon=..., iconTint=..., ..., showDestructiveToggle=...).
      StringBuilder builder = new StringBuilder("OnboardingSlide(icon=");
      builder.append(this.icon);
      builder.append(", iconTint=");
      builder.append(tint);
      builder.append(", titleResId=");
      builder.append(this.titleResId);
      builder.append(", bodyResId=");
      builder.append(this.bodyResId);
      builder.append(", showGenerateCta=");
      builder.append(this.showGenerateCta).append(", showBiometricToggle=").append(this.showBiometricToggle).append(", showLanguagePicker=");
      builder.append(this.showLanguagePicker).append(", showUpdateToggle=").append(this.showUpdateToggle).append(", showOfflineToggle=");
      builder.append(this.showOfflineToggle).append(", showCommentToggle=").append(this.showCommentToggle).append(", showDestructiveToggle=");
      return builder.append(this.showDestructiveToggle).append(")").toString();
   }

   // R8-outlined hash steps of the data class: (acc + hash(value)) * 31.
   private static int d(int value, int acc, int mult) {
      return (acc + Integer.hashCode(value)) * mult;
   }

   private static int f(int acc, int mult, boolean value) {
      return (acc + Boolean.hashCode(value)) * mult;
   }
}
