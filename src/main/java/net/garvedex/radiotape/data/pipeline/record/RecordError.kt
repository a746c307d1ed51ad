/*
 * A RecordState with no fields, so it signals an error without giving any detail.
 */
package net.garvedex.radiotape.data.pipeline.record

class RecordError : RecordState
