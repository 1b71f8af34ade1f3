package event;

/**
 * Posted by Transit after a bottom-menu tab is shown; tabId is the tab's view id.
 */
public final class TabSelectedEvent {
    public int tabId;
}
