package net.garvedex.radiotape.presentation.service

/**
 * Distinct codes for player actions; each value must stay unique.
 */
const val CHANNEL_ID = "RadioTapePlayer"
private const val NOTIFICATION_ID = 1
private const val BUNDLE_ACTION = "net.garvedex.radiotape.BUNDLE_ACTION"
private const val ACTION_PLAY = 200
private const val ACTION_PAUSE = 201
private const val ACTION_NEXT = 202
private const val ACTION_PREVIOUS = 203
private const val ACTION_CLOSE = 204
