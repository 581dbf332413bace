/*
 * Callback contract that hands one text string to an editor.
 */
package app.ui.translation.editor.input.callback

interface TranslationEditor {
    fun edit(text : String)
}
