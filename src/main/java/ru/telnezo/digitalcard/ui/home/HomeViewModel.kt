/*
 * Declares a ViewModel subclass with no state or methods of its own.
 */
package ru.telnezo.digitalcard.ui.home

import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel()
