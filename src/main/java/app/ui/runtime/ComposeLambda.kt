/*
 * Stores three untyped arguments, recompose flags and a kind, and when invoked as a composable
 * casts them back and dispatches to one of nine renderers: an entry row, a state panel, keyed or
 * lazy content hosts, a direct block call, a stateful layout, keyed effects, an area, or a
 * controlled area. Only kinds 0, 1 and 8 have typed constructors; other kinds must come from the
 * primary constructor, whose kind parameter comes last. The incoming changed value is ignored in
 * favor of the stored flags.
 */
package app.ui.runtime

import app.adapter.Composer
import app.adapter.RecomposeFlags
import app.common.CommonFunctions
import app.shared.KeyedEffects
import app.ui.area.AreaComposables
import app.ui.area.AreaController
import app.ui.area.AreaSpec
import app.ui.blocks.ComposableBlock
import app.ui.hosts.KeyedContentHost
import app.ui.layout.LayoutFunctions
import app.ui.layout.LayoutState
import app.ui.lazy.LazyContentHost
import app.ui.modifier.EmptyModifier
import app.ui.modifier.Placement
import app.ui.modifier.UiModifier
import app.ui.panel.PanelState

/**
 * Composable lambda; [kind] selects which composable is rendered with the captured arguments.
 */
class ComposeLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flags: Int,
    val kind: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Fixes kind 0; invoke inserts EmptyModifier as the row's modifier, so callers cannot supply
     * one.
     */
    constructor(item: ListEntry?, onClick: Function0<Unit>?, onChange: Function1<Any?, Unit>?, flags: Int) : this(item, onClick, onChange, flags, 0)

    /**
     * Fixes kind 1, so invoke renders the state panel with onClick and onChange in their stored
     * order.
     */
    constructor(state: PanelState?, onClick: Function0<Unit>?, onChange: Function1<Any?, Unit>?, flags: Int) : this(state, onClick, onChange, flags, 1)

    /**
     * Fixes kind 8, which invoke handles in its else branch; any kind above 7 also renders the
     * controlled area.
     */
    constructor(controller: AreaController?, onChange: Function1<Any?, Unit>?, content: ComposableBlock?, flags: Int) : this(controller, onChange, content, flags, 8)

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> CommonFunctions.entryRow(
                first as ListEntry?,
                second as Function0<Unit>?,
                EmptyModifier.INSTANCE,
                third as Function1<Any?, Unit>?,
                composer,
                RecomposeFlags.updateChangedFlags(flags or 1),
            )
            1 -> ToggleComposables.statePanel(
                first as PanelState?,
                second as Function0<Unit>?,
                third as Function1<Any?, Unit>?,
                composer,
                RecomposeFlags.updateChangedFlags(flags or 1),
            )
            // first must be the host itself; second is passed as is, without a cast.
            2 -> (first as KeyedContentHost).provide(
                second,
                third as ComposableBlock?,
                composer,
                RecomposeFlags.updateChangedFlags(flags or 1),
            )
            // Unlike the other branches, bit 0 is set after updateChangedFlags instead of before:
            // flags 4 becomes updateChangedFlags(4) or 1, not updateChangedFlags(5).
            3 -> (first as ComposableBlock).call(
                second,
                third,
                composer,
                RecomposeFlags.updateChangedFlags(flags) or 1,
            )
            4 -> LayoutFunctions.layoutWithState(
                first as LayoutState?,
                second as UiModifier?,
                third as Function2<Any?, Any?, Any?>?,
                composer,
                RecomposeFlags.updateChangedFlags(flags or 1),
            )
            5 -> (first as LazyContentHost).provide(
                second,
                third as ComposableBlock?,
                composer,
                RecomposeFlags.updateChangedFlags(flags or 1),
            )
            // second must be an Array; copyOf hands register a fresh shallow copy, so later
            // changes to the stored array do not reach it.
            6 -> (first as KeyedEffects).register(
                (second as Array<Any?>).copyOf(),
                third as Function1<Any?, Any?>?,
                composer,
                RecomposeFlags.updateChangedFlags(flags or 1),
            )
            7 -> AreaComposables.area(
                first as AreaSpec?,
                second as Placement?,
                third as ComposableBlock?,
                composer,
                RecomposeFlags.updateChangedFlags(flags or 1),
            )
            else -> AreaComposables.controlledArea(
                first as AreaController?,
                second as Function1<Any?, Unit>?,
                third as ComposableBlock?,
                composer,
                RecomposeFlags.updateChangedFlags(flags or 1),
            )
        }
    }
}
