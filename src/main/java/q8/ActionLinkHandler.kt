package q8

/** Opens the links tapped in styled texts. */
interface ActionLinkHandler {
    fun openLink(action: String)
}
