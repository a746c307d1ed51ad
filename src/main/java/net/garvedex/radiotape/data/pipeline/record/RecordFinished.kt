/*
 * A RecordState that carries the duration and the file path of a finished recording.
 */
package net.garvedex.radiotape.data.pipeline.record

class RecordFinished(val duration: Long, val filePath: String) : RecordState
