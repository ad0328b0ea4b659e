/*
 * Declares an empty class with no members, state or behaviour.
 */
package com.ralvavel.aussiewordoftheday.ui

class PopupClass {
}
