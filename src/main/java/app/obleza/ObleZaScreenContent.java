/*
 * Supplies the composable body of the key picker as a two-argument function of a composer and
 * change flags. Mode 0 remembers two producer coroutines, a KeyEntityFilter and a
 * KeyringActionCoroutine, each rebuilt only when an input it reads changes. It turns them into
 * state, decides whether no keys exist, and passes everything to ButtonComposables.dialog with
 * ObleZaContent as the main content. Any other mode makes a mode 0 copy with the same fields and
 * renders it inside AppScreens.themed. All inputs are final fields, so new inputs need a new
 * instance.
 */
package app.obleza;

import android.content.Intent;

import app.adapter.ComposeEmptySlot;
import app.adapter.Composer;
import app.adapter.ComposerEmpty;
import app.adapter.ComposerUtils;
import app.adapter.MutableState;
import app.bridge.ContentLambda;
import app.keydetail.ChipContentLambda;
import app.keyring3.KeyRepository;
import app.keyring3.KeyringActionCoroutine;
import app.screens.AppScreens;

import collections.EmptyList;

import com.zaldavia.android.provider.ProviderObleZaActivity;

import functional.Callback;
import functional.Function2;

import lambda.ComposableLambdaImpl;
import lambda.ComposableLambdas;

import java.util.List;

import kotlin.Unit;

import widgets.ButtonComposables;

/**
 * Key picker content for {@link ProviderObleZaActivity}.
 *
 * <p>Mode 0 produces the filtered key list and the keyring key list and shows them in a dialog;
 * any other mode wraps the mode 0 content in the app screen theme.
 */
public final class ObleZaScreenContent implements Function2 {
    public final int mode;
    public final KeyRepository keyInfo;
    public final String query;
    public final boolean showAll;
    public final String filter;
    public final ProviderObleZaActivity activity;
    public final String title;
    public final String subtitle;
    public final boolean isSelectable;
    public final Intent intent;
    public final long requestId;
    public final String tag;

    public ObleZaScreenContent(KeyRepository keyInfo, String query, boolean showAll, boolean isSelectable, String filter, ProviderObleZaActivity activity, String title, String subtitle, Intent intent, long requestId, String tag, int mode) {
        this.mode = mode;
        this.keyInfo = keyInfo;
        this.query = query;
        this.showAll = showAll;
        this.isSelectable = isSelectable;
        this.filter = filter;
        this.activity = activity;
        this.title = title;
        this.subtitle = subtitle;
        this.intent = intent;
        this.requestId = requestId;
        this.tag = tag;
    }

    @Override
    public final Object invoke(Object obj, Object num) {
        switch (this.mode) {
            case 0: {
                Composer composer = (Composer) obj;
                // When the low two bits of the flags equal 2 and the composer allows skipping, the
                // whole body is skipped and the earlier output stays.
                if ((((Number) num).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Each remember sits in its own replace group, so its remembered slot stays
                    // apart from the others.
                    composer.startReplaceGroup(489182598);
                    // A single | rather than || makes every changed check run on each pass instead
                    // of stopping at the first true one.
                    boolean changed = composer.changedInstance(this.keyInfo) | composer.changed(this.query) | composer.changedBoolean(this.showAll) | composer.changedBoolean(this.isSelectable) | composer.changed(this.filter);
                    Object filterProducer = composer.rememberedValue();
                    ComposeEmptySlot empty = ComposerEmpty.EMPTY;
                    // EMPTY means nothing is remembered yet, which is the case on the first
                    // composition.
                    if (changed || filterProducer == empty) {
                        filterProducer = new KeyEntityFilter(this.keyInfo, this.query, this.showAll, this.isSelectable, this.filter, null);
                        composer.updateRememberedValue(filterProducer);
                    }
                    composer.endGroup(false);
                    // The starting value is null, which the no-keys check below treats as not yet
                    // loaded.
                    MutableState filteredKeys = ComposerUtils.produceState(composer, (Function2) filterProducer, null);
                    // With showAll false the keyring list starts as an empty list, so only the
                    // filtered list can hold back the no-keys result; with showAll true it starts
                    // null and must load first.
                    EmptyList emptyList = this.showAll ? null : EmptyList.INSTANCE;
                    composer.startReplaceGroup(489255379);
                    // Keyed only on showAll, activity and query, so a change to keyInfo, filter or
                    // isSelectable does not restart the keyring producer.
                    boolean changed2 = composer.changedBoolean(this.showAll) | composer.changed(this.activity) | composer.changed(this.query);
                    Object keyringProducer = composer.rememberedValue();
                    if (changed2 || keyringProducer == empty) {
                        keyringProducer = new KeyringActionCoroutine(this.showAll, this.activity, this.query, null);
                        composer.updateRememberedValue(keyringProducer);
                    }
                    composer.endGroup(false);
                    MutableState keyringKeys = ComposerUtils.produceState(composer, (Function2) keyringProducer, emptyList);
                    // True only when both lists are loaded and both are empty.
                    boolean noKeys = false;
                    if (filteredKeys.getValue() != null && keyringKeys.getValue() != null) {
                        List list = (List) filteredKeys.getValue();
                        if (list == null ? true : list.isEmpty()) {
                            List list2 = (List) keyringKeys.getValue();
                            if (list2 == null ? true : list2.isEmpty()) {
                                noKeys = true;
                            }
                        }
                    }
                    composer.startReplaceGroup(489275526);
                    boolean activityChanged = composer.changed(this.activity);
                    Object closeAction = composer.rememberedValue();
                    // The close action depends only on the activity, so it is rebuilt just when
                    // the activity changes.
                    if (activityChanged || closeAction == empty) {
                        closeAction = new ObleZaCloseAction(this.activity, 0);
                        composer.updateRememberedValue(closeAction);
                    }
                    composer.endGroup(false);
                    ComposableLambdaImpl lambdaImpl = DialogComposables.dialogBodyLambda;
                    ComposableLambdaImpl lambdaImpl2 = ComposableLambdas.rememberLambda(-1601187563, new ContentLambda(22, this.activity), composer);
                    ComposableLambdaImpl lambdaImpl3 = ComposableLambdas.rememberLambda(200948307, new ChipContentLambda(this.showAll, 7), composer);
                    String str = this.filter;
                    // Passes the two state objects themselves, not their current values, so the
                    // content reads whatever the producers have set when it composes.
                    ObleZaContent content = new ObleZaContent(this.showAll, this.query, this.title, this.subtitle, noKeys, this.isSelectable, this.activity, this.intent, filteredKeys, this.requestId, str, this.tag, keyringKeys);
                    ButtonComposables.dialog((Callback) closeAction, lambdaImpl, null, lambdaImpl2, null, lambdaImpl3, ComposableLambdas.rememberLambda(1102016242, content, composer), null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772592, 0, 16276);
                }
                return Unit.INSTANCE;
            }
            default: {
                Composer composer = (Composer) obj;
                if ((((Number) num).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Copies every field unchanged and fixes the mode at 0, so the themed wrapper
                    // renders exactly the dialog branch above.
                    ObleZaScreenContent screenContent = new ObleZaScreenContent(this.keyInfo, this.query, this.showAll, this.isSelectable, this.filter, this.activity, this.title, this.subtitle, this.intent, this.requestId, this.tag, 0);
                    AppScreens.themed(ComposableLambdas.rememberLambda(682035487, screenContent, composer), composer, 6);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
