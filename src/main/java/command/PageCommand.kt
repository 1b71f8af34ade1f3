package command

/** Commands to the viewer's pages: [Selected] when a page comes to the front. */
abstract class PageCommand {
    class Selected(val position: Int) : PageCommand()
}
