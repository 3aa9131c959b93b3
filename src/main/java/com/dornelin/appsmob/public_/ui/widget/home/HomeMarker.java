/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.dornelin.appsmob.public_.ui.widget.home;

class HomeMarker {
}
