package net.garvedex.radiotape.utils

import android.os.Environment

import java.io.File

/**
 * Saved records go to the shared music folder, which is why recording asks for
 * WRITE_EXTERNAL_STORAGE.
 */
val recordsDirectory: File
    get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC)
