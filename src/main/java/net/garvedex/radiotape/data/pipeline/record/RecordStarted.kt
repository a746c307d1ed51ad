/*
 * A RecordState with no fields, used as a plain marker value.
 */
package net.garvedex.radiotape.data.pipeline.record

class RecordStarted : RecordState
