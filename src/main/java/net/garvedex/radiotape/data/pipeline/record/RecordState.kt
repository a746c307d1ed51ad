/*
 * A marker interface with no members, implemented by RecordStarted, RecordFinished and
 * RecordError.
 */
package net.garvedex.radiotape.data.pipeline.record

interface RecordState
