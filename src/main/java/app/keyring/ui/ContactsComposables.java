/*
 * Produces one small piece of UI per instance: either a localized text label or an icon, picked by
 * an integer kind fixed at construction. invoke takes a composer (cast to p_2) and an integer
 * flags value, switches on kind, and returns Unit from every branch. Each branch first runs the
 * same skip check on the flags and the composer. Three icons are built from vector path commands
 * on first use and kept in static fields of other classes, so later calls reuse the built vector.
 */
package app.keyring.ui;

import app.adapter.p_2;

import androidx.compose.foundation.layout.d_2;

import app.adapter.VectorPathBuilder;

import app.keys.AlignmentHorizontal;

import app.ui.pgp.PgpScreens;

import app.util2.AppHelpers;

import collections.KeyInfoComposables;

import com.zaldavia.android.R;

import graphics.ColorConstants;

import graphics.SolidColorBrush;

import hb.e_2;

import kotlin.Unit;

import app.cards.ui.AppLockScreen;

import app.cards.ui.CardScreens;

import support.ClearIcons;

import app.cards.ui.ResultUtils;

import vector.ImageVectorHolder;

import vector.VectorBuilder;

import vector.VectorDefaults;

import w1.g9_2;

import widgets.ButtonDialog;

public final class ContactsComposables implements e_2 {
  /**
   * Each constant's kind picks its case in invoke, in declaration order: 0 is the screen title
   * text, 1 the reset-cache text, and so on up to 13.
   */
  public static final ContactsComposables titleContent = new ContactsComposables(0);
  public static final ContactsComposables resetCacheContent = new ContactsComposables(1);
  public static final ContactsComposables clearAllIcon = new ContactsComposables(2);
  public static final ContactsComposables searchPlaceholderContent = new ContactsComposables(3);
  public static final ContactsComposables searchIcon = new ContactsComposables(4);
  public static final ContactsComposables clearSearchIcon = new ContactsComposables(5);
  public static final ContactsComposables backButtonContent = new ContactsComposables(6);
  public static final ContactsComposables keyserverSearchIcon = new ContactsComposables(7);
  public static final ContactsComposables optionsIcon = new ContactsComposables(8);
  public static final ContactsComposables discoverKeysContent = new ContactsComposables(9);
  public static final ContactsComposables travelExploreIcon = new ContactsComposables(10);
  public static final ContactsComposables autoMatchContent = new ContactsComposables(11);
  public static final ContactsComposables autoFixIcon = new ContactsComposables(12);
  public static final ContactsComposables refreshContent = new ContactsComposables(13);
  /**
   * Kind 14 has no case of its own and lands in default, which shows the refresh icon.
   */
  public static final ContactsComposables fallbackContent = new ContactsComposables(14);
  /**
   * Read at the start of every invoke and never changed afterwards, so each instance always
   * renders the same piece.
   */
  public final int kind;

  /**
   * The constructor is public, so other kinds can be created; every value outside 0–13 reaches the
   * default branch.
   */
  public ContactsComposables(final int kind) {
    this.kind = kind;
  }

