package net.garvedex.radiotape.presentation.cabinet
