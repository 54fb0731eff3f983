/*
 * Captures a control's arguments and replays them later as a composable function of a Composer and
 * a changed mask, where kind chooses a labeled switch, a tri-state selection box or an icon
 * toggle. Each public constructor fixes the kind and packs its parameters into the three generic
 * slots; invoke casts them back in the same order. The changed argument is ignored: every branch
 * passes updateChangedFlags(flags or 1), so bit 0 is always set; stored flags 4, for example,
 * reach updateChangedFlags as 5.
 */
package app.ui.runtime

import app.adapter.Composer
import app.adapter.RecomposeFlags
import app.ui.blocks.ComposableBlock
import app.ui.controls.ButtonComposables
import app.ui.controls.ControlColors
import app.ui.controls.SelectionControls
import app.ui.modifier.UiModifier
import app.ui.state.TriState

/**
 * Composable lambda; [kind] selects which control is rendered with the captured arguments.
 */
class ComposeLabelLambda private constructor(
    val kind: Int,
    val boolean: Boolean,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flags: Int,
) : Function2<Composer, Int, Unit> {
    /**
     * Fixes kind 2, which invoke has no explicit case for; it reaches the else branch and renders
     * the icon toggle with onClick first.
     */
    constructor(
        onClick: Function0<Unit>?,
        enabled: Boolean,
        modifier: UiModifier?,
        content: ComposableBlock?,
        flags: Int,
    ) : this(
        kind = 2,
        boolean = enabled,
        first = onClick,
        second = modifier,
        third = content,
        flags = flags,
    )

    /**
     * Fixes kind 0: the labeled switch, with checked stored in the boolean slot and the label,
     * colors and toggle callback in the three object slots.
     */
    constructor(
        label: String?,
        checked: Boolean,
        colors: SwitchColors?,
        onToggle: Function0<Unit>?,
        flags: Int,
    ) : this(
        kind = 0,
        boolean = checked,
        first = label,
        second = colors,
        third = onToggle,
        flags = flags,
    )

    /**
     * Fixes kind 1: the tri-state box, with the state, modifier and colors kept in that order so
     * invoke's casts line up.
     */
    constructor(checked: Boolean, state: TriState?, modifier: UiModifier?, colors: ControlColors?, flags: Int) : this(
        kind = 1,
        boolean = checked,
        first = state,
        second = modifier,
        third = colors,
        flags = flags,
    )

    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            0 -> ToggleComposables.labeledSwitch(
                first as String?,
                boolean,
                second as SwitchColors?,
                third as Function0<Unit>?,
                composer,
                RecomposeFlags.updateChangedFlags(flags or 1),
            )
            1 -> SelectionControls.stateBox(
                boolean,
                first as TriState?,
                second as UiModifier?,
                third as ControlColors?,
                composer,
                RecomposeFlags.updateChangedFlags(flags or 1),
            )
            else -> ButtonComposables.iconToggle(
                first as Function0<Unit>?,
                boolean,
                second as UiModifier?,
                third as ComposableBlock?,
                composer,
                RecomposeFlags.updateChangedFlags(flags or 1),
            )
        }
    }
}