  @Override
  public Object invoke(final Object a1, final Object a2) {
    final int kind = this.kind;
    // Only cases 4, 5 and 7 use alignment, passing it with 20 to d_2.m to form the icon's third
    // argument.
    AlignmentHorizontal alignment = AlignmentHorizontal.INSTANCE;
    Unit unit = Unit.INSTANCE;

    switch (kind) {
      // The contacts_screen_title string is the first argument to g9_2.b; the other arguments are
      // nulls, zeros, false and fixed integers, and they are identical in every text case.
      case 0:
        {
          final p_2 composer = (p_2) a1;
          // Skip check shared by all cases: a2 is masked with 3. Only when the result equals 2 and
          // composer.B() returns true does the case call O() instead of drawing. Example: a2 = 6
          // gives 6 & 3 = 2, so B() is consulted; a2 = 7 gives 3 and a2 = 0 gives 0, so both draw
          // without asking B().
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else
            g9_2.b(
                PgpScreens.stringResource(R.string.contacts_screen_title, composer),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070);
          return unit;
        }
      // Same text call as case 0, using the contacts_menu_reset_cache string.
      case 1:
        {
          final p_2 composer = (p_2) a1;
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else
            g9_2.b(
                PgpScreens.stringResource(R.string.contacts_menu_reset_cache, composer),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070);
          return unit;
        }
      // Clear-all icon, cached in KeyInfoComposables.clearAllIcon.
      case 2:
        {
          final p_2 composer = (p_2) a1;
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else {
            // The path below runs only while the shared field is null; once the icon is stored,
            // every later call goes straight to showIcon.
            ImageVectorHolder icon = KeyInfoComposables.clearAllIcon;
            if (icon == null) {
              final VectorBuilder builder =
                  new VectorBuilder("Filled.ClearAll", 24.0F, 24.0F, false, 96);
              final int vectorDefault = VectorDefaults.defaultValue;
              // One solid brush of ColorConstants.defaultColor fills the whole shape.
              final SolidColorBrush brush = new SolidColorBrush(ColorConstants.defaultColor);
              final VectorPathBuilder path = new VectorPathBuilder(5);
              // First bar: from (5,13) it goes right 14 to (19,13), up 2 to (19,11), across to
              // (5,11) and down 2 back to the start, closing a 14 by 2 rectangle.
              path.moveTo(5.0F, 13.0F);
              path.horizontalLineToRelative(14.0F);
              path.verticalLineToRelative(-2.0F);
              path.lineTo(5.0F, 11.0F);
              path.verticalLineToRelative(2.0F);
              path.close();
              org.bouncycastle.jce.provider.a_2.B(path, 3.0F, 17.0F, 14.0F, -2.0F);
              path.lineTo(3.0F, 15.0F);
              path.verticalLineToRelative(2.0F);
              path.close();
              path.moveTo(7.0F, 7.0F);
              path.verticalLineToRelative(2.0F);
              path.horizontalLineToRelative(14.0F);
              org.bouncycastle.jce.provider.a_2.p(path, 21.0F, 7.0F, 7.0F, 7.0F);
              VectorBuilder.addPath(builder, path.nodes, 0, brush, 14336);
              // The built icon is published to the shared field, so the next call's null check
              // finds it.
              icon = builder.build();
              KeyInfoComposables.clearAllIcon = icon;
            }

            // Passes null as the second argument, unlike the clear-search, back, keyserver and
            // options icons, which pass a resource string.
            ButtonDialog.showIcon(icon, null, null, 0L, composer, 48, 12);
          }

          return unit;
        }
      // Same text call, using the contacts_search_placeholder string.
      case 3:
        {
          final p_2 composer = (p_2) a1;
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else
            g9_2.b(
                PgpScreens.stringResource(R.string.contacts_search_placeholder, composer),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070);
          return unit;
        }
      // Search icon from AppLockScreen with no string, using the same d_2.m third argument as
      // cases 5 and 7.
      case 4:
        {
          final p_2 composer = (p_2) a1;
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else
            ButtonDialog.showIcon(
                AppLockScreen.getSearchIcon(),
                null,
                d_2.m(alignment, 20),
                0L,
                composer,
                432,
                8);
          return unit;
        }
      // Clear icon paired with the contacts_search_clear_cd string.
      case 5:
        {
          final p_2 composer = (p_2) a1;
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else
            ButtonDialog.showIcon(
                ClearIcons.getClearIcon(),
                PgpScreens.stringResource(R.string.contacts_search_clear_cd, composer),
                d_2.m(alignment, 20),
                0L,
                composer,
                384,
                8);
          return unit;
        }
      // Back arrow paired with the shared common_button_back string.
      case 6:
        {
          final p_2 composer = (p_2) a1;
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else
            ButtonDialog.showIcon(
                PgpScreens.getAutoMirroredArrowBackIcon(),
                PgpScreens.stringResource(R.string.common_button_back, composer),
                null,
                0L,
                composer,
                0,
                12);
          return unit;
        }
      // Same search icon as case 4, but here it is paired with the contacts_search_keyserver_cd
      // string, which tells the two uses apart.
      case 7:
        {
          final p_2 composer = (p_2) a1;
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else
            ButtonDialog.showIcon(
                AppLockScreen.getSearchIcon(),
                PgpScreens.stringResource(R.string.contacts_search_keyserver_cd, composer),
                d_2.m(alignment, 20),
                0L,
                composer,
                384,
                8);
          return unit;
        }
      // Options icon from ResultUtils paired with the contacts_options_cd string.
      case 8:
        {
          final p_2 composer = (p_2) a1;
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else
            ButtonDialog.showIcon(
                ResultUtils.getOptionsIcon(),
                PgpScreens.stringResource(R.string.contacts_options_cd, composer),
                null,
                0L,
                composer,
                0,
                12);
          return unit;
        }
      case 9:
        {
          final p_2 composer = (p_2) a1;
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else
            g9_2.b(
                PgpScreens.stringResource(R.string.contacts_menu_discover_keys, composer),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070);
          return unit;
        }
      // Travel-explore icon, cached in CardScreens.travelExploreIcon under the same build-once
      // rule as case 2.
      case 10:
        {
          final p_2 composer = (p_2) a1;
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else {
            ImageVectorHolder icon = CardScreens.travelExploreIcon;
            if (icon == null) {
              final VectorBuilder builder =
                  new VectorBuilder("Filled.TravelExplore", 24.0F, 24.0F, false, 96);
              final int vectorDefault = VectorDefaults.defaultValue;
              final SolidColorBrush brush = new SolidColorBrush(ColorConstants.defaultColor);
              final VectorPathBuilder path = org.bouncycastle.jce.provider.a_2.e(19.3F, 16.9F);
              path.curveToRelative(0.4F, -0.7F, 0.7F, -1.5F, 0.7F, -2.4F);
              path.curveToRelative(0.0F, -2.5F, -2.0F, -4.5F, -4.5F, -4.5F);
              path.reflectiveCurveTo(11.0F, 12.0F, 11.0F, 14.5F);
              path.reflectiveCurveToRelative(2.0F, 4.5F, 4.5F, 4.5F);
              path.curveToRelative(0.9F, 0.0F, 1.7F, -0.3F, 2.4F, -0.7F);
              path.lineToRelative(3.2F, 3.2F);
              org.bouncycastle.jce.provider.a_2.A(path, 1.4F, -1.4F, 19.3F, 16.9F);
              // Inner circle of radius 2.5 around (15.5,14.5): from (15.5,17) the curves reach
              // (13,14.5), (15.5,12), (18,14.5) and return to (15.5,17).
              path.moveTo(15.5F, 17.0F);
              path.curveToRelative(-1.4F, 0.0F, -2.5F, -1.1F, -2.5F, -2.5F);
              path.reflectiveCurveToRelative(1.1F, -2.5F, 2.5F, -2.5F);
              path.reflectiveCurveToRelative(2.5F, 1.1F, 2.5F, 2.5F);
              path.reflectiveCurveTo(16.9F, 17.0F, 15.5F, 17.0F);
              path.close();
              // Outer outline: from (12,20) down to (12,22), then two curves through (2,12) to
              // (12,2) trace a radius-10 arc around (12,12).
              path.moveTo(12.0F, 20.0F);
              path.verticalLineToRelative(2.0F);
              path.curveTo(6.48F, 22.0F, 2.0F, 17.52F, 2.0F, 12.0F);
              path.curveTo(2.0F, 6.48F, 6.48F, 2.0F, 12.0F, 2.0F);
              path.curveToRelative(4.84F, 0.0F, 8.87F, 3.44F, 9.8F, 8.0F);
              path.horizontalLineToRelative(-2.07F);
              path.curveToRelative(-0.64F, -2.46F, -2.4F, -4.47F, -4.73F, -5.41F);
              path.verticalLineTo(5.0F);
              path.curveToRelative(0.0F, 1.1F, -0.9F, 2.0F, -2.0F, 2.0F);
              path.horizontalLineToRelative(-2.0F);
              path.verticalLineToRelative(2.0F);
              path.curveToRelative(0.0F, 0.55F, -0.45F, 1.0F, -1.0F, 1.0F);
              path.horizontalLineTo(8.0F);
              path.verticalLineToRelative(2.0F);
              path.horizontalLineToRelative(2.0F);
              path.verticalLineToRelative(3.0F);
              path.horizontalLineTo(9.0F);
              path.lineToRelative(-4.79F, -4.79F);
              path.curveTo(4.08F, 10.79F, 4.0F, 11.38F, 4.0F, 12.0F);
              path.curveTo(4.0F, 16.41F, 7.59F, 20.0F, 12.0F, 20.0F);
              path.close();
              VectorBuilder.addPath(builder, path.nodes, 0, brush, 14336);
              icon = builder.build();
              CardScreens.travelExploreIcon = icon;
            }

            ButtonDialog.showIcon(icon, null, null, 0L, composer, 48, 12);
          }

          return unit;
        }
      case 11:
        {
          final p_2 composer = (p_2) a1;
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else
            g9_2.b(
                PgpScreens.stringResource(R.string.contacts_menu_auto_match, composer),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070);
          return unit;
        }
      // Auto-fix icon, cached in AppHelpers.cachedIconSecondary. That AppHelpers is
      // app.util2.AppHelpers, imported here, not the app.ui.util class used by the other files.
      case 12:
        {
          final p_2 composer = (p_2) a1;
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else {
            ImageVectorHolder icon = AppHelpers.cachedIconSecondary;
            if (icon == null) {
              final VectorBuilder builder =
                  new VectorBuilder("Filled.AutoFixHigh", 24.0F, 24.0F, false, 96);
              final int vectorDefault = VectorDefaults.defaultValue;
              final SolidColorBrush brush = new SolidColorBrush(ColorConstants.defaultColor);
              final VectorPathBuilder path =
                  org.bouncycastle.jce.provider.a_2.f(7.5F, 5.6F, 10.0F, 7.0F);
              path.lineTo(8.6F, 4.5F);
              path.lineTo(10.0F, 2.0F);
              path.lineTo(7.5F, 3.4F);
              path.lineTo(5.0F, 2.0F);
              org.bouncycastle.jce.provider.a_2.A(path, 1.4F, 2.5F, 5.0F, 7.0F);
              path.moveTo(19.5F, 15.4F);
              path.lineTo(17.0F, 14.0F);
              path.lineToRelative(1.4F, 2.5F);
              path.lineTo(17.0F, 19.0F);
              path.lineToRelative(2.5F, -1.4F);
              path.lineTo(22.0F, 19.0F);
              org.bouncycastle.jce.provider.a_2.A(path, -1.4F, -2.5F, 22.0F, 14.0F);
              // Small star around (19.5,4.5): the outer corners (22,2), (17,2), (17,7) and (22,7)
              // alternate with the inner points (19.5,3.4), (18.4,4.5), (19.5,5.6) and (20.6,4.5).
              path.moveTo(22.0F, 2.0F);
              path.lineToRelative(-2.5F, 1.4F);
              path.lineTo(17.0F, 2.0F);
              path.lineToRelative(1.4F, 2.5F);
              path.lineTo(17.0F, 7.0F);
              path.lineToRelative(2.5F, -1.4F);
              path.lineTo(22.0F, 7.0F);
              path.lineToRelative(-1.4F, -2.5F);
              path.close();
              // Wand shaft: a bar with rounded ends runs from near (14.37,7.29) down to near
              // (1.29,18.96), back up to (16.7,11.05), and closes at the start.
              path.moveTo(14.37F, 7.29F);
              path.curveToRelative(-0.39F, -0.39F, -1.02F, -0.39F, -1.41F, 0.0F);
              path.lineTo(1.29F, 18.96F);
              path.curveToRelative(-0.39F, 0.39F, -0.39F, 1.02F, 0.0F, 1.41F);
              path.lineToRelative(2.34F, 2.34F);
              path.curveToRelative(0.39F, 0.39F, 1.02F, 0.39F, 1.41F, 0.0F);
              path.lineTo(16.7F, 11.05F);
              path.curveToRelative(0.39F, -0.39F, 0.39F, -1.02F, 0.0F, -1.41F);
              path.lineToRelative(-2.33F, -2.35F);
              path.close();
              // Tip: relative steps from (13.34,12.78) reach (11.22,10.66), (13.66,8.22) and
              // (15.78,10.34), then return to the start, forming a small diamond.
              path.moveTo(13.34F, 12.78F);
              path.lineToRelative(-2.12F, -2.12F);
              path.lineToRelative(2.44F, -2.44F);
              path.lineToRelative(2.12F, 2.12F);
              path.lineToRelative(-2.44F, 2.44F);
              path.close();
              VectorBuilder.addPath(builder, path.nodes, 0, brush, 14336);
              icon = builder.build();
              AppHelpers.cachedIconSecondary = icon;
            }

            ButtonDialog.showIcon(icon, null, null, 0L, composer, 48, 12);
          }

          return unit;
        }
      case 13:
        {
          final p_2 composer = (p_2) a1;
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else
            g9_2.b(
                PgpScreens.stringResource(R.string.contacts_menu_refresh, composer),
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                0,
                0,
                131070);
          return unit;
        }
      // Reached by kind 14 and by any value outside 0–13: shows the refresh icon from ResultUtils
      // with no string.
      default:
        {
          final p_2 composer = (p_2) a1;
          if ((((Number) a2).intValue() & 3) == 2 && composer.B()) composer.O();
          else ButtonDialog.showIcon(ResultUtils.getRefreshIcon(), null, null, 0L, composer, 48, 12);
          return unit;
        }
    }
  }
}
