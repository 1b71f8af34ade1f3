package command

/** Commands a page sends the viewer: [Reload] its media after an error. */
sealed class ViewerCommand {
    class Reload(val position: Int) : ViewerCommand()
}
