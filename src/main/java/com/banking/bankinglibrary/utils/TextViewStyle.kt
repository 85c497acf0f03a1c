/*
 * Extension that parses a TextView's text as HTML and sends every link to an ActionLinkHandler
 * instead of the default link handling.
 */
package com.banking.bankinglibrary.utils

import android.graphics.Color
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView

/**
 * Reads the view's current text as HTML and sends each link in it to the handler. isNew reads
 * the HTML in compact mode instead of legacy mode; isExpandable clears the highlight colour, since
 * the caller adds its own expand link.
 */
fun TextView.style(handler: ActionLinkHandler, isNew: Boolean = false, isExpandable: Boolean = false) {
    val mode = if (isNew) Html.FROM_HTML_MODE_COMPACT else Html.FROM_HTML_MODE_LEGACY
    // text.toString() drops any spans already on the view, so the result depends only on the raw
    // markup.
    val styled = SpannableStringBuilder(Html.fromHtml(text.toString(), mode))
    for (link in styled.getSpans(0, styled.length, URLSpan::class.java)) {
        val clickable = object : ClickableSpan() {
            override fun onClick(widget: View) {
                handler.openLink(link.url)
            }
        }
        // The new span keeps the link's start, end and flags. getSpans returned an array, so
        // removing spans inside the loop is fine.
        styled.setSpan(clickable, styled.getSpanStart(link), styled.getSpanEnd(link), styled.getSpanFlags(link))
        styled.removeSpan(link)
    }
    text = styled
    // Without LinkMovementMethod, the ClickableSpans would never receive taps.
    movementMethod = LinkMovementMethod.getInstance()
    if (isExpandable) {
        highlightColor = Color.TRANSPARENT
    }
}
