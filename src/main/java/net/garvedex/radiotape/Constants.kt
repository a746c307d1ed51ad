/*
 * Top-level constants for the database, the temporary audio file, the stream host, animations and
 * paging.
 */
package net.garvedex.radiotape

const val DB_NAME = "DB_RadioTape"
const val DB_VERSION = 9
const val TEMP_FILE_NAME = "temp.mp3"
const val PC_RADIO_STREAM = "stream.pcradio.ru"
const val ANIMATION_DURATION = 400L
const val DEFAULT_PAGE_SIZE = 20
