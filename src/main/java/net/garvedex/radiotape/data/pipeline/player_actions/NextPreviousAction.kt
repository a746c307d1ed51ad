/*
 * Marker type that lets Next and Previous travel on one shared channel.
 */
package net.garvedex.radiotape.data.pipeline.player_actions

interface NextPreviousAction
