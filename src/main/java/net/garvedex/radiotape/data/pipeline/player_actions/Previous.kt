package net.garvedex.radiotape.data.pipeline.player_actions

/**
 * Counterpart of Next; subscribers tell them apart by type alone.
 */
class Previous : NextPreviousAction
