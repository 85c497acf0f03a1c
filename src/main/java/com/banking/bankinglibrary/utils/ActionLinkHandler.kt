/*
 * Callback that TextView.style sends the URL of each tapped link to.
 */
package com.banking.bankinglibrary.utils

/** Opens the links tapped in styled texts. */
interface ActionLinkHandler {
    fun openLink(action: String)
}
