/*
 * Declares an empty package-private class with no members.
 */
package com.dornelin.appsmob.public_.boost.widget;

class WidgetPlaceholder {
}
